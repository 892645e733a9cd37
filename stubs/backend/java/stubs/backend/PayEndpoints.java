/*
 * Stand-in for the payment, recharge and balance endpoints (order/orderPaytype, order/pay,
 * order/queryorder, account/getrechargeinfo, account/recharge, account/queryrecharge,
 * account/balancedetail). State: stubs/data/accounts.json, one row per merchant with its balance,
 * open channels, preset recharge amounts, balance records and payments. Paying by balance takes the
 * order's price off the balance, records the change and moves the order (orders table) to "3".
 * Online payments and recharges are billing: they are created pending ("1") and nothing here pays
 * them, so every status query answers unpaid until something else changes the payment's status.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayEndpoints {
    static final int PAGE_SIZE = 20;

    static void register(StubBackend b) {
        b.register("order/orderPaytype", call -> {
            JsonObject acc = account(call);
            Map<String, String> data = channels(acc);
            data.put("balance", acc.get("balance").getAsString());
            return data;
        });
        b.register("order/pay", call -> {
            JsonObject acc = account(call);
            JsonObject order = call.store.find("orders", "id", call.param("id"));
            if (order == null || !call.username().equals(str(order, "merchant"))) {
                throw new Fail("-1", "订单不存在");
            }
            if (!"1".equals(str(order, "status"))) {
                throw new Fail("-1", "该订单已发单，无需重复支付");
            }
            BigDecimal price = new BigDecimal(order.get("price").getAsString());
            String type = call.param("online_pay_type");
            if ("balance".equals(type)) {
                BigDecimal balance = new BigDecimal(acc.get("balance").getAsString());
                if (balance.compareTo(price) < 0) {
                    throw new Fail("-1", "余额不足，请先充值");
                }
                acc.addProperty("balance", balance.subtract(price).setScale(2).toPlainString());
                JsonObject record = new JsonObject();
                record.addProperty("change_type", "4");
                record.addProperty("from_type", str(order, "from_type"));
                record.addProperty("restaurant_number", str(order, "restaurant_number"));
                record.addProperty("change_date", now());
                record.addProperty("change_money", price.setScale(2).toPlainString());
                acc.getAsJsonArray("records").add(record);
                order.addProperty("status", "3");
                Map<String, String> data = new HashMap<>();
                data.put("order_no", str(order, "order_no"));
                data.put("balance", acc.get("balance").getAsString());
                return data;
            }
            Map<String, String> data = pending(acc, "order", type, price, str(order, "id"));
            data.put("order_pay_id", data.remove("id"));
            return data;
        });
        // The pay page an Alipay payment opens: the stand-in takes no money, so it only says so.
        b.registerUnsigned("paypage", call -> "支付由第三方完成，此处不收款，订单保持待支付");
        b.register("order/queryorder", call -> status(call, "order"));
        b.register("account/getrechargeinfo", call -> {
            JsonObject acc = account(call);
            Map<String, String> data = channels(acc);
            data.put("setting", acc.getAsJsonArray("recharge_setting").toString());
            return data;
        });
        b.register("account/recharge", call -> {
            JsonObject acc = account(call);
            BigDecimal price;
            try {
                price = new BigDecimal(call.param("price"));
            } catch (RuntimeException e) {
                throw new Fail("-1", "充值金额有误");
            }
            if (price.signum() <= 0) {
                throw new Fail("-1", "充值金额有误");
            }
            String type = call.param("online_pay_type");
            boolean weixin = "1".equals(call.param("pay_type"));
            String channel = weixin ? "weixin" : "zhifubao";
            if (!"1".equals(str(acc, "is_open_" + channel)) || !str(acc, channel + "zhifu_type").equals(type)) {
                throw new Fail("-1", "该支付方式未开通");
            }
            Map<String, String> data = pending(acc, "recharge", type, price, null);
            data.put("order_id", data.remove("id"));
            return data;
        });
        b.register("account/queryrecharge", call -> status(call, "recharge"));
        b.register("account/balancedetail", call -> {
            JsonArray records = account(call).getAsJsonArray("records");
            int page = Math.max(1, Integer.parseInt(call.param("page")));
            JsonArray rows = new JsonArray();
            // Newest first.
            for (int i = records.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && rows.size() < PAGE_SIZE; i--) {
                rows.add(records.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            return data;
        });
    }

    static JsonObject account(Call call) throws Fail {
        JsonObject acc = call.store.find("accounts", "merchant", call.username());
        if (acc == null) {
            throw new Fail("-1", "账户不存在");
        }
        return acc;
    }

    static Map<String, String> channels(JsonObject acc) {
        Map<String, String> data = new HashMap<>();
        for (String key : new String[]{"is_open_weixin", "weixinzhifu_type", "is_open_zhifubao", "zhifubaozhifu_type"}) {
            data.put(key, str(acc, key));
        }
        return data;
    }

    /** Creates an unpaid payment of the given kind and answers what the app needs to open it. */
    static Map<String, String> pending(JsonObject acc, String kind, String type, BigDecimal price, String orderId) throws Fail {
        if (type == null || !(type.equals(str(acc, "weixinzhifu_type")) || type.equals(str(acc, "zhifubaozhifu_type")))) {
            throw new Fail("-1", "该支付方式未开通");
        }
        JsonArray payments = acc.getAsJsonArray("payments");
        String id = String.valueOf(payments.size() + 1);
        String payNo = (kind.equals("order") ? "P" : "R") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("order_no", payNo);
        p.addProperty("kind", kind);
        p.addProperty("order_id", orderId);
        p.addProperty("paytype", type);
        p.addProperty("money", price.setScale(2).toPlainString());
        p.addProperty("status", "1");
        p.addProperty("created", now());
        payments.add(p);
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("order_no", payNo);
        data.put("paytype", type);
        data.put("pay_money", price.setScale(2).toPlainString());
        data.put("wxapp_id", str(acc, "wxapp_id"));
        // Every online payment and recharge, whatever its channel, gets this address on the same
        // base as the other endpoints rather than a payment provider's checkout, so opening it
        // never reaches the provider.
        data.put("url", System.getProperty(StubBackend.BASE_PROPERTY, StubBackend.SIGNED_BASE) + "paypage?order_no=" + payNo);
        if (orderId != null) {
            data.put("order_id", orderId);
        }
        return data;
    }

    static Map<String, String> status(Call call, String kind) throws Fail {
        for (JsonElement e : account(call).getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "order_no").equals(call.param("order_no")) && kind.equals(str(p, "kind"))) {
                Map<String, String> data = new HashMap<>();
                data.put("status", str(p, "status"));
                return data;
            }
        }
        throw new Fail("-1", "支付单不存在");
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
