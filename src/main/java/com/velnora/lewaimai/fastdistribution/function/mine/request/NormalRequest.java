/*
 * Builds signed form parameter maps for the logged-in requests of the account screens. Each method
 * reads the username and password saved in SharedPreferencesUtil and draws a new nonce and
 * timestamp. It lists its extra fields as "name=value" strings and passes all of this with the URL
 * to NewSign.getNewSignNoLogin. It returns a map with username, nonce, timestamp, sign and the
 * same extra fields. Each extra value appears in both paraList and the map, so the signed values
 * and the sent values stay identical.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 普通请求
 */

public class NormalRequest {
    /**
     * The simplest form: it signs with an empty parameter list and returns only username, nonce,
     * timestamp and sign. Use it for endpoints that need no fields beyond the login data.
     */
    public static HashMap<String, String> NormalRequest(String url) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        // The stored password is only fed into the sign and is never put in the returned map. A
        // new nonce and timestamp on each call give every request a different sign, even for the
        // same URL.
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        return hap_sign;
    }

    /**
     * Adds a single signed field, "developer_id", with the value given by the caller.
     */
    public static HashMap<String, String> NormalDevRequest(String url, String developer_id) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        paraList.add("developer_id=" + developer_id);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("developer_id", developer_id);
        return hap_sign;
    }

    /**
     * Adds a single signed field, "type". Note that type is the first argument and url the second,
     * the reverse of the other methods here.
     */
    public static HashMap<String, String> NormalTypeRequest(String type, String url) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        paraList.add("type=" + type);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("type", type);
        return hap_sign;
    }

    /**
     * The whole base64 image text is both signed and sent under "image". The sign input therefore
     * grows with the image size.
     */
    public static HashMap<String, String> UpImageRequest(String url, String base64) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        paraList.add("image=" + base64);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("image", base64);
        return hap_sign;
    }

    /**
     * Adds a single signed field, "issue_bill", passed through unchanged from the caller.
     */
    public static HashMap<String, String> UpFadanRequest(String url, String issue_bill) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        paraList.add("issue_bill=" + issue_bill);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("issue_bill", issue_bill);
        return hap_sign;
    }

    /**
     * Signs three fields, pay_type, price and online_pay_type, and sends all three. The argument
     * order (url, price, online_pay_type, pay_type) differs from the order used in paraList.
     */
    public static HashMap<String, String> ChargeRequest(String url, String price, String online_pay_type, String pay_type) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        // paraList is passed to NewSign in this order: pay_type, price, online_pay_type. The map
        // below holds the same three names and values.
        paraList.add("pay_type=" + pay_type);
        paraList.add("price=" + price);
        paraList.add("online_pay_type=" + online_pay_type);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("pay_type", pay_type);
        hap_sign.put("price", price);
        hap_sign.put("online_pay_type", online_pay_type);
        return hap_sign;
    }

    /**
     * The argument orderno is signed and sent under the key "order_no". For example, orderno "A1"
     * becomes the entry "order_no=A1" and the map entry order_no → A1.
     */
    public static HashMap<String, String> QueryChargeRequest(String url, String orderno) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        paraList.add("order_no=" + orderno);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("order_no", orderno);
        return hap_sign;
    }
}
