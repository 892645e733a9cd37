/* Part of the stand-in delivery backend (see StubBackend): login. */
package stubs.backend;

import com.google.gson.JsonObject;

public class LoginEndpoints {
    static void register(StubBackend b) {
        // The sign check (with the merchant's password) is the login itself: a wrong password fails it.
        b.register("login/login", call -> {
            JsonObject m = call.merchant;
            JsonObject data = new JsonObject();
            data.addProperty("username", m.get("username").getAsString());
            data.addProperty("shop_name", m.get("shop_name").getAsString());
            data.addProperty("phoneType", call.param("phoneType"));
            return data;
        });
    }
}
