package com.velnora.lewaimai.fastdistribution.bean;

/**
 * One balance change. A bean with isNoMore set stands for the list's end footer.
 */
public class BalanceDetailBean {
    public boolean isNoMore;
    public String change_type;
    public String from_type;
    public String restaurant_number;
    public String change_date;
    public String change_money;
}
