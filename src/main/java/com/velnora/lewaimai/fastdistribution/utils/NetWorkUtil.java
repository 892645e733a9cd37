/*
 * Reports whether the device has a connected active network, asking the connectivity service
 * through the application context.
 */
package com.velnora.lewaimai.fastdistribution.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnora.lewaimai.fastdistribution.base.BaseApplication;

public class NetWorkUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline, and so does a null active network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
