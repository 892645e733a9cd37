package com.velnora.lewaimai.fastdistribution.bean;

import java.util.ArrayList;

/**
 * The developer platforms and whether the merchant has authorised each (is_bind "0" = not).
 */
public class ThirdPlatInfoResponse extends BaseBean {
    public ArrayList<ThirdPlatInfo> data;

    public static class ThirdPlatInfo {
        public String id;
        public String name;
        public String is_bind;
    }
}
