/* Part of the stand-in delivery backend (see StubBackend): one request as an endpoint sees it. */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class Call {
    public final String path;
    public final Map<String, String> params;
    public final Store store;
    /** The signed-in merchant's row of merchants.json; null on unsigned paths. */
    public final JsonObject merchant;

    Call(String path, Map<String, String> params, Store store, JsonObject merchant) {
        this.path = path;
        this.params = params;
        this.store = store;
        this.merchant = merchant;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The named parameter, refused with the given message when missing or empty. */
    public String require(String name, String message) throws Fail {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new Fail("-1", message);
        }
        return v;
    }

    public String username() {
        return merchant == null ? null : merchant.get("username").getAsString();
    }
}
