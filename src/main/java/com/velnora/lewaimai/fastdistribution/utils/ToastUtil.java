/*
 * Shows msg as a short toast (Toast.LENGTH_SHORT) on the given context.
 */
package com.velnora.lewaimai.fastdistribution.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showTosat(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
