/*
 * Covers the customer-visit screens against the shared stub server while logged in as one account.
 * A visit is added either from the add screen or from the detail screen's new mode. Each time a
 * customer is picked in the chooser, and its result is passed back by hand. The results are
 * checked in the list screen, the detail screen and the stub's visits table. Paging is tested by
 * seeding extra visits and selecting the last row. Lists are awaited by running the main looper
 * and then polling until rows appear.
 */
package com.obdator.nz.boss.bossapp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallTrackingTest {
    /**
     * The shared stub server; its visits table starts with two records, as the size checks show.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
        MySharePreferences prefs = new MySharePreferences(RuntimeEnvironment.getApplication());
        prefs.saveFirstRun();
        FxnzApplication.getInstance().initSDK();
        prefs.saveAccountInfo("13900000001", "123456");
    }

    @Test
    public void addedVisitIsListedAndOpensItsDetail() throws InterruptedException {
        AddCallTrackingActivity add = Robolectric.buildActivity(AddCallTrackingActivity.class,
                new Intent().putExtra("from", 1)).setup().get();
        chooseFirstCustomer(add, R.id.add_call_choose_customer);
        // Keeps the customer name shown after choosing, to compare with the detail screen later.
        String customer = text(add, R.id.add_call_customer_name);

        ((EditText) add.findViewById(R.id.add_call_tracking_record)).setText("回访玉米长势");
        Thread.sleep(600); // the screen's buttons share one listener that ignores a click within 500 ms of the last
        add.findViewById(R.id.add_call_save_button).performClick();
        Await.until(add::isFinishing);
        // The save goes to the server, so the screen finishes with RESULT_OK only after the reply.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        CallTrackingActivity listScreen = Robolectric.buildActivity(CallTrackingActivity.class).setup().get();
        ListView visits = listScreen.findViewById(R.id.call_tracking_listview);
        waitForRows(visits);
        // The two seeded visits plus the new one give 共3条数据.
        assertEquals("共3条数据", text(listScreen, R.id.call_tracking_size));
        visits.performItemClick(null, 0, 0);
        // Row 0 opens the new visit's detail for a result, and the intent carries the visit id
        // used in the final lookup.
        Intent open = shadowOf(listScreen).getNextStartedActivityForResult().intent;
        CallTrackingDetailActivity detail = Robolectric.buildActivity(CallTrackingDetailActivity.class, open).setup().get();
        // The detail screen fills in after its own server request, which is why the test waits
        // here.
        Await.until(() -> text(detail, R.id.call_tracking_record).equals("回访玉米长势"));
        assertEquals(customer, text(detail, R.id.call_customer_name));

        ((EditText) detail.findViewById(R.id.call_tracking_record)).setText("玉米已追肥");
        detail.findViewById(R.id.call_save_button).performClick();
        Await.until(detail::isFinishing);
        // Finds the visit by the id extra from the list's intent; its content now holds the edited
        // text.
        assertEquals("玉米已追肥", server.store.find("visits", "id", open.getStringExtra("id")).get("content").getAsString());
    }

    @Test
    public void theDetailScreenInItsNewModeAddsAVisitForTheCustomerChosenThere() throws InterruptedException {
        // With from = 1 and no visit id, the detail screen works as a new-visit form.
        CallTrackingDetailActivity detail = Robolectric.buildActivity(CallTrackingDetailActivity.class,
                new Intent().putExtra("from", 1)).setup().get();
        chooseFirstCustomer(detail, R.id.call_choose_customer);
        ((EditText) detail.findViewById(R.id.call_tracking_record)).setText("新增回访");
        Thread.sleep(600);
        detail.findViewById(R.id.call_save_button).performClick();
        Await.until(detail::isFinishing);
        // Index 2 is the first record after the two seeded ones, which is the visit just added.
        JsonObject added = server.store.table("visits").get(2);
        // The customer code shown on screen is the customerId the visit was stored under.
        assertEquals(text(detail, R.id.call_customer_code), added.get("customerId").getAsString());
        assertEquals("新增回访", added.get("content").getAsString());
    }

    @Test
    public void secondPageIsAddedOnce() {
        // Nine extra visits for customer 101, plus the two seeded ones, make eleven.
        for (int i = 0; i < 9; i++) {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", "9" + i);
            rec.addProperty("customerId", "101");
            rec.addProperty("content", "回访" + i);
            server.store.table("visits").add(rec);
        }
        CallTrackingActivity listScreen = Robolectric.buildActivity(CallTrackingActivity.class).setup().get();
        ListView visits = listScreen.findViewById(R.id.call_tracking_listview);
        waitForRows(visits);
        // The first page shows ten rows, which leaves one visit for a second page.
        assertEquals(10, visits.getAdapter().getCount());
        visits.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The wait ends on any change in count, so the exact 11 below shows the second page was
        // added once and not loaded twice.
        Await.until(() -> visits.getAdapter().getCount() != 10);
        assertEquals(11, visits.getAdapter().getCount());
    }

    @Test
    public void giftSettingsOpenRulesAndNewGift() {
        GiftSetActivity gifts = Robolectric.buildActivity(GiftSetActivity.class).setup().get();
        gifts.findViewById(R.id.integral_rule_button).performClick();
        assertEquals(ExchangeRulesActivity.class.getName(),
                shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
        gifts.findViewById(R.id.top_right).performClick();
        assertEquals(AddGiftActivity.class.getName(),
                shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitNeedsACustomer() {
        AddCallTrackingActivity add = Robolectric.buildActivity(AddCallTrackingActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_call_tracking_record)).setText("回访");
        add.findViewById(R.id.add_call_save_button).performClick();
        // Without a chosen customer, the save is refused with a toast and no request is made, so
        // the table keeps its two records.
        assertEquals("请先选择客户", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, server.store.table("visits").size());
    }

    /** Taps the screen's choose-customer view and picks the first customer the chooser lists. */
    private static void chooseFirstCustomer(Activity screen, int chooseView) {
        screen.findViewById(chooseView).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseCustomerActivity chooser = Robolectric.buildActivity(ChooseCustomerActivity.class, choose).setup().get();
        ListView customers = chooser.findViewById(R.id.choose_customer_listview);
        waitForRows(customers);
        // Clicking the first row makes the chooser set RESULT_OK with the chosen customer in its
        // result intent.
        customers.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Passes the chooser's result intent back to the calling screen as if the chooser had
        // returned.
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    private static void waitForRows(ListView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Any non-empty list ends the wait, unlike the exact counts used in the other list tests.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
