/*
 * Part of the stand-in backend server (see StubServer): the routes for sales returns and stock returns.
 *
 *   saleReturns:   id, oddNumber, busEntId, customerId, customerName, returnGoodsTime, memo,
 *                  goods[] {detailId, goodsId, goodsName, code, packSpec, proEntName, saleUnitName, returnCount,
 *                  returnAmountMoney, type (0: back to stock, 1: destroyed)}
 *   supplyReturns: id, oddNumber, busEntId, supplyId, supplyName, returnGoodsTime, memo,
 *                  goods[] {detailId, goodsId, goodsName, code, packSpec, proEntName, saleUnitName, returnCount,
 *                  returnAmountMoney}
 * A return's amount, count and number of kinds are the sums over its goods lines.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ReturnRoutes {
    private ReturnRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // the sales returns come as the one summary item of a list; the stock returns as a summary object
        s.route(req -> {
            JsonObject out = returns(st, "saleReturns", req, "returnGoodsCustomItemList", req.get("customerName"), "customerName");
            JsonArray data = new JsonArray();
            data.add(out.get("data"));
            out.add("data", data);
            return out;
        }, "/any/rest/returnGoods/getReturnGoodsCustomListByStr");
        s.route(req -> returns(st, "supplyReturns", req, "returnGoodsSupplyItem", req.get("supplyName"), "supplyName", "oddNumber"),
                "/any/rest/returnGoods/getReturnGoodsSupplyListByStr");
        s.route(req -> Json.page(lines(st, "saleReturns", req.get("returnGoodsId", "")), req),
                "/any/rest/returnGoods/getReturnGoodsCustomDetailListById");
        s.route(req -> Json.page(lines(st, "supplyReturns", req.get("returnGoodsId", "")), req),
                "/any/rest/returnGoods/getReturnGoodsSupplyDetailListById");
    }

    /**
     * The returns of the table in the startDate..endDate range whose fields contain the text, newest first: one page of
     * them under itemsField, with the totals of all of them, in `data`.
     */
    private static JsonObject returns(Store st, String table, StubServer.Req req, String itemsField, String text, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        double price = 0, count = 0, kinds = 0;
        for (JsonObject r : Json.filter(st.table(table), r -> Json.inRange(Json.str(r, "returnGoodsTime"), req.get("startDate"), req.get("endDate"))
                && Json.matches(r, text, fields))) {
            JsonObject row = r.deepCopy();
            row.remove("goods");
            double p = 0, c = 0;
            JsonArray goods = r.getAsJsonArray("goods");
            for (JsonElement e : goods) {
                p += Json.num(e.getAsJsonObject(), "returnAmountMoney");
                c += Json.num(e.getAsJsonObject(), "returnCount");
            }
            row.addProperty("returnGoodsPrice", p);
            row.addProperty("returnGoodsCount", c);
            row.addProperty("returnGoodsType", String.valueOf(goods.size()));
            row.addProperty("createTime", Json.str(r, "returnGoodsTime"));
            found.add(row);
            price += p;
            count += c;
            kinds += goods.size();
        }
        found.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "returnGoodsTime")).reversed());
        JsonObject data = new JsonObject();
        data.addProperty("totalReturnGoodsPrice", price);
        data.addProperty("totalReturnGoodsCount", count);
        data.addProperty("totalReturnGoodsType", kinds);
        return Json.paged(data, itemsField, found, req);
    }

    /** The goods lines of one return. */
    private static List<JsonObject> lines(Store st, String table, String id) {
        JsonObject r = st.find(table, "id", id);
        List<JsonObject> out = new ArrayList<>();
        if (r != null) {
            for (JsonElement e : r.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                line.addProperty("returnGoodsId", id);
                line.addProperty("oddNumber", Json.str(r, "oddNumber"));
                line.addProperty("returnGoodTime", Json.str(r, "returnGoodsTime"));
                line.addProperty("createTime", Json.str(r, "returnGoodsTime"));
                out.add(line);
            }
        }
        return out;
    }
}
