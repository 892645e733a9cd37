package com.velnora.lewaimai.fastdistribution.bean;

import java.io.Serializable;

/**
 * Special surcharge (night, bad weather...): add_amount yuan between start_time and end_time
 * ("HH:mm") while status is "1".
 */
public class SpecialPrice implements Serializable {
    public String name;
    public String status;
    public String start_time;
    public String end_time;
    public String add_amount;
}
