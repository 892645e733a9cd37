package com.velnora.lewaimai.fastdistribution.utils;

public class MyDateUtils {

    /**
     * The request timestamp: seconds since the epoch.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
