/*
 * Shows a sales summary report: a total profit figure, a bar list of up to five goods by sales
 * amount, and a paged list of per-goods sales rows, all filled from one request endpoint. Every
 * request goes through AddItemToContainer with the single shared params object, so the date range,
 * goods-name filter and paging fields set by the tabs, the custom date panel or the search box
 * carry into later requests, pull-up paging included. A refresh resets pageNo to 1 and routes the
 * response to mHandler, which replaces the list contents. A pull-up increments pageNo and routes
 * to moreHandler, which appends rows and steps pageNo back when the page fails. handler is created
 * in intScroll and must exist before any refresh, refresh1 or loadMore call runs.
 */
package com.obdator.nz.boss.bossapp.report;

import android.graphics.Color;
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
import com.obdator.nz.boss.bossapp.adapter.ReportBarAdapter;
import com.obdator.nz.boss.bossapp.adapter.SalesSummaryAdapter;
import com.obdator.nz.boss.bossapp.been.RspSalesSummaryResult;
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

public class SalesSummaryActivity extends BaseActivity {
    private SalesSummaryAdapter adapter;

    private PullToRefreshScrollView pull_scroll;
    /**
     * Last page requested; loadMore pre-increments it, and moreHandler undoes the increment on
     * failure so the next pull-up asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage;
    private Handler handler;//刷新
    private MyListView sales_summary_top_listview;
    private MyListView sales_summary_listview;
    private TextView sale_profit;
    private LinearLayout custom_time_ll;
    private TextView custom_start_date;
    private TextView custom_end_date;
    private Button custom_sure;
    private ReportBarAdapter reportBarAdapter;
    private ClearEditText search_edit;
    private Button searchButton;
    /**
     * Stays -1 until a tab is clicked, then holds the clicked tab's position 0 to 4, matching the
     * order of mTabs.
     */
    private int index = -1;

