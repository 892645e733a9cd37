package com.velnora.lewaimai.fastdistribution.utils;

import java.util.Calendar;

public class MyDateUtils {

    /**
     * The request timestamp: seconds since the epoch.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * True when now lies in the daily window from start to end ("HH:mm", end excluded). Equal
     * bounds, such as 00:00 to 00:00, mean all day; an end before the start crosses midnight.
     */
    public static boolean IsBetweenTime(String start, String end) {
        Calendar now = Calendar.getInstance();
        int m = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int s = dayMinute(start);
        int e = dayMinute(end);
        if (s == e) {
            return true;
        }
        return s < e ? (m >= s && m < e) : (m >= s || m < e);
    }

    private static int dayMinute(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
