package com.velnora.lewaimai.fastdistribution.bean;

/**
 * The merchant's profile (the mine page). avatar is the image address the server keeps.
 */
public class MineResponse extends BaseBean {
    public MineBean data;

    public static class MineBean {
        public String username;
        public String name;
        public String phone;
        public String avatar;
    }
}
