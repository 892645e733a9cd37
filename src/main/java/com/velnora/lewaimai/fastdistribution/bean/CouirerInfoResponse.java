package com.velnora.lewaimai.fastdistribution.bean;

/**
 * A courier's last position; data is null when the order has no courier.
 */
public class CouirerInfoResponse extends BaseBean {
    public Data data;

    public static class Data {
        public String name;
        public String phone;
        public String latitude;
        public String longitude;
    }
}
