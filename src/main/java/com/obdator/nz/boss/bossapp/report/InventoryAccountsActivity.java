/*
 * Shows a paged list of inventory journal records for a date range and an optional goods-name
 * filter, loaded over HTTP into a pull-to-refresh list. Every query shares one RequestParams
 * object. Tab clicks, the custom date panel and the search box each write startDate, endDate or
 * goodsName into it, then a delayed reload resets pageNo to 1 and AddItemToContainer adds pageNo
 * and pageSize and sends it. First-page replies go to mHandler, which builds or refills the
 * adapter, and later pages go to moreHandler, which appends rows and rolls pageNo back on failure.
 * The shown code never clears params, so each filter stays in force until it is overwritten.
 */
package com.obdator.nz.boss.bossapp.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.InventoryAccountsAdapter;
import com.obdator.nz.boss.bossapp.adapter.ReportBarAdapter;
import com.obdator.nz.boss.bossapp.been.RspInventoryAccountsResult;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.fxnz.myview.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * 库存流水账
 */
public class InventoryAccountsActivity extends BaseActivity {

    private PullToRefreshScrollView pull_scroll;
    private MyListView inventory_accounts_listview;
    private LinearLayout custom_time_ll;
    private TextView custom_start_date, custom_end_date;
    private Button custom_sure, searchButton;
    private ClearEditText search_edit;
    /**
     * Page currently loaded, starting at 1. refresh and refresh1 reset it, loadMore raises it, and
     * moreHandler lowers it again when a page is not added.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Tab chosen by the latest onTabClicked call, 0 to 4 matching the positions in mTabs, and -1
     * until a tab is clicked.
     */
    private int index = -1;
    private Button[] mTabs;
    /**
     * Tab currently marked selected, or -1 before any. It is used to unselect the old tab and to
     * skip a reload when the same date tab is clicked again.
     */
    private int currentTabIndex = -1;
    /**
     * Created in intScroll and used only to post delayed reloads, so refresh, refresh1 and
     * loadMore rely on intScroll having run first.
     */
    private Handler handler;
    /**
     * A single query object reused for every request, so a filter set earlier stays in place until
     * it is replaced.
     */
    private RequestParams params = new RequestParams();
    /**
     * Set to today at the end of every click handled by onClick, and used as the upper bound when
     * a start date is picked.
     */
    private String nowTime;
    private ReportBarAdapter reportBarAdapter;
    /**
     * Built on the first successful first-page reply and reused after that; moreHandler can only
     * append once it exists.
     */
    private InventoryAccountsAdapter adapter;
    private int totalPage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_accounts);
        initHead(null);
        tv_head.setText("库存流水账");
        pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
        inventory_accounts_listview = (MyListView) findViewById(R.id.inventory_accounts_listview);
        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);
        custom_sure = (Button) findViewById(R.id.custom_sure);
        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_button);
        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);
        searchButton.setOnClickListener(onClick);
        // Both date fields start at today, so confirming the custom panel without picking dates
        // queries the current day only.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box drops the goods-name filter by setting it to an empty
                // string and reloads from page 1. Typing text does not search by itself; only the
                // search button does.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("goodsName", "");
                    refresh1();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // initView must fill mTabs before any tab click. intScroll then creates handler and starts
        // the first load.
        initView();
        intScroll();
    }

    private void initView() {
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.inventory_accounts_date_today);
        mTabs[1] = (Button) findViewById(R.id.inventory_accounts_date_week);
        mTabs[2] = (Button) findViewById(R.id.inventory_accounts_date_month);
        mTabs[3] = (Button) findViewById(R.id.inventory_accounts_date_year);
        mTabs[4] = (Button) findViewById(R.id.inventory_accounts_custom);
    }

    /**
     * Maps the clicked button to a tab position. Positions 0 to 3 reload with a preset range
     * unless that tab is already selected. Position 4 only opens the custom date panel, and its
     * load waits for the confirm button. The highlight then moves from the old tab to the new one.
     * For example, clicking month while week is selected gives index 2, calls getData(2),
     * unselects mTabs[1] and selects mTabs[2].
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.inventory_accounts_date_today:
                index = 0;
                break;
            case R.id.inventory_accounts_date_week:
                index = 1;
                break;
            case R.id.inventory_accounts_date_month:
                index = 2;
                break;
            case R.id.inventory_accounts_date_year:
                index = 3;
                break;
            case R.id.inventory_accounts_custom:
                index = 4;
                break;
            default:
                break;
        }
        if (index < 4) {
            if (currentTabIndex != index) {
                getData(index);
            }
        } else {
            if (!custom_time_ll.isShown()) {
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }
        if (currentTabIndex != -1) {
            mTabs[currentTabIndex].setSelected(false);
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * 初始化pullToRefresh
     */
    private void intScroll() {
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");// 下来达到一定距离时，显示的提示
        // BOTH lets a pull down reload page 1 and a pull up fetch the next page, through the
        // listener set below.
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        prgProccessor.sendEmptyMessage(6);
        // The initial load runs before any tab or filter is chosen, so params holds no startDate,
        // endDate or goodsName yet.
        refresh();
        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMore();
            }
        });
    }

    /**
     * Reloads from page 1 after 200 ms. The reply goes to mHandler, which replaces the list
     * contents. Unlike refresh1, it sends nothing to prgProccessor first.
     */
    private void refresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    /**
     * The same reload as refresh, but after 50 ms and after sending message 7 to prgProccessor. It
     * is used by the filters the user sets directly: search, clearing the search box, and custom
     * dates.
     */
    private void refresh1() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prgProccessor.sendEmptyMessage(7);
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 50);
    }

    /**
     * Fetches the next page 200 ms after a pull up. The reply goes to moreHandler, which appends
     * rows instead of replacing them.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is increased before the request is sent. moreHandler lowers it again if the
                // page does not come, and refresh or refresh1 set it back to 1.
                ++pageNo;
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 200);
    }

    /**
     * One listener serves the two date fields, the custom panel, its confirm button and the search
     * button.
     */
    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.custom_start_date:
                    DlgFactory.createAlertDateDialog(InventoryAccountsActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String mDate) {
                            // A start date later than nowTime is rejected and replaced with today.
                            // For example, picking tomorrow shows a toast and sets the field to
                            // today's date. The end date has no such check.
                            if (!DateTools.isDateOneBigger(mDate, nowTime)) {
                                custom_start_date.setText(mDate);
                            } else {
                                Toast.makeText(InventoryAccountsActivity.this, "起始时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
                                custom_start_date.setText(nowTime);
                            }
                        }
                    }, true);
                    break;
                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(InventoryAccountsActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String mDate) {
                            custom_end_date.setText(mDate);
                        }
                    }, true);
                    break;
                // Tapping the panel itself closes it without running a query.
                case R.id.custom_time_ll:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.custom_sure:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    String startDate = custom_start_date.getText().toString().trim();
                    String endDate = custom_end_date.getText().toString().trim();
                    // Whole days are sent: the start date at 00:00:00 and the end date at
                    // 23:59:59. Picking the same day for both therefore covers that full day.
                    params.put("startDate", startDate + " " + "00:00:00");
                    params.put("endDate", endDate + " " + "23:59:59");
                    refresh1();
                    break;
                case R.id.search_button:
                    // A blank search does not clear the filter here, so the previous goodsName
                    // stays in params. The keyboard is hidden either way.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim())) {
                        params.putParams("goodsName", search_edit.getText().toString().trim());
                        refresh1();
                    }
                    hideInput(InventoryAccountsActivity.this, search_edit);
                    break;
            }
            // This runs after every click in this listener. While the custom date panel is open a
            // chosen end date is kept; once the panel is closed the end date field goes back to
            // today.
            nowTime = DateTools.getNowDate();
            if (!custom_time_ll.isShown()) {
                custom_end_date.setText(nowTime);
            }
        }
    };

    /**
     * Requests a page of records; type 1 reloads the list, type 2 appends the next page.
     */
    private void AddItemToContainer(int pageNo, int type, int pageSize) {
        // pageNo and pageSize are written into the shared params before each send, overwriting the
        // previous request's values. Type 1 replies go to mHandler and type 2 replies to
        // moreHandler, and the fourth argument to requst also differs (1 versus 4). Any other type
        // sends nothing.
        if (type == 1) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(InventoryAccountsActivity.this, "https://api.example/any/rest/mobilePhone/inventoryJournalAccount", mHandler, 1, params, null);
        } else if (type == 2) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(InventoryAccountsActivity.this, "https://api.example/any/rest/mobilePhone/inventoryJournalAccount", moreHandler, 4, params, null);
        }
    }

    /**
     * Handles first-page replies. For every outcome it ends the pull animation and sends message 2
     * to prgProccessor. It then shows a toast for codes 1 to 3, or parses the JSON body for code
     * 4. The list is replaced only when parsing succeeds, the status is 2000 and data is non-null;
     * otherwise the old rows stay on screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1:
                    Toast.makeText(InventoryAccountsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(InventoryAccountsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(InventoryAccountsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String response = (String) msg.obj;
                    RspInventoryAccountsResult result = (RspInventoryAccountsResult) JsonParseTools
                            .fromJsonObject(response, RspInventoryAccountsResult.class);
                    if (result != null) {
                        if (result.getStatus().getStatus() == 2000) {
                            if (result.getData() != null) {
                                // The first successful reply creates the adapter and binds it.
                                // Later reloads call refreshData on that same adapter, so the list
                                // view keeps one adapter.
                                if (adapter == null) {
                                    adapter = new InventoryAccountsAdapter(InventoryAccountsActivity.this , result.getData());
                                    inventory_accounts_listview.setAdapter(adapter);
                                }else{
                                    adapter.refreshData(result.getData());
                                }
                            }
                        }
                    }

                    BreezeLog.e("SalesRecordsActivity", response);
                    break;
            }
        }
    };

    /**
     * Handles next-page replies. Any reply other than 4 lowers pageNo by one. So does a 4 reply
     * that fails to parse or whose status is not 2000, so the next pull up asks for the same page
     * again. For example, with pageNo at 2 after loadMore and a network error (what 1), pageNo
     * returns to 1. pageNo is never lowered below 1.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            if (msg.what != 4 && pageNo > 1) {
                --pageNo;
            }
            switch (msg.what) {
                case 1:
                    Toast.makeText(InventoryAccountsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(InventoryAccountsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(InventoryAccountsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String response = (String) msg.obj;
                    RspInventoryAccountsResult result = (RspInventoryAccountsResult) JsonParseTools
                            .fromJsonObject(response, RspInventoryAccountsResult.class);
                    if (result != null) {
                        if (result.getStatus().getStatus() == 2000) {
                            if (result.getData() != null) {
                                // If no adapter exists yet, the page is dropped while pageNo keeps
                                // its raised value.
                                if ( adapter != null ) {
                                    adapter.addItemLast(result.getData() );
                                }
                            }
                        }
                    }
                    if ((result == null || result.getStatus().getStatus() != 2000) && pageNo > 1) {
                        --pageNo;
                    }
                    BreezeLog.i("stocklist", String.valueOf(result));
                    break;
            }
        }
    };

    /**
     * Sets the date range for the selected tab and reloads the list.
     */
    private void getData(int Index) {
        String today = DateTools.getNowDate();
        String startTime = "";
        String endTime = "";
        // Positions 0 to 3 set the range to today, the current week, month or year using
        // DateTools. Each range is padded to whole days, the same way as the custom dates. Any
        // other value changes no dates but still reloads.
        switch (Index) {
            case 0:
                startTime = today;
                endTime = today;
                params.put("startDate", startTime + " " + "00:00:00");
                params.put("endDate", endTime + " " + "23:59:59");
                BreezeLog.i("startenddate", startTime + "/" + endTime);
                break;
            case 1:
                startTime = DateTools.changeWeekFiest();
                endTime = DateTools.chanWeekLast();
                params.put("startDate", startTime + " " + "00:00:00");
                params.put("endDate", endTime + " " + "23:59:59");
                BreezeLog.i("startenddate", startTime + "/" + endTime);
                break;
            case 2:
                startTime = DateTools.getMonthFirst();
                endTime = DateTools.getMonthLast();
                params.put("startDate", startTime + " " + "00:00:00");
                params.put("endDate", endTime + " " + "23:59:59");
                BreezeLog.i("startenddate", startTime + "/" + endTime);
                break;
            case 3:
                startTime = DateTools.getCurrYearFirst();
                endTime = DateTools.getCurrYearLast();
                params.put("startDate", startTime + " " + "00:00:00");
                params.put("endDate", endTime + " " + "23:59:59");
                break;
        }
        // Uses refresh rather than refresh1, so the reload starts after 200 ms with no message
        // sent to prgProccessor.
        refresh();
    }
}
