/*
 * Part of the stand-in delivery backend (see StubBackend): the merchant's own page. The profile and
 * avatar, the dispatch type, the delivery platforms' bound state with their authorisation pages,
 * the developer platforms, the pre-login agreement, and the version and gray answers. State is in
 * mine.json (one row per merchant), mine_developers.json and mine_app.json.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;

import java.util.ArrayList;
import java.util.UUID;

public class MineEndpoints {
    static void register(StubBackend b) {
        b.register("merchant/getinfo", call -> {
            JsonObject row = row(call);
            JsonObject data = new JsonObject();
            data.addProperty("username", call.username());
            for (String k : new String[]{"name", "phone", "avatar"}) {
                data.add(k, row.get(k));
            }
            return data;
        });
        // The avatar is kept as sent and handed back as a data address an image loader can show.
        b.register("merchant/upimage", call -> {
            String image = call.require("image", "请选择图片");
            row(call).addProperty("avatar", "data:image/jpeg;base64," + image);
            return new JsonObject();
        });
        b.register("order/setordertype", call -> {
            String type = call.require("issue_bill", "请选择派单方式");
            if (!type.equals("0") && !type.equals("1")) {
                throw new Fail("-1", "派单方式有误");
            }
            row(call).addProperty("issue_bill", type);
            return new JsonObject();
        });
        b.register("pingtai/getThirdInfo", call -> {
            JsonObject row = row(call);
            JsonObject data = new JsonObject();
            for (String p : new String[]{"meituan", "eleme"}) {
                JsonObject state = row.getAsJsonObject(p);
                JsonObject out = new JsonObject();
                out.add("is_blind", state.get("is_blind"));
                out.add("shopname", state.get("shopname"));
                out.add("type", state.get("type"));
                data.add(p, out);
            }
            return data;
        });
        // An unbound platform answers its authorisation page (Meituan one per mode: url the
        // printing mode "2", url2 the no-conflict mode "1"); a bound one its release page.
        b.register("pingtai/getThirdurl", call -> {
            String type = call.require("type", "请选择平台");
            String platform = type.equals("1") ? "eleme" : type.equals("2") ? "meituan" : null;
            if (platform == null) {
                throw new Fail("-1", "暂不支持该平台");
            }
            JsonObject state = row(call).getAsJsonObject(platform);
            String token = UUID.randomUUID().toString().replace("-", "");
            state.addProperty("token", token);
            String base = System.getProperty(StubBackend.BASE_PROPERTY, StubBackend.SIGNED_BASE);
            String query = "?platform=" + platform + "&merchant=" + call.username() + "&token=" + token;
            JsonObject data = new JsonObject();
            if (state.get("is_blind").getAsString().equals("0")) {
                data.addProperty("url", base + "pingtai/authorize" + query + (type.equals("2") ? "&mode=2" : ""));
                data.addProperty("url2", type.equals("2") ? base + "pingtai/authorize" + query + "&mode=1" : "");
            } else {
                data.addProperty("url", base + "pingtai/release" + query);
                data.addProperty("url2", "");
            }
            return data;
        });
        // The platforms' own pages: the merchant confirms there, and the platform tells the backend.
        b.registerUnsigned("pingtai/authorize", call -> {
            JsonObject state = platformState(call);
            JsonObject row = call.store.find("mine", "merchant", call.param("merchant"));
            state.addProperty("is_blind", "1");
            state.addProperty("shopname", row.get("name").getAsString());
            state.addProperty("type", call.param("mode") == null ? "" : call.param("mode"));
            return new JsonObject();
        });
        b.registerUnsigned("pingtai/release", call -> {
            JsonObject state = platformState(call);
            state.addProperty("is_blind", "0");
            state.addProperty("shopname", "");
            state.addProperty("type", "");
            return new JsonObject();
        });
        b.register("developer/getalldevelopers", call -> {
            JsonArray bound = row(call).getAsJsonArray("developers");
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store.table("mine_developers")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("is_bind", bound.contains(d.get("id")) ? "1" : "0");
                list.add(d);
            }
            return list;
        });
        b.register("developer/binddeveloper", call -> {
            JsonElement id = developer(call).get("id");
            JsonArray bound = row(call).getAsJsonArray("developers");
            if (bound.contains(id)) {
                throw new Fail("-1", "已授权该开发者平台");
            }
            bound.add(id);
            return new JsonObject();
        });
        b.register("developer/unbinddeveloper", call -> {
            if (!row(call).getAsJsonArray("developers").remove(developer(call).get("id"))) {
                throw new Fail("-1", "未授权该开发者平台");
            }
            return new JsonObject();
        });
        // Signed with the app's key and token, over the relative path, before anyone logs in.
        b.registerUnsigned("customer/common/merchant/settings/customerapp/setinfo", call -> {
            JsonObject app = call.store.table("mine_app").get(0).getAsJsonObject();
            String expected = NewSign.getNewSignNoLogin(call.param("timestamp"), call.param("nonce"),
                    app.get("api_key").getAsString(), app.get("tc_token").getAsString(), call.path, new ArrayList<String>());
            if (!app.get("api_key").getAsString().equals(call.param("username")) || expected == null
                    || !expected.equals(call.param("sign"))) {
                throw new Fail("10003", "签名错误");
            }
            JsonObject data = new JsonObject();
            data.add("title", app.get("agreement_title"));
            data.add("content", app.get("agreement"));
            return data;
        });
        b.register("version/checkgray", call -> {
            JsonObject data = new JsonObject();
            data.add("is_gray", row(call).get("is_gray"));
            return data;
        });
        // A gray merchant asking for the gray channel is offered the trial release.
        b.register("version/getversion", call -> {
            JsonObject app = call.store.table("mine_app").get(0).getAsJsonObject();
            boolean gray = "1".equals(call.param("is_gray")) && "1".equals(row(call).get("is_gray").getAsString());
            String version = app.get(gray ? "gray_version" : "version").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("version", version);
            // The download address sits on the reserved .example domain, so no package can ever be
            // fetched from it, whereas the real version answer must point at an installable
            // package.
            data.addProperty("url", "https://download.delivery.example/merchant-" + version + ".apk");
            data.addProperty("content", gray ? "内测版本" : "正式版本");
            return data;
        });
    }

    private static JsonObject row(Call call) throws Fail {
        JsonObject row = call.store.find("mine", "merchant", call.username());
        if (row == null) {
            throw new Fail("-1", "商家不存在");
        }
        return row;
    }

    private static JsonObject developer(Call call) throws Fail {
        JsonObject d = call.store.find("mine_developers", "id", call.require("developer_id", "请选择开发者平台"));
        if (d == null) {
            throw new Fail("-1", "开发者平台不存在");
        }
        return d;
    }

    /** The platform state a page was opened for; its one-time token must match. */
    private static JsonObject platformState(Call call) throws Fail {
        JsonObject row = call.store.find("mine", "merchant", call.param("merchant"));
        String platform = call.param("platform");
        if (row == null || platform == null || !row.has(platform)) {
            throw new Fail("-1", "授权链接无效");
        }
        JsonObject state = row.getAsJsonObject(platform);
        String token = call.param("token");
        if (token == null || token.isEmpty() || !token.equals(state.get("token").getAsString())) {
            throw new Fail("-1", "授权链接已失效");
        }
        state.addProperty("token", "");
        return state;
    }
}
