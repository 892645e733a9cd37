package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Reply to login/login: the merchant's profile.
 */
public class LoginResponse extends BaseBean {
    public Data data;

    public static class Data {
        public String username;
        public String shop_name;
    }
}
