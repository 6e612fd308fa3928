/*
 * Part of the stand-in backend server (see StubServer): the routes for trade orders with shipping, and buy inquiries.
 * Tables: "tradeOrders" (the order's fields, its seller, "address", "operations", the courier "expressOrg" and waybill
 * "expressCode" once shipped, and "traces"), "expressPatterns" (a courier's waybill-number pattern), "inquiries" (with
 * the "product" and "attachments" they show), "inquiryUsers" (publishers and repliers) and "inquiryReplies".
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TradeOrderRoutes {
    static final String ORDERS = "tradeOrders";
    static final String INQUIRIES = "inquiries";
    static final String USERS = "inquiryUsers";
    static final String REPLIES = "inquiryReplies";

    private TradeOrderRoutes() {
    }

    static void register(StubServer s) {
        s.route(req -> orders(s.store, req), "/redbean/rest/order/list");
        s.route(req -> orderDetail(s.store, req), "/redbean/rest/order/detail");
        s.route(req -> dispatch(s.store, req), "/redbean/rest/order/dispatch");
        s.route(req -> distinguish(s.store, req), "/redbean/wap/express/distinguish");
        s.route(req -> inquiries(s.store, req), "/app/rest/inquiry/search");
        s.route(req -> inquiryDetail(s.store, req), "/redbean/rest/inquiry/getInquiryDetail");
        s.route(req -> reply(s.store, req), "/redbean/rest/inquiry/reply/add");
    }

    /** The orders of the seller `userId`, newest first, paged. */
    private static Object orders(Store store, StubServer.Req req) {
        String userId = req.get("userId", "");
        if (userId.isEmpty()) {
            return Json.fail(4001, "请先登录");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : Json.filter(store.table(ORDERS), r -> Json.str(r, "sellerId").equals(userId))) {
            found.add(tradeOrder(rec));
        }
        found.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed());
        return Json.page(found, req);
    }

    /** The order's fields the app reads as a TradeOrder. */
    private static JsonObject tradeOrder(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        for (String internal : new String[]{"sellerId", "sellerName", "address", "operations", "expressOrg", "expressCode", "traces"}) {
            o.remove(internal);
        }
        return o;
    }

    private static Object orderDetail(Store store, StubServer.Req req) {
        JsonObject rec = store.find(ORDERS, "id", req.get("orderId", ""));
        if (rec == null) {
            return Json.fail(4004, "订单不存在");
        }
        JsonObject detail = new JsonObject();
        detail.add("tradeOrder", tradeOrder(rec));
        detail.add("address", rec.get("address"));
        detail.add("operationRecordList", rec.get("operations"));
        if (!Json.str(rec, "expressCode").isEmpty()) {
            JsonObject express = new JsonObject();
            express.addProperty("success", true);
            express.addProperty("shipperCode", Json.str(rec, "expressOrg"));
            express.addProperty("logisticCode", Json.str(rec, "expressCode"));
            express.add("traces", rec.has("traces") ? rec.get("traces") : new JsonArray());
            detail.add("express", express);
        }
        return Json.ok(detail);
    }

    /**
     * Ships an order of the seller `userId` that waits for shipping (status 1, not expired) with the courier
     * `expressOrg` (a known courier code) and the waybill number `expressCode`: it becomes status 2 and gets a
     * "发货" operation record.
     */
    private static Object dispatch(Store store, StubServer.Req req) {
        JsonObject rec = store.find(ORDERS, "id", req.get("orderId", ""));
        if (rec == null || !Json.str(rec, "sellerId").equals(req.get("userId", ""))) {
            return Json.fail(4004, "订单不存在");
        }
        if (Json.num(rec, "orderStatus") != 1 || Json.num(rec, "orderResult") == 3) {
            return Json.fail(4003, "订单不是待发货状态");
        }
        String org = req.get("expressOrg", "").trim();
        String code = req.get("expressCode", "").trim();
        if (!knownCourier(org)) {
            return Json.fail(4001, "请选择快递公司");
        }
        if (code.isEmpty()) {
            return Json.fail(4001, "请填写快递单号");
        }
        rec.addProperty("orderStatus", 2);
        rec.addProperty("expressOrg", org);
        rec.addProperty("expressCode", code);
        rec.add("traces", new JsonArray());
        JsonObject op = new JsonObject();
        op.addProperty("operation", 3);
        op.addProperty("operatorName", Json.str(rec, "sellerName"));
        op.addProperty("operateTime", System.currentTimeMillis());
        rec.getAsJsonArray("operations").add(op);
        return Json.ok(Json.str(rec, "id"));
    }

    /** The courier codes the ship screen offers. */
    private static boolean knownCourier(String code) {
        for (String c : new String[]{"BTWL", "HOAU", "ANE", "DBL", "WXWL", "ZTKY", "KYSY", "UC", "EMS", "GTO", "STO",
                "YTO", "ZTO", "SF", "YD", "HTKY", "HHTT", "QFKD", "RFD"}) {
            if (c.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The couriers whose waybill-number pattern the number `expressCode` fits; not a success when none does. */
    private static Object distinguish(Store store, StubServer.Req req) {
        String code = req.get("expressCode", "").trim();
        JsonArray shippers = new JsonArray();
        for (JsonObject p : store.table("expressPatterns")) {
            if (code.matches(Json.str(p, "pattern"))) {
                JsonObject s = new JsonObject();
                s.addProperty("shipperCode", Json.str(p, "shipperCode"));
                s.addProperty("shipperName", Json.str(p, "shipperName"));
                shippers.add(s);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", shippers.size() > 0);
        o.addProperty("logisticCode", code);
        o.add("shippers", shippers);
        return o;
    }

    /** Inquiries whose product name contains `productName`, newest first, paged, as list rows. */
    private static Object inquiries(Store store, StubServer.Req req) {
        String name = req.get("productName", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : Json.filter(store.table(INQUIRIES), r -> Json.matches(r, name, "productName"))) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "productName", "manufacturer", "buyCount", "productUnit"}) {
                row.add(f, rec.get(f));
            }
            row.addProperty("createTime", Json.str(rec, "publishTime"));
            JsonObject product = rec.getAsJsonObject("product");
            row.addProperty("productId", product == null ? "" : Json.str(product, "id"));
            row.addProperty("category", product == null ? "" : Json.str(product, "category"));
            found.add(row);
        }
        found.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed());
        return Json.page(found, req);
    }

    private static Object inquiryDetail(Store store, StubServer.Req req) {
        JsonObject rec = store.find(INQUIRIES, "id", req.get("inquiryId", ""));
        if (rec == null) {
            return Json.fail(4004, "求购信息不存在");
        }
        JsonObject inquiry = new JsonObject();
        for (String f : new String[]{"id", "productName", "maxPrice", "productUnit", "publishTime", "limitDays", "buyCount", "content"}) {
            inquiry.add(f, rec.get(f));
        }
        JsonObject detail = new JsonObject();
        detail.add("inquiry", inquiry);
        detail.add("product", rec.get("product"));
        detail.add("publisher", user(store, Json.str(rec, "publisherId")));
        JsonArray replies = new JsonArray();
        for (JsonObject r : store.table(REPLIES)) {
            if (Json.str(r, "inquiryId").equals(Json.str(rec, "id"))) {
                JsonObject reply = new JsonObject();
                for (String f : new String[]{"id", "price", "stockUnit", "content", "updateTime"}) {
                    reply.add(f, r.get(f));
                }
                JsonObject replier = user(store, Json.str(r, "replierId"));
                JsonObject org = new JsonObject();
                org.addProperty("enterpriseName", Json.str(replier, "enterpriseName"));
                JsonObject item = new JsonObject();
                item.add("inquiryReply", reply);
                item.add("replierOrg", org);
                item.add("replier", replier);
                item.add("replyProductList", new JsonArray());
                replies.add(item);
            }
        }
        detail.add("inquiryReplyDetail", replies);
        detail.add("inquiryAttachments", rec.has("attachments") ? rec.get("attachments") : new JsonArray());
        return Json.ok(detail);
    }

    /** A publisher or replier; one without a record has only the id. */
    private static JsonObject user(Store store, String userId) {
        JsonObject u = store.find(USERS, "userId", userId);
        if (u != null) {
            return u.deepCopy();
        }
        u = new JsonObject();
        u.addProperty("userId", userId);
        return u;
    }

    /**
     * The offer of the user `replyUserId` on the inquiry `inquiryId`: a positive `price` is required; the publisher
     * can't answer their own inquiry and a user offers once.
     */
    private static Object reply(Store store, StubServer.Req req) {
        JsonObject rec = store.find(INQUIRIES, "id", req.get("inquiryId", ""));
        if (rec == null) {
            return Json.fail(4004, "求购信息不存在");
        }
        String userId = req.get("replyUserId", "");
        if (userId.isEmpty()) {
            return Json.fail(4001, "请先登录");
        }
        if (userId.equals(Json.str(rec, "publisherId"))) {
            return Json.fail(4003, "不能回复自己发布的求购");
        }
        for (JsonObject r : store.table(REPLIES)) {
            if (Json.str(r, "inquiryId").equals(Json.str(rec, "id")) && Json.str(r, "replierId").equals(userId)) {
                return Json.fail(4002, "您已报价");
            }
        }
        double price;
        try {
            price = Double.parseDouble(req.get("price", "").trim());
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price <= 0) {
            return Json.fail(4001, "请填写商品价格");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", store.newId());
        r.addProperty("inquiryId", Json.str(rec, "id"));
        r.addProperty("replierId", userId);
        r.addProperty("price", price);
        r.addProperty("stockUnit", Json.str(rec, "productUnit"));
        r.addProperty("content", req.get("content", ""));
        r.addProperty("productId", req.get("productId", ""));
        r.addProperty("updateTime", Json.now());
        store.table(REPLIES).add(r);
        return Json.ok(Json.str(r, "id"));
    }
}
