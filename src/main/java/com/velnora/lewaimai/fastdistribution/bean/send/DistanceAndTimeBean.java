package com.velnora.lewaimai.fastdistribution.bean.send;

import java.util.List;

/**
 * The shop's delivery-time rule (rule_distance_time): minutes per distance tier in km, and
 * over_value extra minutes per km beyond over.
 */
public class DistanceAndTimeBean {
    public String over;
    public String over_value;
    public List<DistanceBean> distance;

    public static class DistanceBean {
        public String start;
        public String stop;
        public String value;
    }
}
