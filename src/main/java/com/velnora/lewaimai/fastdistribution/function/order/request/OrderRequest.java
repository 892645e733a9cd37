/*
 * Builds signed parameter maps for order lists, filtered lists, searches and order creation. Every
 * builder follows the same order of steps. It collects the business fields as "key=value" strings,
 * signs them with a new nonce, a timestamp, the stored username and password, and the given url
 * through NewSign. It then returns a HashMap with username, nonce, timestamp and sign plus the
 * same business fields under the same keys. Each list entry has a matching map entry, so a field
 * added to one side must be added to the other.
 */
package com.velnora.lewaimai.fastdistribution.function.order.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRequest {
    /**
     * Two-argument overload: only page is signed and sent. OrderPresenter's list load uses the
     * three-argument version, so requests built here carry no isHistory.
     */
    public static HashMap<String, String> OrderRequest(String url, String page) {
        ArrayList<String> list = new ArrayList<String>();
        // String concatenation turns a null page into the text "page=null" in the signed list,
        // while the map stores a real null; callers need to pass non-null strings.
        list.add("page=" + page);

        // A new nonce and timestamp are made on every call, so two maps built from the same
        // arguments carry different sign values.
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, list);

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("page", page);
        return params;
    }

    /**
     * Adds isHistory to both the list and the map. The list order page, isHistory is what NewSign
     * receives, and reordering it changes that input.
     */
    public static HashMap<String, String> OrderRequest(String url, String page, String isHistory) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("page=" + page);
        list.add("isHistory=" + isHistory);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, list);

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("page", page);
        params.put("isHistory", isHistory);
        return params;
    }

    /**
     * Used for filtered lists: status sits between page and isHistory. For page "1", status s and
     * isHistory h, the signed list is ["page=1", "status=s", "isHistory=h"].
     */
    public static HashMap<String, String> OtherOrderRequest(String url, String page, String status, String isHistory) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("page=" + page);
        list.add("status=" + status);
        list.add("isHistory=" + isHistory);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, list);

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("page", page);
        params.put("status", status);
        params.put("isHistory", isHistory);
        return params;
    }

    /**
     * The search builder signs and sends param, type and page. Values are not escaped, so a param
     * of "a=b" becomes the list entry "param=a=b".
     */
    public static HashMap<String, String> SearchRequest(String url, String param, String type, String page) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("param=" + param);
        list.add("type=" + type);
        list.add("page=" + page);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, list);

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("param", param);
        params.put("type", type);
        params.put("page", page);
        return params;
    }


    /**
     * Builds the map for creating a delivery order from twenty-five business fields, each signed
     * and then sent under the same key.
     */
    public static HashMap<String, String> SendOrderRequest(String url, String delivery_date, String delivertime, String nickname,
                                                           String phone, String address, String receiver_lat, String receiver_lng,
                                                           String shop_nickname, String shop_phone, String shop_address, String shop_receiver_lat, String shop_receiver_lng,
                                                           String memo, String weight, String order_item, String from_type, String total_price,
                                                           String restaurant_number, String tip_fee, String is_reserved, String pre_pickup_time,
                                                           String district_fee,String range,String phone_ext, String zhixian_district) {
        // This list and the map below name the same 25 fields with the same values; a field added
        // to only one side makes the sent params differ from what was signed.
        ArrayList<String> list = new ArrayList<String>();
        list.add("delivery_date=" + delivery_date);
        list.add("delivertime=" + delivertime);
        list.add("nickname=" + nickname);
        list.add("phone=" + phone);
        list.add("address=" + address);
        list.add("receiver_lat=" + receiver_lat);
        list.add("receiver_lng=" + receiver_lng);
        list.add("shop_nickname=" + shop_nickname);
        list.add("shop_phone=" + shop_phone);
        list.add("shop_address=" + shop_address);
        list.add("shop_receiver_lat=" + shop_receiver_lat);
        list.add("shop_receiver_lng=" + shop_receiver_lng);
        list.add("memo=" + memo);
        list.add("weight=" + weight);
        list.add("order_item=" + order_item);
        list.add("from_type=" + from_type);
        list.add("total_price=" + total_price);
        list.add("restaurant_number=" + restaurant_number);
        list.add("tip_fee=" + tip_fee);
        list.add("is_reserved=" + is_reserved);
        list.add("pre_pickup_time=" + pre_pickup_time);
        list.add("district_fee=" + district_fee);
        list.add("range=" + range);
        list.add("phone_ext=" + phone_ext);
        list.add("zhixian_district=" + zhixian_district);

        // Signing happens only after the whole list is built, so every field above is covered by
        // sign.
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, list);

        // HashMap iteration order is unspecified, so code that reads this map cannot rely on
        // insertion order; the signature's field order comes from the list.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("delivery_date", delivery_date);
        params.put("delivertime", delivertime);
        params.put("nickname", nickname);
        params.put("phone", phone);
        params.put("address", address);
        params.put("receiver_lat", receiver_lat);
        params.put("receiver_lng", receiver_lng);
        params.put("shop_nickname", shop_nickname);
        params.put("shop_phone", shop_phone);
        params.put("shop_address", shop_address);
        params.put("shop_receiver_lat", shop_receiver_lat);
        params.put("shop_receiver_lng", shop_receiver_lng);
        params.put("memo", memo);
        params.put("weight", weight);
        params.put("order_item", order_item);
        params.put("from_type", from_type);
        params.put("total_price", total_price);
        params.put("restaurant_number", restaurant_number);
        params.put("tip_fee", tip_fee);
        params.put("is_reserved", is_reserved);
        params.put("pre_pickup_time", pre_pickup_time);
        params.put("district_fee", district_fee);
        params.put("range", range);
        params.put("phone_ext", phone_ext);
        params.put("zhixian_district", zhixian_district);
        // The returned map has 29 entries: the four auth fields plus the 25 business fields.
        return params;
    }
}
