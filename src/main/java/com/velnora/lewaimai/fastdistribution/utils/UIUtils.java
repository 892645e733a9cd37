package com.velnora.lewaimai.fastdistribution.utils;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    /**
     * The time text of an order on its way: the time left until delivery_time plus delay_time
     * (minutes), e.g. "剩余25分钟", or how late it already is, e.g. "已超时1小时5分钟". Empty when
     * delivery_time is not a time.
     */
    public static String GetDelieveyTime(String delivery_time, String delay_time) {
        long due = dueTime(delivery_time, delay_time);
        if (due < 0) {
            return "";
        }
        long left = due - System.currentTimeMillis();
        return left >= 0 ? "剩余" + minutesText(left) : "已超时" + minutesText(-left);
    }

    /**
     * The time text of a finished order: "准时送达", or "超时…送达" when complete_date came after
     * delivery_time plus delay_time (minutes). Empty when either is not a time.
     */
    public static String GetCompTime(String delivery_time, String complete_date, String delay_time) {
        long due = dueTime(delivery_time, delay_time);
        long done = parseTime(complete_date);
        if (due < 0 || done < 0) {
            return "";
        }
        return done > due ? "超时" + minutesText(done - due) + "送达" : "准时送达";
    }

    private static long dueTime(String delivery_time, String delay_time) {
        long time = parseTime(delivery_time);
        if (time < 0) {
            return -1;
        }
        long delay = 0;
        try {
            delay = TextUtils.isEmpty(delay_time) ? 0 : Long.parseLong(delay_time.trim());
        } catch (NumberFormatException e) {
            // no delay
        }
        return time + delay * 60000;
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" in ms, or -1. */
    private static long parseTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        String pattern = text.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** A span in whole minutes, rounded up: "5分钟", "2小时", "1小时5分钟". */
    private static String minutesText(long ms) {
        long minutes = (ms + 59999) / 60000;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
    }
}
