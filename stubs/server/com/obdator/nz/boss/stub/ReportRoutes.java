/*
 * Part of the stand-in backend server (see StubServer): the routes for the nine reports (and the two older sales
 * reports). Every report is computed from the records of SalesRoutes (tables `sales` with their goods lines,
 * `purchases` with their lines, `stock`, `repayments`) for the `startDate`/`endDate` asked (either may be absent: the
 * range is then open) and the report's search text, and pages its detail list by `pageNo`/`pageSize`.
 *
 * Fields read here (see the top of SalesRoutes):
 *   sales:      id, oddNumber, customerId, customerName, createTime, receivable, preferential, officialReceipts,
 *               arrears, goods[] {goodsId, goodsName, packSpec, proEntName, saleUnit, saleCount, salePrice,
 *               saleAmountMoney}
 *   purchases:  id, oddNumber, supplyId, companyName, createTime, goods[] {goodsId, goodsName, packSpec, proEntName,
 *               purchaseUnit, purchaseCount, purchasePrice, purchaseMoney}
 *   stock:      goodsId, goodsName, code, packSpec, proEntName, goodCategory, inventoryUnit, saleUnit, inventoryCount,
 *               purchasePrice, salePrice
 *   repayments: customerId, customerName, createTime, repaymentAmount
 * A sale line's cost is its quantity times the goods' stock purchase price; profit is its amount less that cost.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route(req -> purchaseCollect(st, req), "/any/rest/mobilePhone/purchaseCollect");
        s.route(req -> saleCollectReport(st, req), "/any/rest/mobilePhone/getSaleCollectReport");
        s.route(req -> saleCollectTop(st, req), "/any/rest/mobilePhone/getSaleCollectSaleTop");
        s.route(req -> saleCollectSummary(st, req), "/any/rest/mobilePhone/SaleCollectSummary");
        s.route(req -> inventoryCollect(st, req), "/app/rest/mobilePhone/inventoryCollectSummary");
        s.route(req -> purchaseDetail(st, req), "/any/rest/mobilePhone/purchaseDetail");
        s.route(req -> saleDetailReport(st, req), "/rest/mobilePhone/getSaleDetailReport");
        s.route(req -> saleDetailTop(st, req), "/rest/mobilePhone/getSaleDetailSaleTop");
        s.route(req -> saleDetailCollect(st, req), "/any/rest/mobilePhone/SaleDetailCollect");
        s.route(req -> inventoryJournal(st, req), "/any/rest/mobilePhone/inventoryJournalAccount");
        s.route(req -> customerComeAndGo(st, req), "/app/rest/mobilePhone/customerComeAndGo");
        s.route(req -> supplyComeAndGo(st, req), "/any/rest/mobilePhone/supplyComeAndGo");
        s.route(req -> settleAccounts(st, req), "/any/rest/mobilePhone/settleAccountStatistics");
    }

    // ---- the records, as the reports read them ----

    /** One goods line of a sale or a purchase, with the fields of its sale or purchase. */
    private static final class Line {
        JsonObject head;
        JsonObject line;
        String time;
        String goodsId;
        String goodsName;
        double count;
        double price;
        double amount;
        double cost;
    }

    private static List<Line> saleLines(Store st, StubServer.Req req) {
        Map<String, JsonObject> stock = stockById(st);
        List<Line> out = new ArrayList<>();
        for (JsonObject sale : inRange(st.table("sales"), req)) {
            for (JsonObject l : lines(sale)) {
                Line x = line(sale, l, "saleCount", "salePrice", "saleAmountMoney");
                JsonObject goods = stock.get(x.goodsId);
                x.cost = x.count * (goods == null ? 0 : Json.num(goods, "purchasePrice"));
                out.add(x);
            }
        }
        return out;
    }

    private static List<Line> purchaseLines(Store st, StubServer.Req req) {
        List<Line> out = new ArrayList<>();
        for (JsonObject p : inRange(st.table("purchases"), req)) {
            for (JsonObject l : lines(p)) {
                out.add(line(p, l, "purchaseCount", "purchasePrice", "purchaseMoney"));
            }
        }
        return out;
    }

    private static Line line(JsonObject head, JsonObject l, String count, String price, String amount) {
        Line x = new Line();
        x.head = head;
        x.line = l;
        x.time = Json.str(head, "createTime");
        x.goodsId = Json.str(l, "goodsId");
        x.goodsName = Json.str(l, "goodsName");
        x.count = Json.num(l, count);
        x.price = Json.num(l, price);
        x.amount = l.has(amount) ? Json.num(l, amount) : x.count * x.price;
        return x;
    }

    private static List<JsonObject> lines(JsonObject head) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement goods = head.get("goods");
        if (goods != null && goods.isJsonArray()) {
            for (JsonElement e : goods.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> inRange(List<JsonObject> records, StubServer.Req req) {
        return Json.filter(records, r -> Json.inRange(Json.str(r, "createTime"), req.get("startDate"), req.get("endDate")));
    }

    private static Map<String, JsonObject> stockById(Store st) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject g : st.table("stock")) {
            m.put(Json.str(g, "goodsId"), g);
        }
        return m;
    }

    /** Groups records by a key, keeping the order in which keys first appear. */
    private static <T> Map<String, List<T>> group(List<T> list, Function<T, String> key) {
        Map<String, List<T>> m = new LinkedHashMap<>();
        for (T t : list) {
            m.computeIfAbsent(key.apply(t), k -> new ArrayList<>()).add(t);
        }
        return m;
    }

    private static double sum(List<Line> lines, Function<Line, Double> f) {
        double s = 0;
        for (Line l : lines) {
            s += f.apply(l);
        }
        return s;
    }

    private static double sumField(List<JsonObject> records, String field) {
        double s = 0;
        for (JsonObject r : records) {
            s += Json.num(r, field);
        }
        return s;
    }

    // ---- answers ----

    private static double money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A number as the app's total texts show it: at most two decimals, no trailing zeros. */
    private static String text(double d) {
        return BigDecimal.valueOf(money(d)).stripTrailingZeros().toPlainString();
    }

    private static JsonArray sortedDesc(List<JsonObject> rows, String field) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingDouble((JsonObject o) -> Json.num(o, field)).reversed());
        return Store.toArray(copy);
    }

    private static JsonArray top5(List<JsonObject> rows, String field) {
        JsonArray all = sortedDesc(rows, field);
        JsonArray top = new JsonArray();
        for (int i = 0; i < all.size() && i < 5; i++) {
            top.add(all.get(i));
        }
        return top;
    }

    /** `data` holds the report; its detail list is the page asked for, and `pagger` counts the whole list. */
    private static JsonObject paged(JsonObject data, String listField, List<JsonObject> list, StubServer.Req req) {
        int size = Math.max(1, req.getInt("pageSize", 10));
        int no = Math.max(1, req.getInt("pageNo", 1));
        int from = Math.min(list.size(), (no - 1) * size);
        data.add(listField, Store.toArray(list.subList(from, Math.min(list.size(), from + size))));
        JsonObject o = Json.ok(data);
        JsonObject pagger = new JsonObject();
        pagger.addProperty("totalPage", (list.size() + size - 1) / size);
        pagger.addProperty("totalRec", list.size());
        pagger.addProperty("pageNo", no);
        pagger.addProperty("pageSize", size);
        o.add("pagger", pagger);
        return o;
    }

    private static void copy(JsonObject to, JsonObject from, String... fields) {
        for (String f : fields) {
            to.addProperty(f, Json.str(from, f));
        }
    }

    // ---- 采购汇总表 ----

    private static Object purchaseCollect(Store st, StubServer.Req req) {
        Map<String, JsonObject> stock = stockById(st);
        List<Line> lines = filterLines(purchaseLines(st, req), l -> Json.matches(l.line, req.get("goodsName"), "goodsName"));
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Double> byCategory = new LinkedHashMap<>();
        for (List<Line> g : group(lines, l -> l.goodsId).values()) {
            JsonObject r = new JsonObject();
            copy(r, g.get(0).line, "goodsId", "goodsName", "packSpec", "proEntName", "purchaseUnit");
            r.addProperty("purchaseCount", text(sum(g, l -> l.count)));
            r.addProperty("purchaseTotalMoney", money(sum(g, l -> l.amount)));
            rows.add(r);
            JsonObject goods = stock.get(g.get(0).goodsId);
            String category = goods == null || Json.str(goods, "goodCategory").isEmpty() ? "其他" : Json.str(goods, "goodCategory");
            byCategory.merge(category, sum(g, l -> l.amount), Double::sum);
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, Double> e : byCategory.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("category", e.getKey());
            c.addProperty("purchaseTotalAmountByCategory", money(e.getValue()));
            categories.add(c);
        }
        JsonObject total = new JsonObject();
        total.addProperty("purchaseTotalAmount", text(sum(lines, l -> l.amount)));
        JsonObject data = new JsonObject();
        data.add("purchaseTotalAmount", total);
        data.add("purchaseTotalAmountByCategory", categories);
        return paged(data, "purchaseCollectDetail", rows, req);
    }

    // ---- 销售汇总表 ----

    /** Per goods: the goods' fields and its sales totals (count, amount, cost). */
    private static List<JsonObject> saleGoods(List<Line> lines) {
        List<JsonObject> rows = new ArrayList<>();
        for (List<Line> g : group(lines, l -> l.goodsId).values()) {
            JsonObject r = new JsonObject();
            copy(r, g.get(0).line, "goodsId", "goodsName", "packSpec", "proEntName", "saleUnit");
            double count = sum(g, l -> l.count);
            double amount = sum(g, l -> l.amount);
            double profit = amount - sum(g, l -> l.cost);
            // the list of getSaleCollectReport
            r.addProperty("saleCount", text(count));
            r.addProperty("salePrice", money(amount));
            r.addProperty("saleProfit", money(profit));
            r.addProperty("actualSaleCount", text(count));
            r.addProperty("actualSalePrice", text(amount));
            r.addProperty("returnCount", "0");
            r.addProperty("returnPrice", "0");
            // the list of SaleCollectSummary
            r.addProperty("totalSaleCount", text(count));
            r.addProperty("saleAmountMoney", money(amount));
            r.addProperty("totalGoodsProfit", money(profit));
            r.addProperty("totalPracticalSaleCount", text(count));
            r.addProperty("totalPracticalSaleAmountMoney", money(amount));
            r.addProperty("totalReturnCount", "0");
            r.addProperty("totalReturnAmountMoney", 0);
            rows.add(r);
        }
        return rows;
    }

    private static Object saleCollectReport(Store st, StubServer.Req req) {
        List<Line> lines = filterLines(saleLines(st, req), l -> Json.matches(l.line, req.get("goodsName"), "goodsName"));
        JsonObject data = new JsonObject();
        data.addProperty("saleProfit", text(sum(lines, l -> l.amount - l.cost)));
        return paged(data, "saleList", saleGoods(lines), req);
    }

    private static Object saleCollectTop(Store st, StubServer.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : saleGoods(saleLines(st, req))) {
            JsonObject r = new JsonObject();
            copy(r, g, "goodsName");
            r.addProperty("saleSumPrice", Json.num(g, "salePrice"));
            rows.add(r);
        }
        return Json.ok(top5(rows, "saleSumPrice"));
    }

    private static Object saleCollectSummary(Store st, StubServer.Req req) {
        List<Line> lines = filterLines(saleLines(st, req), l -> Json.matches(l.line, req.get("goodsName"), "goodsName"));
        List<JsonObject> rows = saleGoods(lines);
        JsonObject data = new JsonObject();
        data.addProperty("allGoodsProfit", text(sum(lines, l -> l.amount - l.cost)));
        data.add("saleCollectOrder", sortedDesc(rows, "totalPracticalSaleAmountMoney"));
        return paged(data, "saleCollect", rows, req);
    }

    // ---- 库存汇总表 ----

    /** The goods' stock at the end of the range: today's count less what came in after it, plus what went out. */
    private static double stockAtEnd(JsonObject goods, List<Line> purchasedAfter, List<Line> soldAfter) {
        String id = Json.str(goods, "goodsId");
        double count = Json.num(goods, "inventoryCount");
        for (Line l : purchasedAfter) {
            if (l.goodsId.equals(id)) {
                count -= l.count;
            }
        }
        for (Line l : soldAfter) {
            if (l.goodsId.equals(id)) {
                count += l.count;
            }
        }
        return count;
    }

    private static List<Line> after(List<Line> lines, String endDate) {
        if (endDate == null || endDate.isEmpty()) {
            return new ArrayList<>();
        }
        return filterLines(lines, l -> !Json.inRange(l.time, null, endDate));
    }

    private static List<Line> filterLines(List<Line> lines, java.util.function.Predicate<Line> p) {
        List<Line> out = new ArrayList<>();
        for (Line l : lines) {
            if (p.test(l)) {
                out.add(l);
            }
        }
        return out;
    }

    private static Object inventoryCollect(Store st, StubServer.Req req) {
        StubServer.Req all = allDates(req);
        List<Line> purchasedAfter = after(purchaseLines(st, all), req.get("endDate"));
        List<Line> soldAfter = after(saleLines(st, all), req.get("endDate"));
        List<JsonObject> rows = new ArrayList<>();
        double value = 0;
        double cost = 0;
        for (JsonObject g : Json.filter(st.table("stock"), g -> Json.matches(g, req.get("goodsName"), "goodsName"))) {
            double count = stockAtEnd(g, purchasedAfter, soldAfter);
            JsonObject r = new JsonObject();
            copy(r, g, "goodsId", "goodsName", "code", "packSpec", "proEntName");
            r.addProperty("inventorymId", Json.str(g, "goodsId"));
            r.addProperty("inventoryCount", text(count) + Json.str(g, "inventoryUnit"));
            r.addProperty("salePrice", Json.num(g, "salePrice"));
            r.addProperty("inventoryTotalValue", money(count * Json.num(g, "salePrice")));
            r.addProperty("purAmount", text(count * Json.num(g, "purchasePrice")));
            value += count * Json.num(g, "salePrice");
            cost += count * Json.num(g, "purchasePrice");
            rows.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("inventoryTotalAmount", text(value));
        data.addProperty("purTotalAmount", text(cost));
        data.add("inventoryTotalAmountOrder", top5(rows, "inventoryTotalValue"));
        return paged(data, "inventoryCollectGoodsDetail", rows, req);
    }

    /** The same request without its date range. */
    private static StubServer.Req allDates(StubServer.Req req) {
        StubServer.Req all = new StubServer.Req(req.method, req.path, req.cookie);
        all.params.putAll(req.params);
        all.params.remove("startDate");
        all.params.remove("endDate");
        return all;
    }

    // ---- 采购明细报表 ----

    private static Object purchaseDetail(Store st, StubServer.Req req) {
        Map<String, JsonObject> stock = stockById(st);
        String q = req.get("query");
        List<Line> lines = filterLines(purchaseLines(st, req),
                l -> Json.matches(l.line, q, "goodsName") || Json.matches(l.head, q, "companyName", "oddNumber"));
        List<JsonObject> rows = new ArrayList<>();
        for (Line l : lines) {
            JsonObject r = new JsonObject();
            copy(r, l.line, "goodsName", "packSpec", "proEntName", "purchaseUnit");
            copy(r, l.head, "oddNumber", "companyName", "createTime");
            r.addProperty("id", Json.str(l.head, "id") + "-" + l.goodsId);
            JsonObject goods = stock.get(l.goodsId);
            r.addProperty("code", goods == null ? "" : Json.str(goods, "code"));
            r.addProperty("purchaseCount", text(l.count));
            r.addProperty("purchasePrice", l.price);
            r.addProperty("purchaseMoney", money(l.amount));
            rows.add(r);
        }
        List<JsonObject> sort = new ArrayList<>();
        for (List<Line> g : group(lines, l -> l.goodsId).values()) {
            JsonObject r = new JsonObject();
            r.addProperty("goodId", g.get(0).goodsId);
            copy(r, g.get(0).line, "goodsName", "packSpec");
            r.addProperty("purchaseCount", sum(g, l -> l.count));
            r.addProperty("purchaseTotalMoney", money(sum(g, l -> l.amount)));
            sort.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("purchaseGoodsSort", sortedDesc(sort, "purchaseTotalMoney"));
        return paged(data, "purchaseGoodsDetail", rows, req);
    }

    // ---- 销售明细报表 ----

    private static Map<String, List<Line>> byCustomer(Store st, StubServer.Req req) {
        List<Line> lines = filterLines(saleLines(st, req), l -> Json.matches(l.head, req.get("customerName"), "customerName"));
        return group(lines, l -> Json.str(l.head, "customerId"));
    }

    private static Object saleDetailReport(Store st, StubServer.Req req) {
        List<JsonObject> customers = new ArrayList<>();
        double profit = 0;
        double preferential = 0;
        for (List<Line> c : byCustomer(st, req).values()) {
            JsonObject r = new JsonObject();
            copy(r, c.get(0).head, "customerId", "customerName");
            r.addProperty("salePrice", money(sum(c, l -> l.amount)));
            JsonArray goods = new JsonArray();
            for (List<Line> g : group(c, l -> l.goodsId).values()) {
                JsonObject d = new JsonObject();
                copy(d, g.get(0).line, "goodsId", "goodsName", "packSpec", "proEntName", "saleUnit");
                copy(d, c.get(0).head, "customerId", "customerName");
                d.addProperty("createTime", g.get(g.size() - 1).time);
                d.addProperty("saleCount", text(sum(g, l -> l.count)) + Json.str(g.get(0).line, "saleUnit"));
                d.addProperty("actualSaleNum", sum(g, l -> l.count));
                d.addProperty("actualSalePrice", money(sum(g, l -> l.amount)));
                d.addProperty("referencePrice", money(sum(g, l -> l.cost)));
                d.addProperty("saleProfit", money(sum(g, l -> l.amount - l.cost)));
                d.addProperty("returnNum", "0");
                d.addProperty("returnPrise", "0");
                goods.add(d);
            }
            r.add("goodsList", goods);
            customers.add(r);
            profit += sum(c, l -> l.amount - l.cost);
        }
        for (JsonObject sale : Json.filter(inRange(st.table("sales"), req), s -> Json.matches(s, req.get("customerName"), "customerName"))) {
            preferential += Json.num(sale, "preferential");
        }
        JsonObject data = new JsonObject();
        data.addProperty("saleProfit", text(profit));
        data.addProperty("preferential", text(preferential));
        return paged(data, "saleList", customers, req);
    }

    private static Object saleDetailTop(Store st, StubServer.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (List<Line> c : group(saleLines(st, req), l -> Json.str(l.head, "customerId")).values()) {
            JsonObject r = new JsonObject();
            copy(r, c.get(0).head, "customerName");
            r.addProperty("salePrice", money(sum(c, l -> l.amount)));
            rows.add(r);
        }
        return Json.ok(top5(rows, "salePrice"));
    }

    private static Object saleDetailCollect(Store st, StubServer.Req req) {
        List<JsonObject> customers = new ArrayList<>();
        List<JsonObject> order = new ArrayList<>();
        double profit = 0;
        for (List<Line> c : byCustomer(st, req).values()) {
            JsonObject r = new JsonObject();
            copy(r, c.get(0).head, "customerId", "customerName");
            double total = money(sum(c, l -> l.amount));
            r.addProperty("totalCustomerConsumption", total);
            JsonArray goods = new JsonArray();
            for (List<Line> g : group(c, l -> l.goodsId).values()) {
                double count = sum(g, l -> l.count);
                double amount = sum(g, l -> l.amount);
                JsonObject d = new JsonObject();
                copy(d, g.get(0).line, "goodsId", "goodsName", "packSpec", "proEntName", "saleUnit");
                d.addProperty("customerSaleAmountMoney", money(amount));
                d.addProperty("purchasePrice", count == 0 ? 0 : money(sum(g, l -> l.cost) / count));
                d.addProperty("salePrice", count == 0 ? 0 : money(amount / count));
                d.addProperty("customerSaleCount", text(count));
                d.addProperty("practicalSaleCount", text(count));
                d.addProperty("totalPracticalSaleCount", text(count));
                d.addProperty("goodProfit", money(amount - sum(g, l -> l.cost)));
                d.addProperty("totalGoodsProfit", money(amount - sum(g, l -> l.cost)));
                goods.add(d);
            }
            r.add("customerSaleDetail", goods);
            customers.add(r);
            JsonObject o = new JsonObject();
            copy(o, c.get(0).head, "customerId", "customerName");
            o.addProperty("totalCustomerConsumption", total);
            o.addProperty("customerNetSaleAmountMoney", total);
            order.add(o);
            profit += sum(c, l -> l.amount - l.cost);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalSaleProfit", text(profit));
        data.add("customerSaleOrder", sortedDesc(order, "customerNetSaleAmountMoney"));
        return paged(data, "customerSale", customers, req);
    }

    // ---- 库存流水账 ----

    private static Object inventoryJournal(Store st, StubServer.Req req) {
        List<Line> bought = purchaseLines(st, req);
        List<Line> sold = saleLines(st, req);
        StubServer.Req all = allDates(req);
        List<Line> purchasedAfter = after(purchaseLines(st, all), req.get("endDate"));
        List<Line> soldAfter = after(saleLines(st, all), req.get("endDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : Json.filter(st.table("stock"), g -> Json.matches(g, req.get("goodsName"), "goodsName"))) {
            String id = Json.str(g, "goodsId");
            List<Line> in = filterLines(bought, l -> l.goodsId.equals(id));
            List<Line> out = filterLines(sold, l -> l.goodsId.equals(id));
            JsonObject r = new JsonObject();
            copy(r, g, "code", "goodsName", "packSpec", "proEntName", "inventoryUnit", "saleUnit");
            r.addProperty("id", id);
            r.addProperty("purchaseUnit", Json.str(g, "inventoryUnit"));
            r.addProperty("purchaseCount", text(sum(in, l -> l.count)));
            r.addProperty("totalPurchaseMoney", money(sum(in, l -> l.amount)));
            r.addProperty("totalPracticalPurchaseAmountMoney", money(sum(in, l -> l.amount)));
            r.addProperty("totalSaleCount", text(sum(out, l -> l.count)));
            r.addProperty("totalPracticalSaleCount", text(sum(out, l -> l.count)) + Json.str(g, "saleUnit"));
            r.addProperty("totalSaleMoney", money(sum(out, l -> l.amount)));
            r.addProperty("totalPracticalSaleAmountMoney", money(sum(out, l -> l.amount)));
            r.addProperty("inventoryCount", text(stockAtEnd(g, purchasedAfter, soldAfter)) + Json.str(g, "inventoryUnit"));
            rows.add(r);
        }
        return Json.page(rows, req);
    }

    // ---- 客户往来 / 销售结算统计 ----

    private static Map<String, List<JsonObject>> salesByCustomer(Store st, StubServer.Req req) {
        return group(Json.filter(inRange(st.table("sales"), req), s -> Json.matches(s, req.get("customerName"), "customerName")),
                s -> Json.str(s, "customerId"));
    }

    private static Object customerComeAndGo(Store st, StubServer.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> order = new ArrayList<>();
        double net = 0;
        for (List<JsonObject> c : salesByCustomer(st, req).values()) {
            double sale = sumField(c, "receivable");
            JsonObject r = new JsonObject();
            copy(r, c.get(0), "customerId", "customerName");
            r.addProperty("customerSaleAmountMoney", money(sale));
            r.addProperty("customerReturnAmountMoney", 0);
            r.addProperty("customerNetSaleAmountMoney", money(sale));
            r.addProperty("customerOfficialReceipts", money(sumField(c, "officialReceipts")));
            r.addProperty("customerArrears", money(sumField(c, "arrears")));
            rows.add(r);
            JsonObject o = new JsonObject();
            copy(o, c.get(0), "customerId", "customerName");
            o.addProperty("customerNetSaleAmountMoney", money(sale));
            order.add(o);
            net += sale;
        }
        JsonObject data = new JsonObject();
        data.addProperty("customerNetSales", text(net));
        data.add("customerNetSalesOrder", sortedDesc(order, "customerNetSaleAmountMoney"));
        return paged(data, "customerComeAndGoDetail", rows, req);
    }

    private static Object settleAccounts(Store st, StubServer.Req req) {
        List<JsonObject> repayments = Json.filter(inRange(st.table("repayments"), req),
                r -> Json.matches(r, req.get("customerName"), "customerName"));
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> order = new ArrayList<>();
        double received = 0;
        for (List<JsonObject> c : salesByCustomer(st, req).values()) {
            String id = Json.str(c.get(0), "customerId");
            double repaid = sumField(Json.filter(repayments, r -> Json.str(r, "customerId").equals(id)), "repaymentAmount");
            double paid = sumField(c, "officialReceipts");
            JsonObject r = new JsonObject();
            copy(r, c.get(0), "customerId", "customerName");
            r.addProperty("customerReceivable", money(sumField(c, "receivable")));
            r.addProperty("customerPreferential", money(sumField(c, "preferential")));
            r.addProperty("customerOfficialReceipts", money(paid));
            r.addProperty("customerRepaymentAmount", money(repaid));
            r.addProperty("customerArrears", money(sumField(c, "arrears")));
            rows.add(r);
            JsonObject o = new JsonObject();
            copy(o, c.get(0), "customerId", "customerName");
            o.addProperty("customerOfficialReceipts", money(paid));
            o.addProperty("customerRepaymentAmount", money(repaid));
            order.add(o);
            received += paid;
        }
        JsonObject data = new JsonObject();
        data.addProperty("customerTotalOfficialReceipts", text(received));
        data.add("customerTotalOfficialReceiptsOrder", sortedDesc(order, "customerOfficialReceipts"));
        return paged(data, "settleAccountStatisticsDetail", rows, req);
    }

    // ---- 供应商往来 ----

    private static Object supplyComeAndGo(Store st, StubServer.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        Map<String, List<JsonObject>> bySupplier = group(
                Json.filter(inRange(st.table("purchases"), req), p -> Json.matches(p, req.get("supplyName"), "companyName")),
                p -> Json.str(p, "supplyId"));
        for (List<JsonObject> p : bySupplier.values()) {
            double amount = 0;
            for (JsonObject head : p) {
                for (JsonObject l : lines(head)) {
                    amount += line(head, l, "purchaseCount", "purchasePrice", "purchaseMoney").amount;
                }
            }
            JsonObject r = new JsonObject();
            copy(r, p.get(0), "supplyId", "companyName");
            r.addProperty("purchaseSupplyTotalAmount", money(amount));
            r.addProperty("supplyReturnAmountMoney", 0);
            r.addProperty("practicalPurchaseTotalAmount", money(amount));
            rows.add(r);
            total += amount;
        }
        JsonObject data = new JsonObject();
        data.addProperty("purchaseTotalAmount", text(total));
        data.add("purchaseTotalAmountOrder", sortedDesc(rows, "practicalPurchaseTotalAmount"));
        return paged(data, "supplyComeAndGoDetail", rows, req);
    }
}
