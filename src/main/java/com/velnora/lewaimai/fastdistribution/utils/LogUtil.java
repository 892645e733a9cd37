/*
 * Writes debug log lines; a null msg is logged as "null".
 */
package com.velnora.lewaimai.fastdistribution.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
