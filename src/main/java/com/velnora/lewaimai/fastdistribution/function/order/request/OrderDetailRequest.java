/*
 * Builds signed parameter maps for single-item requests, one keyed by an order id and one by a
 * courier id. Each method lists its business field as a key=value string and signs it with a fresh
 * five-character nonce, a timestamp, and the stored username and password. It then returns a map
 * of username, nonce, timestamp, sign and the id.
 */
package com.velnora.lewaimai.fastdistribution.function.order.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailRequest {
    /**
     * Key is "id": for id "42" the signed list is ["id=42"] and the map gets id → "42". A null id
     * is signed as the text "id=null", while the map stores a real null.
     */
    public static HashMap<String, String> OrderDetailRequest(String url, String id) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("id=" + id);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        // The stored password only feeds the signature; it is never placed in the returned map.
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, list);

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("id", id);
        return params;
    }

    /**
     * Same steps under key "courier_id"; that name must match in both the signed list and the map.
     */
    public static HashMap<String, String> CourierRequest(String url, String id) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("courier_id=" + id);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, list);

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("courier_id", id);
        return params;
    }
}
