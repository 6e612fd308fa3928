/*
 * Exercises the points-exchange order screens: PendingPaymentActivity and MyOrderActivity load
 * records from StubServer's "integralExchangeRecords" table. A pending order is paid by tapping
 * its pay button and confirming the price dialog, then a WeChat PayResp is fed in through
 * WXPayEntryActivity. The record's status field is set or checked to decide whether the server
 * counts the order as paid, and dialogText reads the outcome dialog. All waiting goes through
 * until, which advances the main looper on each poll.
 */
package com.obdator.nz.boss.bossapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.TopActivity;
import com.obdator.nz.boss.bossapp.been.RspPaymentResult;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.wxapi.WXPayEntryActivity;
import com.obdator.nz.boss.stub.StubServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Points-exchange orders: the pending and paid lists, and paying one by WeChat against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PointsPaymentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
        // Saves a logged-in account before any screen is built, holding only a name and password.
        new MySharePreferences(RuntimeEnvironment.getApplication()).saveAccountInfo("boss", "123456");
    }

    @Test
    public void pendingListShowsOnlyUnpaidRecords_andTheClosedScreenNoLongerHearsPayResults() {
        ActivityController<PendingPaymentActivity> controller = Robolectric.buildActivity(PendingPaymentActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.payment_listview);
        until(() -> list.getAdapter().getCount() > 0);
        // The ids come from the adapter's items in list order; e903, which the paid list shows, is
        // left out.
        assertEquals("[e902, e901]", ids(list).toString());
        // An empty receiver list for the pay-result action proves destroying the screen
        // unregistered it, so a later broadcast reaches no closed screen.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(PendingPaymentActivity.MESSAGE_RECEIVED_ACTION)).isEmpty());
    }

    @Test
    public void theNextPageOfPendingRecordsIsAddedOnce() {
        // Starting at 10 keeps every suffix two digits, so the ids run from e710 to e729 and the
        // seconds in createTime stay valid, 10 to 29.
        for (int i = 10; i < 30; i++) {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", "e7" + i);
            rec.addProperty("customerName", "客户" + i);
            rec.addProperty("createTime", "2024-01-01 00:00:" + i);
            rec.addProperty("exchangeMoney", 1.0);
            rec.addProperty("status", 0);
            server.store.table("integralExchangeRecords").add(rec);
        }
        PendingPaymentActivity screen = Robolectric.buildActivity(PendingPaymentActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.payment_listview);
        until(() -> list.getAdapter().getCount() == 20);
        // Selecting position 19, the last loaded row, reaches the list's end, where the next page
        // is asked for.
        list.setSelection(19);
        until(() -> list.getAdapter().getCount() != 20);
        // 22 is the first page of 20 plus the two remaining pending records, so the exact count
        // shows the next page was appended once.
        assertEquals(22, list.getAdapter().getCount());
    }

    @Test
    public void paidListShowsOnlyPaidRecordsWithoutPayButton() {
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.order_listview);
        until(() -> list.getAdapter().getCount() > 0);
        assertEquals("[e903]", ids(list).toString());
        View row = list.getAdapter().getView(0, null, list);
        // Rows of the paid list keep their pay button hidden.
        assertEquals(View.GONE, row.findViewById(R.id.pay_button).getVisibility());
    }

    @Test
    public void weChatSuccessOfAnUnpaidOrderIsNotTakenAsPaid() {
        PendingPaymentActivity screen = payFirstPending();
        // 0 is WeChat's success code, but the server record has not been switched to paid.
        weChatAnswers(0);
        until(() -> dialogText().contains("订单未支付"));
        // The record stays at status 1 and both orders stay pending, so the client's success
        // report alone did not mark the order paid.
        assertEquals(1, server.store.find("integralExchangeRecords", "id", "e902").get("status").getAsInt());
        assertEquals(2, ((ListView) screen.findViewById(R.id.payment_listview)).getAdapter().getCount());
    }

    @Test
    public void orderMarkedPaidShowsSuccessAndLeavesThePendingList() {
        PendingPaymentActivity screen = payFirstPending();
        // Setting status 2 before the answer makes the server already hold the order as paid.
        server.store.find("integralExchangeRecords", "id", "e902").addProperty("status", 2);
        weChatAnswers(0);
        until(() -> dialogText().contains("支付成功"));
        ListView list = screen.findViewById(R.id.payment_listview);
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("[e901]", ids(list).toString());
    }

    @Test
    public void cancelledWeChatPaymentIsReported() {
        payFirstPending();
        // -2 is the user-cancel code of a WeChat pay response.
        weChatAnswers(-2);
        until(() -> dialogText().contains("支付已取消"));
    }

    /** Opens the pending list, taps the first order's pay button and confirms; waits for the prepay order. */
    private PendingPaymentActivity payFirstPending() {
        PendingPaymentActivity screen = TopActivity.onTop(Robolectric.buildActivity(PendingPaymentActivity.class).setup().get());
        ListView list = screen.findViewById(R.id.payment_listview);
        until(() -> list.getAdapter().getCount() == 2);
        // Row 0 is e902, the first of the two pending orders, and the confirm dialog shows its
        // price of 85.5.
        list.getAdapter().getView(0, null, list).findViewById(R.id.pay_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("￥85.5", ((TextView) dialog.findViewById(R.id.pay_price)).getText().toString());
        dialog.findViewById(R.id.dialog_pay_submit).performClick();
        // A prepayId appears on the record once the server has made the prepay order, which shows
        // the payment was submitted.
        until(() -> server.store.find("integralExchangeRecords", "id", "e902").has("prepayId"));
        // Waits until no progress dialog is showing, so a later dialogText reads the result dialog
        // and not the spinner.
        until(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** WeChat hands its result to the app's pay entry screen, which passes it on. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Only create is run, and onResp is then called directly on that screen with the chosen
        // errCode.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        // A ProgressDialog is skipped so that its loading text cannot match; with no other dialog
        // showing, the result is "" and polls using contains keep waiting.
        if (d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog)) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * A depth-first walk that appends each TextView's text and a '|' separator, visiting a
     * ViewGroup's children in index order; Buttons are TextViews, so their labels are collected
     * too.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Casts each adapter item to PaymentData, so an adapter holding another type throws
     * ClassCastException.
     */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((RspPaymentResult.PaymentData) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /** Waits as Await does, letting the screens' delayed (200 ms) list requests fall due. */
    private static void until(BooleanSupplier done) {
        Await.until(() -> {
            // Each poll advances the main looper 100 ms, so a 200 ms delayed request falls due by
            // the second poll.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }
}