    /**
     * Tab whose button is currently shown as selected; -1 means none yet, so there is no previous
     * button to deselect.
     */
    private int currentTabIndex = -1;
    private Button mTabs[];
    /**
     * Reused by every request; keys are overwritten rather than rebuilt, so a filter stays in
     * effect until it is replaced.
     */
    private RequestParams params = new RequestParams();
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs for each message, success or failure, so the pull-to-refresh indicator stops
            // even when the request fails.
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            // Codes 1 to 3 end in a toast only; the lists keep their previous contents.
            switch (msg.what) {
                case 1:
                    Toast.makeText(SalesSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SalesSummaryActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SalesSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String s = (String) msg.obj;
                    RspSalesSummaryResult rspSalesSummaryResult = JsonParseTools.fromJsonObject(s, RspSalesSummaryResult.class);
                    if (rspSalesSummaryResult != null) {
                        // Only status 2000 updates the screen; any other status, or a body that
                        // parses to null, leaves the report as it was with no message.
                        if (rspSalesSummaryResult.getStatus().getStatus() == 2000) {
                            if (rspSalesSummaryResult.getData() != null) {

                                sale_profit.setText(rspSalesSummaryResult.getData().getAllGoodsProfit() + " 元");
                                if (rspSalesSummaryResult.getData().getSaleCollectOrder() != null) {
                                    List<LineChartData> lineChartDatas = new ArrayList<>();
                                    // The loop visits every entry but only the first five become
                                    // bars; with eight goods, indices 0 to 4 are charted and 5 to
                                    // 7 skipped.
                                    for (int i = 0; i < rspSalesSummaryResult.getData().getSaleCollectOrder().size(); i++) {
                                        if (i<5) {
                                            LineChartData data = new LineChartData();
                                            data.setChartColor(Color.parseColor("#E70012"));
                                            data.setName(rspSalesSummaryResult.getData().getSaleCollectOrder().get(i).getGoodsName());
                                            // The bar length takes the amount cast to int, which
                                            // drops the fraction (1234.56 becomes 1234), while
                                            // setAmount keeps the exact value.
                                            data.setRecover_complete((int) rspSalesSummaryResult.getData().getSaleCollectOrder().get(i).getTotalPracticalSaleAmountMoney());
                                            data.setAmount(rspSalesSummaryResult.getData().getSaleCollectOrder().get(i).getTotalPracticalSaleAmountMoney());
                                            lineChartDatas.add(data);
                                        }
                                    }
                                    // The bar adapter is created on the first successful response
                                    // and reused afterwards, so later responses swap its data
                                    // instead of setting a new adapter.
                                    if (reportBarAdapter == null) {
                                        reportBarAdapter = new ReportBarAdapter(SalesSummaryActivity.this,lineChartDatas);
                                        sales_summary_top_listview.setAdapter(reportBarAdapter);
                                    } else {
                                        reportBarAdapter.refreshData(lineChartDatas);
                                    }
                                }
                                // intScroll already installs an adapter, so normally the
                                // refreshData branch runs and page one replaces all earlier rows.
                                if (adapter == null) {
                                    adapter = new SalesSummaryAdapter(SalesSummaryActivity.this, rspSalesSummaryResult.getData().getSaleCollect());
                                    sales_summary_listview.setAdapter(adapter);
                                } else {
                                    adapter.refreshData(rspSalesSummaryResult.getData().getSaleCollect());
                                }
                            }
                        }
                    }
                    BreezeLog.e("SalesRecordsActivity", s);
                    break;
            }
        }
    };

    private Handler moreHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Unlike mHandler, no progress message is sent here; only the pull indicator is
            // stopped.
            pull_scroll.onRefreshComplete();
            switch (msg.what) {
                case 1:
                    // Rolls back the increment made in loadMore: pageNo 3 fails and returns to 2,
                    // so the next pull-up asks for page 3 again.
                    pageNo--;
                    Toast.makeText(SalesSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo--;
                    Toast.makeText(SalesSummaryActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    pageNo--;
                    Toast.makeText(SalesSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String s = (String) msg.obj;
                    RspSalesSummaryResult rspSalesSummaryResult = JsonParseTools.fromJsonObject(s, RspSalesSummaryResult.class);
                    if (rspSalesSummaryResult != null) {
                        if (rspSalesSummaryResult.getStatus().getStatus() == 2000) {
                            if (rspSalesSummaryResult.getData() != null) {
                                // New rows are appended after the existing ones rather than
                                // replacing them.
                                if (adapter != null) {
                                    adapter.addItemLast(rspSalesSummaryResult.getData().getSaleCollect());
                                }
                            }
                        } else {
                            // A non-2000 status also counts as a failed page, while a null parse
                            // result keeps the advanced pageNo.
                            pageNo--;
                        }
                    }
                    BreezeLog.i("stocklist", String.valueOf(rspSalesSummaryResult));
                    break;
                default:
                    // Any other message code is treated as a failure and rolls back pageNo.
                    pageNo--;
                    break;
            }
        }

    };
    BaseActivity.OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.custom_time_ll:
                    // Tapping the panel itself hides it; the date range already in params is not
                    // changed.
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.custom_start_date:
                    // The picked date only goes into the text field; params are updated when the
                    // confirm button is pressed.
                    DlgFactory.createAlertDateDialog(SalesSummaryActivity.this, null, new DateClickEvent() {

                        @Override
                        public void click(String time) {
                            custom_start_date.setText(time);
                        }
                    }, true);
                    break;
                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(SalesSummaryActivity.this, null, new DateClickEvent() {

                        @Override
                        public void click(String time) {
                            custom_end_date.setText(time);
                        }
                    }, true);
                    break;
                case R.id.custom_sure:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    // Whatever text the two date fields hold is sent, which is today from onCreate
                    // if nothing was picked; start and end are not compared.
                    String startDate = custom_start_date.getText().toString().trim();
                    String endDate = custom_end_date.getText().toString().trim();
                    // The start day widens to its first second and the end day to its last, so a
                    // one-day range covers the whole day.
                    params.put("startDate", startDate + " 00:00:00");
                    params.put("endDate", endDate + " 23:59:59");
                    refresh1();
                    break;
                case R.id.search_button:
                    // An empty search box sends nothing here; clearing the filter is handled by
                    // the text watcher in onCreate.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim())) {
                        params.putParams("goodsName", search_edit.getText().toString().trim());
                        refresh1();
                    }
                    // The keyboard is hidden whether or not a search ran.
                    hideInput(SalesSummaryActivity.this, search_edit);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_summary);
        initHead(null);
        tv_head.setText("销售汇总表");
        pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
        sales_summary_listview = (MyListView) findViewById(R.id.sales_summary_listview);
        sales_summary_top_listview = (MyListView) findViewById(R.id.sales_summary_top_listview);
        sale_profit = (TextView) findViewById(R.id.sale_profit);
        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);
        custom_sure = (Button) findViewById(R.id.custom_sure);
        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);
        // Both ends start at today's date, so confirming the custom panel untouched queries today.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());
        // initView fills mTabs before any tab click; intScroll creates handler and sends the first
        // request, so it must run before anything that calls refresh or refresh1.
        initView();
        intScroll();
        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClick);
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Fires each time the text becomes empty, including through the clear control,
                // dropping the goods-name filter and reloading page one with the rest of params
                // unchanged.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("goodsName", "");
                    refresh1();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // Positions 0 to 4 match the index values set in onTabClicked, and mTabs[index] relies on
        // that order.
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.sales_summary_date_today);
        mTabs[1] = (Button) findViewById(R.id.sales_summary_date_week);
        mTabs[2] = (Button) findViewById(R.id.sales_summary_date_month);
        mTabs[3] = (Button) findViewById(R.id.sales_summary_date_year);
        mTabs[4] = (Button) findViewById(R.id.sales_summary_custom);
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.sales_summary_date_today:
                index = 0;
                break;
            case R.id.sales_summary_date_week:
                index = 1;
                break;
            case R.id.sales_summary_date_month:
                index = 2;
                break;
            case R.id.sales_summary_date_year:
                index = 3;
                break;
            case R.id.sales_summary_custom:
                index = 4;
                break;
        }
        // Indices 0 to 3 are fixed ranges and load at once, but clicking the tab already selected
        // sends nothing; index 4 only opens the custom panel and waits for confirm.
        if (index < 4) {
            if (currentTabIndex != index) {
                getData(index);
            }
        } else {
            if (!custom_time_ll.isShown()) {
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }
        // Moves the selected state from the previous button to this one; on the first click there
        // is nothing to clear.
        if (currentTabIndex != -1) {
            mTabs[currentTabIndex].setSelected(false);
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;

    }


    private void intScroll() {
        handler = new Handler();
        // 设置下拉刷新文本
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");

        // BOTH enables pull-down, which calls refresh, and pull-up, which calls loadMore.
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        // An empty adapter is installed up front so moreHandler has one to append to even before
        // the first response.
        adapter = new SalesSummaryAdapter(this, null);
        sales_summary_listview.setAdapter(adapter);

        prgProccessor.sendEmptyMessage(6);
        // This first load goes out before any date range or name is put in params, so it carries
        // only the paging fields.
        refresh();
        pull_scroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            final PullToRefreshBase<ScrollView> refreshView) {
                        refresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            final PullToRefreshBase<ScrollView> refreshView) {
                        loadMore();
                    }

                });

    }

    private void refresh() {
        // Runs 200 ms later on handler; pageNo is reset inside the runnable, and the response goes
        // to mHandler, which replaces the list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    private void refresh1() {
        // Same as refresh but with a 50 ms delay and a message 7 sent to prgProccessor first; the
        // search box, its text watcher and the custom date confirm use this path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prgProccessor.sendEmptyMessage(7);
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 50);
    }

    // 加载更多
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The increment happens when the runnable runs, so pageNo is already advanced
                // before the response arrives.
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }

    /**
     * mType 1 routes the response to mHandler and mType 2 to moreHandler; both first write pageNo
     * and pageSize into the shared params, so the filters already there go along, and any other
     * mType sends nothing.
     */
    private void AddItemToContainer(int pageno, final int mType, int pagesize) {//mType为1刷新，2加载
        if (mType == 1) {
            params.putParams("pageNo", "" + pageno);
            params.putParams("pageSize", "" + pagesize);
            requst(this, "http://api.example/any/rest/mobilePhone/SaleCollectSummary", mHandler, 1, params, null);
        } else if (mType == 2) {
            params.putParams("pageNo", "" + pageno);
            params.putParams("pageSize", "" + pagesize);
            requst(this, "http://api.example/any/rest/mobilePhone/SaleCollectSummary", moreHandler, 4, params, null);
        }
    }

    private void getData(int type) {
        // Every range uses today as its reference point, so the week, month and year are the
        // current ones.
        String nowDate = DateTools.getNowDate();
        switch (type) {
            case 0://今天
                params.put("startDate", nowDate + " 00:00:00");
                params.put("endDate", nowDate + " 23:59:59");
                BreezeLog.i("startenddate", nowDate + "/" + nowDate);
                break;
            case 1://本周
                String startDate = DateTools.changeWeekFiest();
                String endDate = DateTools.chanWeekLast();
                params.put("startDate", startDate + " 00:00:00");
                params.put("endDate", endDate + " 23:59:59");
                BreezeLog.i("startenddate", startDate + "/" + endDate);
                break;
            case 2://本月
                String month_startDate = DateTools.getMonthFirst();
                String month_endDate = DateTools.getMonthLast();
                params.put("startDate", month_startDate + " 00:00:00");
                params.put("endDate", month_endDate + " 23:59:59");
                BreezeLog.i("startenddate", month_startDate + "/" + month_endDate);
                break;
            case 3://本年
                String year_startDate = DateTools.getCurrYearFirst();
                String year_endDate = DateTools.getCurrYearLast();
                params.put("startDate", year_startDate + " 00:00:00");
                params.put("endDate", year_endDate + " 23:59:59");
                break;
        }
        // Only the date keys change; a goods-name filter set earlier remains, and refresh starts
        // again at page one.
        refresh();
    }
}
