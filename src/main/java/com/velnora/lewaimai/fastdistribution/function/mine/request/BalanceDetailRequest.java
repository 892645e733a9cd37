/*
 * Builds the signed form parameters for the balance-detail request for one page. It reads the
 * stored username and password, signs them with a fresh nonce, the current timestamp, the URL and
 * the page value, and returns the map to send.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 余额明细
 */

public class BalanceDetailRequest {
    public static HashMap<String, String> BalanceDetailRequest(String url, String page) {
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        paraList.add("page=" + page);

        String nonce = StringRandom.getRandomString(5);

        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String pass = SharedPreferencesUtil.getPass();
        // The password is only an input to the sign; the returned map carries the username, nonce,
        // timestamp, sign and page, never the password itself. The page goes into paraList as
        // "page=<value>" and into the map under "page" with the same value.
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, pass, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("page", page);
        return hap_sign;
    }


}
