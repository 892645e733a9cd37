/*
 * Builds signed parameter maps for payment calls in the same way as the address requests: a
 * 5-character nonce, a timestamp and the saved user name, a key=value list signed by NewSign with
 * the stored password and api_name, and a map with username, nonce, timestamp and sign plus the
 * signed fields.
 */
package com.velnora.lewaimai.fastdistribution.function.send.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderPayRequest {

    /**
     * 获取支付方式
     */
    public static HashMap<String, String> PayTypeRequest(String api_name) {
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String Username = SharedPreferencesUtil.getUserName();
        // There are no business fields, so the signature covers only the common inputs and the map
        // ends with exactly four keys; SendOrderPresenter.getData also uses this method for its
        // shop-info request.
        ArrayList<String> list = new ArrayList<>();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, Username, SharedPreferencesUtil.getPass(), api_name, list);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", Username);
        hashMap.put("nonce", nonce);
        hashMap.put("timestamp", timestamp);
        hashMap.put("sign", sign);
        return hashMap;
    }
    /**
     * 支付下单
     */
    public static HashMap<String, String> PayRequest(String api_name, String id, String price,String online_pay_type,String orderNo) {
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String Username = SharedPreferencesUtil.getUserName();
        ArrayList<String> list = new ArrayList<>();
        // Example: PayRequest(api, "7", "9.50", "2", "A1") signs ["id=7", "price=9.50",
        // "online_pay_type=2", "order_no=A1"] and returns eight keys.
        list.add("id="+id);
        list.add("price="+price);
        list.add("online_pay_type="+online_pay_type);
        // The Java parameter orderNo is signed and sent under the key order_no.
        list.add("order_no="+orderNo);
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, Username, SharedPreferencesUtil.getPass(), api_name, list);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", Username);
        hashMap.put("nonce", nonce);
        hashMap.put("timestamp", timestamp);
        hashMap.put("sign", sign);
        hashMap.put("id", id);
        hashMap.put("price", price);
        hashMap.put("online_pay_type", online_pay_type);
        hashMap.put("order_no", orderNo);
        return hashMap;
    }
}
