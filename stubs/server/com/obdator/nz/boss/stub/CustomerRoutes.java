/*
 * Part of the stand-in backend server (see StubServer): the routes for customers (table "customers": list with search
 * and paging, detail, add, update, batch import from contacts, setting the discount or credit of several), and a
 * stand-in for the ID-card recognition service, which can't read a picture: it answers the card of table "idcards"
 * whose "imageSha1" is the SHA-1 (hex) of the sent picture's bytes, else "not recognised".
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

final class CustomerRoutes {
    static final String TABLE = "customers";

    private CustomerRoutes() {
    }

    static void register(StubServer s) {
        s.route(req -> list(s.store, req), "/any/rest/customer/getCustomerList");
        s.route(req -> {
            JsonObject rec = s.store.find(TABLE, "id", req.get("customerId", ""));
            return rec == null ? Json.fail(4004, "客户不存在") : Json.ok(rec);
        }, "/rest/customer/getCustomerDetail");
        s.route(req -> save(s.store, req, null), "/rest/customer/add");
        s.route(req -> save(s.store, req, s.store.find(TABLE, "id", req.get("id", ""))), "/rest/customer/update");
        s.route(req -> addBatch(s.store, req), "/any/rest/customer/addBatch");
        s.route(req -> setEach(s.store, req, "preferentialQuota"), "/any/rest/customer/updateCustomerP");
        s.route(req -> setEach(s.store, req, "amountCredit"), "/any/rest/customer/updateCustomerA");
        s.route(req -> idCard(s.store, req), "/youtu/ocrapi/idcardocr");
    }

    /** Newest first; `type` when given; the name search is `customerNameLike` (customer list) or `nameLike` (pickers). */
    private static Object list(Store store, StubServer.Req req) {
        String type = req.get("type", "");
        String like = req.get("customerNameLike", req.get("nameLike", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : Json.filter(store.table(TABLE), r -> (type.isEmpty() || Json.str(r, "type").equals(type))
                && Json.matches(r, like, "customerName"))) {
            JsonObject item = rec.deepCopy();
            item.addProperty("phone", Json.str(rec, "tel"));
            found.add(item);
        }
        Collections.reverse(found);
        return Json.page(found, req);
    }

    /** Adds (rec null) or updates a customer from the form's fields; the name and phone are required and the phone unique. */
    private static Object save(Store store, StubServer.Req req, JsonObject rec) {
        boolean add = !req.path.endsWith("/update");
        if (!add && rec == null) {
            return Json.fail(4004, "客户不存在");
        }
        String name = req.get("customerName", "").trim();
        String tel = req.get("tel", "").trim();
        if (name.isEmpty()) {
            return Json.fail(4001, "客户姓名不能为空");
        }
        if (tel.isEmpty()) {
            return Json.fail(4001, "联系电话不能为空");
        }
        JsonObject same = store.find(TABLE, "tel", tel);
        if (same != null && same != rec) {
            return Json.fail(4002, "联系电话为" + tel + "的客户已存在");
        }
        double quota = number(req.get("preferentialQuota"));
        if (quota < 0 || quota > 100) {
            return Json.fail(4003, "优惠额度应在0到100之间");
        }
        if (add) {
            rec = newCustomer(store, name, tel);
            rec.addProperty("type", req.getInt("type", 3));
        }
        rec.addProperty("customerName", name);
        rec.addProperty("tel", tel);
        rec.addProperty("address", req.get("address", ""));
        String areaId = req.get("areaId", "");
        if (!areaId.isEmpty()) {
            JsonObject area = new JsonObject();
            area.addProperty("id", areaId);
            area.addProperty("name", areaName(areaId));
            rec.add("area", area);
        }
        rec.addProperty("customerGroup", req.getInt("customerGroup", 0));
        rec.addProperty("cusCreateDate", req.get("cusCreateDate", ""));
        rec.addProperty("amountCredit", number(req.get("amountCredit")));
        rec.addProperty("accountPeriod", req.getInt("accountPeriod", 0));
        rec.addProperty("preferentialQuota", quota);
        rec.addProperty("membershipIdNum", req.get("membershipIdNum", ""));
        rec.addProperty("card", req.get("card", ""));
        return Json.ok(Json.str(rec, "id"));
    }

    /** `customerBatch`: a JSON array of {customerName, tel}; adds those with a name and a phone no customer has yet. */
    private static Object addBatch(Store store, StubServer.Req req) {
        JsonArray batch;
        try {
            batch = JsonParser.parseString(req.get("customerBatch", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Json.fail(4000, "参数错误");
        }
        if (batch.size() == 0) {
            return Json.fail(4001, "请选择要导入的联系人");
        }
        int added = 0;
        for (JsonElement e : batch) {
            JsonObject c = e.getAsJsonObject();
            String name = Json.str(c, "customerName").trim();
            String tel = Json.str(c, "tel").trim();
            if (!name.isEmpty() && !tel.isEmpty() && store.find(TABLE, "tel", tel) == null) {
                newCustomer(store, name, tel).addProperty("type", 3);
                added++;
            }
        }
        return Json.ok(String.valueOf(added));
    }

    /** `ids` (comma-separated) all get the field's value. */
    private static Object setEach(Store store, StubServer.Req req, String field) {
        String value = req.get(field, "").trim();
        if (value.isEmpty() || req.get("ids", "").isEmpty()) {
            return Json.fail(4001, "参数错误");
        }
        List<JsonObject> recs = new ArrayList<>();
        for (String id : req.get("ids").split(",")) {
            JsonObject rec = store.find(TABLE, "id", id.trim());
            if (rec == null) {
                return Json.fail(4004, "客户不存在");
            }
            recs.add(rec);
        }
        for (JsonObject rec : recs) {
            rec.addProperty(field, number(value));
        }
        return Json.ok(String.valueOf(recs.size()));
    }

    private static Object idCard(Store store, StubServer.Req req) throws Exception {
        JsonObject answer = new JsonObject();
        byte[] image;
        try {
            JsonObject body = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
            image = Base64.getDecoder().decode(Json.str(body, "image"));
        } catch (RuntimeException e) {
            answer.addProperty("errorcode", -1);
            answer.addProperty("errormsg", "参数错误");
            return answer;
        }
        StringBuilder sha1 = new StringBuilder();
        // Unlike the recognition service, which reads the card from the photo, this stub matches
        // only the SHA-1 of the decoded picture bytes against the stored hashes. Any other photo
        // of a stored card gets the not-recognised answer, even the same shot saved again with
        // different compression.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(image)) {
            sha1.append(String.format("%02x", b));
        }
        JsonObject card = store.find("idcards", "imageSha1", sha1.toString());
        if (card == null) {
            answer.addProperty("errorcode", -5208);
            answer.addProperty("errormsg", "未识别到身份证");
            return answer;
        }
        answer = card.deepCopy();
        answer.remove("imageSha1");
        answer.addProperty("errorcode", 0);
        answer.addProperty("errormsg", "OK");
        return answer;
    }

    private static JsonObject newCustomer(Store store, String name, String tel) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.newId());
        rec.addProperty("customerName", name);
        rec.addProperty("tel", tel);
        rec.addProperty("createTime", Json.now());
        store.table(TABLE).add(rec);
        return rec;
    }

    private static double number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The name of the area with this id in the app's area file, or "" when it has none. */
    private static String areaName(String id) {
        try {
            List<String> path = Store.areaPath("id", id);
            return path == null ? "" : path.get(path.size() - 1);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
