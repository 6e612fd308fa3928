/*
 * Part of the stand-in backend server (see StubServer): the answer shapes the app's `been/` classes parse
 * (`status` {status, message}, `data`, `pagger` {totalPage, totalRec}) and the filters the routes share.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Json {
    public static final int OK = 2000;

    private Json() {
    }

    public static JsonObject status(int code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("status", code);
        s.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("status", s);
        return o;
    }

    public static JsonObject ok(Object data) {
        JsonObject o = status(OK, "操作成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String message) {
        return status(code, message);
    }

    /** One page of the list as `pageNo` (from 1) and `pageSize` (default 10) ask, with the `pagger` part. */
    public static JsonObject page(List<JsonObject> list, StubServer.Req req) {
        int size = Math.max(1, req.getInt("pageSize", 10));
        int no = Math.max(1, req.getInt("pageNo", 1));
        int from = Math.min(list.size(), (no - 1) * size);
        JsonObject o = ok(Store.toArray(list.subList(from, Math.min(list.size(), from + size))));
        JsonObject pagger = new JsonObject();
        pagger.addProperty("totalPage", (list.size() + size - 1) / size);
        pagger.addProperty("totalRec", list.size());
        pagger.addProperty("pageNo", no);
        pagger.addProperty("pageSize", size);
        o.add("pagger", pagger);
        return o;
    }

    /** A record's field as text, "" when absent. */
    public static String str(JsonObject rec, String field) {
        JsonElement e = rec.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double num(JsonObject rec, String field) {
        String s = str(rec, field);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** True when the text is empty or one of the fields contains it. */
    public static boolean matches(JsonObject rec, String text, String... fields) {
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(rec, f).contains(text.trim())) {
                return true;
            }
        }
        return false;
    }

    /** True when the date ("yyyy-MM-dd..." text) lies in [start, end] by day; an empty bound is open. */
    public static boolean inRange(String date, String start, String end) {
        String d = day(date);
        return (start == null || start.isEmpty() || d.compareTo(day(start)) >= 0)
                && (end == null || end.isEmpty() || d.compareTo(day(end)) <= 0);
    }

    private static String day(String s) {
        return s == null ? "" : s.length() > 10 ? s.substring(0, 10) : s;
    }

    public static List<JsonObject> filter(List<JsonObject> list, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }
}
