package com.velnora.lewaimai.fastdistribution.utils;

import java.util.ArrayList;
import java.util.Collections;

public class NewSign {

    /**
     * Signs a request. The signed string is the "key=value" params sorted as strings, then
     * nonce, timestamp, username, url and password, all joined with "&":
     * <pre>k1=v1&amp;k2=v2&amp;nonce=N&amp;timestamp=T&amp;username=U&amp;url=URL&amp;password=P</pre>
     * (with no params it starts at "nonce="). The result is the lower-case hex MD5 of that
     * string. The caller's list is not changed, and its order does not matter.
     */
    public static String getNewSignNoLogin(String timestamp, String nonce, String username, String password,
                                           String url, ArrayList<String> params) {
        ArrayList<String> sorted = new ArrayList<>(params);
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String param : sorted) {
            sb.append(param).append("&");
        }
        sb.append("nonce=").append(nonce)
                .append("&timestamp=").append(timestamp)
                .append("&username=").append(username)
                .append("&url=").append(url)
                .append("&password=").append(password);
        return MD5.MD5(sb.toString());
    }
}
