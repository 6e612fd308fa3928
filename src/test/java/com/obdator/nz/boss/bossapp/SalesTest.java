/*
 * Drives the sales, purchase, stock, stock-warning, arrears and report screens through Robolectric
 * against the shared StubServer, whose seeded records fix the counts and sums asserted here. Each
 * test builds a screen, acts on it with real clicks, and then polls with settle until a header
 * text, list size or toast matches. settle advances the main looper in 250 ms steps. The text,
 * items, range, open and submitWarning helpers read views, fill fields and open dialogs. Where a
 * change must be shown to be saved, the server's store is read directly.
 */
package com.obdator.nz.boss.bossapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.activity.ReportFormActivity;
import com.obdator.nz.boss.bossapp.activity.SalesRecordsActivity;
import com.obdator.nz.boss.bossapp.activity.SalesRecordsDetailActivity;
import com.obdator.nz.boss.bossapp.activity.SelectStoreActivity;
import com.obdator.nz.boss.bossapp.activity.StockEarlyWarningActivity;
import com.obdator.nz.boss.bossapp.activity.StockRecordsActivity;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.been.RspArearsList;
import com.obdator.nz.boss.bossapp.been.RspStockDetailList;
import com.obdator.nz.boss.bossapp.been.RspWarningResult;
import com.obdator.nz.boss.bossapp.been.SaleRecordListData;
import com.obdator.nz.boss.bossapp.been.StockData;
import com.obdator.nz.boss.bossapp.stock.StockListActivity;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.Json;
import com.obdator.nz.boss.stub.StubServer;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sales, purchase records, stock, stock warnings, arrears and the report screen against the stand-in server's seed. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    /**
     * The Robolectric application, used to write login details into preferences before a screen is
     * built.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the warning and report tests can read the server's stock and sales tables after
     * acting on the screens.
     */
    private StubServer server;

    /**
     * Runs before each test, so every screen built afterwards finds an account and password
     * already saved.
     */
    @Before
    public void logIn() {
        server = StubServer.shared();
        new MySharePreferences(app).saveAccountInfo("13800138000", "123456");
    }

    @Test
    public void salesAreListedThenNarrowedByDateAndSearch() {
        // setup() takes the activity through create, start and resume, but the list only fills as
        // settle runs the main looper.
        SalesRecordsActivity a = Robolectric.buildActivity(SalesRecordsActivity.class).setup().get();
        // The header counts all 12 matching sales, although the next test shows that only 10 rows
        // are loaded at first.
        settle(() -> text(a, R.id.sales_size).equals("共12条数据"));
        assertEquals("XS20261216012", sales(a).get(0).getOddNumber());
        // Limiting to one month halves the count from 12 to 6.
        range(a, "2026-12-01", "2026-12-31");
        settle(() -> text(a, R.id.sales_size).equals("共6条数据"));
        ((EditText) a.findViewById(R.id.sale_product_search)).setText("王建国");
        // With the month range still set, the name search cuts the 6 down to a single sale.
        a.findViewById(R.id.sale_product_search_button).performClick();
        settle(() -> text(a, R.id.sales_size).equals("共1条数据"));
        assertEquals("XS20261210009", sales(a).get(0).getOddNumber());
    }

    @Test
    public void aSaleOpensWithItsLinesAndWhatItLeftOwing() {
        SalesRecordsActivity a = Robolectric.buildActivity(SalesRecordsActivity.class).setup().get();
        // Waits for the first page of 10 rows, because open can only reach sales that are already
        // in the list.
        settle(() -> sales(a).size() == 10);
        // A fully paid sale has 2 lines totalling 7 units, a price total of 190, a receivable of
        // 180 and nothing owing.
        SalesRecordsDetailActivity paid = open(a, "XS20261206008");
        settle(() -> ((ListView) paid.findViewById(R.id.sales_detai_listview)).getCount() == 2);
        assertEquals("7", text(paid, R.id.sale_detail_total_count));
        assertEquals("190", text(paid, R.id.sale_detail_totel_price));
        assertEquals("180", text(paid, R.id.sale_detail_receivable));
        assertEquals("0", text(paid, R.id.sale_detail_arrears));
        // A second detail screen opened from the same list; this sale left 120 owing and gave no
        // change.
        SalesRecordsDetailActivity owing = open(a, "XS20261112004");
        settle(() -> ((ListView) owing.findViewById(R.id.sales_detai_listview)).getCount() == 1);
        assertEquals("120", text(owing, R.id.sale_detail_arrears));
        assertEquals("0", text(owing, R.id.sale_detail_give_change));
    }

    @Test
    public void purchaseRecordsArePagedAndSearched() {
        StockRecordsActivity a = Robolectric.buildActivity(StockRecordsActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.stock_records_listview);
        // Purchases load 10 at a time, so the header already says 11 while the list holds 10 rows.
        settle(() -> text(a, R.id.stock_records_size).equals("共11条数据") && lv.getCount() == 10);
        // Selecting the last loaded row scrolls to the end, and the screen then loads the next
        // page, bringing the list to 11.
        lv.setSelection(9);
        settle(() -> lv.getCount() == 11);
        ((EditText) a.findViewById(R.id.stock_records_search)).setText("绿野种业");
        // The supplier search leaves the 2 purchases whose goods are named in the assertion.
        a.findViewById(R.id.stock_records_search_button).performClick();
        settle(() -> lv.getCount() == 2);
        assertEquals(Arrays.asList("杂交水稻种子", "玉米种子郑单958"),
                items(lv, o -> ((RspStockDetailList.StockDetailData) o).getGoodsName()));
    }

    @Test
    public void stockIsSearched() {
        StockListActivity a = Robolectric.buildActivity(StockListActivity.class).setup().get();
        // All 12 stock items are counted before the search.
        settle(() -> text(a, R.id.stock_size).equals("共12条数据"));
        ((EditText) a.findViewById(R.id.stock_product_search)).setText("种子");
        // The search keeps only the 2 goods whose names contain the typed word.
        a.findViewById(R.id.stock_product_search_button).performClick();
        settle(() -> text(a, R.id.stock_size).equals("共2条数据"));
        assertEquals(Arrays.asList("杂交水稻种子", "玉米种子郑单958"),
                items(a.findViewById(R.id.stock_product_listview), o -> ((StockData) o).getProductName()));
    }

    @Test
    public void theWarningListPagesAndAWarningLevelSetOnOneGoodsChangesIt() {
        StockEarlyWarningActivity a = Robolectric.buildActivity(StockEarlyWarningActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.stockearly_listview);
        // The first page of warnings holds 10 rows; selecting row 9 then fetches the rest.
        settle(() -> lv.getCount() == 10);
        lv.setSelection(9);
        // The wait uses >= so it ends on any growth, and the next assertion requires exactly 12. A
        // repeated load would then fail the test rather than time out.
        settle(() -> lv.getCount() >= 12);
        assertEquals("有机肥", ((RspWarningResult.WarningData) lv.getItemAtPosition(10)).getGoodsName());
        assertEquals(12, lv.getCount());
        // Scrolls back to the top so that child 2 is the third item: getChildAt indexes visible
        // row views, not adapter positions.
        lv.setSelection(0);
        settle(() -> lv.getFirstVisiblePosition() == 0);
        View row = lv.getChildAt(2);
        // The third row starts with no level set. Its button opens the dialog that submitWarning
        // fills.
        assertEquals("未设定", text(row, R.id.warning_set_up_button));
        row.findViewById(R.id.warning_set_up_button).performClick();
        submitWarning("20");
        // Re-reads child 2 on every poll, because the list may rebind or replace its row views
        // when it reloads.
        settle(() -> "库存小于20.0预警".equals(text(lv.getChildAt(2), R.id.warning_set_up_button)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The third row's goods are stored under id g03. The trailing 0 is the allowed difference
        // for comparing doubles.
        assertEquals(20, Json.num(server.store.find("stock", "goodsId", "g03"), "warningCount"), 0);
    }

    @Test
    public void aWarningLevelForTheTickedGoodsNeedsGoodsAndACount() throws Exception {
        StockEarlyWarningActivity a = Robolectric.buildActivity(StockEarlyWarningActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.stockearly_listview);
        settle(() -> lv.getCount() == 10);
        // With nothing ticked the button still opens the dialog, but submitting only raises a
        // refusal toast.
        a.findViewById(R.id.stockearly_set_up).performClick();
        submitWarning("8");
        assertEquals("请先选择要设定的产品", ShadowToast.getTextOfLatestToast());
        // Ticks rows 0 and 2 by item click, so only goods g01 and g03 are selected.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Await.until(() -> true);
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Thread.sleep(510); // the screen drops a second click within 500 ms
        a.findViewById(R.id.stockearly_set_up).performClick();
        // An empty count is refused with its own toast.
        submitWarning("");
        assertEquals("请先填写预警数量", ShadowToast.getTextOfLatestToast());
        Thread.sleep(510);
        a.findViewById(R.id.stockearly_set_up).performClick();
        // g01 and g03 take 8 while g02 and g04 keep 5 and 10. This shows that only ticked goods
        // change.
        submitWarning("8");
        settle(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Double> levels = new ArrayList<>();
        for (String id : new String[]{"g01", "g02", "g03", "g04"}) {
            levels.add(Json.num(server.store.find("stock", "goodsId", id), "warningCount"));
        }
        assertEquals(Arrays.asList(8.0, 5.0, 8.0, 10.0), levels);
        // The reloaded list shows the new level on the third item too.
        settle(() -> items(lv, o -> ((RspWarningResult.WarningData) o).getWarningCount()).get(2).equals(8.0));
    }

    @Test
    public void arrearsAreListedWithTheirTotal() throws Exception {
        ArrearsInquiriesActivity a = Robolectric.buildActivity(ArrearsInquiriesActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.arrears_listview);
        // The total 1200 is the sum of the four rows: 240 + 480 + 360 + 120.
        settle(() -> text(a, R.id.total_arrears).equals("1200") && lv.getCount() == 4);
        assertEquals(Arrays.asList(240.0, 480.0, 360.0, 120.0), items(lv, o -> ((RspArearsList.ArrearsData) o).getCustomerArreas()));
        ((EditText) a.findViewById(R.id.arrears_inquiries_customername)).setText("刘洋");
        // Filtering by customer name leaves one row, and the total drops to that customer's 480.
        a.findViewById(R.id.arrears_select_btn).performClick();
        settle(() -> text(a, R.id.total_arrears).equals("480") && lv.getCount() == 1);
        assertEquals("XS20261128006", ((RspArearsList.ArrearsData) lv.getItemAtPosition(0)).getOddNumber());
    }

    @Test
    public void theReportFiguresMatchTheRecordsOfTheRangeAndStore() throws Exception {
        ReportFormActivity a = Robolectric.buildActivity(ReportFormActivity.class).setup().get();
        Thread.sleep(300); // lets today's figures, asked at start, arrive first
        Await.until(() -> true);
        // Switches the report to a custom range before range() fills and confirms the dates.
        a.findViewById(R.id.report_form_custom).performClick();
        range(a, "2026-11-01", "2026-11-30");
        // One month for the first store gives sales of 1390, purchases of 3150 and arrears of
        // 1080.
        settle(() -> text(a, R.id.report_sale_total).equals("1390"));
        assertEquals("3150", text(a, R.id.report_purchase_total));
        assertEquals("1080", text(a, R.id.report_arrears_total));

        // Waits past 500 ms so this click is not dropped as a repeat of the previous one.
        Thread.sleep(510);
        a.findViewById(R.id.switch_store_button).performClick();
        // The switch button starts the store picker. Its intent is used both to build the picker
        // and to hand the result back.
        Intent pick = shadowOf(a).getNextStartedActivity();
        SelectStoreActivity stores = Robolectric.buildActivity(SelectStoreActivity.class, pick).setup().get();
        settle(() -> text(stores, R.id.store_size).equals("共2家门店"));
        ListView lv = stores.findViewById(R.id.store_listview);
        // Picking the first store finishes the picker with RESULT_OK. receiveResult then delivers
        // its result intent to the report screen.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertEquals("丰收农资店东关分店", text(a, R.id.store_name));
        settle(() -> text(a, R.id.report_sale_total).equals("0")); // the branch's figures for the range still chosen
        Thread.sleep(510);
        // Another sleep past the click guard, then the next month for the branch: sales of 330 and
        // purchases of 1220.
        range(a, "2026-12-01", "2026-12-31");
        settle(() -> text(a, R.id.report_sale_total).equals("330"));
        assertEquals("1220", text(a, R.id.report_purchase_total));

        a.findViewById(R.id.report_form_this_year).performClick(); // the year's figures, of the store's sales this year
        // The year is taken from DateTools, so the expected sum follows the current clock rather
        // than fixed seed dates.
        String year = DateTools.getCurrYearFirst().substring(0, 4);
        double sales = 0;
        // Adds the receivable of each sale created in that year for store b2, the branch picked
        // above. Sales of other years or stores add 0.
        for (JsonObject sale : server.store.table("sales")) {
            boolean counted = Json.str(sale, "createTime").startsWith(year) && Json.str(sale, "busEntId").equals("b2");
            sales += counted ? Json.num(sale, "receivable") : 0;
        }
        // Formats the sum with AINYTools.subZeroAndDot so it can be compared as text with the
        // screen.
        String expected = AINYTools.subZeroAndDot(sales);
        // Also waits for the lower title to change to months, which marks that the yearly view has
        // been drawn.
        settle(() -> text(a, R.id.report_sale_total).equals(expected) && text(a, R.id.report_low_title).equals("日期(月)"));
    }

    // ---- helpers ----

    /** Sets the custom range and confirms it, as the date panel does. */
    private static void range(Activity a, String start, String end) {
        ((TextView) a.findViewById(R.id.custom_start_date)).setText(start);
        ((TextView) a.findViewById(R.id.custom_end_date)).setText(end);
        // The confirm click comes last so both dates are in place when it fires.
        a.findViewById(R.id.custom_sure).performClick();
    }

    /**
     * Finds the sale's position among the loaded rows, clicks it, and builds the detail screen
     * from the intent that the click started. A sale not yet loaded gives position -1.
     */
    private static SalesRecordsDetailActivity open(SalesRecordsActivity a, String oddNumber) {
        ListView lv = a.findViewById(R.id.sale_product_listview);
        int pos = items(lv, o -> ((SaleRecordListData) o).getOddNumber()).indexOf(oddNumber);
        // No row view is passed; the click carries only the position, used also as the id.
        lv.performItemClick(null, pos, pos);
        Intent started = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(SalesRecordsDetailActivity.class, started).setup().get();
    }

    private static void submitWarning(String count) {
        // The newest AlertDialog Robolectric has recorded, which is the one opened by the click
        // just before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_warning)).setText(count);
        dialog.findViewById(R.id.dialog_stock_warning_submit).performClick();
    }

    private static List<SaleRecordListData> sales(Activity a) {
        return items(a.findViewById(R.id.sale_product_listview), o -> (SaleRecordListData) o);
    }

    /**
     * Maps every adapter position through f, so the result has lv.getCount() entries in list
     * order, including rows that are off screen.
     */
    public static <T> List<T> items(ListView lv, Function<Object, T> f) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            out.add(f.apply(lv.getItemAtPosition(i)));
        }
        return out;
    }

    /**
     * Searches from the window's decor view, so any view in the activity's window can be found.
     */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Throws if v has no view with this id, or if that view is not a TextView.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, letting its clock move on for the screens' delayed reloads, until the condition holds. */
    public static void settle(BooleanSupplier done) {
        // The 5 s deadline is real time, while idleFor moves Robolectric's clock 250 ms per round.
        // A post delayed by 500 ms therefore runs within two rounds, without waiting that long in
        // real time.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The condition is checked only after idling, so even one that already holds costs one
            // 250 ms step.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Await.until(() -> true);
            try {
                // A short real sleep lets other threads progress before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
