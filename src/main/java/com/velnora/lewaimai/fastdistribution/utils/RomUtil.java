package com.velnora.lewaimai.fastdistribution.utils;

import android.os.Build;

/**
 * Which vendor system the device runs (it picks the push channel).
 */
public class RomUtil {

    public static boolean isXiaoMi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return isXiaoMi();
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return (display != null && display.toLowerCase().contains("flyme"))
                || "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
