/*
 * Part of the stand-in delivery backend (see StubBackend): the merchant's orders (orders.json) and
 * the couriers' positions (couriers.json). Lists answer 20 rows a page, newest first; isHistory
 * "0" lists the last 24 hours, "1" the 30 days before that. Seed times may be written relative to
 * the moment they are first read ("-90m", "+45m", "-3d").
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderEndpoints {
    static final int PAGE_SIZE = 20;
    private static final long DAY = 24L * 3600 * 1000;
    private static final Pattern RELATIVE = Pattern.compile("([+-]\\d+)([mhd])");

    static void register(StubBackend b) {
        list(b, "order/getopenlist", "1");
        list(b, "order/getconfirmedlist", "3");
        list(b, "order/getPickinglist", "4", "5");
        list(b, "order/getpickedlist", "6");
        list(b, "order/getalllist");
        list(b, "order/getDeliverylist", "4", "5", "6");
        list(b, "order/getArrivedlist", "7");
        b.register("order/getorderlist", call -> page(call, select(call,
                Arrays.asList(call.require("status", "缺少订单状态")), call.param("isHistory"), null)));
        b.register("order/searchorder", call -> page(call,
                select(call, null, null, call.require("param", "请输入搜索内容"))));
        b.register("order/getorderdetail", call -> view(call, own(call, call.param("id"))));
        b.register("order/ignoreOrder", call -> move(call, "1", "2", "该订单不能忽略"));
        b.register("order/cancelOrder", call -> move(call, "3", "9", "该订单不能取消"));
        b.register("order/setOrder", call -> {
            JsonObject o = own(call, call.param("id"));
            if (!"1".equals(str(o, "status"))) {
                throw new Fail("-1", "该订单不能发单");
            }
            // The order stays waiting until it is paid; the reply is what the pay screen needs.
            JsonObject data = new JsonObject();
            data.addProperty("id", str(o, "id"));
            data.addProperty("order_no", str(o, "order_no"));
            data.addProperty("price", str(o, "price"));
            return data;
        });
        b.register("order/getcourierlocation", call -> {
            String courierId = call.param("courier_id");
            for (JsonObject o : orders(call)) {
                if (courierId != null && courierId.equals(str(o, "courier_id"))) {
                    // The answer is the courier's fixed row in couriers.json, so the reported
                    // position never moves between calls, unlike a live courier location that
                    // follows the courier.
                    return call.store.find("couriers", "id", courierId);
                }
            }
            return null;
        });
    }

    private static void list(StubBackend b, String path, final String... statuses) {
        b.register(path, call -> page(call, select(call,
                statuses.length == 0 ? null : Arrays.asList(statuses), call.param("isHistory"), null)));
    }

    /** The merchant's orders, with relative seed times settled. */
    private static List<JsonObject> orders(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : call.store.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            settle(o);
            if (call.username().equals(str(o, "merchant"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    private static List<JsonObject> select(Call call, List<String> statuses, String isHistory, String keyword) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(call)) {
            if (statuses != null && !statuses.contains(str(o, "status"))) {
                continue;
            }
            if (isHistory != null) {
                long age = now - parse(str(o, "init_date"));
                boolean inWindow = "1".equals(isHistory) ? age > DAY && age <= 31 * DAY : age <= DAY;
                if (!inWindow) {
                    continue;
                }
            }
            if (keyword != null && !matches(o, keyword)) {
                continue;
            }
            out.add(o);
        }
        out.sort((x, y) -> str(y, "init_date").compareTo(str(x, "init_date")));
        return out;
    }

    private static boolean matches(JsonObject o, String keyword) {
        for (String key : new String[]{"order_no", "restaurant_number", "customer_name", "customer_phone", "address"}) {
            if (str(o, key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject page(Call call, List<JsonObject> all) throws Fail {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException e) {
            throw new Fail("-1", "页码有误");
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            rows.add(view(call, all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return data;
    }

    /** An order as the app reads it: its status under the row's name, and its courier's name and phone. */
    private static JsonObject view(Call call, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("orderstatus", str(o, "status"));
        JsonObject courier = call.store.find("couriers", "id", str(o, "courier_id"));
        if (courier != null) {
            v.addProperty("courier_name", str(courier, "name"));
            v.addProperty("courier_phone", str(courier, "phone"));
        }
        return v;
    }

    private static JsonObject own(Call call, String id) throws Fail {
        JsonObject o = call.store.find("orders", "id", id);
        if (o == null || !call.username().equals(str(o, "merchant"))) {
            throw new Fail("-1", "订单不存在");
        }
        settle(o);
        return o;
    }

    private static Object move(Call call, String from, String to, String refusal) throws Fail {
        JsonObject o = own(call, call.param("id"));
        if (!from.equals(str(o, "status"))) {
            throw new Fail("-1", refusal);
        }
        o.addProperty("status", to);
        return null;
    }

    private static void settle(JsonObject o) {
        for (String key : new ArrayList<>(o.keySet())) {
            if (!o.get(key).isJsonPrimitive()) {
                continue;
            }
            Matcher m = RELATIVE.matcher(o.get(key).getAsString());
            if (m.matches()) {
                long unit = m.group(2).equals("m") ? 60000L : m.group(2).equals("h") ? 3600000L : DAY;
                long at = System.currentTimeMillis() + Long.parseLong(m.group(1)) * unit;
                o.addProperty(key, format().format(new Date(at)));
            }
        }
    }

    private static long parse(String time) {
        try {
            return format().parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
