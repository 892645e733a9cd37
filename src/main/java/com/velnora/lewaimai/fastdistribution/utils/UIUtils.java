package com.velnora.lewaimai.fastdistribution.utils;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UIUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates a layout without a parent, on the app context with the app's theme.
     */
    public static View inflate(int layoutRes) {
        return View.inflate(new ContextThemeWrapper(BaseApplication.getContext(), R.style.AppTheme), layoutRes, null);
    }

    /**
     * Arrival estimate of an order picked up from start ("yyyy-MM-dd HH:mm"): start plus the shop's
     * meal minutes plus the delivery minutes, in the same format. Empty minutes count as 0.
     */
    public static String GetSendTime(String start, String mealTimes, String deliveryTimes) {
        return addMinutes(start, minutes(mealTimes) + minutes(deliveryTimes));
    }

    /**
     * Pickup time ("yyyy-MM-dd HH:mm"): start plus the shop's meal minutes.
     */
    public static String GetBeihuoTime(String start, String mealTimes) {
        return addMinutes(start, minutes(mealTimes));
    }

    private static int minutes(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String addMinutes(String start, int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return format.format(new Date(format.parse(start).getTime() + minutes * 60000L));
        } catch (ParseException e) {
            return start;
        }
    }
}
