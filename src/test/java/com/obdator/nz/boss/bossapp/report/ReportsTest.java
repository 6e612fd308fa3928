/*
 * Opens each report screen from a cell of the report tab's grid and checks its totals for this
 * month and for the whole month before. Before each test, the seeded records are shifted by whole
 * months so that their last month becomes the current month; an account is then saved. Most tests
 * go through assertTotals, which waits for the first load, taps the month tab and then enters a
 * custom range through customRange. Other tests cover the list's top item, paging by pull-up, and
 * the start and end date rules of the custom range. settle drives the main looper and gives up
 * after five seconds of real time.
 */
package com.obdator.nz.boss.bossapp.report;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fxnz.myview.view.WheelView;
import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.TopActivity;
import com.obdator.nz.boss.bossapp.been.RspInventoryAccountsResult;
import com.obdator.nz.boss.bossapp.chart.LineChartData;
import com.obdator.nz.boss.bossapp.fragment.ReportFormFragment;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.Store;
import com.obdator.nz.boss.stub.StubServer;

import nongzi.hyzd.com.fxnz.base.DateTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nine reports of the report tab, each opened from its grid cell, against the stand-in server's seed: a total for
 * "this month" (the seed's December records, moved to the current month) and for a custom range (the month before).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * The month the seeded records are dated in; moveSeedMonthToThisMonth moves it onto the
     * current month.
     */
    private static final YearMonth SEED_MONTH = YearMonth.of(2026, 12);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Dates are shifted before any screen asks for them, so "this month" picks up the seed's
        // last month.
        moveSeedMonthToThisMonth(StubServer.shared().store);
        new MySharePreferences(app).saveAccountInfo("13800138000", "123456");
    }

    @Test
    public void procurementSummary() {
        // The first argument is the report's cell position in the grid; the strings are the
        // expected totals for this month and for the month before.
        Activity a = open(0, ProcurementSummaryActivity.class);
        assertTotals(a, R.id.procurement_summary_date_month, R.id.procurement_summary_custom, R.id.inventory_profit,
                "2680 元", "3150 元");
    }

    @Test
    public void salesSummary() {
        Activity a = open(1, SalesSummaryActivity2.class);
        assertTotals(a, R.id.sales_summary_date_month, R.id.sales_summary_custom, R.id.sale_profit, "245 元", "365 元");
        // After the totals, the first item of the top list must be the named goods with amount
        // 600.
        settle(() -> "复合肥".equals(topBar(a, R.id.sales_summary_top_listview).getName())
                && topBar(a, R.id.sales_summary_top_listview).getAmount() == 600);
    }

    @Test
    public void inventorySummary() {
        Activity a = open(2, InventorySummaryActivity.class);
        assertTotals(a, R.id.inventory_summary_date_month, R.id.inventory_summary_custom, R.id.inventory_profit,
                "10750 元", "8270 元");
        // Read after the custom range, so this cost belongs to the month before.
        assertEquals("5996 元", text(a, R.id.inventory_cost));
    }

    @Test
    public void purchaseList() {
        Activity a = open(3, PurchaseListReportActivity.class);
        // A non-null name means the first load has arrived, because topBar gives a blank item
        // until then.
        settle(() -> topBar(a, R.id.purchase_list_top_listview).getName() != null);
        a.findViewById(R.id.purchase_list_date_month).performClick();
        settle(() -> topBar(a, R.id.purchase_list_top_listview).getAmount() == 1100);
        assertEquals("复合肥", topBar(a, R.id.purchase_list_top_listview).getName());
        customRange(a, R.id.purchase_list_custom);
        settle(() -> topBar(a, R.id.purchase_list_top_listview).getAmount() == 900);
        assertEquals("杂交水稻种子", topBar(a, R.id.purchase_list_top_listview).getName());
    }

    @Test
    public void salesDetail() {
        Activity a = open(4, SalesDetailReportActivity2.class);
        assertTotals(a, R.id.sales_detail_date_month, R.id.sales_detail_custom, R.id.sale_profit, "245 元", "365 元");
        settle(() -> "刘洋".equals(topBar(a, R.id.sales_detail_top_listview).getName())
                && topBar(a, R.id.sales_detail_top_listview).getAmount() == 600);
    }

    @Test
    public void inventoryAccounts() {
        Activity a = open(5, InventoryAccountsActivity.class);
        // Waits for a first row before the tabs are tapped. This month gives 18 bags in stock with
        // 10 bought and the month before 10 with 0 bought; the first page then holds 10 rows, and
        // a pull-up loads 12.
        settle(() -> firstGoods(a) != null);
        a.findViewById(R.id.inventory_accounts_date_month).performClick();
        settle(() -> "18袋".equals(firstGoods(a).getInventoryCount()) && "10".equals(firstGoods(a).getPurchaseCount()));
        customRange(a, R.id.inventory_accounts_custom);
        settle(() -> "10袋".equals(firstGoods(a).getInventoryCount()) && "0".equals(firstGoods(a).getPurchaseCount()));
        ListView list = a.findViewById(R.id.inventory_accounts_listview);
        assertEquals(10, list.getCount());
        pullUp(a);
        settle(() -> list.getCount() == 12);
    }

    @Test
    public void anEndDateChosenBeforeTheStartDateIsKeptForTheCustomRange() throws Exception {
        // The end date is set first, then the start date dialog is opened and dismissed without a
        // pick; the end date must survive that. The sure tap then has to give the same figures as
        // the month before does in inventoryAccounts.
        Activity a = TopActivity.onTop(open(5, InventoryAccountsActivity.class));
        settle(() -> firstGoods(a) != null);
        a.findViewById(R.id.inventory_accounts_custom).performClick();
        YearMonth before = YearMonth.now().minusMonths(1);
        ((TextView) a.findViewById(R.id.custom_end_date)).setText(before.atEndOfMonth().toString());
        // tapping the start date opens its dialog, which is closed without a pick
        a.findViewById(R.id.custom_start_date).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(before.atEndOfMonth().toString(), text(a, R.id.custom_end_date));
        ((TextView) a.findViewById(R.id.custom_start_date)).setText(before.atDay(1).toString());
        Thread.sleep(510); // the screen drops a second click within 500 ms
        a.findViewById(R.id.custom_sure).performClick();
        // the month before alone, as in inventoryAccounts, not the month before up to today
        settle(() -> "10袋".equals(firstGoods(a).getInventoryCount()) && "0".equals(firstGoods(a).getPurchaseCount()));
    }

    @Test
    public void customerContacts() {
        Activity a = open(6, CustomerContactsReportActivity.class);
        assertTotals(a, R.id.customer_contacts_date_month, R.id.customer_contacts_custom, R.id.sale_profit,
                "860 元", "1280 元");
    }

    @Test
    public void supplierContacts() {
        Activity a = open(7, SupplierContactsReportActivity.class);
        assertTotals(a, R.id.supplier_contacts_date_month, R.id.supplier_contacts_custom, R.id.inventory_profit,
                "2680 元", "3150 元");
    }

    @Test
    public void settlementInfo() {
        Activity a = open(8, SettlementInfoReportActivity.class);
        assertTotals(a, R.id.settlement_info_date_month, R.id.settlement_info_custom, R.id.inventory_profit,
                "800 元", "310 元");
    }

    @Test
    public void aCustomStartDateAfterTodayIsRefused() throws Exception {
        // A start date a year after today is refused with a toast and reset to today; after the
        // click delay, a date a year back is accepted.
        Activity a = TopActivity.onTop(open(1, SalesSummaryActivity2.class));
        a.findViewById(R.id.sales_summary_custom).performClick();
        pickStartDate(a, 1);
        assertEquals("起始时间不能晚于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(DateTools.getNowDate(), text(a, R.id.custom_start_date));
        Thread.sleep(510); // the screen drops a second click within 500 ms
        pickStartDate(a, -1);
        // The first four characters of the date text are its year.
        assertEquals(YearMonth.now().getYear() - 1, Integer.parseInt(text(a, R.id.custom_start_date).substring(0, 4)));
    }

    // ---- helpers ----

    /** Opens the report tab, taps the grid cell and starts the screen it asks for. */
    private <T extends Activity> T open(int position, Class<T> expected) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow adds the fragment at once, so its grid can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReportFormFragment()).commitNow();
        GridView grid = host.findViewById(R.id.report_grid);
        // The position picks the report; the view argument may be null, and the screen that the
        // fragment starts is then built from the intent it sent.
        grid.performItemClick(null, position, position);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Waits for the first answer (all dates), then asks for this month and for the custom range. */
    private static void assertTotals(Activity a, int monthTab, int customTab, int total, String month, String custom) {
        // Any text in the total means the first answer has come; the two waits after it compare
        // against the exact expected strings.
        settle(() -> !text(a, total).isEmpty());
        a.findViewById(monthTab).performClick();
        settle(() -> month.equals(text(a, total)));
        customRange(a, customTab);
        settle(() -> custom.equals(text(a, total)));
    }

    /** Asks for the whole month before this one through the custom range panel. */
    private static void customRange(Activity a, int customTab) {
        a.findViewById(customTab).performClick();
        // The custom tab must show the date panel before its fields are filled in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.custom_time_ll).getVisibility());
        YearMonth before = YearMonth.now().minusMonths(1);
        ((TextView) a.findViewById(R.id.custom_start_date)).setText(before.atDay(1).toString());
        ((TextView) a.findViewById(R.id.custom_end_date)).setText(before.atEndOfMonth().toString());
        a.findViewById(R.id.custom_sure).performClick();
    }

    /** Picks today's date moved by the given years in the start date picker. */
    private static void pickStartDate(Activity a, int years) {
        a.findViewById(R.id.custom_start_date).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = dialog.findViewById(R.id.birth_year);
        // Moves the year wheel's selected index by the given count and confirms the pick.
        year.setCurrentItem(year.getCurrentItem() + years);
        dialog.findViewById(R.id.choose_sure).performClick();
    }

    /** Drags the report up past the end of its list, which asks for the next page. */
    private static void pullUp(Activity a) {
        ViewGroup pull = a.findViewById(R.id.pull_scroll);
        // Child 1 of the pull container is the ScrollView; it is scrolled to its end first, so the
        // drag below pulls past the end of the list.
        ScrollView scroll = (ScrollView) pull.getChildAt(1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10;
        // Presses 10 px above the bottom edge, moves up in three steps of 100 px and lifts 300 px
        // higher, an upward drag of 300 px in all.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 100 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    private static LineChartData topBar(Activity a, int list) {
        ListAdapter adapter = ((ListView) a.findViewById(list)).getAdapter();
        // Returns a blank item instead of null, so waits can call getName and getAmount before
        // data arrives; getName is then null.
        return adapter == null || adapter.isEmpty() ? new LineChartData() : (LineChartData) adapter.getItem(0);
    }

    private static RspInventoryAccountsResult.InventoryAccountsData firstGoods(Activity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.inventory_accounts_listview)).getAdapter();
        return adapter == null || adapter.isEmpty() ? null : (RspInventoryAccountsResult.InventoryAccountsData) adapter.getItem(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Moves every seeded record by whole months so that the seed's last month is the current month. */
    private static void moveSeedMonthToThisMonth(Store store) {
        // For example, a gap of 3 months turns month 12 of one year into month 3 of the next.
        long months = ChronoUnit.MONTHS.between(SEED_MONTH, YearMonth.now());
        String[][] times = {{"sales", "createTime"}, {"purchases", "createTime"}, {"repayments", "createTime"},
                {"saleReturns", "returnGoodsTime"}, {"supplyReturns", "returnGoodsTime"}};
        for (String[] t : times) {
            for (JsonObject r : store.table(t[0])) {
                String time = r.get(t[1]).getAsString();
                // The first seven characters are the year and month, which are parsed and shifted,
                // and the day and time after them are kept as they are.
                r.addProperty(t[1], YearMonth.parse(time.substring(0, 7)).plusMonths(months) + time.substring(7));
            }
        }
    }

    /** Runs the main looper, its delayed requests included, until the condition holds (5 s at most). */
    private static void settle(BooleanSupplier done) {
        // The five-second limit is real time, not looper time.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round moves the looper clock on by 250 ms so delayed posts run, then sleeps 20
            // ms of real time before checking again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
