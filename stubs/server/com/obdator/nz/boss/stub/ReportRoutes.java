/*
 * Part of the stand-in backend server (see StubServer): the routes for the nine reports (and the two older sales
 * reports). Every report is computed from the records described at the top of SalesRoutes (`sales` with their goods
 * lines, `purchases` with theirs, `stock`, `repayments`, and the returns `saleReturns` / `supplyReturns`, whose lines
 * carry goodsId, returnCount and returnAmountMoney and whose time is returnGoodsTime) for the `startDate`/`endDate`
 * asked (either may be absent: the range is then open) and the report's search text, and pages its detail list by
 * `pageNo`/`pageSize`.
 *
 * A line's cost is its count times the goods' stock purchase price. Sales figures are net of the sales returns in the
 * range ("actual"), supplier figures net of the returns to suppliers. What a sale still owes is its arrears less the
 * repayments made against it (SalesRoutes.owed). Stock at the end of a range is today's stock taken back over what came in and went out
 * after it.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Each report starts from lines(), which keeps the records whose time falls in the asked range and
 * turns every goods line into a Line carrying its record, count, amount, unit price (amount over
 * count, 0 for a zero count) and cost from the stock purchase price. Lines are grouped by goods,
 * customer or supplier with group(), which keeps first-appearance order, so rows follow record
 * order until sortedDesc or top5 reorder a copy. The per-goods figures of saleGoods and the
 * per-customer ones of customerGoods each feed three routes, which then pick their own fields,
 * totals and rankings. Stock at the end of a range comes from changedAfter, which re-reads the
 * records with both date bounds dropped and sums what moved after endDate; with no endDate nothing
 * is subtracted. Most answers put their totals and rankings in data and page the row list through
 * Json.paged.
 */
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

    /** One goods line of a sale, purchase or return, with its record (head). */
    private static final class Line {
        JsonObject head;
        JsonObject line;
        String time;
        String goodsId;
        double count;
        double price;
        double amount;
        double cost;
    }

    private static List<Line> saleLines(Store st, StubServer.Req req) {
        return lines(st, req, "sales", "createTime", "saleCount", "saleAmountMoney");
    }

    private static List<Line> saleReturnLines(Store st, StubServer.Req req) {
        return lines(st, req, "saleReturns", "returnGoodsTime", "returnCount", "returnAmountMoney");
    }

    private static List<Line> purchaseLines(Store st, StubServer.Req req) {
        return lines(st, req, "purchases", "createTime", "purchaseCount", "purchaseMoney");
    }

    private static List<Line> supplyReturnLines(Store st, StubServer.Req req) {
        return lines(st, req, "supplyReturns", "returnGoodsTime", "returnCount", "returnAmountMoney");
    }

    private static List<Line> lines(Store st, StubServer.Req req, String table, String time, String count, String amount) {
        Map<String, JsonObject> stock = stockById(st);
        List<Line> out = new ArrayList<>();
        for (JsonObject head : inRange(st.table(table), time, req)) {
            for (JsonObject l : Json.items(head, "goods")) {
                Line x = new Line();
                x.head = head;
                x.line = l;
                x.time = Json.str(head, time);
                x.goodsId = Json.str(l, "goodsId");
                x.count = Json.num(l, count);
                x.amount = Json.num(l, amount);
                x.price = x.count == 0 ? 0 : x.amount / x.count;
                JsonObject g = stock.get(x.goodsId);
                x.cost = x.count * (g == null ? 0 : Json.num(g, "purchasePrice"));
                out.add(x);
            }
        }
        return out;
    }

    private static List<JsonObject> inRange(List<JsonObject> records, String time, StubServer.Req req) {
        return Json.filter(records, r -> Json.inRange(Json.str(r, time), req.get("startDate"), req.get("endDate")));
    }

    private static Map<String, JsonObject> stockById(Store st) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject g : st.table("stock")) {
            m.put(Json.str(g, "goodsId"), g);
        }
        return m;
    }

    /** The goods' own fields from the stock record, else from one of its lines. */
    private static JsonObject goodsInfo(Store st, Line any) {
        JsonObject g = stockById(st).get(any.goodsId);
        JsonObject from = g != null ? g : any.line;
        JsonObject r = new JsonObject();
        r.addProperty("goodsId", any.goodsId);
        for (String f : new String[]{"goodsName", "code", "packSpec", "proEntName", "saleUnit"}) {
            r.addProperty(f, Json.str(from, f));
        }
        return r;
    }

    /** Groups items by a key, keeping the order in which keys first appear. */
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

    // ---- answers ----

    /** A number as the app's total texts show it: at most two decimals, no trailing zeros. */
    private static String text(double d) {
        return BigDecimal.valueOf(Json.money(d)).stripTrailingZeros().toPlainString();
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

    private static void copy(JsonObject to, JsonObject from, String... fields) {
        for (String f : fields) {
            to.addProperty(f, Json.str(from, f));
        }
    }

    // ---- 采购汇总表 ----

    private static Object purchaseCollect(Store st, StubServer.Req req) {
        Map<String, JsonObject> stock = stockById(st);
        List<Line> lines = Json.filter(purchaseLines(st, req), l -> Json.matches(l.line, req.get("goodsName"), "goodsName"));
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Double> byCategory = new LinkedHashMap<>();
        for (List<Line> g : group(lines, l -> l.goodsId).values()) {
            JsonObject r = goodsInfo(st, g.get(0));
            r.addProperty("purchaseUnit", Json.str(g.get(0).line, "purchaseUnit"));
            r.addProperty("purchaseCount", text(sum(g, l -> l.count)));
            r.addProperty("purchaseTotalMoney", Json.money(sum(g, l -> l.amount)));
            rows.add(r);
            JsonObject goods = stock.get(g.get(0).goodsId);
            String category = goods == null || Json.str(goods, "goodCategory").isEmpty() ? "其他" : Json.str(goods, "goodCategory");
            byCategory.merge(category, sum(g, l -> l.amount), Double::sum);
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, Double> e : byCategory.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("category", e.getKey());
            c.addProperty("purchaseTotalAmountByCategory", Json.money(e.getValue()));
            categories.add(c);
        }
        JsonObject total = new JsonObject();
        total.addProperty("purchaseTotalAmount", text(sum(lines, l -> l.amount)));
        JsonObject data = new JsonObject();
        data.add("purchaseTotalAmount", total);
        data.add("purchaseTotalAmountByCategory", categories);
        return Json.paged(data, "purchaseCollectDetail", rows, req);
    }

    // ---- 销售汇总表 ----

    /** Per goods sold or returned: the goods' fields and its sales, returns and what is left of them ("actual"). */
    private static List<JsonObject> saleGoods(Store st, StubServer.Req req) {
        Predicate<Line> named = l -> Json.matches(l.line, req.get("goodsName"), "goodsName");
        List<Line> sold = Json.filter(saleLines(st, req), named);
        List<Line> returned = Json.filter(saleReturnLines(st, req), named);
        List<Line> all = new ArrayList<>(sold);
        all.addAll(returned);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : group(all, l -> l.goodsId).entrySet()) {
            List<Line> s = Json.filter(sold, l -> l.goodsId.equals(e.getKey()));
            List<Line> r = Json.filter(returned, l -> l.goodsId.equals(e.getKey()));
            double count = sum(s, l -> l.count);
            double amount = sum(s, l -> l.amount);
            double returnCount = sum(r, l -> l.count);
            double returnAmount = sum(r, l -> l.amount);
            double profit = amount - sum(s, l -> l.cost) - (returnAmount - sum(r, l -> l.cost));
            JsonObject row = goodsInfo(st, e.getValue().get(0));
            // the list of getSaleCollectReport
            row.addProperty("saleCount", text(count));
            row.addProperty("salePrice", Json.money(amount));
            row.addProperty("returnCount", text(returnCount));
            row.addProperty("returnPrice", text(returnAmount));
            row.addProperty("actualSaleCount", text(count - returnCount));
            row.addProperty("actualSaleNum", Json.money(count - returnCount));
            row.addProperty("actualSalePrice", text(amount - returnAmount));
            row.addProperty("saleProfit", Json.money(profit));
            // the list of SaleCollectSummary
            row.addProperty("totalSaleCount", text(count));
            row.addProperty("saleAmountMoney", Json.money(amount));
            row.addProperty("purchaseTotalPrice", Json.money(sum(s, l -> l.cost)));
            row.addProperty("totalReturnCount", text(returnCount));
            row.addProperty("totalReturnAmountMoney", Json.money(returnAmount));
            row.addProperty("totalPracticalSaleCount", text(count - returnCount));
            row.addProperty("totalPracticalSaleAmountMoney", Json.money(amount - returnAmount));
            row.addProperty("totalGoodsProfit", Json.money(profit));
            rows.add(row);
        }
        return rows;
    }

    private static double profits(List<JsonObject> rows) {
        return Json.sum(rows, "saleProfit");
    }

    private static Object saleCollectReport(Store st, StubServer.Req req) {
        List<JsonObject> rows = saleGoods(st, req);
        JsonObject data = new JsonObject();
        data.addProperty("saleProfit", text(profits(rows)));
        return Json.paged(data, "saleList", rows, req);
    }

    private static Object saleCollectTop(Store st, StubServer.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : saleGoods(st, req)) {
            JsonObject r = new JsonObject();
            copy(r, g, "goodsName");
            r.addProperty("saleSumPrice", Json.num(g, "totalPracticalSaleAmountMoney"));
            rows.add(r);
        }
        return Json.ok(top5(rows, "saleSumPrice"));
    }

    private static Object saleCollectSummary(Store st, StubServer.Req req) {
        List<JsonObject> rows = saleGoods(st, req);
        JsonObject data = new JsonObject();
        data.addProperty("allGoodsProfit", text(profits(rows)));
        data.add("saleCollectOrder", sortedDesc(rows, "totalPracticalSaleAmountMoney"));
        return Json.paged(data, "saleCollect", rows, req);
    }

    // ---- 销售明细报表 ----

    /** Per customer who bought or returned (by name): per goods, the same figures as saleGoods. */
    private static List<JsonObject> customerGoods(Store st, StubServer.Req req) {
        Predicate<Line> named = l -> Json.matches(l.head, req.get("customerName"), "customerName");
        List<Line> sold = Json.filter(saleLines(st, req), named);
        List<Line> returned = Json.filter(saleReturnLines(st, req), named);
        List<Line> all = new ArrayList<>(sold);
        all.addAll(returned);
        List<JsonObject> customers = new ArrayList<>();
        for (Map.Entry<String, List<Line>> c : group(all, l -> Json.str(l.head, "customerId")).entrySet()) {
            JsonObject customer = new JsonObject();
            copy(customer, c.getValue().get(0).head, "customerId", "customerName");
            JsonArray goods = new JsonArray();
            double total = 0;
            double gross = 0;
            double profit = 0;
            for (Map.Entry<String, List<Line>> g : group(c.getValue(), l -> l.goodsId).entrySet()) {
                List<Line> s = Json.filter(g.getValue(), sold::contains);
                List<Line> r = Json.filter(g.getValue(), returned::contains);
                double count = sum(s, l -> l.count);
                double amount = sum(s, l -> l.amount);
                double returnCount = sum(r, l -> l.count);
                double returnAmount = sum(r, l -> l.amount);
                double cost = sum(s, l -> l.cost) - sum(r, l -> l.cost);
                JsonObject d = goodsInfo(st, g.getValue().get(0));
                copy(d, customer, "customerId", "customerName");
                d.addProperty("createTime", g.getValue().get(0).time);
                // getSaleDetailReport
                d.addProperty("saleCount", text(count) + Json.str(d, "saleUnit"));
                d.addProperty("returnNum", text(returnCount));
                d.addProperty("returnPrise", text(returnAmount));
                d.addProperty("actualSaleNum", Json.money(count - returnCount));
                d.addProperty("actualSalePrice", Json.money(amount - returnAmount));
                d.addProperty("referencePrice", Json.money(cost));
                d.addProperty("saleProfit", Json.money(amount - returnAmount - cost));
                // SaleDetailCollect
                d.addProperty("customerSaleAmountMoney", Json.money(amount));
                d.addProperty("salePrice", count == 0 ? 0 : Json.money(amount / count));
                JsonObject stock = stockById(st).get(g.getKey());
                d.addProperty("purchasePrice", stock == null ? 0 : Json.num(stock, "purchasePrice"));
                d.addProperty("customerSaleCount", text(count));
                d.addProperty("practicalSaleCount", text(count - returnCount));
                d.addProperty("totalPracticalSaleCount", text(count - returnCount));
                d.addProperty("goodProfit", count == 0 ? 0 : Json.money((amount - sum(s, l -> l.cost)) / count));
                d.addProperty("totalGoodsProfit", Json.money(amount - returnAmount - cost));
                goods.add(d);
                total += amount - returnAmount;
                gross += amount;
                profit += amount - returnAmount - cost;
            }
            customer.addProperty("salePrice", Json.money(total));
            customer.addProperty("totalCustomerConsumption", Json.money(gross));
            customer.addProperty("customerNetSaleAmountMoney", Json.money(total));
            customer.addProperty("profit", Json.money(profit));
            customer.add("goodsList", goods);
            customers.add(customer);
        }
        return customers;
    }

    private static Object saleDetailReport(Store st, StubServer.Req req) {
        List<JsonObject> customers = customerGoods(st, req);
        double preferential = Json.sum(Json.filter(inRange(st.table("sales"), "createTime", req),
                s -> Json.matches(s, req.get("customerName"), "customerName")), "preferential");
        JsonObject data = new JsonObject();
        data.addProperty("saleProfit", text(Json.sum(customers, "profit")));
        data.addProperty("preferential", text(preferential));
        return Json.paged(data, "saleList", customers, req);
    }

    private static Object saleDetailTop(Store st, StubServer.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : customerGoods(st, req)) {
            JsonObject r = new JsonObject();
            copy(r, c, "customerName");
            r.addProperty("salePrice", Json.num(c, "salePrice"));
            rows.add(r);
        }
        return Json.ok(top5(rows, "salePrice"));
    }

    private static Object saleDetailCollect(Store st, StubServer.Req req) {
        List<JsonObject> customers = customerGoods(st, req);
        for (JsonObject c : customers) {
            c.add("customerSaleDetail", c.get("goodsList"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalSaleProfit", text(Json.sum(customers, "profit")));
        data.add("customerSaleOrder", sortedDesc(customers, "customerNetSaleAmountMoney"));
        return Json.paged(data, "customerSale", customers, req);
    }

    /** The same request without the given parameter. */
    private static StubServer.Req allText(StubServer.Req req, String... drop) {
        StubServer.Req copy = new StubServer.Req(req.method, req.path, req.cookie);
        copy.params.putAll(req.params);
        for (String d : drop) {
            copy.params.remove(d);
        }
        return copy;
    }

    // ---- 库存汇总表 / 库存流水账 ----

    /** Per goods id, the count that changed stock after the range: in counts plus, out counts minus. */
    private static Map<String, Double> changedAfter(Store st, StubServer.Req req) {
        Map<String, Double> m = new LinkedHashMap<>();
        String end = req.get("endDate");
        if (end == null || end.isEmpty()) {
            return m;
        }
        StubServer.Req all = allText(req, "startDate", "endDate");
        Predicate<Line> after = l -> !Json.inRange(l.time, null, end);
        for (Line l : Json.filter(purchaseLines(st, all), after)) {
            m.merge(l.goodsId, l.count, Double::sum);
        }
        for (Line l : Json.filter(saleReturnLines(st, all), after)) {
            m.merge(l.goodsId, l.count, Double::sum);
        }
        for (Line l : Json.filter(saleLines(st, all), after)) {
            m.merge(l.goodsId, -l.count, Double::sum);
        }
        for (Line l : Json.filter(supplyReturnLines(st, all), after)) {
            m.merge(l.goodsId, -l.count, Double::sum);
        }
        return m;
    }

    private static double stockAtEnd(JsonObject goods, Map<String, Double> changedAfter) {
        return Json.num(goods, "inventoryCount") - changedAfter.getOrDefault(Json.str(goods, "goodsId"), 0d);
    }

    private static Object inventoryCollect(Store st, StubServer.Req req) {
        Map<String, Double> after = changedAfter(st, req);
        List<JsonObject> rows = new ArrayList<>();
        double value = 0;
        double cost = 0;
        for (JsonObject g : Json.filter(st.table("stock"), g -> Json.matches(g, req.get("goodsName"), "goodsName"))) {
            double count = stockAtEnd(g, after);
            JsonObject r = new JsonObject();
            copy(r, g, "goodsId", "goodsName", "code", "packSpec", "proEntName");
            r.addProperty("inventorymId", Json.str(g, "goodsId"));
            r.addProperty("inventoryCount", text(count) + Json.str(g, "inventoryUnit"));
            r.addProperty("salePrice", Json.num(g, "salePrice"));
            r.addProperty("inventoryTotalValue", Json.money(count * Json.num(g, "salePrice")));
            r.addProperty("purAmount", text(count * Json.num(g, "purchasePrice")));
            value += count * Json.num(g, "salePrice");
            cost += count * Json.num(g, "purchasePrice");
            rows.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("inventoryTotalAmount", text(value));
        data.addProperty("purTotalAmount", text(cost));
        data.add("inventoryTotalAmountOrder", top5(rows, "inventoryTotalValue"));
        return Json.paged(data, "inventoryCollectGoodsDetail", rows, req);
    }

    private static Object inventoryJournal(Store st, StubServer.Req req) {
        Map<String, Double> after = changedAfter(st, req);
        List<Line> bought = purchaseLines(st, req);
        List<Line> sentBack = supplyReturnLines(st, req);
        List<Line> sold = saleLines(st, req);
        List<Line> broughtBack = saleReturnLines(st, req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : Json.filter(st.table("stock"), g -> Json.matches(g, req.get("goodsName"), "goodsName"))) {
            String id = Json.str(g, "goodsId");
            Predicate<Line> mine = l -> l.goodsId.equals(id);
            double inCount = sum(Json.filter(bought, mine), l -> l.count);
            double inMoney = sum(Json.filter(bought, mine), l -> l.amount);
            double outCount = sum(Json.filter(sold, mine), l -> l.count);
            double outMoney = sum(Json.filter(sold, mine), l -> l.amount);
            JsonObject r = new JsonObject();
            copy(r, g, "code", "goodsName", "packSpec", "proEntName", "inventoryUnit", "saleUnit");
            r.addProperty("id", id);
            r.addProperty("purchaseUnit", Json.str(g, "inventoryUnit"));
            r.addProperty("purchaseCount", text(inCount));
            r.addProperty("totalPurchaseMoney", Json.money(inMoney));
            r.addProperty("totalPracticalPurchaseAmountMoney", Json.money(inMoney - sum(Json.filter(sentBack, mine), l -> l.amount)));
            r.addProperty("totalSaleCount", text(outCount));
            r.addProperty("totalSaleMoney", Json.money(outMoney));
            r.addProperty("totalPracticalSaleCount", text(outCount - sum(Json.filter(broughtBack, mine), l -> l.count)) + Json.str(g, "saleUnit"));
            r.addProperty("totalPracticalSaleAmountMoney", Json.money(outMoney - sum(Json.filter(broughtBack, mine), l -> l.amount)));
            r.addProperty("inventoryCount", text(stockAtEnd(g, after)) + Json.str(g, "inventoryUnit"));
            rows.add(r);
        }
        return Json.page(rows, req);
    }

    // ---- 采购明细报表 ----

    private static Object purchaseDetail(Store st, StubServer.Req req) {
        String q = req.get("query");
        List<Line> lines = Json.filter(purchaseLines(st, req),
                l -> Json.matches(l.line, q, "goodsName") || Json.matches(l.head, q, "companyName", "oddNumber"));
        List<JsonObject> rows = new ArrayList<>();
        for (Line l : lines) {
            JsonObject r = goodsInfo(st, l);
            copy(r, l.line, "purchaseUnit");
            copy(r, l.head, "oddNumber", "companyName", "createTime");
            r.addProperty("id", Json.str(l.line, "detailId"));
            r.addProperty("purchaseCount", text(l.count));
            r.addProperty("purchasePrice", Json.num(l.line, "purchasePrice"));
            r.addProperty("purchaseMoney", Json.money(l.amount));
            rows.add(r);
        }
        List<JsonObject> sort = new ArrayList<>();
        for (List<Line> g : group(lines, l -> l.goodsId).values()) {
            JsonObject info = goodsInfo(st, g.get(0));
            JsonObject r = new JsonObject();
            r.addProperty("goodId", g.get(0).goodsId);
            copy(r, info, "goodsName", "packSpec");
            r.addProperty("purchaseCount", sum(g, l -> l.count));
            r.addProperty("purchaseTotalMoney", Json.money(sum(g, l -> l.amount)));
            sort.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("purchaseGoodsSort", sortedDesc(sort, "purchaseTotalMoney"));
        return Json.paged(data, "purchaseGoodsDetail", rows, req);
    }

    // ---- 客户往来 / 销售结算统计 ----

    /** Customers (by name) with sales in the range, then those who only returned or repaid in it. */
    private static Map<String, String> customers(List<List<JsonObject>> records, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        for (List<JsonObject> list : records) {
            for (JsonObject r : list) {
                if (Json.matches(r, name, "customerName")) {
                    m.putIfAbsent(Json.str(r, "customerId"), Json.str(r, "customerName"));
                }
            }
        }
        return m;
    }

    private static Object customerComeAndGo(Store st, StubServer.Req req) {
        List<JsonObject> sales = inRange(st.table("sales"), "createTime", req);
        List<Line> returned = saleReturnLines(st, req);
        List<JsonObject> rows = new ArrayList<>();
        double net = 0;
        for (Map.Entry<String, String> c : customers(Arrays.asList(sales, inRange(st.table("saleReturns"), "returnGoodsTime", req)),
                req.get("customerName")).entrySet()) {
            List<JsonObject> mine = Json.filter(sales, s -> Json.str(s, "customerId").equals(c.getKey()));
            double sale = Json.sum(mine, "receivable");
            double back = sum(Json.filter(returned, l -> Json.str(l.head, "customerId").equals(c.getKey())), l -> l.amount);
            JsonObject r = new JsonObject();
            r.addProperty("customerId", c.getKey());
            r.addProperty("customerName", c.getValue());
            r.addProperty("customerSaleAmountMoney", Json.money(sale));
            r.addProperty("customerReturnAmountMoney", Json.money(back));
            r.addProperty("customerNetSaleAmountMoney", Json.money(sale - back));
            r.addProperty("customerOfficialReceipts", Json.money(Json.sum(mine, "officialReceipts")));
            r.addProperty("customerArrears", Json.money(SalesRoutes.owed(st, mine)));
            rows.add(r);
            net += sale - back;
        }
        JsonObject data = new JsonObject();
        data.addProperty("customerNetSales", text(net));
        data.add("customerNetSalesOrder", sortedDesc(rows, "customerNetSaleAmountMoney"));
        return Json.paged(data, "customerComeAndGoDetail", rows, req);
    }

    private static Object settleAccounts(Store st, StubServer.Req req) {
        List<JsonObject> sales = inRange(st.table("sales"), "createTime", req);
        List<JsonObject> repayments = inRange(st.table("repayments"), "createTime", req);
        List<JsonObject> rows = new ArrayList<>();
        double received = 0;
        for (Map.Entry<String, String> c : customers(Arrays.asList(sales, repayments), req.get("customerName")).entrySet()) {
            List<JsonObject> mine = Json.filter(sales, s -> Json.str(s, "customerId").equals(c.getKey()));
            double paid = Json.sum(mine, "officialReceipts");
            JsonObject r = new JsonObject();
            r.addProperty("customerId", c.getKey());
            r.addProperty("customerName", c.getValue());
            r.addProperty("customerReceivable", Json.money(Json.sum(mine, "receivable")));
            r.addProperty("customerPreferential", Json.money(Json.sum(mine, "preferential")));
            r.addProperty("customerOfficialReceipts", Json.money(paid));
            r.addProperty("customerRepaymentAmount",
                    Json.money(Json.sum(Json.filter(repayments, p -> Json.str(p, "customerId").equals(c.getKey())), "repaymentAmount")));
            r.addProperty("customerArrears", Json.money(SalesRoutes.owed(st, mine)));
            rows.add(r);
            received += paid;
        }
        JsonObject data = new JsonObject();
        data.addProperty("customerTotalOfficialReceipts", text(received));
        data.add("customerTotalOfficialReceiptsOrder", sortedDesc(rows, "customerOfficialReceipts"));
        return Json.paged(data, "settleAccountStatisticsDetail", rows, req);
    }

    // ---- 供应商往来 ----

    private static Object supplyComeAndGo(Store st, StubServer.Req req) {
        List<JsonObject> purchases = inRange(st.table("purchases"), "createTime", req);
        List<JsonObject> returns = inRange(st.table("supplyReturns"), "returnGoodsTime", req);
        List<Line> bought = purchaseLines(st, req);
        List<Line> sentBack = supplyReturnLines(st, req);
        Map<String, String> suppliers = new LinkedHashMap<>();
        for (JsonObject p : purchases) {
            suppliers.putIfAbsent(Json.str(p, "supplyId"), Json.str(p, "companyName"));
        }
        for (JsonObject p : returns) {
            suppliers.putIfAbsent(Json.str(p, "supplyId"), Json.str(p, "supplyName"));
        }
        String name = req.get("supplyName");
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, String> s : suppliers.entrySet()) {
            if (name != null && !name.trim().isEmpty() && !s.getValue().contains(name.trim())) {
                continue;
            }
            double amount = sum(Json.filter(bought, l -> Json.str(l.head, "supplyId").equals(s.getKey())), l -> l.amount);
            double back = sum(Json.filter(sentBack, l -> Json.str(l.head, "supplyId").equals(s.getKey())), l -> l.amount);
            JsonObject r = new JsonObject();
            r.addProperty("supplyId", s.getKey());
            r.addProperty("companyName", s.getValue());
            r.addProperty("purchaseSupplyTotalAmount", Json.money(amount));
            r.addProperty("supplyReturnAmountMoney", Json.money(back));
            r.addProperty("practicalPurchaseTotalAmount", Json.money(amount - back));
            rows.add(r);
            total += amount;
        }
        JsonObject data = new JsonObject();
        data.addProperty("purchaseTotalAmount", text(total));
        data.add("purchaseTotalAmountOrder", sortedDesc(rows, "practicalPurchaseTotalAmount"));
        return Json.paged(data, "supplyComeAndGoDetail", rows, req);
    }
}
