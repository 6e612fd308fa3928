/*
 * Converts between JSON text and Java objects using Gson; each method builds its own Gson
 * instance, so the methods share no state and can be called in any order.
 */
package com.obdator.nz.boss.bossapp.tools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonParseTools {

    /**
     * 从json串中转成为对象
     *
     * @param result 要解析的json串
     * @return 解析后的对象
     */
    public static <X> X fromJsonObject(String result, Type t) {

        Gson gson = new Gson();
        // X is fixed by the caller's assignment target, so t must describe that same type.
        X result1 = gson.fromJson(result, t);
        return result1;

    }

    /**
     * 从json串中转成为对象list列表
     *
     * @param json 要解析的json串
     * @return 解析后的列表
     */
    public static <X> ArrayList<X> fromJsonList(String json, Type cls) {

        Gson gson = new Gson();
        ArrayList<X> mList = new ArrayList<X>();
        JsonParser jp = new JsonParser();
        // The top-level value must be a JSON array, or getAsJsonArray throws; cls is the type of
        // one element, not of the whole list.
        JsonArray je = jp.parse(json).getAsJsonArray();

        for (JsonElement jsonElement : je) {
            mList.add(gson.fromJson(jsonElement, cls));
        }
        return mList;
    }

    /**
     * 从实体类中转换成json串
     *
     * @param obj 要转换的实体类对象
     * @return 实体类对应的json串
     */
    public static String object2Json(Object obj) {
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        return json;

    }

}
