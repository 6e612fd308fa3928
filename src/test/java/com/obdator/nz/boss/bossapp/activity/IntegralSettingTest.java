/*
 * Exercises the customer and goods points screens against the server's integralCustomers,
 * integralGoods and integralSettings tables. Each test waits with until, which advances the main
 * looper 100 ms per poll so the screens' delayed list requests run, and then drives rows and
 * dialogs. row builds a fresh row view from the adapter, clickRow ticks a row, and indexOf,
 * customer and goods find items by id. Each change is checked both in the reloaded list and in the
 * server's records.
 */
package com.obdator.nz.boss.bossapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspClientList2;
import com.obdator.nz.boss.bossapp.been.RspGoodResult;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Points settings of customers and goods, through the settings screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class IntegralSettingTest {
    private StubServer server;

    /**
     * Saves an account before each test so the screens built afterwards find login details.
     */
    @Before
    public void setUp() {
        server = StubServer.shared();
        new MySharePreferences(RuntimeEnvironment.getApplication()).saveAccountInfo("boss", "123456");
    }

    @Test
    public void menuOpensBothSettingsScreens() throws InterruptedException {
        IntegralSettingActivity menu = Robolectric.buildActivity(IntegralSettingActivity.class).setup().get();
        menu.findViewById(R.id.customer_integral_setting_btn).performClick();
        assertEquals(CustomerIntegralSetting.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(600); // the menu ignores a second click within 500 ms
        menu.findViewById(R.id.goods_integral_setting_btn).performClick();
        assertEquals(GoodIntegralSetting.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerRateIsSetAndReadBack() {
        CustomerIntegralSetting screen = Robolectric.buildActivity(CustomerIntegralSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.customer_listview);
        // customer returns null until c701 is loaded, so the condition stays false instead of
        // throwing. c701 starts with points on.
        until(() -> customer(list, "c701") != null && customer(list, "c701").getIsIntegral() == 1);

        // Clicks the flag on a freshly built row for c701, which opens the dialog for that one
        // customer.
        row(list, indexOf(list, "c701")).findViewById(R.id.customer_management_list_item_discount).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Chooses no points, then submits.
        dialog.findViewById(R.id.integral_no).performClick();
        dialog.findViewById(R.id.dialog_customer_integral_submit).performClick();

        until(() -> customer(list, "c701").getIsIntegral() == 0);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Reads the flag from a newly built row, so it reflects the reloaded data.
        TextView flag = row(list, indexOf(list, "c701")).findViewById(R.id.customer_management_list_item_discount);
        assertEquals("不积分", flag.getText().toString());
        // c703 was not touched and still has points on the server.
        assertEquals(1, customerRecord("c703").get("isIntegral").getAsInt());
    }

    @Test
    public void checkedCustomersAreSetTogether() {
        CustomerIntegralSetting screen = Robolectric.buildActivity(CustomerIntegralSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.customer_listview);
        // The seed has three customers.
        until(() -> list.getAdapter().getCount() == 3);

        // Item clicks tick c701 and c703; the batch button then applies one dialog choice to both.
        clickRow(list, indexOf(list, "c701"));
        clickRow(list, indexOf(list, "c703"));
        screen.findViewById(R.id.customer_set_up).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.integral_no).performClick();
        dialog.findViewById(R.id.dialog_customer_integral_submit).performClick();

        until(() -> customer(list, "c701").getIsIntegral() == 0 && customer(list, "c703").getIsIntegral() == 0);
        // c702 was not ticked and reads 0 on the server.
        assertEquals(0, customerRecord("c702").get("isIntegral").getAsInt());
    }

    @Test
    public void batchWithNoCustomerCheckedIsRefused() {
        CustomerIntegralSetting screen = Robolectric.buildActivity(CustomerIntegralSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.customer_listview);
        until(() -> list.getAdapter().getCount() == 3);
        // Nothing is ticked, so the batch is refused and c701 keeps its 1 on the server.
        screen.findViewById(R.id.customer_set_up).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.integral_no).performClick();
        dialog.findViewById(R.id.dialog_customer_integral_submit).performClick();
        assertEquals("请先选择要设定的客户", ShadowToast.getTextOfLatestToast());
        assertEquals(1, customerRecord("c701").get("isIntegral").getAsInt());
    }

    @Test
    public void customerSearchNarrowsTheList() {
        CustomerIntegralSetting screen = Robolectric.buildActivity(CustomerIntegralSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.customer_listview);
        until(() -> list.getAdapter().getCount() == 3);
        ((EditText) screen.findViewById(R.id.customer_search)).setText("合作社");
        // Typing alone narrows the list, with no button click, leaving only c703.
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("c703", customer(list, 0).getId());
    }

    @Test
    public void goodsRateIsSetAndReadBack() {
        GoodIntegralSetting screen = Robolectric.buildActivity(GoodIntegralSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.goods_listview);
        // Waits until goods g802 has loaded.
        until(() -> goods(list, "g802") != null);

        row(list, indexOf(list, "g802")).findViewById(R.id.warning_set_up_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Turns points on for g802 before entering a rate of 15.
        dialog.findViewById(R.id.goods_is_integral).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_ratio)).setText("15");
        dialog.findViewById(R.id.dialog_goods_integral_submit).performClick();

        // The row then shows the rate as 15 to one point, and g801 keeps its 10.
        until(() -> goods(list, "g802").getIntegralExchangeRatio() == 15);
        Button rate = row(list, indexOf(list, "g802")).findViewById(R.id.warning_set_up_button);
        assertEquals("15元=1积分", rate.getText().toString());
        assertEquals(10, goods(list, "g801").getIntegralExchangeRatio());
    }

    @Test
    public void unifiedRateStartsFromTheLastOneAndSetsEveryGoods() {
        GoodIntegralSetting screen = Robolectric.buildActivity(GoodIntegralSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.goods_listview);
        until(() -> list.getAdapter().getCount() == 3);

        // The unified-rate dialog opens already filled with 10, the last unified rate.
        screen.findViewById(R.id.top_right).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText ratio = dialog.findViewById(R.id.dialog_ratio);
        assertEquals("10", ratio.getText().toString());
        dialog.findViewById(R.id.goods_is_integral).performClick();
        ratio.setText("5");
        // After submitting, every goods gets rate 5 and g802 has points turned on. The first
        // integralSettings row stores unifyPoints 5.
        dialog.findViewById(R.id.dialog_goods_integral_submit).performClick();

        until(() -> goods(list, "g801").getIntegralExchangeRatio() == 5
                && goods(list, "g802").getIntegralExchangeRatio() == 5 && goods(list, "g802").getIsIntegral() == 1);
        assertEquals(5, server.store.table("integralSettings").get(0).get("unifyPoints").getAsInt());
    }

    @Test
    public void emptyGoodsRatioIsRefused() {
        GoodIntegralSetting screen = Robolectric.buildActivity(GoodIntegralSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.goods_listview);
        until(() -> list.getAdapter().getCount() == 3);

        // A ratio of only spaces counts as empty: a toast appears, the dialog stays open and g801
        // keeps 10 on the server.
        screen.findViewById(R.id.goods_set_up).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_ratio)).setText("  ");
        dialog.findViewById(R.id.dialog_goods_integral_submit).performClick();

        assertEquals("请先填写积分比例", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(10, goodsRecord("g801").get("integralExchangeRatio").getAsInt());
    }

    /**
     * A null convertView makes the adapter build and bind a new row that is not attached to the
     * list. Clicks on it go to whatever listeners the adapter set.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickRow(ListView list, int position) {
        // Passes the fresh row, with its position also used as the id.
        list.performItemClick(row(list, position), position, position);
    }

    /**
     * Items are ClientData2 on the customer screen; any other item is cast to GoodData. The result
     * is -1 when no item has the id.
     */
    private static int indexOf(ListView list, String id) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            String itemId = item instanceof RspClientList2.ClientData2 ? ((RspClientList2.ClientData2) item).getId()
                    : ((RspGoodResult.GoodData) item).getId();
            if (id.equals(itemId)) {
                return i;
            }
        }
        return -1;
    }

    private static RspClientList2.ClientData2 customer(ListView list, int position) {
        return (RspClientList2.ClientData2) list.getAdapter().getItem(position);
    }

    private static RspClientList2.ClientData2 customer(ListView list, String id) {
        int i = indexOf(list, id);
        return i < 0 ? null : customer(list, i);
    }

    private static RspGoodResult.GoodData goods(ListView list, String id) {
        int i = indexOf(list, id);
        return i < 0 ? null : (RspGoodResult.GoodData) list.getAdapter().getItem(i);
    }

    private JsonObject customerRecord(String id) {
        return server.store.find("integralCustomers", "id", id);
    }

    private JsonObject goodsRecord(String id) {
        return server.store.find("integralGoods", "id", id);
    }

    /** Waits as Await does, letting the screens' delayed (200 ms) list requests fall due. */
    private static void until(BooleanSupplier done) {
        // Each poll idles the main looper 100 ms before testing, so a request delayed by 200 ms
        // runs by the second poll.
        Await.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }
}
