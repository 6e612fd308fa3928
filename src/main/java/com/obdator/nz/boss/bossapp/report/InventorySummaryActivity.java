/*
 * Shows a paged inventory summary report: totals, a bar list of the top stock values and a detail
 * list, fetched from one endpoint and filtered by date range and goods name. Every filter lives in
 * the single shared params object, so each request carries all filters set so far; for example, a
 * name search keeps the last chosen date range. Pull-down, tab clicks, the custom date confirm and
 * name searches all reset to page 1 and route the reply to mHandler, which replaces the shown
 * data. Pull-up asks for the next page and routes the reply to moreHandler, which appends rows or
 * rolls pageNo back when the page is not received. The Handler built in intScroll must exist
 * before any refresh is posted.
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
import com.obdator.nz.boss.bossapp.adapter.InventorySummaryAdapter;
import com.obdator.nz.boss.bossapp.adapter.ReportBarAdapter;
import com.obdator.nz.boss.bossapp.been.RspInventorySummaryResult;
import com.obdator.nz.boss.bossapp.chart.LineChartData;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.fxnz.myview.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class InventorySummaryActivity extends BaseActivity {

    private PullToRefreshScrollView pull_scroll;
    private Handler handler;
    private MyListView inventory_summary_listview, inventory_summary_top_listview;
    private InventorySummaryAdapter adapter;
    private ReportBarAdapter reportBarAdapter;
    /**
     * Page last requested; refresh paths reset it to 1 and loadMore raises it by one before
     * asking.
     */
    private int pageNo = 1;
    /**
     * Rows per page, sent with every request as the pageSize parameter.
     */
    private int pageSize = 10;
    private TextView inventory_profit, inventory_cost, custom_start_date, custom_end_date;
    private LinearLayout custom_time_ll;
    private Button custom_sure;//自定义时间选择
    private ClearEditText search_edit;//商品名称
    private Button searchButton;

    private Button[] mTabs;
    /**
     * Tab chosen by the latest click, 0 to 4 matching the mTabs slots; an unmatched view id leaves
     * the previous value in place.
     */
    private int index = -1;
    /**
     * Tab currently highlighted, or -1 before any tab has been clicked; used to skip refetching
     * the tab already shown.
     */
    private int currentTabIndex = -1;

    /**
     * Shared request state: startDate, endDate, goodsName, pageNo and pageSize are written into it
     * over time and are never removed, so later requests reuse earlier values.
     */
    private RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_summary);
        initHead(null);
        tv_head.setText("库存汇总表");
        pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
        inventory_summary_listview = (MyListView) findViewById(R.id.inventory_summary_listview);
        inventory_summary_top_listview = (MyListView) findViewById(R.id.inventory_summary_top_listview);
        inventory_profit = (TextView) findViewById(R.id.inventory_profit);
        inventory_cost = (TextView) findViewById(R.id.inventory_cost);
        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);
        custom_sure = (Button) findViewById(R.id.custom_sure);
        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);
        // Both custom range fields start at today's date, so confirming without picking anything
        // queries just today.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());
        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClick);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the edit that leaves the box empty acts: it blanks goodsName and reloads
                // page 1, so clearing the text drops the name filter without pressing search.
                if (TextUtils.isEmpty(s.toString())){
                    params.putParams("goodsName","");
                    refresh1();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // initView must run before any tab click, and intScroll creates the Handler that the
        // refresh methods post to, then starts the first load.
        initView();
        intScroll();
    }

    /**
     * 初始化顶部标签
     */
    private void initView() {
        // Slot order must match the index values set in onTabClicked, since mTabs[index] is
        // highlighted there.
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.inventory_summary_date_today);
        mTabs[1] = (Button) findViewById(R.id.inventory_summary_date_week);
        mTabs[2] = (Button) findViewById(R.id.inventory_summary_date_month);
        mTabs[3] = (Button) findViewById(R.id.inventory_summary_date_year);
        mTabs[4] = (Button) findViewById(R.id.inventory_summary_custom);
    }

    /**
     * 标签开关
     *
     * @param view
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.inventory_summary_date_today:
                index = 0;
                break;
            case R.id.inventory_summary_date_week:
                index = 1;
                break;
            case R.id.inventory_summary_date_month:
                index = 2;
                break;
            case R.id.inventory_summary_date_year:
                index = 3;
                break;
            case R.id.inventory_summary_custom:
                index = 4;
                break;
            default:
                break;
        }
        // Tabs 0 to 3 load at once unless already current, so clicking the active tab twice sends
        // nothing; the custom tab only opens the date panel, and the query waits for custom_sure.
        if (index < 4) {
            if (currentTabIndex != index) {
                getData(index);
            }
        } else {
            if (!custom_time_ll.isShown()) {//自定义时间显示与隐藏
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }


        // Moves the highlight: the old tab is cleared before the new one is selected, and
        // currentTabIndex then records the new tab for the next comparison.
        if (currentTabIndex != -1) {
            mTabs[currentTabIndex].setSelected(false);
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * 下拉刷新初始化
     */
    private void intScroll() {
        // Plain Handler used only to delay the refresh and loadMore runnables.
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // BOTH enables pull-down, which calls refresh, and pull-up, which calls loadMore, as wired
        // below.
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load is posted here with no startDate or endDate yet in params, so the
        // server's default range applies until a tab or the custom range sets one.
        prgProccessor.sendEmptyMessage(6);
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

    //刷新
    private void refresh() {
        // After a 200 ms delay, page 1 is requested with mType 1, so the reply replaces the lists
        // instead of appending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    /**
     * Same as refresh but with a 50 ms delay and an extra message 7 to prgProccessor first; used
     * by the search box, search button and custom date confirm.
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

    //加载更多
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo goes up before the request is sent, and moreHandler steps it back when
                // the page is not received.
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }

    //请求网络
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // mType picks the reply path: 1 sends to mHandler with code 1, 2 sends to moreHandler with
        // code 4, and any other value sends nothing; the pageNo parameter here shadows the field.
        if (mType == 1) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(InventorySummaryActivity.this, "http://api.example/app/rest/mobilePhone/inventoryCollectSummary", mHandler, 1, params, null);
        } else if (mType == 2) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");
            requst(InventorySummaryActivity.this, "http://api.example/app/rest/mobilePhone/inventoryCollectSummary", moreHandler, 4, params, null);
        }

    }


    //根据点击内容查询
    private void getData(int index) {
        // 0 今天 1 周 2月 3 年
        String nowTime = DateTools.getNowDate();
        // Each case writes a whole-day range, opening at 00:00:00 on the first day and closing at
        // 23:59:59 on the last; an index outside 0 to 3 keeps the previous range but still
        // reloads.
        switch (index) {
            case 0:
                params.put("startDate", nowTime + " 00:00:00");
                params.put("endDate", nowTime + " 23:59:59");
                BreezeLog.i("startenddate", nowTime + "/" + nowTime);
                break;
            case 1:
                String weekfiest = DateTools.changeWeekFiest();
                String weeklast = DateTools.chanWeekLast();
                params.put("startDate", weekfiest + " 00:00:00");
                params.put("endDate", weeklast + " 23:59:59");
                BreezeLog.i("startenddate", weekfiest + "/" + weeklast);

                break;
            case 2:
                String monthfiest = DateTools.getMonthFirst();
                String monthlast = DateTools.getMonthLast();
                params.put("startDate", monthfiest + " 00:00:00");
                params.put("endDate", monthlast + " 23:59:59");
                BreezeLog.i("startenddate", monthfiest + "/" + monthlast);
                break;
            case 3:
                String yearfiest = DateTools.getCurrYearFirst();
                String yearlast = DateTools.getCurrYearLast();
                params.put("startDate", yearfiest + " 00:00:00");
                params.put("endDate", yearlast + " 23:59:59");
                break;
        }
        // Always reloads from page 1 so the new range is not mixed with pages from the old one.
        refresh();
    }

    /**
     * Handles replies for page 1: codes 1 to 3 only show a network toast and keep the lists as
     * they were, while code 4 carries the JSON text in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch so the pull indicator stops and prgProccessor gets message 2
            // whatever the outcome.
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1:
                    Toast.makeText(InventorySummaryActivity.this, InventorySummaryActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(InventorySummaryActivity.this, InventorySummaryActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(InventorySummaryActivity.this, InventorySummaryActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String stringJson = (String) msg.obj;
                    RspInventorySummaryResult inventorySummaryResult = JsonParseTools.fromJsonObject(stringJson, RspInventorySummaryResult.class);
                    // Nothing is updated unless parsing succeeded and the nested status equals
                    // 2000; otherwise the old totals and lists stay on screen.
                    if (inventorySummaryResult != null && inventorySummaryResult.getStatus().getStatus() == 2000) {
                        if (inventorySummaryResult.getData() != null) {
                            inventory_profit.setText(inventorySummaryResult.getData().getInventoryTotalAmount() + " 元");
                            inventory_cost.setText(inventorySummaryResult.getData().getPurTotalAmount() + " 元");
                            //库存金额排行，最多前五
                            if (inventorySummaryResult.getData().getInventoryTotalAmountOrder() != null) {
                                List<LineChartData> list = new ArrayList<>();
                                // Caps the chart at five rows: 8 orders give 5 bars, 3 orders give
                                // 3, and a null order list leaves the previous bars unchanged.
                                for (int i = 0; i < inventorySummaryResult.getData().getInventoryTotalAmountOrder().size() && i < 5; i++) {
                                    RspInventorySummaryResult.InventoryTotalAmountOrder order = inventorySummaryResult.getData().getInventoryTotalAmountOrder().get(i);
                                    LineChartData data = new LineChartData();
                                    data.setName(order.getGoodsName());
                                    // The int cast drops the fraction for the bar value, so
                                    // 1234.56 becomes 1234, while setAmount keeps the full value.
                                    data.setRecover_complete((int) order.getInventoryTotalValue());
                                    data.setAmount(order.getInventoryTotalValue());
                                    list.add(data);
                                }
                                // Each adapter is created once on the first successful reply and
                                // only refreshed afterwards, so the list view keeps one adapter
                                // instance.
                                if (reportBarAdapter == null) {
                                    reportBarAdapter = new ReportBarAdapter(InventorySummaryActivity.this, list);
                                    inventory_summary_top_listview.setAdapter(reportBarAdapter);
                                } else {
                                    reportBarAdapter.refreshData(list);
                                }
                            }
                            // Page-1 details replace the whole list through refreshData, which
                            // discards rows appended by earlier pull-ups.
                            if (adapter == null) {
                                adapter = new InventorySummaryAdapter(InventorySummaryActivity.this, inventorySummaryResult.getData().getInventoryCollectGoodsDetail());
                                inventory_summary_listview.setAdapter(adapter);
                            } else {
                                adapter.refreshData(inventorySummaryResult.getData().getInventoryCollectGoodsDetail());
                            }
                        }
                    }
                    BreezeLog.e("SalesRecordsActivity", stringJson);
                    break;
            }
        }
    };
    /**
     * Handles replies for later pages: rows are appended on success, and every failure path lowers
     * pageNo so the next pull-up asks for the same page again.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            switch (msg.what) {
                case 1:
                    // Example: after two successful pull-ups pageNo is 3; another pull-up raises
                    // it to 4, and an error here brings it back to 3.
                    pageNo--;
                    Toast.makeText(InventorySummaryActivity.this, InventorySummaryActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo--;
                    Toast.makeText(InventorySummaryActivity.this, InventorySummaryActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    pageNo--;
                    Toast.makeText(InventorySummaryActivity.this, InventorySummaryActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String stringJson = (String) msg.obj;
                    RspInventorySummaryResult inventorySummaryResult = JsonParseTools.fromJsonObject(stringJson, RspInventorySummaryResult.class);
                    if (inventorySummaryResult != null) {
                        // A reply that parses but carries a status other than 2000 counts as a
                        // failed page and is rolled back like a network error.
                        if (inventorySummaryResult.getStatus().getStatus() == 2000) {
                            // Rows are only appended when page 1 has already created the adapter;
                            // otherwise the reply is dropped.
                            if (inventorySummaryResult.getData() != null && adapter != null) {
                                adapter.addItemLast(inventorySummaryResult.getData().getInventoryCollectGoodsDetail());
                            }
                        } else {
                            pageNo--;
                        }
                    }
                    BreezeLog.i("stocklist", String.valueOf(inventorySummaryResult));
                    break;
                default:
                    // Any unexpected message code is treated as a failed page as well.
                    pageNo--;
                    break;
            }
        }
    };

    /**
     * Click handler for the custom date panel, both date fields, the confirm button and the search
     * button; each view registers it in onCreate.
     */
    BaseActivity.OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                // Tapping the panel container hides it, closing the custom range without querying.
                case R.id.custom_time_ll:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.custom_start_date:
                    DlgFactory.createAlertDateDialog(InventorySummaryActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String year) {
                            custom_start_date.setText(year);
                        }
                    }, true);
                    break;
                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(InventorySummaryActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String year) {
                            custom_end_date.setText(year);
                        }
                    }, true);
                    break;
                case R.id.custom_sure:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    // The range comes from the text of the two date fields, as last set by the
                    // date dialogs or by onCreate.
                    String startDate = custom_start_date.getText().toString().trim();
                    String endDate = custom_end_date.getText().toString().trim();
                    // Whole-day bounds are appended so both end days are included, and refresh1
                    // then reloads from page 1 with this range.
                    params.put("startDate", startDate + " 00:00:00");
                    params.put("endDate", endDate + " 23:59:59");
                    refresh1();
                    break;
                case R.id.search_button:
                    // An empty or blank query sends nothing, because clearing the name filter is
                    // handled by the text watcher; the keyboard is hidden in both cases.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim())){
                        params.putParams("goodsName",search_edit.getText().toString().trim());
                        refresh1();
                    }
                    hideInput(InventorySummaryActivity.this, search_edit);
                    break;

            }

        }
    };

}
