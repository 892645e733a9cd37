/*
 * Each getter opens the default SharedPreferences through BaseApplication's context and returns a
 * fixed default when its key is absent. Each setter writes one key and saves it with apply(),
 * which updates memory at once and the disk later, so a read right after a write already sees the
 * new value.
 */
package com.velnora.lewaimai.fastdistribution.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnora.lewaimai.fastdistribution.base.BaseApplication;

/**
 * The app's settings, in its default SharedPreferences. The notice switches are on until set,
 * and the alert volume is full.
 */
public class SharedPreferencesUtil {

    /**
     * Key names in the stored file; renaming one leaves values saved under the old name unread.
     */
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String IS_OPEN_VOICE = "is_open_voice";
    private static final String IS_OPEN_NEW = "is_open_new";
    private static final String IS_OPEN_NO = "is_open_no";
    private static final String IS_OPEN_CANCEL = "is_open_cancel";
    private static final String IS_OPEN_TIMEOUT = "is_open_timeout";
    private static final String IS_OPEN_COURIER = "is_open_courier";
    private static final String SET_VOICE = "set_voice";
    private static final String NOTICE_DATE = "notice_date";
    private static final String FADAN = "fadan";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String CURRENT_CITY = "current_city";
    private static final String LOCATION_ADDRESS = "location_address";

    /**
     * Looked up on every call rather than cached, so every read and write depends on
     * BaseApplication.getContext() at that moment.
     */
    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
    }

    private static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Empty string when no user has been saved.
     */
    public static String getUserName() {
        return sp().getString(USERNAME, "");
    }

    /**
     * Saving "" looks to getUserName the same as never saving.
     */
    public static void saveUserName(String username) {
        putString(USERNAME, username);
    }

    /**
     * The plain password every request signs with; "" when logged out.
     */
    public static String getPass() {
        return sp().getString(PASSWORD, "");
    }

    /**
     * Stored as plain text; savePass("") is what makes getPass report logged out.
     */
    public static void savePass(String password) {
        putString(PASSWORD, password);
    }

    public static boolean getISOPENVOICE() {
        return sp().getBoolean(IS_OPEN_VOICE, true);
    }

    public static void setISOPENVOICE(boolean open) {
        putBoolean(IS_OPEN_VOICE, open);
    }

    public static boolean getISOPENNEW() {
        return sp().getBoolean(IS_OPEN_NEW, true);
    }

    public static void setISOPENNEW(boolean open) {
        putBoolean(IS_OPEN_NEW, open);
    }

    public static boolean getISOPENNO() {
        return sp().getBoolean(IS_OPEN_NO, true);
    }

    public static void setISOPENNO(boolean open) {
        putBoolean(IS_OPEN_NO, open);
    }

    public static boolean getISOPENCANCEL() {
        return sp().getBoolean(IS_OPEN_CANCEL, true);
    }

    public static void setISOPENCANCEL(boolean open) {
        putBoolean(IS_OPEN_CANCEL, open);
    }

    public static boolean getISOPENTIMEOUT() {
        return sp().getBoolean(IS_OPEN_TIMEOUT, true);
    }

    public static void setISOPENTIMEOUT(boolean open) {
        putBoolean(IS_OPEN_TIMEOUT, open);
    }

    public static boolean getISOPENCOURIER() {
        return sp().getBoolean(IS_OPEN_COURIER, true);
    }

    public static void setISOPENCOURIER(boolean open) {
        putBoolean(IS_OPEN_COURIER, open);
    }

    /**
     * Alert volume, 0 to 1.
     */
    public static float getSETVOICE() {
        // Returned as stored: setSETVOICE does no range check, so a value outside 0 to 1 comes
        // back unchanged.
        return sp().getFloat(SET_VOICE, 1.0f);
    }

    public static void setSETVOICE(float voice) {
        // Saved with putFloat and apply(), like the other setters but as a float.
        sp().edit().putFloat(SET_VOICE, voice).apply();
    }

    /**
     * True while a notice date is stored (setNOTICEDATE with a non-empty value).
     */
    public static boolean getISNOTICEDATE() {
        // Reads "" when unset, so the result stays false until setNOTICEDATE stores text; storing
        // "" makes it false again.
        String date = sp().getString(NOTICE_DATE, "");
        return date != null && date.length() > 0;
    }

    public static void setNOTICEDATE(String date) {
        putString(NOTICE_DATE, date);
    }

    /**
     * Dispatch after the order check: "0" manual (the default), "1" auto.
     */
    public static String getFadan() {
        // Returns the default "0" until saveFaDan is called; any other string comes back exactly
        // as stored.
        return sp().getString(FADAN, "0");
    }

    public static void saveFaDan(String fadan) {
        putString(FADAN, fadan);
    }

    /**
     * Coordinates are stored as text, in whatever format the caller passes.
     */
    public static void saveLatitude(String latitude) {
        putString(LATITUDE, latitude);
    }

    public static void saveLongitude(String longitude) {
        putString(LONGITUDE, longitude);
    }

    /**
     * Each save is its own edit and apply(), so saving the city and then the address makes two
     * separate writes.
     */
    public static void SaveCurrentCity(String city) {
        putString(CURRENT_CITY, city);
    }

    public static void SaveLocationAddress(String address) {
        putString(LOCATION_ADDRESS, address);
    }
}
