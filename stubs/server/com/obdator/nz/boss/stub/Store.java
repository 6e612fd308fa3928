/*
 * Part of the stand-in backend server (see StubServer): its in-memory records, a list of JSON objects per table,
 * loaded from the seed files (each file an object of table name -> array of records).
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final String seedDir;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long nextId;

    Store(String seedDir) {
        this.seedDir = seedDir;
        reset();
    }

    /** Drops every record and loads the seed files again. */
    public synchronized void reset() {
        tables.clear();
        nextId = 1000;
        File[] files = seedDir == null ? null : new File(seedDir).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            try {
                JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    for (JsonElement rec : e.getValue().getAsJsonArray()) {
                        table(e.getKey()).add(rec.getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed " + f, e);
            }
        }
    }

    /** The records of a table, created empty when it has none. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A new id, unique in this server's life. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The first record of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject rec : table(table)) {
            if (rec.has(field) && !rec.get(field).isJsonNull() && rec.get(field).getAsString().equals(value)) {
                return rec;
            }
        }
        return null;
    }

    /**
     * The names from the province down to the area of the app's area tree (src/main/res/raw/area) whose field has the
     * value, or null when none has.
     */
    public static List<String> areaPath(String field, String value) throws IOException {
        JsonArray tree = JsonParser.parseString(new String(Files.readAllBytes(new File("src/main/res/raw/area").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        return areaPath(tree, field, value, new ArrayList<>());
    }

    private static List<String> areaPath(JsonArray level, String field, String value, List<String> path) {
        if (level == null) {
            return null;
        }
        for (JsonElement e : level) {
            JsonObject n = e.getAsJsonObject();
            List<String> here = new ArrayList<>(path);
            here.add(Json.str(n, "name"));
            if (Json.str(n, field).equals(value)) {
                return here;
            }
            List<String> below = areaPath(n.has("childrens") && n.get("childrens").isJsonArray() ? n.getAsJsonArray("childrens") : null,
                    field, value, here);
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    public static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
