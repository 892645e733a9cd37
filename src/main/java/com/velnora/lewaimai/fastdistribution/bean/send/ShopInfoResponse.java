package com.velnora.lewaimai.fastdistribution.bean.send;

import java.io.Serializable;

/**
 * Reply of shop/getShopinfo: the sender defaults and the pricing and timing rules. The rule_*
 * fields are JSON text parsed again by the send screen and the rules page. Serializable because it
 * travels to PriceProActivity as the "bean" extra.
 */
public class ShopInfoResponse implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String shopaddress;
        public String legal_person;
        public String orderphone;
        public String province;
        public String city;
        public String district;
        /** Latitude. */
        public String coordinate_x;
        /** Longitude. */
        public String coordinate_y;
        public String meal_times;
        public String rule_distance_time;
        public String fadan_district_type;
        public String rule_distance_cost;
        public String rule_distance_income;
        public String rule_weight;
        public String rule_situation;
    }
}
