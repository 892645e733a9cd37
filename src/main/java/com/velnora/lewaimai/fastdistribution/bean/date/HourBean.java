package com.velnora.lewaimai.fastdistribution.bean.date;

import java.util.List;

/**
 * Second level of the pickup-time picker: an hour label ("14点") and its 5-minute slots.
 */
public class HourBean {
    public String name;
    public List<String> minuts;
}
