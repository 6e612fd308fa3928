/*
 * Part of the stand-in backend server (see StubServer): the routes for suppliers, customer visits and gifts.
 * Tables: "suppliers" (the fields of RspSuppliersList.SupplierData) and "visits" (id, customerId, content,
 * nextVisitTime, createTime, changeTime); a visit's customer is the "customers" record of its customerId, its "tel"
 * also given as "phone" as RspClientList.ClientData reads it.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SupplierRoutes {
    private static final String[] SUPPLIER_FIELDS = {"companyName", "tel", "contact", "address", "saleProducts",
            "busScope", "supplyOnlyCode", "pesLicenseNum"};

    private SupplierRoutes() {
    }

    static void register(StubServer s) {
        // nameLike: part of the company name; newest first, paged
        s.route(req -> {
            List<JsonObject> list = Json.filter(s.store.table("suppliers"),
                    r -> Json.matches(r, req.get("nameLike"), "companyName"));
            return Json.page(newestFirst(list), req);
        }, "/any/rest/supply/getListByLike");

        s.route(req -> {
            String error = checkSupplier(s, req, null);
            if (error != null) {
                return Json.fail(4000, error);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.store.newId());
            rec.addProperty("createTime", Json.now());
            rec.addProperty("supplyImgName", "");
            fill(rec, req);
            s.store.table("suppliers").add(rec);
            return Json.ok(Json.str(rec, "id"));
        }, "/any/rest/supply/add", "/rest/supply/add");

        // updateForImgName: isDeleteImg=1 drops the licence picture, a productImgName_i file replaces it
        s.route(req -> {
            JsonObject rec = s.store.find("suppliers", "id", req.get("id", ""));
            if (rec == null) {
                return Json.fail(4004, "供应商不存在");
            }
            String error = checkSupplier(s, req, rec);
            if (error != null) {
                return Json.fail(4000, error);
            }
            fill(rec, req);
            if ("1".equals(req.get("isDeleteImg"))) {
                rec.addProperty("supplyImgName", "");
            }
            return Json.ok(Json.str(rec, "id"));
        }, "/rest/supply/update", "/any/rest/supply/updateForImgName");

        // customerNameLike: part of the customer's name; newest first, paged
        s.route(req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : s.store.table("visits")) {
                JsonObject view = visitView(s, v);
                JsonObject customer = view.get("customer").isJsonNull() ? new JsonObject() : view.getAsJsonObject("customer");
                if (Json.matches(customer, req.get("customerNameLike"), "customerName")) {
                    list.add(view);
                }
            }
            return Json.page(newestFirst(list), req);
        }, "/any/rest/customer/visit/getListByLike");

        s.route(req -> {
            String customerId = req.get("customerId", "");
            if (s.store.find("customers", "id", customerId) == null) {
                return Json.fail(4004, "客户不存在");
            }
            if (req.get("content", "").trim().isEmpty()) {
                return Json.fail(4000, "拜访跟踪记录不能为空");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.store.newId());
            rec.addProperty("customerId", customerId);
            rec.addProperty("content", req.get("content"));
            rec.addProperty("nextVisitTime", req.get("nextVisitTime", ""));
            rec.addProperty("createTime", Json.now());
            rec.addProperty("changeTime", Json.now());
            s.store.table("visits").add(rec);
            return Json.ok(Json.str(rec, "id"));
        }, "/rest/customer/visit/add");

        s.route(req -> {
            JsonObject rec = s.store.find("visits", "id", req.get("id", ""));
            return rec == null ? Json.fail(4004, "拜访记录不存在") : Json.ok(visitView(s, rec));
        }, "/any/rest/customer/visit/detail");

        s.route(req -> {
            JsonObject rec = s.store.find("visits", "id", req.get("id", ""));
            if (rec == null) {
                return Json.fail(4004, "拜访记录不存在");
            }
            if (req.get("content", "").trim().isEmpty()) {
                return Json.fail(4000, "拜访跟踪记录不能为空");
            }
            rec.addProperty("content", req.get("content"));
            if (!req.get("nextVisitTime", "").isEmpty()) {
                rec.addProperty("nextVisitTime", req.get("nextVisitTime"));
            }
            rec.addProperty("changeTime", Json.now());
            return Json.ok(Json.str(rec, "id"));
        }, "/any/rest/customer/visit/update");
    }

    /** The refusal of a supplier's fields, or null: a name and a phone are needed, and names are unique. */
    private static String checkSupplier(StubServer s, StubServer.Req req, JsonObject self) {
        String name = req.get("companyName", "").trim();
        if (name.isEmpty()) {
            return "供货商名称不能为空";
        }
        if (req.get("tel", "").trim().isEmpty()) {
            return "联系电话不能为空";
        }
        JsonObject same = s.store.find("suppliers", "companyName", name);
        return same != null && same != self ? "供货商名称已存在" : null;
    }

    private static void fill(JsonObject rec, StubServer.Req req) {
        for (String f : SUPPLIER_FIELDS) {
            if (req.get(f) != null) {
                rec.addProperty(f, req.get(f).trim());
            }
        }
        for (String key : req.files.keySet()) {
            if (key.startsWith("productImgName_")) {
                rec.addProperty("supplyImgName", "/supplyImg/" + Json.str(rec, "id") + "_" + key.substring(15) + ".jpg");
            }
        }
    }

    /** A visit as the app reads it: its fields and its customer. */
    private static JsonObject visitView(StubServer s, JsonObject v) {
        JsonObject view = v.deepCopy();
        JsonObject customer = s.store.find("customers", "id", Json.str(v, "customerId"));
        if (customer != null) {
            customer = customer.deepCopy();
            customer.addProperty("phone", Json.str(customer, "tel"));
        }
        view.add("customer", customer);
        return view;
    }

    /** The records from the last added to the first. */
    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }
}
