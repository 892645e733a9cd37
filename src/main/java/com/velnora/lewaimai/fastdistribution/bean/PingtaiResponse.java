package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Bound state of the delivery platforms. is_blind "0" means unbound; Meituan's type "1" is the no-conflict mode.
 */
public class PingtaiResponse extends BaseBean {
    public PingtaiData data;

    public static class PingtaiData {
        public Platform meituan;
        public Platform eleme;
    }

    public static class Platform {
        public String is_blind;
        public String shopname;
        public String type;
    }
}
