/*
 * Drives the sales-return and stock-return list screens under Robolectric against the StubServer
 * seed: it narrows each list by date range or search text, then opens the first row's detail
 * screen. Every check waits through SalesTest.settle because the lists fill asynchronously. Where
 * the count label and the ListView must agree, both are polled together. logIn runs before each
 * test, so the server is prepared and an account is saved before any activity is built.
 */
package com.obdator.nz.boss.bossapp.returngoods;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspReturnInventList;
import com.obdator.nz.boss.bossapp.been.RspReturnSaleDataDetail;
import com.obdator.nz.boss.bossapp.been.RspReturnSaleList;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.obdator.nz.boss.bossapp.SalesTest.items;
import static com.obdator.nz.boss.bossapp.SalesTest.settle;
import static com.obdator.nz.boss.bossapp.SalesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sales and stock return screens against the stand-in server's seed. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // StubServer.shared() is called before any screen is built, and the account saved next
        // lets the screens send their requests as a logged-in user.
        StubServer.shared();
        new MySharePreferences(app).saveAccountInfo("13800138000", "123456");
    }

    @Test
    public void salesReturnsAreListedByDateAndCustomerAndOpenWithTheirLines() {
        SalesReturnActivity a = Robolectric.buildActivity(SalesReturnActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.sales_return_listview);
        // The unfiltered seed holds three sales returns, and the count label is what the first
        // load updates, so the wait polls it rather than the ListView.
        settle(() -> text(a, R.id.sales_returns_size).equals("共3条数据"));
        ((TextView) a.findViewById(R.id.custom_start_date)).setText("2026-12-01");
        ((TextView) a.findViewById(R.id.custom_end_date)).setText("2026-12-31");
        // The date fields are only read when the confirm button is clicked, so setting their text
        // alone does not refilter the list.
        a.findViewById(R.id.custom_sure).performClick();
        // Narrowing to the one month leaves two rows, and the next assertion expects them in the
        // order the screen shows them.
        settle(() -> text(a, R.id.sales_returns_size).equals("共2条数据"));
        assertEquals(Arrays.asList("陈静", "张伟"), items(lv, o -> ((RspReturnSaleList.ReturnSaleData) o).getCustomerName()));
        ((EditText) a.findViewById(R.id.sales_return_search)).setText("张伟");
        a.findViewById(R.id.sales_return_search_button).performClick();
        // Waiting on both the label and lv.getCount() guards against one of them updating before
        // the other.
        settle(() -> text(a, R.id.sales_returns_size).equals("共1条数据") && lv.getCount() == 1);

        // Clicking position 0 makes the list screen start the detail activity, and the shadow
        // captures that Intent instead of launching it. The detail screen is then built from that
        // same Intent, so the extras it carries are exercised.
        lv.performItemClick(null, 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        SaleReturnDetailActivity detail = Robolectric.buildActivity(SaleReturnDetailActivity.class, started).setup().get();
        ListView lines = detail.findViewById(R.id.return_detail_sale_listview);
        settle(() -> lines.getCount() == 2);
        assertEquals("XT20261208002", text(detail, R.id.return_detail_no_info_s));
        assertEquals("140", text(detail, R.id.total_price_return_info_s));
        assertEquals(Arrays.asList("草甘膦", "多菌灵"), items(lines, o -> ((RspReturnSaleDataDetail.ReturnSaleDetailData) o).getGoodsName()));
        // The return types are read from the rendered row views, so both children of the detail
        // list must already be attached; getChildAt returns null for a row that is not.
        assertEquals(Arrays.asList("退至库存", "损耗销毁"), Arrays.asList(
                text(lines.getChildAt(0), R.id.item_sale_return_type_info_s), text(lines.getChildAt(1), R.id.item_sale_return_type_info_s)));
    }

    @Test
    public void stockReturnsAreFoundByOrderNumberAndOpenWithTheirLines() {
        StockReturnActivity a = Robolectric.buildActivity(StockReturnActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.sales_return_listview);
        // The stock-return seed has two rows before any search.
        settle(() -> text(a, R.id.sales_returns_size).equals("共2条数据"));
        ((EditText) a.findViewById(R.id.sales_return_search)).setText("CT20261211");
        a.findViewById(R.id.sales_return_search_button).performClick();
        settle(() -> text(a, R.id.sales_returns_size).equals("共1条数据") && lv.getCount() == 1);
        assertEquals("丰收农资有限公司", ((RspReturnInventList.ReturnInventData) lv.getItemAtPosition(0)).getSupplyName());

        lv.performItemClick(null, 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        StockReturnDetailActivity detail = Robolectric.buildActivity(StockReturnDetailActivity.class, started).setup().get();
        ListView lines = detail.findViewById(R.id.return_detail_sale_listview);
        settle(() -> lines.getCount() == 2);
        assertEquals("丰收农资有限公司", text(detail, R.id.return_detail_client_info_s));
        assertEquals("280", text(detail, R.id.total_price_return_info_s));
        // The quantity text may carry a decimal part such as 5.0, so ".0" is stripped before
        // comparing, and the double space before the unit is part of the expected text.
        assertEquals("5  袋", text(lines.getChildAt(1), R.id.item_sale_product_return_num_info_i).replace(".0", ""));
    }

    @Test
    public void aSearchFindingNothingShowsAnEmptyList() {
        // The same no-match search runs on both screens, which share the view ids for the list,
        // search box, button and count label.
        for (Class<? extends Activity> screen : Arrays.asList(SalesReturnActivity.class, StockReturnActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            ListView lv = a.findViewById(R.id.sales_return_listview);
            // Waiting for a non-empty list first ensures the initial load has finished, so the
            // later empty result comes from the search and not from an unloaded list.
            settle(() -> lv.getCount() > 0);
            ((EditText) a.findViewById(R.id.sales_return_search)).setText("无此单位");
            a.findViewById(R.id.sales_return_search_button).performClick();
            settle(() -> text(a, R.id.sales_returns_size).equals("共0条数据") && lv.getCount() == 0);
        }
    }
}
