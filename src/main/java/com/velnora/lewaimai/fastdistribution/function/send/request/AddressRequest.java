/*
 * Builds signed parameter maps for the address endpoints: delete, search, collect, edit and add.
 * Every method follows the same steps: draw a 5-character nonce and a timestamp, read the saved
 * user name, list each business field as "key=value", sign that list through NewSign with the
 * stored password and api_name, then return a map holding username, nonce, timestamp, sign and the
 * same fields under the same keys. The password feeds only the signature and is never put in the
 * map. The results are mutable HashMaps, which HttpManager.sendRequest depends on when it adds its
 * own keys.
 */
package com.velnora.lewaimai.fastdistribution.function.send.request;

import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressRequest {
    /**
     * 删除地址
     */
    public static HashMap<String, String> DeleteAddressRequest(String api_name, String id) {
        // A fresh nonce and timestamp are drawn on each call, so two calls with the same id yield
        // different sign values.
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String Username = SharedPreferencesUtil.getUserName();
        ArrayList<String> list = new ArrayList<>();
        // The list entry and the map value both come from the same id, which keeps the signed text
        // and the sent field in step; a null id becomes the text "id=null" in the list while the
        // map holds null.
        list.add("id=" + id);
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, Username, SharedPreferencesUtil.getPass(), api_name, list);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", Username);
        hashMap.put("nonce", nonce);
        hashMap.put("timestamp", timestamp);
        hashMap.put("sign", sign);
        // Example: id "12" gives a five-entry map of username, nonce, timestamp, sign and id="12",
        // signed over the one-entry list ["id=12"].
        hashMap.put("id", id);
        return hashMap;
    }

    /**
     * 搜索地址
     */
    public static HashMap<String, String> SearchAddressRequest(String api_name, String text) {
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String Username = SharedPreferencesUtil.getUserName();
        ArrayList<String> list = new ArrayList<>();
        // The search text is signed and sent under the key param; it is concatenated unchanged, so
        // an empty search signs "param=".
        list.add("param=" + text);
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, Username, SharedPreferencesUtil.getPass(), api_name, list);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", Username);
        hashMap.put("nonce", nonce);
        hashMap.put("timestamp", timestamp);
        hashMap.put("sign", sign);
        hashMap.put("param", text);
        return hashMap;
    }

    /**
     * 收藏地址
     */
    public static HashMap<String, String> CollectAddressRequest(String api_name, String id,String is_collect) {
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String Username = SharedPreferencesUtil.getUserName();
        ArrayList<String> list = new ArrayList<>();
        list.add("id=" + id);
        // The list order, id then is_collect, is the order handed to NewSign; the returned HashMap
        // keeps no order, so only the list fixes the sequence the signature sees.
        list.add("is_collect=" + is_collect);
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, Username, SharedPreferencesUtil.getPass(), api_name, list);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", Username);
        hashMap.put("nonce", nonce);
        hashMap.put("timestamp", timestamp);
        hashMap.put("sign", sign);
        hashMap.put("id", id);
        hashMap.put("is_collect", is_collect);
        return hashMap;
    }

    /**
     * 编辑地址
     */
    public static HashMap<String, String> EditAddressRequest(String api_name, String id, String name,
                                                               String phone, String address, String lat,
                                                               String lng, String address_name,String province,String city,String district,String sex) {
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String Username = SharedPreferencesUtil.getUserName();
        ArrayList<String> list = new ArrayList<>();
        // Edit differs from add only by this leading id entry; the other ten fields are listed in
        // the same order in both methods.
        list.add("id=" + id);
        list.add("name=" + name);
        list.add("phone=" + phone);
        list.add("address=" + address);
        // Coordinates arrive as strings and are signed and sent exactly as given, with no parsing
        // or rounding.
        list.add("lat=" + lat);
        list.add("lng=" + lng);
        list.add("address_name=" + address_name);
        list.add("province=" + province);
        list.add("city=" + city);
        list.add("district=" + district);
        list.add("sex="+sex);
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, Username, SharedPreferencesUtil.getPass(), api_name, list);
        // The returned map holds 15 entries: the four signing keys plus the 11 listed fields.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", Username);
        hashMap.put("nonce", nonce);
        hashMap.put("timestamp", timestamp);
        hashMap.put("sign", sign);
        hashMap.put("id", id);
        hashMap.put("name", name);
        hashMap.put("phone", phone);
        hashMap.put("address", address);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("address_name", address_name);
        hashMap.put("province", province);
        hashMap.put("city", city);
        hashMap.put("district", district);
        hashMap.put("sex", sex);
        return hashMap;
    }

    /**
     * 添加地址
     */
    public static HashMap<String, String> AddAddressRequest(String api_name, String name,
                                                               String phone, String address, String lat,
                                                               String lng, String address_name,String province,String city,String district,String sex) {
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String Username = SharedPreferencesUtil.getUserName();
        ArrayList<String> list = new ArrayList<>();
        list.add("name=" + name);
        list.add("phone=" + phone);
        list.add("address=" + address);
        list.add("lat=" + lat);
        list.add("lng=" + lng);
        list.add("address_name=" + address_name);
        list.add("province=" + province);
        list.add("city=" + city);
        list.add("district=" + district);
        list.add("sex=" + sex);
        String sign = NewSign.getNewSignNoLogin(timestamp, nonce, Username, SharedPreferencesUtil.getPass(), api_name, list);
        // Fourteen entries here: the four signing keys plus ten fields, with no id key.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", Username);
        hashMap.put("nonce", nonce);
        hashMap.put("timestamp", timestamp);
        hashMap.put("sign", sign);
        hashMap.put("name", name);
        hashMap.put("phone", phone);
        hashMap.put("address", address);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("address_name", address_name);
        hashMap.put("province", province);
        hashMap.put("city", city);
        hashMap.put("district", district);
        hashMap.put("sex", sex);
        return hashMap;
    }
}
