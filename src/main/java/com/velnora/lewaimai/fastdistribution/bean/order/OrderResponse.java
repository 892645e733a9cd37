/*
 * Holds a page's orders in data.rows, which starts as an empty list rather than null.
 */
package com.velnora.lewaimai.fastdistribution.bean.order;

import com.velnora.lewaimai.fastdistribution.bean.BaseBean;

import java.util.ArrayList;

/**
 * One page of orders.
 */
public class OrderResponse extends BaseBean {
    public Data data;

    public static class Data {
        public ArrayList<OrderBean> rows = new ArrayList<>();
    }
}
