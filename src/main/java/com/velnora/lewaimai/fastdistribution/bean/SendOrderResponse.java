package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Reply to sending an order: what the payment screen needs.
 */
public class SendOrderResponse extends BaseBean {
    public Data data;

    public static class Data {
        public String id;
        public String order_no;
        public String price;
    }
}
