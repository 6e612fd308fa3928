/*
 * Part of the stand-in backend server (see StubServer): the routes for sales, purchases, stock, stock warnings,
 * arrears, repayments, the child stores and the home and monthly report figures. The reports (ReportRoutes) compute
 * from the same tables. Times are "yyyy-MM-dd HH:mm:ss" text; money and counts are numbers.
 *
 *   sales:      id, oddNumber, busEntId (the store), customerId, customerName, tel (the customer's phone),
 *               operaterName, createTime, receivable (due, after the preferential), preferential (taken off),
 *               officialReceipts (received), arrears (what the sale left owing: receivable less officialReceipts, at
 *               least 0), paymentType, cashMoney, prestoreMoney (paid from the customer's prepayment), isDelivery,
 *               isIntegral, integralTotalNum,
 *               goods[] {detailId, goodsId, goodsName, code, packSpec, proEntName, produceDate, saleUnit, saleCount,
 *               salePrice, saleAmountMoney}
 *   purchases:  id, oddNumber, busEntId, supplyId, companyName (the supplier), operaterName, createTime,
 *               goods[] {detailId, goodsId, goodsName, packSpec, proEntName, purchaseUnit, purchaseCount,
 *               purchasePrice, purchaseMoney, batchNumber}
 *   stock:      goodsId, goodsName, code, packSpec, proEntName, goodCategory, inventoryUnit, saleUnit, inventoryCount,
 *               purchasePrice, salePrice, warningCount (warn when inventoryCount is below it; 0 = not set)
 *   repayments: id, busEntId, customerId, customerName, tel, saleId, saleOddNumber, createTime, repaymentAmount
 *   stores:     id, busEntName, parentId (the account's busEntId)
 * What a sale still owes is its arrears less the repayments made against it (by saleId); a customer owes the sum of
 * that over their sales.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

final class SalesRoutes {
    private SalesRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route(req -> saleList(st, req), "/any/rest/report/simpleSaleRpt");
        s.route(req -> Json.page(saleLines(st, req.get("saleId", "")), req), "/any/rest/sale/getSaleDetailList");
        s.route(req -> Json.page(purchaseLines(st, req), req), "/any/rest/purchase/getPurchaseRecordList");
        s.route(req -> Json.page(stockList(st, req), req), "/api/rest/inventory/getInventoryListForSaleByStr");
        s.route(req -> Json.page(warningList(st, req), req), "/any/rest/goods/getInventoryWarningList");
        s.route(req -> setWarning(st, req), "/any/rest/goods/setInventoryWarning");
        s.route(req -> Json.page(arrearsList(st, req), req), "/any/rest/sale/getArrearsSalemListByStrNew");
        s.route(req -> arrearCount(st, req), "/any/rest/salem/arrearCount");
        s.route(req -> repaymentDetail(st, req), "/any/rest/getRepaymentDetail");
        s.route(req -> Json.page(childStores(st, req), req), "/any/rest/busenterprises/getChildList");
        s.route(req -> index(st, req), "/any/rest/report/getIndex");
        s.route(req -> byMonth(st, req), "/any/rest/report/getReportByMonth");
    }

    // ---- sales ----

    /** Newest first, in the date range, matching the text in the order number, customer, operator or a goods name. */
    private static Object saleList(Store st, StubServer.Req req) {
        String text = req.get("queryStr", "").trim();
        List<JsonObject> found = new ArrayList<>();
        double amount = 0, count = 0, profit = 0;
        for (JsonObject sale : newestFirst(byStore(st.table("sales"), req))) {
            if (!Json.inRange(Json.str(sale, "createTime"), req.get("startDate"), req.get("endDate"))
                    || !(Json.matches(sale, text, "oddNumber", "customerName", "operaterName")
                    || !Json.filter(Json.items(sale, "goods"), g -> Json.matches(g, text, "goodsName")).isEmpty())) {
                continue;
            }
            JsonObject row = sale.deepCopy();
            row.remove("goods");
            row.addProperty("saleDate", Json.str(sale, "createTime"));
            found.add(row);
            amount += Json.num(sale, "receivable");
            for (JsonObject g : Json.items(sale, "goods")) {
                JsonObject stock = st.find("stock", "goodsId", Json.str(g, "goodsId"));
                count += Json.num(g, "saleCount");
                profit += Json.num(g, "saleAmountMoney") - Json.num(g, "saleCount") * (stock == null ? 0 : Json.num(stock, "purchasePrice"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("grossProfit", Json.money(profit));
        data.addProperty("saleAmount", Json.money(amount));
        data.addProperty("saleCount", Json.money(count));
        return Json.paged(data, "detail", found, req);
    }

    /** The goods lines of one sale, as the sale detail screen reads them. */
    private static List<JsonObject> saleLines(Store st, String saleId) {
        JsonObject sale = st.find("sales", "id", saleId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : sale == null ? Collections.<JsonObject>emptyList() : Json.items(sale, "goods")) {
            JsonObject line = new JsonObject();
            line.addProperty("detailId", Json.str(g, "detailId"));
            line.addProperty("saleId", saleId);
            line.addProperty("goodId", Json.str(g, "goodsId"));
            line.addProperty("productName", Json.str(g, "goodsName"));
            line.addProperty("productCode", Json.str(g, "code"));
            line.addProperty("packSpec", Json.str(g, "packSpec"));
            line.addProperty("proEntName", Json.str(g, "proEntName"));
            line.addProperty("produceDate", Json.str(g, "produceDate"));
            line.addProperty("saleUnitName", Json.str(g, "saleUnit"));
            line.addProperty("inventoryUnit", Json.str(g, "saleUnit"));
            line.addProperty("inventoryToSale", 1);
            line.addProperty("isSaleUnit", false);
            line.addProperty("goodType", 0);
            line.addProperty("saleCount", Json.num(g, "saleCount"));
            line.addProperty("salePrice", Json.num(g, "salePrice"));
            line.addProperty("goodsSalePrice", Json.num(g, "salePrice"));
            line.addProperty("saleAmountMoney", Json.num(g, "saleAmountMoney"));
            out.add(line);
        }
        return out;
    }

    // ---- purchases and stock ----

    /** The purchased goods lines, newest first, in the date range, matching the text in goods, supplier or order number. */
    private static List<JsonObject> purchaseLines(Store st, StubServer.Req req) {
        String text = req.get("queryStr", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newestFirst(byStore(st.table("purchases"), req))) {
            if (!Json.inRange(Json.str(p, "createTime"), req.get("startDate"), req.get("endDate"))) {
                continue;
            }
            for (JsonObject g : Json.items(p, "goods")) {
                if (!Json.matches(g, text, "goodsName") && !Json.matches(p, text, "companyName", "oddNumber")) {
                    continue;
                }
                JsonObject line = new JsonObject();
                line.addProperty("pmId", Json.str(p, "id"));
                line.addProperty("pdId", Json.str(g, "detailId"));
                line.addProperty("oddNumber", Json.str(p, "oddNumber"));
                line.addProperty("companyName", Json.str(p, "companyName"));
                line.addProperty("createTime", Json.str(p, "createTime"));
                line.addProperty("goodsName", Json.str(g, "goodsName"));
                line.addProperty("packSpec", Json.str(g, "packSpec"));
                line.addProperty("proEntName", Json.str(g, "proEntName"));
                line.addProperty("priceUnit", Json.str(g, "purchaseUnit"));
                line.addProperty("saleUnit", Json.str(g, "purchaseUnit"));
                line.addProperty("purchaseCount", Json.num(g, "purchaseCount"));
                line.addProperty("purchasePrice", Json.num(g, "purchasePrice"));
                line.addProperty("inventoryToSale", 1);
                line.addProperty("isSaleUnit", false);
                line.addProperty("purchseBatchNumber", Json.str(g, "batchNumber"));
                out.add(line);
            }
        }
        return out;
    }

    /** queryStr is "" or the JSON text {"data": "..."}; the text is looked for in the goods name, code and maker. */
    private static List<JsonObject> stockList(Store st, StubServer.Req req) {
        String query = req.get("queryStr", "").trim();
        String text = query.startsWith("{") ? Json.str(JsonParser.parseString(query).getAsJsonObject(), "data") : query;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Json.filter(st.table("stock"), g -> Json.matches(g, text, "goodsName", "code", "proEntName"))) {
            JsonObject row = new JsonObject();
            row.addProperty("mid", Json.str(g, "goodsId"));
            row.addProperty("did", Json.str(g, "goodsId"));
            row.addProperty("productName", Json.str(g, "goodsName"));
            row.addProperty("productCode", Json.str(g, "code"));
            row.addProperty("guiGe", Json.str(g, "packSpec"));
            row.addProperty("proEntName", Json.str(g, "proEntName"));
            row.addProperty("categoryName", Json.str(g, "goodCategory"));
            row.addProperty("saleUintName", Json.str(g, "saleUnit"));
            row.addProperty("purchasePrice", Json.num(g, "purchasePrice"));
            row.addProperty("salePrice", Json.num(g, "salePrice"));
            row.addProperty("inventoryCount", plain(Json.num(g, "inventoryCount")));
            row.addProperty("warningCount", Json.num(g, "warningCount"));
            out.add(row);
        }
        return out;
    }

    private static List<JsonObject> warningList(Store st, StubServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Json.filter(st.table("stock"), g -> Json.matches(g, req.get("goodsLike"), "goodsName"))) {
            JsonObject row = new JsonObject();
            row.addProperty("goodsId", Json.str(g, "goodsId"));
            row.addProperty("warningId", Json.str(g, "goodsId"));
            row.addProperty("goodsName", Json.str(g, "goodsName"));
            row.addProperty("packSpec", Json.str(g, "packSpec"));
            row.addProperty("inventoryCount", Json.num(g, "inventoryCount"));
            row.addProperty("warningCount", Json.num(g, "warningCount"));
            out.add(row);
        }
        return out;
    }

    /** goodsIds: comma-separated; warningCount: a number not below 0, set on each of those goods. */
    private static Object setWarning(Store st, StubServer.Req req) {
        List<JsonObject> goods = new ArrayList<>();
        for (String id : req.get("goodsIds", "").split(",")) {
            JsonObject g = st.find("stock", "goodsId", id.trim());
            if (g == null) {
                return Json.fail(4004, "商品不存在");
            }
            goods.add(g);
        }
        double count;
        try {
            count = Double.parseDouble(req.get("warningCount", ""));
        } catch (NumberFormatException e) {
            return Json.fail(4001, "预警数量不正确");
        }
        if (count < 0) {
            return Json.fail(4001, "预警数量不正确");
        }
        for (JsonObject g : goods) {
            g.addProperty("warningCount", count);
        }
        return Json.status(Json.OK, "操作成功");
    }

    /** Goods whose stock is below their set warning level. */
    private static int warningCount(Store st) {
        return Json.filter(st.table("stock"), g -> Json.num(g, "warningCount") > 0
                && Json.num(g, "inventoryCount") < Json.num(g, "warningCount")).size();
    }

    // ---- arrears and repayments ----

    private static double repaid(Store st, JsonObject sale) {
        return Json.sum(Json.filter(st.table("repayments"), r -> Json.str(r, "saleId").equals(Json.str(sale, "id"))), "repaymentAmount");
    }

    /** The sales still owing, newest first, of the customers whose name and phone contain the given texts. */
    private static List<JsonObject> owing(Store st, String name, String tel) {
        return Json.filter(newestFirst(st.table("sales")), sale -> Json.matches(sale, name, "customerName")
                && Json.matches(sale, tel, "tel") && Json.num(sale, "arrears") - repaid(st, sale) > 0.005);
    }

    private static List<JsonObject> arrearsList(Store st, StubServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : owing(st, req.get("customerName"), req.get("customerTel"))) {
            JsonObject row = new JsonObject();
            double repaid = repaid(st, sale);
            row.addProperty("customerId", Json.str(sale, "customerId"));
            row.addProperty("customerName", Json.str(sale, "customerName"));
            row.addProperty("oddNumber", Json.str(sale, "oddNumber"));
            row.addProperty("createTime", Json.str(sale, "createTime"));
            row.addProperty("receivable", Json.num(sale, "receivable"));
            row.addProperty("preferential", Json.num(sale, "preferential"));
            row.addProperty("officialReceipts", Json.num(sale, "officialReceipts"));
            row.addProperty("repaymentMoney", Json.money(repaid));
            row.addProperty("customerArreas", Json.money(Json.num(sale, "arrears") - repaid));
            out.add(row);
        }
        return out;
    }

    /** What the sales still owe: their arrears less every repayment made against them. */
    static double owed(Store st, List<JsonObject> sales) {
        double sum = 0;
        for (JsonObject sale : sales) {
            sum += Json.num(sale, "arrears") - repaid(st, sale);
        }
        return Json.money(sum);
    }

    private static Object arrearCount(Store st, StubServer.Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("arrear", owed(st, owing(st, req.get("customerName"), req.get("phone"))));
        return Json.ok(data);
    }

    /** One customer's repayments (newest first, narrowed by the sale order number), their sum and what they still owe. */
    private static Object repaymentDetail(Store st, StubServer.Req req) {
        String customerId = req.get("customerId", "");
        List<JsonObject> found = Json.filter(newestFirst(st.table("repayments")), r -> Json.str(r, "customerId").equals(customerId)
                && Json.matches(r, req.get("saleOddNumber"), "saleOddNumber"));
        JsonObject out = Json.page(found, req);
        JsonObject item = new JsonObject();
        item.addProperty("repaymentAmount", Json.money(Json.sum(found, "repaymentAmount")));
        item.addProperty("totalArrears", owed(st, Json.filter(st.table("sales"), sale -> Json.str(sale, "customerId").equals(customerId))));
        item.add("repaymentDetailItem", out.get("data"));
        JsonArray data = new JsonArray();
        data.add(item);
        out.add("data", data);
        return out;
    }

    // ---- stores and report figures ----

    /** The stores under the logged-in account's enterprise (all stores when the account is unknown), by name. */
    private static List<JsonObject> childStores(Store st, StubServer.Req req) {
        JsonObject account = req.user() == null ? null : st.find("accounts", "userName", req.user());
        return Json.filter(st.table("stores"), r -> (account == null || Json.str(r, "parentId").equals(Json.str(account, "busEntId")))
                && Json.matches(r, req.get("nameLike"), "busEntName"));
    }

    /**
     * Purchase, sale and arrears totals for summaryStartDate..summaryEndDate, the warning count, and one figure a day
     * for reportStartDate..reportEndDate when given. busEntId narrows to one store. Arrears of a period are what its
     * sales left owing less what was repaid in it, so they may be below 0.
     */
    private static Object index(Store st, StubServer.Req req) {
        JsonObject data = totals(st, req, req.get("summaryStartDate"), req.get("summaryEndDate"));
        String from = req.get("reportStartDate", ""), to = req.get("reportEndDate", "");
        JsonArray sale = new JsonArray(), purchase = new JsonArray(), arrears = new JsonArray();
        if (!from.isEmpty() && !to.isEmpty()) {
            for (LocalDate d = LocalDate.parse(from.substring(0, 10)); !d.isAfter(LocalDate.parse(to.substring(0, 10))); d = d.plusDays(1)) {
                JsonObject day = totals(st, req, d.toString(), d.toString());
                sale.add(info(d.toString(), day, "saleMoneyTotal"));
                purchase.add(info(d.toString(), day, "purchaseMoneyTotal"));
                arrears.add(info(d.toString(), day, "arrearsMoneyTotal"));
            }
        }
        data.add("saleReport", sale);
        data.add("purchaseReport", purchase);
        data.add("arrearsReport", arrears);
        return Json.ok(data);
    }

    /** The totals for startDate..endDate and one figure a month in it. */
    private static Object byMonth(Store st, StubServer.Req req) {
        String from = req.get("startDate", ""), to = req.get("endDate", "");
        JsonObject data = totals(st, req, from, to);
        JsonArray sale = new JsonArray(), purchase = new JsonArray(), arrears = new JsonArray();
        if (!from.isEmpty() && !to.isEmpty()) {
            for (YearMonth m = YearMonth.parse(from.substring(0, 7)); !m.isAfter(YearMonth.parse(to.substring(0, 7))); m = m.plusMonths(1)) {
                JsonObject month = totals(st, req, m.atDay(1).toString(), m.atEndOfMonth().toString());
                sale.add(info(m.toString(), month, "saleMoneyTotal"));
                purchase.add(info(m.toString(), month, "purchaseMoneyTotal"));
                arrears.add(info(m.toString(), month, "arrearsMoneyTotal"));
            }
        }
        data.add("saleMonthReport", sale);
        data.add("purchaseMonthReport", purchase);
        data.add("arrearsMonthReport", arrears);
        return Json.ok(data);
    }

    private static JsonObject totals(Store st, StubServer.Req req, String from, String to) {
        Function<String, List<JsonObject>> in = table -> Json.filter(byStore(st.table(table), req),
                r -> Json.inRange(Json.str(r, "createTime"), from, to));
        double sale = 0, purchase = 0, arrears = 0;
        for (JsonObject s : in.apply("sales")) {
            sale += Json.num(s, "receivable");
            arrears += Json.num(s, "arrears");
        }
        for (JsonObject r : in.apply("repayments")) {
            arrears -= Json.num(r, "repaymentAmount");
        }
        for (JsonObject p : in.apply("purchases")) {
            for (JsonObject g : Json.items(p, "goods")) {
                purchase += Json.num(g, "purchaseMoney");
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("saleMoneyTotal", Json.money(sale));
        t.addProperty("purchaseMoneyTotal", Json.money(purchase));
        t.addProperty("arrearsMoneyTotal", Json.money(arrears));
        t.addProperty("warningCount", warningCount(st));
        return t;
    }

    private static JsonObject info(String date, JsonObject totals, String field) {
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.addProperty("moneyTotal", Json.num(totals, field));
        return o;
    }

    // ---- helpers ----

    /** The records of the store asked by busEntId, or all. */
    private static List<JsonObject> byStore(List<JsonObject> list, StubServer.Req req) {
        String store = req.get("busEntId", "");
        return Json.filter(list, r -> store.isEmpty() || Json.str(r, "busEntId").equals(store));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "createTime")).reversed());
        return out;
    }

    /** A count as text without a needless ".0". */
    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
}
