/*
 * Part of the stand-in delivery backend (see StubBackend): sending an order by hand. The shop's
 * details and pricing rules (shops.json, one row per merchant, the rules kept as the JSON text the
 * app parses), the merchant's saved addresses (addresses.json), and order creation into the orders
 * table (orders.json, the order screens' rows).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendEndpoints {
    static final int PAGE_SIZE = 10;
    static final String[] ADDRESS_FIELDS = {"name", "phone", "address", "lat", "lng", "address_name", "province", "city", "district", "sex"};

    static void register(StubBackend b) {
        b.register("shop/getShopinfo", call -> {
            JsonObject shop = call.store.find("shops", "merchant", call.username());
            if (shop == null) {
                throw new Fail("-1", "店铺信息不存在");
            }
            return shop;
        });
        // The merchant's addresses, starred ones first, then the newest; pages of PAGE_SIZE from 1.
        b.register("address/addressList", call -> {
            List<JsonObject> rows = addresses(call, null);
            int page = Integer.parseInt(call.require("page", "页码错误"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < page * PAGE_SIZE; i++) {
                out.add(rows.get(i));
            }
            return out;
        });
        b.register("address/searchAddress", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : addresses(call, call.require("param", "请输入搜索内容"))) {
                out.add(row);
            }
            return out;
        });
        b.register("address/addAddress", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", call.store.nextId("addresses"));
            row.addProperty("merchant", call.username());
            copyAddress(call, row);
            row.addProperty("is_collect", "0");
            call.store.table("addresses").add(row);
            return row;
        });
        // Only the fields that were sent change.
        b.register("address/editAddress", call -> {
            JsonObject row = own(call);
            copyAddress(call, row);
            return row;
        });
        b.register("address/deleteAddress", call -> {
            call.store.table("addresses").remove(own(call));
            return new JsonObject();
        });
        b.register("address/collectAddress", call -> {
            JsonObject row = own(call);
            String state = call.require("is_collect", "参数错误");
            if (!state.equals("0") && !state.equals("1")) {
                throw new Fail("-1", "参数错误");
            }
            row.addProperty("is_collect", state);
            return row;
        });
        b.register("order/addorder", SendEndpoints::addOrder);
    }

    private static List<JsonObject> addresses(Call call, String text) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.store.table("addresses")) {
            JsonObject row = e.getAsJsonObject();
            if (!call.username().equals(row.get("merchant").getAsString())) {
                continue;
            }
            if (text == null || contains(row, text, "name") || contains(row, text, "phone")
                    || contains(row, text, "address") || contains(row, text, "address_name")) {
                rows.add(row);
            }
        }
        rows.sort((x, y) -> {
            int starred = y.get("is_collect").getAsString().compareTo(x.get("is_collect").getAsString());
            return starred != 0 ? starred : Long.compare(Long.parseLong(y.get("id").getAsString()), Long.parseLong(x.get("id").getAsString()));
        });
        return rows;
    }

    private static boolean contains(JsonObject row, String text, String field) {
        return row.has(field) && row.get(field).getAsString().contains(text);
    }

    /** The merchant's own address named by the id parameter. */
    private static JsonObject own(Call call) throws Fail {
        JsonObject row = call.store.find("addresses", "id", call.require("id", "地址不存在"));
        if (row == null || !call.username().equals(row.get("merchant").getAsString())) {
            throw new Fail("-1", "地址不存在");
        }
        return row;
    }

    private static void copyAddress(Call call, JsonObject row) throws Fail {
        for (String f : ADDRESS_FIELDS) {
            if (call.param(f) != null) {
                row.addProperty(f, call.param(f));
            }
        }
        for (String f : new String[]{"name", "phone", "lat", "lng", "address_name"}) {
            if (!row.has(f) || row.get(f).getAsString().isEmpty()) {
                throw new Fail("-1", "请填写完整的地址信息");
            }
        }
    }

    /**
     * Creates a waiting order (status 1) at the price it is sent. Refused when the shop has no
     * pricing rule, as the app refuses it before sending.
     */
    private static Object addOrder(Call call) throws Fail {
        JsonObject shop = call.store.find("shops", "merchant", call.username());
        if (shop == null || (empty(shop, "rule_distance_cost") && empty(shop, "rule_distance_income") && empty(shop, "rule_weight"))) {
            throw new Fail("-1", "请先设置店铺发单计费规则！");
        }
        String price = call.require("total_price", "价格错误");
        if (Double.parseDouble(price) < 0) {
            throw new Fail("-1", "价格错误");
        }
        call.require("nickname", "请选择收货地址");
        call.require("receiver_lat", "请选择收货地址");
        JsonArray orders = call.store.table("orders");
        String id = call.store.nextId("orders");
        String orderNo = "TC" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + id;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_no", orderNo);
        o.addProperty("status", "1");
        o.addProperty("merchant", call.username());
        o.addProperty("from_type", call.param("from_type"));
        o.addProperty("restaurant_number", call.param("restaurant_number"));
        o.addProperty("customer_name", call.param("nickname"));
        o.addProperty("customer_phone", call.param("phone"));
        o.addProperty("customer_phone_ext", call.param("phone_ext"));
        o.addProperty("address", call.param("address"));
        o.addProperty("order_item", call.param("order_item"));
        o.addProperty("is_reserved", call.param("is_reserved"));
        o.addProperty("init_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("delivery_time", call.param("delivery_date") + " " + call.param("delivertime") + ":00");
        o.addProperty("pre_pickup_time", call.param("pre_pickup_time"));
        o.addProperty("distance", call.param("range"));
        o.addProperty("basic_fee", call.param("district_fee"));
        o.addProperty("tip_fee", call.param("tip_fee"));
        o.addProperty("weight", call.param("weight"));
        o.addProperty("price", price);
        o.addProperty("memo", call.param("memo"));
        o.addProperty("receiver_lat", call.param("receiver_lat"));
        o.addProperty("receiver_lng", call.param("receiver_lng"));
        o.addProperty("shop_nickname", call.param("shop_nickname"));
        o.addProperty("shop_phone", call.param("shop_phone"));
        o.addProperty("shop_address", call.param("shop_address"));
        o.addProperty("shop_receiver_lat", call.param("shop_receiver_lat"));
        o.addProperty("shop_receiver_lng", call.param("shop_receiver_lng"));
        orders.add(o);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("order_no", orderNo);
        data.addProperty("price", price);
        return data;
    }

    private static boolean empty(JsonObject row, String field) {
        return !row.has(field) || row.get(field).isJsonNull() || row.get(field).getAsString().isEmpty();
    }
}
