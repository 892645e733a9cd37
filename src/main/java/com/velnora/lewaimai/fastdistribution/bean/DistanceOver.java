package com.velnora.lewaimai.fastdistribution.bean;

import java.io.Serializable;

/**
 * Over-distance rule: beyond over km, each further km costs over_value yuan.
 */
public class DistanceOver implements Serializable {
    public String over;
    public String over_value;
}
