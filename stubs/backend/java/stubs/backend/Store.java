/*
 * Part of the stand-in delivery backend (see StubBackend): its state, one JSON array per file in
 * the data folder (stubs/data/NAME.json is table NAME), read afresh on every reset.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Store {
    private final Map<String, JsonArray> tables = new HashMap<>();

    Store(String dir) {
        File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data folder " + new File(dir).getAbsolutePath());
        }
        for (File f : files) {
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                tables.put(f.getName().replace(".json", ""), JsonParser.parseString(text).getAsJsonArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    /** The first row whose key has the given value, or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && !row.get(key).isJsonNull() && value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the table. */
    public synchronized String nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("id")) {
                try {
                    max = Math.max(max, Long.parseLong(row.get("id").getAsString()));
                } catch (NumberFormatException ignored) {
                    // a non-numeric id takes no part in the count
                }
            }
        }
        return String.valueOf(max + 1);
    }
}
