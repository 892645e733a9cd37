/*
 * Stand-in for the delivery backend that the app posts to (https://api.delivery.example/tcseller/),
 * which no machine here reaches. A small HTTP server on 127.0.0.1 that answers the app's form POSTs
 * as {errcode, errmsg, data}, computed from the request and from state seeded from stubs/data/*.json.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubBackend {
    /** The host every request signs its URL with, whatever address the server really has. */
    public static final String SIGNED_BASE = "https://api.delivery.example/tcseller/";
    /** The setting that points the app's RetrofitManager at a server. */
    public static final String BASE_PROPERTY = "delivery.api.base";

    private static StubBackend shared;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Boolean> signed = new HashMap<>();
    private final String dataDir;
    public volatile Store store;

    public StubBackend(int port, String dataDir) throws IOException {
        this.dataDir = dataDir;
        this.store = new Store(dataDir);
        LoginEndpoints.register(this);
        OrderEndpoints.register(this);
        PayEndpoints.register(this);
        SendEndpoints.register(this);
        MineEndpoints.register(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/tcseller/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** One server per JVM; the app's base URL setting is pointed at it. State is reset on each call. */
    public static synchronized StubBackend shared() {
        try {
            if (shared == null) {
                shared = new StubBackend(0, "stubs/data");
                System.setProperty(BASE_PROPERTY, shared.baseUrl());
            }
            shared.reset();
            return shared;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8380;
        StubBackend b = new StubBackend(port, "stubs/data");
        System.out.println("stub backend on " + b.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tcseller/";
    }

    public void reset() {
        store = new Store(dataDir);
    }

    public void stop() {
        server.stop(0);
    }

    /** A path whose sign is made with the merchant's password. */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        signed.put(path, true);
    }

    /** A path that checks its own credentials, or none. */
    public void registerUnsigned(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        signed.put(path, false);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/tcseller/".length());
        Map<String, String> params = parseForm(readAll(ex.getRequestBody()));
        Map<String, Object> reply = new LinkedHashMap<>();
        Endpoint endpoint = endpoints.get(path);
        try {
            if (endpoint == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Call call;
            synchronized (this) {
                call = new Call(path, params, store, null);
                if (signed.get(path)) {
                    JsonObject merchant = store.find("merchants", "username", params.get("username"));
                    if (merchant == null || !signOk(path, params, merchant.get("password").getAsString())) {
                        throw path.equals("login/login")
                                ? new Fail("-1", "账号或密码错误")
                                : new Fail("10003", "登录已失效，请重新登录");
                    }
                    call = new Call(path, params, store, merchant);
                }
                reply.put("errcode", "0");
                reply.put("errmsg", "ok");
                reply.put("data", endpoint.handle(call));
            }
        } catch (Fail f) {
            reply.clear();
            reply.put("errcode", f.errcode);
            reply.put("errmsg", f.getMessage());
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Recomputes the sign as the app's NewSign makes it, from the posted fields and the password. */
    public static boolean signOk(String path, Map<String, String> params, String password) {
        ArrayList<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            switch (e.getKey()) {
                case "sign": case "isOem": case "admin_id": case "username": case "nonce": case "timestamp":
                    break;
                default:
                    pairs.add(e.getKey() + "=" + e.getValue());
            }
        }
        String expected = NewSign.getNewSignNoLogin(params.get("timestamp"), params.get("nonce"),
                params.get("username"), password, SIGNED_BASE + path, pairs);
        return expected != null && expected.equals(params.get("sign"));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
