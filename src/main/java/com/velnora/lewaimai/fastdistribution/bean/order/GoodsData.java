package com.velnora.lewaimai.fastdistribution.bean.order;

/**
 * One goods line of an order; a JSON array of these is carried as text in OrderBean.order_item.
 */
public class GoodsData {
    public String id;
    public String name;
    public String unit;
    public String num;
}
