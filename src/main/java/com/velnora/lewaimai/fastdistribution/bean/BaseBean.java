package com.velnora.lewaimai.fastdistribution.bean;

/**
 * The envelope every reply carries; HttpManager routes on errcode.
 */
public class BaseBean {
    public String errcode;
    public String errmsg;
}
