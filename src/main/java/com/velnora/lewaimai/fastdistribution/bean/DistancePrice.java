package com.velnora.lewaimai.fastdistribution.bean;

import java.io.Serializable;

/**
 * One distance tier of the shop's price rule: from start to stop km (both inclusive) costs value
 * yuan.
 */
public class DistancePrice implements Serializable {
    public String start;
    public String stop;
    public String value;
}
