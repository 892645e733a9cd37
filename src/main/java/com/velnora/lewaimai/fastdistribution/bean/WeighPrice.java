package com.velnora.lewaimai.fastdistribution.bean;

import java.io.Serializable;

/**
 * Weight rule: start kg are free, each further kg costs value yuan.
 */
public class WeighPrice implements Serializable {
    public String start;
    public String value;
}
