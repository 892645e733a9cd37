package com.velnora.lewaimai.fastdistribution.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device for the order alerts.
 */
public class VibratorUtil {
    /**
     * pattern alternates pauses and vibrations in milliseconds; isRepeat repeats it from the start
     * until cancelled.
     */
    public static void vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(pattern, isRepeat ? 0 : -1);
        }
    }
}
