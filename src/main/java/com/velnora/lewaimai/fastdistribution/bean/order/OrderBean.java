package com.velnora.lewaimai.fastdistribution.bean.order;

/**
 * One order as the list endpoints return it. orderstatus: 1 waiting to be sent, 2 ignored,
 * 3 sent, 4 to 6 with a courier, 7 and 8 done, 9 cancelled. Times are "yyyy-MM-dd HH:mm:ss",
 * delay_time is in minutes.
 */
public class OrderBean {
    public String id;
    public String order_no;
    public String orderstatus;
    public String from_type;
    public String restaurant_number;
    public String customer_name;
    public String customer_phone;
    public String customer_phone_ext;
    public String address;
    public String order_item;
    public String is_reserved;
    public String delivery_time;
    public String delay_time;
    public String complete_date;
    public String courier_id;
    public String courier_name;
    public String courier_phone;
    public String price;
}
