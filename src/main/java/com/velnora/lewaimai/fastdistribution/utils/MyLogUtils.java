package com.velnora.lewaimai.fastdistribution.utils;

import android.util.Log;

public class MyLogUtils {

    /**
     * level: 0 general, 1 HTTP and logout, 2 push.
     */
    public static void printf(int level, String tag, String msg) {
        Log.d(tag, "[" + level + "] " + msg);
    }
}
