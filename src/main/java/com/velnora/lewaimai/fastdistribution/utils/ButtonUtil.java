package com.velnora.lewaimai.fastdistribution.utils;

/**
 * Guards buttons against a second tap that follows the first too closely.
 */
public class ButtonUtil {
    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        long diff = now - lastClickTime;
        if (lastClickTime != 0 && diff >= 0 && diff < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
