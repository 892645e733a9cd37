/*
 * Builds signed form parameters for requests made with credentials passed in as arguments, not
 * read from stored preferences. Each method draws a new nonce and timestamp and passes them, the
 * username, password, URL and any extra "name=value" entries to NewSign. It puts the result into a
 * map with the username, nonce, timestamp and sign. The password is used only for signing and is
 * not placed in the map.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.RomUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginRequest {
    public static HashMap<String, String> loginRequest(String username, String userPassword, String url) {

        // phoneType is "1" when RomUtil.isXiaoMi() is true, otherwise "3" when isFlyme() is true,
        // otherwise the empty string. XiaoMi is checked first, so it wins if both checks would
        // pass. The same value is signed as "phoneType=..." and sent under "phoneType".
        String phoneType = "";
        if (RomUtil.isXiaoMi()) {
            phoneType = "1";
        } else if (RomUtil.isFlyme()) {
            phoneType = "3";
        }
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();
        paraList.add("phoneType=" + phoneType);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, userPassword, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        hap_sign.put("phoneType", phoneType);
        return hap_sign;
    }

    /**
     * The ROM checks change nothing here. The sign is made with an empty parameter list, and the
     * map holds only the four common fields: username, nonce, timestamp and sign.
     */
    public static HashMap<String, String> getUserXieYiRequest(String username, String userPassword, String url) {

        if (RomUtil.isXiaoMi()) {

        } else if (RomUtil.isFlyme()) {

        }
        HashMap<String, String> hap_sign = new HashMap<String, String>();

        ArrayList<String> paraList = new ArrayList();

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, userPassword, url, paraList);

        hap_sign.put("username", username);
        hap_sign.put("nonce", nonce);
        hap_sign.put("timestamp", timestamp);
        hap_sign.put("sign", sign);
        return hap_sign;
    }

}
