/*
 * Part of the stand-in backend server (see StubServer): the routes for points settings and points-exchange orders.
 * Tables: "integralCustomers" and "integralGoods" (each record's isIntegral, and the goods' integralExchangeRatio),
 * "integralSettings" (one record: unifyPoints, the ratio last set for all goods) and "integralExchangeRecords"
 * (status 0 and 1 unpaid, 2 paid). The stand-in takes no payment: a WeChat prepay order leaves the record unpaid, and
 * only test code marks a record paid by setting its status to 2.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class IntegralRoutes {
    static final int PAID = 2;

    private IntegralRoutes() {
    }

    static void register(StubServer s) {
        // customerLike matches name or phone
        s.route(req -> Json.page(Json.filter(s.store.table("integralCustomers"),
                c -> Json.matches(c, req.get("customerLike"), "customerName", "phone")), req),
                "/any/rest/customer/getCustomerIntegralSettingList");

        // customerIds: comma-separated ids, or empty for every customer; isIntegral 1 or 0
        s.route(req -> {
            Integer flag = flag(req.get("isIntegral"));
            if (flag == null) {
                return Json.fail(4000, "请选择是否积分");
            }
            List<JsonObject> targets = targets(s, "integralCustomers", req.get("customerIds"));
            if (targets == null) {
                return Json.fail(4004, "客户不存在");
            }
            targets.forEach(c -> c.addProperty("isIntegral", flag));
            return Json.status(Json.OK, "设置成功");
        }, "/any/rest/customer/setCustomerIntegralSetting");

        // goodsNameLike matches the goods name; status.code carries the ratio last set for all goods
        s.route(req -> {
            JsonObject page = Json.page(Json.filter(s.store.table("integralGoods"),
                    g -> Json.matches(g, req.get("goodsNameLike"), "goodsName")), req);
            page.getAsJsonObject("status").addProperty("code", unifyPoints(s).get("unifyPoints").getAsInt());
            return page;
        }, "/rest/goods/getGoodsIntegralSettingList");

        // goodsIds: comma-separated ids, or empty for every goods (then also the unified ratio); isIntegral 1 or 0;
        // integralExchangeRatio: yuan per point, a whole number (above 0 when isIntegral is 1)
        s.route(req -> {
            Integer flag = flag(req.get("isIntegral"));
            String ratioText = req.get("integralExchangeRatio", "").trim();
            if (flag == null) {
                return Json.fail(4000, "请选择是否积分");
            }
            if (!ratioText.matches("\\d{1,9}") || (flag == 1 && Integer.parseInt(ratioText) == 0)) {
                return Json.fail(4000, "积分比例须为正整数");
            }
            int ratio = Integer.parseInt(ratioText);
            List<JsonObject> targets = targets(s, "integralGoods", req.get("goodsIds"));
            if (targets == null) {
                return Json.fail(4004, "商品不存在");
            }
            for (JsonObject g : targets) {
                g.addProperty("isIntegral", flag);
                g.addProperty("integralExchangeRatio", ratio);
            }
            if (req.get("goodsIds", "").isEmpty()) {
                unifyPoints(s).addProperty("unifyPoints", ratio);
            }
            return Json.status(Json.OK, "设置成功");
        }, "/rest/goods/setGoodsIntegralSetting");

        // status: comma-separated record states, e.g. "0,1" (unpaid) or "2" (paid); newest first
        s.route(req -> {
            List<String> states = Arrays.asList(req.get("status", "").split(","));
            List<JsonObject> list = Json.filter(s.store.table("integralExchangeRecords"),
                    r -> req.get("status", "").isEmpty() || states.contains(Json.str(r, "status")));
            list.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "createTime")).reversed());
            return Json.page(list, req);
        }, "/any/rest/customer/getIntegralExchangeRecordList", "/app/rest/customer/getIntegralExchangeRecordList");

        // id: an unpaid record; answers a WeChat prepay order for it (the record stays unpaid)
        s.route(req -> {
            JsonObject rec = s.store.find("integralExchangeRecords", "id", req.get("id", ""));
            if (rec == null) {
                return Json.fail(4004, "订单不存在");
            }
            if (paid(rec)) {
                return Json.fail(4001, "订单已支付");
            }
            String prepayId = "wx" + s.store.newId();
            rec.addProperty("prepayId", prepayId);
            JsonObject data = new JsonObject();
            data.addProperty("appid", "WECHAT_APP_ID_PLACEHOLDER");
            data.addProperty("partnerid", "STAND_IN_PARTNER");
            data.addProperty("prepayid", prepayId);
            data.addProperty("noncestr", md5(prepayId + System.nanoTime()).substring(0, 16));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", md5(data.toString()).toUpperCase());
            return Json.ok(data);
        }, "/any/rest/sendWeiXinPay");

        // id: answers 2000 only when the record is paid
        s.route(req -> {
            JsonObject rec = s.store.find("integralExchangeRecords", "id", req.get("id", ""));
            if (rec == null) {
                return Json.fail(4004, "订单不存在");
            }
            return paid(rec) ? Json.status(Json.OK, "支付成功") : Json.fail(4001, "订单未支付");
        }, "/any/rest/customer/isPaySuccess");
    }

    private static boolean paid(JsonObject rec) {
        return Json.str(rec, "status").equals(String.valueOf(PAID));
    }

    /** "1" or "0" as a number, else null. */
    private static Integer flag(String v) {
        return "1".equals(v) ? Integer.valueOf(1) : "0".equals(v) ? Integer.valueOf(0) : null;
    }

    /** The records the comma-separated ids name (every record when empty), or null when one is unknown. */
    private static List<JsonObject> targets(StubServer s, String table, String ids) {
        if (ids == null || ids.trim().isEmpty()) {
            return s.store.table(table);
        }
        List<String> wanted = Arrays.asList(ids.split(","));
        List<JsonObject> out = Json.filter(s.store.table(table), r -> wanted.contains(Json.str(r, "id")));
        return out.size() == wanted.size() ? out : null;
    }

    private static JsonObject unifyPoints(StubServer s) {
        List<JsonObject> t = s.store.table("integralSettings");
        if (t.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("unifyPoints", 0);
            t.add(o);
        }
        return t.get(0);
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
