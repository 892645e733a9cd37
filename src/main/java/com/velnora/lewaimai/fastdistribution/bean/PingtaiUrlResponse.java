package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Authorisation address of a platform. Meituan answers two, one for each mode (url2 the no-conflict one).
 */
public class PingtaiUrlResponse extends BaseBean {
    public UrlData data;

    public static class UrlData {
        public String url;
        public String url2;
    }
}
