/*
 * Part of the stand-in backend server (see StubServer): the routes for ordering goods: goods, shops, ads, orders and payment.
 * Tables (seed orders.json): goods, shops, goodsSecondCategories, ads, activities, deliveryAddresses, goodsOrders.
 * Order states: 0 待付款, 1 待厂商发货, 2 厂商已发货, 3 服务点已签收, 4 服务点已发货, 5 顾客已签收, 6 交易取消, 7 交易过期.
 * No payment is ever made here: pay requests answer with the order's payment parameters and the order stays unpaid.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderGoodsRoutes {
    private OrderGoodsRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // goods list: shop (busEntId, or shopId of the app link), category, second category, seller type, common goods, name
        s.route(req -> {
            String shop = req.get("busEntId", req.get("shopId", ""));
            List<JsonObject> list = Json.filter(st.table("goods"), g -> g.get("onSale").getAsBoolean()
                    && (shop.isEmpty() || Json.str(g, "busEntId").equals(shop))
                    && same(g, "goodsTypeCode", req.get("goodsType"))
                    && same(g, "goodsSecondType", req.get("goodsSecondType"))
                    && same(g, "userType", req.get("userType"))
                    && same(g, "goodWeight", req.get("goodWeight"))
                    && Json.matches(g, req.get("goodsName"), "goodsName", "proEntName"));
            return Json.page(list, req);
        }, "/any/rest/order/ordGoodsList", "/rest/order/ordGoodsList");

        s.route(req -> {
            String first = req.get("firstCode", "");
            if (first.isEmpty()) {
                return Json.fail(2500, "缺少一级分类");
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : st.table("goodsSecondCategories")) {
                if (Json.str(c, "firstCode").equals(first)) {
                    JsonObject t = new JsonObject();
                    t.addProperty("secondCategoryCode", Json.str(c, "secondCategoryCode"));
                    t.addProperty("secondCategoryName", Json.str(c, "secondCategoryName"));
                    out.add(t);
                }
            }
            return Json.ok(out);
        }, "/any/rest/products/getGoodsSecondCategory", "/rest/products/getGoodsSecondCategory");

        s.route(req -> Json.page(Json.filter(st.table("shops"), x -> Json.matches(x, req.get("orgName"), "orgName")), req),
                "/rest/order/getOrgList");

        // goods details
        s.route(req -> {
            JsonObject g = st.find("goods", "goodsId", req.get("goodsId", ""));
            if (g == null) {
                return Json.fail(4004, "没有查询到该商品");
            }
            if (!g.get("onSale").getAsBoolean()) {
                return Json.fail(2500, "该商品已下架");
            }
            return Json.ok(g);
        }, "/any/rest/order/buyAgain");

        // ads of the terminal, for everywhere or the user's area, grouped by place (billcode)
        s.route(req -> {
            String terminal = req.get("terminalId", "");
            String area = req.get("areaCode", "");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject ad : st.table("ads")) {
                String adArea = Json.str(ad, "areaCode");
                if (Json.str(ad, "terminalId").equals(terminal) && (adArea.isEmpty() || adArea.equals(area))) {
                    groups.computeIfAbsent(Json.str(ad, "billcode"), k -> new JsonArray()).add(ad);
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("billcode", e.getKey());
                group.add("advertistingGroupInfo", e.getValue());
                data.add(group);
            }
            return Json.ok(data);
        }, "/advertising/search/advertising/getAdvertisingListGroup");

        // a promotion: its goods grouped by the shop selling them, each at its sale price
        s.route(req -> {
            JsonObject a = st.find("activities", "activityId", req.get("activityId", ""));
            if (a == null) {
                return Json.fail(4004, "活动不存在");
            }
            String area = Json.str(a, "areaCode");
            if (!area.isEmpty() && !area.equals(req.get("areaCode", ""))) {
                return Json.fail(2500, "该活动不在您所在的地区");
            }
            Map<String, JsonArray> byShop = new LinkedHashMap<>();
            for (JsonElement id : a.getAsJsonArray("goodsIds")) {
                JsonObject g = st.find("goods", "goodsId", id.getAsString());
                if (g == null || !g.get("onSale").getAsBoolean()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("goodsId", Json.str(g, "goodsId"));
                item.addProperty("goodsImgUrl", Json.str(g, "goodsImgUrl"));
                item.addProperty("goodsPrice", price(g));
                byShop.computeIfAbsent(Json.str(g, "busEntName"), k -> new JsonArray()).add(item);
            }
            JsonArray bus = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byShop.entrySet()) {
                JsonObject b = new JsonObject();
                b.addProperty("busEntName", e.getKey());
                b.add("activityGoods", e.getValue());
                bus.add(b);
            }
            JsonObject data = new JsonObject();
            for (String f : new String[]{"imgUrl", "startTime", "endTime", "explainInfo"}) {
                data.addProperty(f, Json.str(a, f));
            }
            data.add("activityBus", bus);
            return Json.ok(data);
        }, "/any/rest/order/getActivityById");

        s.route(req -> {
            JsonObject a = address(st, req.user());
            return a == null ? Json.fail(2500, "请先登录并填写收货地址") : Json.ok(a);
        }, "/api/rest/order/getDeliveryAddress");

        s.route(req -> {
            JsonObject a = st.find("deliveryAddresses", "consigneeId", req.get("consigneeId", ""));
            if (a == null || req.user() == null || !req.user().equals(Json.str(a, "user"))) {
                return Json.fail(2500, "收货地址不存在");
            }
            if (req.get("busName", "").isEmpty() || !req.get("phone", "").matches("\\d{7,12}")
                    || req.get("address", "").isEmpty()) {
                return Json.fail(2500, "收货人、电话和详细地址不能为空");
            }
            String areaCode = req.get("areaCode", "");
            if (!areaCode.isEmpty()) {
                List<String> names = Store.areaPath("areaCode", areaCode);
                if (names == null) {
                    return Json.fail(2500, "地区编码不存在");
                }
                a.addProperty("provinceName", names.get(0));
                a.addProperty("cityName", names.size() > 1 && !names.get(1).startsWith("直辖") ? names.get(1) : "");
                a.addProperty("countyName", names.size() > 2 ? names.get(2) : "");
                a.addProperty("areaCode", areaCode);
            }
            a.addProperty("consigneeBusName", req.get("busEntName", ""));
            a.addProperty("consigneeName", req.get("busName"));
            a.addProperty("consigneePhone", req.get("phone"));
            a.addProperty("consigneeAddress", req.get("address"));
            return Json.status(Json.OK, "修改成功");
        }, "/any/rest/order/updateDeliveryAddress");

        // a new order, unpaid: the quantity at the goods' sale price
        s.route(req -> {
            if (req.user() == null) {
                return Json.fail(2500, "请先登录");
            }
            JsonObject g = st.find("goods", "goodsId", req.get("goodsId", ""));
            if (g == null || !g.get("onSale").getAsBoolean()) {
                return Json.fail(2500, "该商品已下架");
            }
            double num;
            try {
                num = Double.parseDouble(req.get("saleNum", ""));
            } catch (NumberFormatException e) {
                return Json.fail(2500, "购买数量不正确");
            }
            if (num < Json.num(g, "minBayNum")) {
                return Json.fail(2500, "此商品最低购买数量为" + Json.str(g, "minBayNum"));
            }
            double price = price(g);
            if (price < 0) {
                return Json.fail(2500, "此产品暂不支持购买");
            }
            if (req.get("address", "").isEmpty() || req.get("phone", "").isEmpty()) {
                return Json.fail(2500, "请填写收货地址");
            }
            JsonObject o = new JsonObject();
            String id = "o" + st.newId();
            o.addProperty("orderId", id);
            o.addProperty("orderCode", "DH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id.substring(1));
            o.addProperty("user", req.user());
            o.addProperty("orderState", 0);
            for (String f : new String[]{"goodsId", "goodsName", "goodsImgUrl", "goodsType", "busEntName", "productRegNum", "saleUnit"}) {
                o.addProperty(f, Json.str(g, f));
            }
            o.addProperty("orgEntName", Json.str(g, "proEntName"));
            o.addProperty("userType", g.get("userType").getAsInt());
            o.addProperty("saleNum", num);
            o.addProperty("salePrice", price);
            o.addProperty("saleTotalPrices", BigDecimal.valueOf(num).multiply(BigDecimal.valueOf(price))
                    .setScale(2, RoundingMode.HALF_UP).doubleValue());
            o.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            o.addProperty("payType", "");
            o.add("payTime", null);
            o.addProperty("busName", req.get("busName", ""));
            o.addProperty("busPhone", req.get("phone"));
            o.addProperty("busAddress", req.get("address"));
            o.addProperty("buyerMessage", req.get("buyerMessage", ""));
            for (String f : new String[]{"companyName", "logisticsNum", "servePhone", "deliveryName", "deliveryPhone"}) {
                o.addProperty(f, "");
            }
            st.table("goodsOrders").add(o);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", id);
            data.addProperty("salePrice", price);
            data.add("saleTotalPrices", o.get("saleTotalPrices"));
            return Json.ok(data);
        }, "/api/rest/order/addOrder");

        // the user's orders, newest first
        s.route(req -> {
            if (req.user() == null) {
                return Json.fail(2500, "请先登录");
            }
            List<JsonObject> list = Json.filter(st.table("goodsOrders"), o -> req.user().equals(Json.str(o, "user")));
            list.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(Json.str(o, "createTime"))).reversed());
            return Json.page(list, req);
        }, "/any/rest/order/getOrderList");

        s.route(req -> {
            JsonObject o = order(st, req);
            return o == null ? Json.fail(4004, "订单不存在") : Json.ok(o);
        }, "/any/rest/order/getOrderInfo");

        s.route(req -> change(st, req, 6, "订单不能取消", 0), "/any/rest/order/updateOrderCancel");
        s.route(req -> change(st, req, 5, "订单不能确认收货", 2, 3, 4), "/any/rest/order/customerSignForOrder");
        s.route(req -> {
            JsonObject o = order(st, req);
            if (o == null) {
                return Json.fail(4004, "订单不存在");
            }
            int state = o.get("orderState").getAsInt();
            if (state != 6 && state != 7) {
                return Json.fail(2500, "订单不能删除");
            }
            st.table("goodsOrders").remove(o);
            return Json.status(Json.OK, "删除成功");
        }, "/any/rest/order/updateOrderRemove");

        // how far the goods have come: each step's details once the order has reached it
        s.route(req -> {
            JsonObject o = order(st, req);
            if (o == null) {
                return Json.fail(4004, "订单不存在");
            }
            int state = o.get("orderState").getAsInt();
            if (state < 2 || state > 5) {
                return Json.fail(2500, "订单尚未发货");
            }
            JsonObject data = new JsonObject();
            data.addProperty("orderState", state);
            data.addProperty("companyName", Json.str(o, "companyName"));
            data.addProperty("logisticsNum", Json.str(o, "logisticsNum"));
            data.addProperty("servePhone", state >= 3 ? Json.str(o, "servePhone") : "");
            data.addProperty("deliveryName", state >= 4 ? Json.str(o, "deliveryName") : "");
            data.addProperty("deliveryPhone", state >= 4 ? Json.str(o, "deliveryPhone") : "");
            return Json.ok(data);
        }, "/any/rest/order/getAppLogisticsInfo");

        // payment parameters of an unpaid order; paying is left to the pay app, so the order stays unpaid here
        s.route(req -> {
            JsonObject o = unpaid(st, req);
            if (o == null) {
                return Json.fail(2500, "订单不是待付款状态");
            }
            return Json.ok("1".equals(req.get("payType", "")) ? alipayPay(o) : weiXinPay(o));
        }, "/api/rest/pay/apppayByOrder");
        s.route(req -> {
            JsonObject o = unpaid(st, req);
            if (o == null) {
                return Json.fail(2500, "订单不是待付款状态");
            }
            return Json.ok(weiXinPay(o));
        }, "/any/rest/order/sendWeiXinPay");
        s.route(req -> {
            JsonObject o = unpaid(st, req);
            if (o == null) {
                return Json.fail(2500, "订单不是待付款状态");
            }
            return Json.ok(alipayPay(o));
        }, "/any/rest/order/sendAlipayPay");

        // whether the order has been paid
        s.route(req -> {
            JsonObject o = order(st, req);
            if (o == null) {
                return Json.fail(4004, "订单不存在");
            }
            if (o.get("payTime").isJsonNull()) {
                return Json.fail(2500, "订单未支付");
            }
            JsonObject data = new JsonObject();
            data.addProperty("msg", "订单支付成功");
            return Json.ok(data);
        }, "/any/rest/order/alipayPaySuccess", "/api/rest/order/alipayPaySuccess",
                "/any/rest/order/isWeiXinPaySuccess", "/api/rest/order/isWeiXinPaySuccess");
    }

    /** WeChat Pay's prepay parameters of an order (stand-in values: no WeChat merchant is here). */
    private static JsonObject weiXinPay(JsonObject o) {
        JsonObject data = new JsonObject();
        data.addProperty("appid", "YOUR_WX_APP_ID");
        data.addProperty("partnerid", "1900000109");
        data.addProperty("prepayid", "wx" + Json.str(o, "orderCode"));
        data.addProperty("noncestr", Json.str(o, "orderId") + Json.str(o, "createTime"));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the hex of Java's String.hashCode over the order code and total, not the
        // signature WeChat Pay computes over the sorted parameters with the merchant key, so
        // WeChat's own check of these values would fail.
        data.addProperty("sign", Integer.toHexString((Json.str(o, "orderCode") + Json.str(o, "saleTotalPrices")).hashCode()));
        return data;
    }

    /** The Alipay order string of an order, for PayTask.payV2. */
    private static JsonObject alipayPay(JsonObject o) {
        JsonObject data = new JsonObject();
        // The order string holds only out_trade_no, total_amount and subject, unsigned and not
        // URL-encoded, whereas an Alipay order string for payV2 also carries the app id and a
        // signature made with the merchant's private key.
        data.addProperty("orderString", "out_trade_no=" + Json.str(o, "orderCode") + "&total_amount="
                + Json.str(o, "saleTotalPrices") + "&subject=" + Json.str(o, "goodsName"));
        return data;
    }

    /** True when the wanted value is empty or equals the record's field. */
    private static boolean same(JsonObject rec, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || Json.str(rec, field).equals(wanted);
    }

    /** The price a buyer pays: a service provider's group price when it has one, else the goods' top price (-1: not for sale). */
    static double price(JsonObject g) {
        JsonArray group = g.getAsJsonArray("groupPrice");
        if (g.get("userType").getAsInt() == 2 && group != null && group.size() > 0) {
            return group.get(0).getAsJsonObject().get("groupMoney").getAsDouble();
        }
        return Json.num(g, "goodsMaxPrice");
    }

    private static JsonObject address(Store st, String user) {
        return user == null ? null : st.find("deliveryAddresses", "user", user);
    }

    /** The asking user's order named by orderId, or null. */
    private static JsonObject order(Store st, StubServer.Req req) {
        JsonObject o = st.find("goodsOrders", "orderId", req.get("orderId", ""));
        return o != null && req.user() != null && req.user().equals(Json.str(o, "user")) ? o : null;
    }

    private static JsonObject unpaid(Store st, StubServer.Req req) {
        JsonObject o = order(st, req);
        return o != null && o.get("orderState").getAsInt() == 0 ? o : null;
    }

    /** Moves the order to the new state when it is in one of the given states. */
    private static JsonObject change(Store st, StubServer.Req req, int to, String refused, int... from) {
        JsonObject o = order(st, req);
        if (o == null) {
            return Json.fail(4004, "订单不存在");
        }
        int state = o.get("orderState").getAsInt();
        for (int f : from) {
            if (f == state) {
                o.addProperty("orderState", to);
                return Json.status(Json.OK, "操作成功");
            }
        }
        return Json.fail(2500, refused);
    }
}
