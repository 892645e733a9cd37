package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Body of an order push message: order_type chooses the alert, title and content fill the
 * notification.
 */
public class PushNotificationBean {
    public String order_type;
    public String title;
    public String content;
}
