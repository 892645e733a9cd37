package com.velnora.lewaimai.fastdistribution.bean.send;

/**
 * One saved address of the merchant. sex is "0" male, "1" female; is_collect "1" marks a common
 * (starred) address.
 */
public class CommonAddressBean {
    public String id;
    public String name;
    public String phone;
    public String address;
    public String address_name;
    public String lat;
    public String lng;
    public String sex;
    public String province;
    public String city;
    public String district;
    public String is_collect;
}
