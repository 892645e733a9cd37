package com.velnora.lewaimai.fastdistribution.bean.order;

import com.velnora.lewaimai.fastdistribution.bean.BaseBean;

/**
 * One order with its fees, times and positions, for the detail screen. Prices are in yuan, the
 * distance in km.
 */
public class OrderDetailResponse extends BaseBean {
    public Data data;

    public static class Data extends OrderBean {
        public String init_date;
        public String order_date;
        public String pickup_date;
        public String distance;
        public String basic_fee;
        public String weight_fee;
        public String tip_fee;
        public String district_fee;
        public String memo;
        public String failed_reason;
        public String receiver_lat;
        public String receiver_lng;
        public String shop_receiver_lat;
        public String shop_receiver_lng;
    }
}
