package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Whether the merchant is in the gray (trial release) group: is_gray "1".
 */
public class GrayResponse extends BaseBean {
    public GrayData data;

    public static class GrayData {
        public String is_gray;
    }
}
