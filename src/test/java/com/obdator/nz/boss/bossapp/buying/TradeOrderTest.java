/*
 * Covers the shop's trade orders: TradeOrderListActivity lists them and TradeOrderDetailActivity
 * loads one by its orderId extra. The detail's ship button opens OrderShipActivity, where a
 * waybill number, typed or returned from CaptureActivity, is matched to a courier before the
 * shipment is sent to StubServer. Tests read results from the screens' views, the started intents
 * and the "tradeOrders" table, reopening the detail to see what the server stored. InquiryTest
 * also uses the public static await and text helpers.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.TradeOrder;
import com.obdator.nz.boss.bossapp.been.UserInfo;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;
import com.karics.library.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade orders of the shop: list, detail, shipping with a courier and a waybill number. */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {
    private StubServer server;

    @Before
    public void login() {
        server = StubServer.shared();
        Context ctx = RuntimeEnvironment.getApplication();
        MySharePreferences msp = new MySharePreferences(ctx);
        msp.saveFirstRun();
        FxnzApplication.getInstance().initSDK();
        msp.saveAccountInfo("13800138000", "123456");
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        msp.saveUserInfo(user);
    }

    /** Runs the screens' delayed posts (list refreshes wait 200 ms) and then waits for the condition. */
    public static void await(java.util.function.BooleanSupplier done) {
        // Runs all posts due within one second of the looper's clock before the first poll, then
        // polls the condition as Await does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(done);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent and fails unless it targets the given screen class.
     */
    private static Intent started(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    private TradeOrderDetailActivity openDetail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        TradeOrderDetailActivity detail = Robolectric.buildActivity(TradeOrderDetailActivity.class, intent).setup().get();
        // The order code stays empty until the detail arrives, so a non-empty code shows the load
        // finished.
        await(() -> text(detail, R.id.order_code).length() > 0);
        return detail;
    }

    private OrderShipActivity openShip(TradeOrderDetailActivity detail) {
        detail.findViewById(R.id.btn_Ship).performClick();
        Intent shipIntent = started(detail, OrderShipActivity.class);
        return Robolectric.buildActivity(OrderShipActivity.class, shipIntent).setup().get();
    }

    /** A waybill number "scanned" through the scanner stand-in's result. */
    private static void scan(OrderShipActivity ship, String code) {
        ship.findViewById(R.id.btn_scan).performClick();
        Intent scanner = started(ship, CaptureActivity.class);
        // The scanner screen never runs; its result, with the code under "codedContent", is fed
        // straight back to the ship screen.
        shadowOf(ship).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }

    @Test
    public void listOpenAndShipThenTheDetailShowsItShippedWithTheRecord() {
        TradeOrderListActivity list = Robolectric.buildActivity(TradeOrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.trade_order_listview);
        await(() -> rows.getAdapter().getCount() == 4);
        assertEquals("共4条数据", text(list, R.id.trade_order_size));
        // Position 3, the last of the four rows, holds order 3001 with code XS202405010001.
        TradeOrder first = (TradeOrder) rows.getAdapter().getItem(3);
        assertEquals("XS202405010001", first.getOrderCode());
        rows.performItemClick(null, 3, 3);
        Intent open = started(list, TradeOrderDetailActivity.class);
        assertEquals("3001", open.getStringExtra("orderId"));

        TradeOrderDetailActivity detail = Robolectric.buildActivity(TradeOrderDetailActivity.class, open).setup().get();
        await(() -> text(detail, R.id.order_status).equals("待发货"));
        assertEquals("￥102.0元", text(detail, R.id.total_amount));
        OrderShipActivity ship = openShip(detail);
        assertEquals("待发货", text(ship, R.id.order_status_ship));
        scan(ship, "SF1111111111111");
        // The scanned number fills in the courier only after recognition answers, hence the wait.
        await(() -> text(ship, R.id.btn_company).equals("顺丰快递"));
        assertEquals("SF1111111111111", text(ship, R.id.express_code));
        ship.findViewById(R.id.btn_ship_express).performClick();
        await(ship::isFinishing);
        // The ship screen finishes with RESULT_OK once the shipment is accepted.
        assertEquals(Activity.RESULT_OK, shadowOf(ship).getResultCode());

        // Reopening the detail fetches the order again, showing what the server stored after
        // shipping.
        TradeOrderDetailActivity shipped = openDetail("3001");
        assertEquals("待收货", text(shipped, R.id.order_status));
        assertEquals("物流公司:顺丰快递", text(shipped, R.id.company));
        assertEquals("物流单号:SF1111111111111", text(shipped, R.id.express_no));
        // The shipped order hides its button area.
        assertEquals(View.GONE, shipped.findViewById(R.id.div_btn).getVisibility());
        ListView records = shipped.findViewById(R.id.lv_operationsRecord);
        // Three operation records, the last being the shipping entry that names the user.
        assertEquals(3, records.getAdapter().getCount());
        View last = records.getAdapter().getView(2, null, records);
        assertTrue(((TextView) last.findViewById(R.id.item_name)).getText().toString().startsWith("用户张丰收在"));
        assertTrue(((TextView) last.findViewById(R.id.item_name)).getText().toString().endsWith("发货"));
    }

    @Test
    public void shipTappedBeforeTheDetailArrivesIsIgnoredAndWorksOnceItHas() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeOrderDetailActivity.class);
        intent.putExtra("orderId", "3001");
        TradeOrderDetailActivity detail;
        synchronized (server.store) { // the server cannot answer while its records are held, so no detail has come
            detail = Robolectric.buildActivity(TradeOrderDetailActivity.class, intent).setup().get();
            detail.findViewById(R.id.btn_Ship).performClick(); // this crashed the app
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
        // Leaving the synchronized block frees the store, so the detail loads and the same button
        // now opens the ship screen.
        await(() -> text(detail, R.id.order_status).equals("待发货"));
        OrderShipActivity ship = openShip(detail);
        assertEquals("待发货", text(ship, R.id.order_status_ship));
    }

    @Test
    public void aTypedNumberIsRecognisedButShippingIsRefusedWithoutACourierOrAWaybillNumber() {
        OrderShipActivity ship = openShip(openDetail("3001"));
        Button go = ship.findViewById(R.id.btn_ship_express);
        // With no number typed and no courier picked, the courier check fails first.
        go.performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        ((TextView) ship.findViewById(R.id.express_code)).setText("SF1111111111111");
        await(() -> text(ship, R.id.btn_company).equals("顺丰快递"));
        ((TextView) ship.findViewById(R.id.express_code)).setText("");
        go.performClick();
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        assertFalse(ship.isFinishing());
        // Parsing through double accepts the status stored as "1" or "1.0"; it staying 1 shows no
        // shipment was recorded.
        assertEquals(1, (int) Double.parseDouble(server.store.find("tradeOrders", "id", "3001").get("orderStatus").getAsString()));
    }

    @Test
    public void recognitionFillsTheCourierOnlyForOneMatchAndAnExpiredOrderIsNotShipped() {
        TradeOrderDetailActivity detail = openDetail("3004");
        await(() -> text(detail, R.id.order_status).equals("已失效"));
        OrderShipActivity ship = openShip(detail);
        // A number that no courier matches gives a failure toast.
        scan(ship, "12345");
        await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // By the test's name, the courier is filled only for a single match, so this number leaves
        // it unset.
        scan(ship, "771234567890");
        // Waits on wall time rather than a condition, because the check is that nothing changes
        // within 1.5 s.
        long end = System.currentTimeMillis() + 1500;
        Await.until(() -> System.currentTimeMillis() > end);
        assertEquals("请选择快递公司", text(ship, R.id.btn_company));
        // This number matches one courier, which is filled in.
        scan(ship, "YT1234567890123");
        await(() -> text(ship, R.id.btn_company).equals("圆通速递"));
        // The request is sent, but the server refuses it because order 3004 is not awaiting
        // shipment.
        ship.findViewById(R.id.btn_ship_express).performClick();
        await(() -> "订单不是待发货状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ship.isFinishing());
    }
}
