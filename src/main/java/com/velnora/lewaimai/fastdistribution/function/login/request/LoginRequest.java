/*
 * Builds signed form parameters for requests made without a login. Each method picks a phoneType
 * from RomUtil, draws a five-character nonce and a timestamp, and passes them with the credentials
 * and URL to NewSign.getNewSignNoLogin. The returned map carries username, nonce, timestamp and
 * sign. The password only enters the signature and is never put in the map.
 */
package com.velnora.lewaimai.fastdistribution.function.login.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.RomUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginRequest {

    public static HashMap<String,String> getUserXieYiRequest(String username, String password, String url) {
        String phoneType = "";
        if (RomUtil.isXiaoMi()) {
            phoneType = "1";
        } else if (RomUtil.isFlyme()) {
            phoneType = "3";
        } else {
            phoneType="";
        }

        // appends stays empty here, so phoneType takes no part in this signature and no phoneType
        // entry is sent.
        ArrayList<String> appends = new ArrayList<>();

        String noncestr = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();

        String sign = NewSign.getNewSignNoLogin(timestamp, noncestr, username, password, url, appends);

        HashMap<String,String> param = new HashMap<>();
        param.put("username", username);
        param.put("nonce", noncestr);
        param.put("timestamp", timestamp);
        param.put("sign", sign);
        return param;
    }

    public static HashMap<String,String> loginRequest(String username, String password, String url) {
        String phoneType = "";
        if (RomUtil.isXiaoMi()) {
            phoneType = "1";
        } else if (RomUtil.isFlyme()) {
            phoneType = "3";
        } else {
            phoneType = "";
        }
        ArrayList<String> appends = new ArrayList<>();
        // Added as "phoneType=value" so the signature covers the same phoneType that is sent in
        // the map below. On other ROMs it signs "phoneType=" with an empty value.
        appends.add("phoneType="+phoneType);

        String noncestr = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();

        String sign = NewSign.getNewSignNoLogin(timestamp, noncestr, username, password, url, appends);

        HashMap<String,String> param = new HashMap<>();
        param.put("username", username);
        param.put("nonce", noncestr);
        param.put("timestamp", timestamp);
        param.put("sign", sign);
        param.put("phoneType", phoneType);
        return param;
    }
}
