/*
 * Part of the stand-in backend server (see StubServer): the answer shapes the app's `been/` classes parse
 * (`status` {status, message}, `data`, `pagger` {totalPage, totalRec}) and the filters, sums and formats the routes share.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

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

    /** `data` holds the answer; its list field is the page asked for, and `pagger` counts the whole list. */
    public static JsonObject paged(JsonObject data, String listField, List<JsonObject> list, StubServer.Req req) {
        JsonObject page = page(list, req);
        data.add(listField, page.get("data"));
        page.add("data", data);
        return page;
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

    /** The sum of a field over the records. */
    public static double sum(List<JsonObject> records, String field) {
        double s = 0;
        for (JsonObject r : records) {
            s += num(r, field);
        }
        return s;
    }

    /** An amount of money: rounded half up to two decimals. */
    public static double money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The objects of a record's array field (its goods lines), none when it has no such array. */
    public static List<JsonObject> items(JsonObject rec, String field) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement items = rec.get(field);
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The time now as the records keep it, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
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

    public static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T o : list) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }
}
