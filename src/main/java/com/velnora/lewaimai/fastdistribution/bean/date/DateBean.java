package com.velnora.lewaimai.fastdistribution.bean.date;

import java.util.List;

/**
 * First level of the pickup-time picker: a day ("今天"/"明天") and its hours.
 */
public class DateBean {
    public String name;
    public List<HourBean> hours;

    /** The picker shows an item by its text. */
    @Override
    public String toString() {
        return name;
    }
}
