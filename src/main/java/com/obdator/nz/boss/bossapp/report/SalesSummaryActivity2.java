/*
 * Shows a sales summary report: a bar list of top-selling goods, a paged list of sales with a
 * profit total, and filters for date range and goods name. onCreate finds the views and calls
 * intScroll, which sends the first top-goods request and the first page request. Tab clicks, the
 * custom-date confirm button and the search box write filters into the shared params and
 * topParams, then request again. Replies come back on three Handlers keyed by msg.what, where 4
 * carries the JSON string and 1, 2 or 3 show an error toast. topHandler fills the bars, mHandler
 * replaces the list, and moreHandler appends a page and moves pageNo back when the request fails.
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
import com.obdator.nz.boss.bossapp.adapter.SalesSummaryAdapter2;
import com.obdator.nz.boss.bossapp.been.RspSalesSummaryListResult;
import com.obdator.nz.boss.bossapp.been.RspSalesSummaryTopResult;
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

/**
 * 销售汇总
 */

public class SalesSummaryActivity2 extends BaseActivity {

    /**
     * Mode.BOTH is set in intScroll: pulling down reloads page 1, and pulling up loads the next
     * page.
     */
    private PullToRefreshScrollView pull_scroll;
    private MyListView sales_summary_listview;
    private SalesSummaryAdapter2 adapter;
    private int totalPage;

    /**
     * Page most recently asked for. refresh and refresh1 reset it to 1, loadMore pre-increments
     * it, and moreHandler lowers it again when a page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * mTabs holds the five range buttons in the order onTabClicked numbers them. index is the tab
     * just tapped and currentTabIndex is the tab drawn as selected; -1 means no tab has been
     * tapped yet.
     */
    private Button[] mTabs;
    private int index = -1;
    private int currentTabIndex = -1;
    /**
     * Shared by every list request, so a later page keeps the date range and goodsName filter that
     * page 1 was loaded with.
     */
    private RequestParams params = new RequestParams();
    private LinearLayout custom_time_ll;
    private TextView custom_start_date, custom_end_date;
    private Button custom_sure;
    /**
     * Receives the getTop reply and turns it into bar entries.
     */
    private Handler topHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent before the switch so it happens whatever the outcome.
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1:
                case 3:
                    ///  网络异常
                    Toast.makeText(SalesSummaryActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //  网络不可用
                    Toast.makeText(SalesSummaryActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 4://显示数据
                    String result = (String) msg.obj;
                    RspSalesSummaryTopResult topResult = (RspSalesSummaryTopResult) JsonParseTools.fromJsonObject(result, RspSalesSummaryTopResult.class);
                    // Only status 2000 updates the bars; any other status, or JSON that fails to
                    // parse, leaves them as they were, but the reply is still logged.
                    if (topResult != null && topResult.getStatus().getStatus() == 2000) {
                        if (topResult.getData() != null && null != topResult.getData()) {
                            List<LineChartData> chartList = new ArrayList<>();
                            for (int i = 0; i < topResult.getData().size(); i++) {
                                // Only the first five goods become bars: a reply with 8 goods
                                // gives 5 bars.
                                if(i<5) {
                                    LineChartData lineChartData = new LineChartData();
                                    lineChartData.setChartColor(Color.parseColor("#E70012"));
                                    lineChartData.setName(topResult.getData().get(i).getGoodsName());
                                    // The int cast drops any fraction for this field, so 123.9
                                    // becomes 123, while setAmount keeps the full value.
                                    lineChartData.setRecover_complete((int) topResult.getData().get(i).getSaleSumPrice());
                                    lineChartData.setAmount(topResult.getData().get(i).getSaleSumPrice());
                                    chartList.add(lineChartData);
                                }
                            }
                            // The bar adapter is created on the first successful reply; later
                            // replies replace its data.
                            if (reportBarAdapter == null) {
                                reportBarAdapter = new ReportBarAdapter(SalesSummaryActivity2.this, chartList);
                                sales_summary_top_listview.setAdapter(reportBarAdapter);
                            } else {
                                reportBarAdapter.refreshData(chartList);
                            }
                        }
                    }
                    BreezeLog.e("SalesRecordsActivity", result);
                    break;
            }
        }
    };
    /**
     * Handles page-1 replies from refresh and refresh1, replacing the whole list and the profit
     * total.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The pull indicator is stopped before the switch so it ends on errors too.
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1:
                case 3:
                    ///  网络异常
                    Toast.makeText(SalesSummaryActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //  网络不可用
                    Toast.makeText(SalesSummaryActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 4://显示数据
                    String result = (String) msg.obj;
                    RspSalesSummaryListResult listResult = (RspSalesSummaryListResult) JsonParseTools.fromJsonObject(result, RspSalesSummaryListResult.class);
                    if (listResult != null && listResult.getStatus().getStatus() == 2000) {
                        if (listResult.getData() != null) {
                            sale_profit.setText(listResult.getData().getSaleProfit() + " 元");
                            // intScroll already sets an adapter, so refreshData is the usual path;
                            // the create branch only runs if adapter is null.
                            if (null == adapter) {
                                adapter = new SalesSummaryAdapter2(SalesSummaryActivity2.this, listResult.getData().getSaleList());
                                sales_summary_listview.setAdapter(adapter);
                            } else
                                adapter.refreshData(listResult.getData().getSaleList());
                        }
                    }
                    BreezeLog.e("SalesRecordsActivity", result);
                    break;
            }
        }
    };
    /**
     * Handles load-more replies from loadMore; new rows are appended after the current ones.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            // Any non-4 message undoes loadMore's increment, so the next pull-up asks for the same
            // page again. For example, pageNo 2 becomes 3 for the request, a network error
            // arrives, and pageNo goes back to 2.
            if (msg.what != 4) {
                pageNo--;
            }
            switch (msg.what) {
                case 1:
                case 3:
                    ///  网络异常
                    Toast.makeText(SalesSummaryActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //  网络不可用
                    Toast.makeText(SalesSummaryActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 4://显示数据
                    RspSalesSummaryListResult result = (RspSalesSummaryListResult) JsonParseTools.fromJsonObject((String) msg.obj, RspSalesSummaryListResult.class);
                    if (result != null && result.getStatus().getStatus() == 2000) {
                        // Rows are appended only when the reply has data and the adapter exists.
                        if (result.getData() != null && null != adapter) {
                            adapter.addItemLast(result.getData().getSaleList());
                        }
                    } else {
                        // A message 4 that fails to parse or has a status other than 2000 also
                        // moves back one page; this branch is separate from the non-4 case, so
                        // pageNo goes down only once.
                        pageNo--;
                    }
                    BreezeLog.i("stocklist", String.valueOf(result));
                    break;
            }
        }
    };
    private TextView sale_profit;
    private ClearEditText search_edit;
    private Button searchButton;
    private ReportBarAdapter reportBarAdapter;
    private MyListView sales_summary_top_listview;
    private Handler handler;

    /**
     * initView must run before any tab tap, and intScroll needs pull_scroll and
     * sales_summary_listview already found because it sends the first requests.
     */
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
        // Both range fields start at today's date; they only take effect when custom_sure is
        // pressed.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());
        initView();
        intScroll();
        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClick);
        // When the search box becomes empty, the goodsName filter is cleared and page 1 is
        // reloaded. Typing text sends nothing; a search is sent only from search_button.
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every change, so clearing the box with its clear control also
                // triggers the reload.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("goodsName", "");
                    refresh1();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // nowTime is set only here and is used as the latest allowed start date in the start-date
        // picker.
        nowTime = DateTools.getNowDate();
        custom_end_date.setText(nowTime);
    }

    /**
     * The array order must match the index values set in onTabClicked.
     */
    private void initView() {
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.sales_summary_date_today);//今天
        mTabs[1] = (Button) findViewById(R.id.sales_summary_date_week);//这周
        mTabs[2] = (Button) findViewById(R.id.sales_summary_date_month);//这月
        mTabs[3] = (Button) findViewById(R.id.sales_summary_date_year);//今年
        mTabs[4] = (Button) findViewById(R.id.sales_summary_custom);//自定义
    }

    /**
     * Tabs 0 to 3 reload the list and the top goods only when a different tab is tapped. Tab 4
     * only shows the custom range panel; that range is sent when custom_sure is pressed. In both
     * cases the selected state moves from the old tab to the new one.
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
        // Tapping the week tab twice gives index 1 equal to currentTabIndex the second time, so
        // nothing is reloaded.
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
     * Creates the Handler that refresh, refresh1 and loadMore post to, so it must run before any
     * of them. The adapter is set with no data so that mHandler's first reply refreshes it. The
     * first two requests go out before any date range has been put into params or topParams.
     */
    private void intScroll() {
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new SalesSummaryAdapter2(this, null);
        sales_summary_listview.setAdapter(adapter);
        getTop();
        prgProccessor.sendEmptyMessage(6);
        refresh();
        // Pull-down reloads page 1 through mHandler; pull-up asks for the next page through
        // moreHandler.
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
     * Kept apart from params, so the top-goods request gets only the date range and no goodsName
     * or paging.
     */
    private RequestParams topParams = new RequestParams();

    /**
     * The reply is delivered to topHandler.
     */
    private void getTop() {
        requst(this, "http://api.example/any/rest/mobilePhone/getSaleCollectSaleTop", topHandler, 1, topParams, null);
    }


    /**
     * After 200 ms, resets to page 1 and requests it with mType 1, so the reply replaces the list.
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
     * Same as refresh but with a 50 ms delay and a message 7 sent to prgProccessor first; used by
     * search and the custom date range.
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


    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pre-increment: the first load-more asks for page 2; moreHandler lowers pageNo
                // again when the request fails.
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }

    /**
     * mType 1 sends the reply to mHandler, which replaces the list; mType 2 sends it to
     * moreHandler, which appends; any other value sends nothing. pageNo and pageSize are written
     * into the shared params, so they stay there for later requests.
     */
    private void AddItemToContainer(int pageid, int mType, int pageSize) {
        if (mType == 1) {
            params.putParams("pageNo", "" + pageid);
            params.putParams("pageSize", "" + pageSize);
            requst(this, "http://api.example/any/rest/mobilePhone/getSaleCollectReport", mHandler, 1, params, null);
        } else if (mType == 2) {
            params.putParams("pageNo", "" + pageid);
            params.putParams("pageSize", "" + pageSize);
            requst(this, "http://api.example/any/rest/mobilePhone/getSaleCollectReport", moreHandler, 4, params, null);
        }
    }

    /**
     * mType:日期标记(0:今天 1:本周 2:本月 3:今年)
     */
    private void getData(int mType) {
        // Each case writes the same range into both params and topParams so the list and the bars
        // cover the same period. Days are whole: the start gets 00:00:00 and the end gets
        // 23:59:59. A value outside 0 to 3 changes no range but still reloads both.
        String nowDate = DateTools.getNowDate();
        switch (mType) {
            case 0:
                params.put("startDate", nowDate + " 00:00:00");
                params.put("endDate", nowDate + " 23:59:59");
                topParams.put("startDate", nowDate + " 00:00:00");
                topParams.put("endDate", nowDate + " 23:59:59");
                BreezeLog.i("startenddate", nowDate + "/" + nowDate);
                break;
            case 1:
                String weekStart = DateTools.changeWeekFiest();
                String weekEnd = DateTools.chanWeekLast();
                params.put("startDate", weekStart + " 00:00:00");
                params.put("endDate", weekEnd + " 23:59:59");
                topParams.put("startDate", weekStart + " 00:00:00");
                topParams.put("endDate", weekEnd + " 23:59:59");
                BreezeLog.i("startenddate", weekStart + "/" + weekEnd);
                break;
            case 2:
                String monthFirst = DateTools.getMonthFirst();
                String monthLast = DateTools.getMonthLast();
                params.put("startDate", monthFirst + " 00:00:00");
                params.put("endDate", monthLast + " 23:59:59");
                topParams.put("startDate", monthFirst + " 00:00:00");
                topParams.put("endDate", monthLast + " 23:59:59");
                BreezeLog.i("startenddate", monthFirst + "/" + monthLast);
                break;
            case 3:
                String yearFirst = DateTools.getCurrYearFirst();
                String yearLast = DateTools.getCurrYearLast();
                params.put("startDate", yearFirst + " 00:00:00");
                params.put("endDate", yearLast + " 23:59:59");
                topParams.put("startDate", yearFirst + " 00:00:00");
                topParams.put("endDate", yearLast + " 23:59:59");
                break;
        }
        // Both reloads run after the ranges are set, so they use the new period.
        refresh();
        getTop();
    }

    /**
     * One listener for the range panel, its two date fields, the confirm button and the search
     * button.
     */
    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.custom_sure:
                    // Confirming hides the panel, then applies the two picked dates as whole days
                    // to both requests.
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    String start = custom_start_date.getText().toString().trim();
                    String end = custom_end_date.getText().toString().trim();
                    params.put("startDate", start + " 00:00:00");
                    params.put("endDate", end + " 23:59:59");
                    topParams.put("startDate", start + " 00:00:00");
                    topParams.put("endDate", end + " 23:59:59");
                    refresh1();
                    getTop();
                    break;
                case R.id.custom_start_date:
                    DlgFactory.createAlertDateDialog(SalesSummaryActivity2.this, null, new DateClickEvent() {
                        @Override
                        public void click(String tradeTime) {
                            // A start date later than nowTime is rejected with a toast and
                            // replaced by nowTime. The end date below is used as picked.
                            if (DateTools.isDateOneBigger(tradeTime, nowTime)) {
                                Toast.makeText(SalesSummaryActivity2.this, "起始时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
                                custom_start_date.setText(nowTime);
                            } else {
                                custom_start_date.setText(tradeTime);
                            }
                        }
                    }, true);
                    break;
                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(SalesSummaryActivity2.this, null, new DateClickEvent() {
                        @Override
                        public void click(String tradeTime) {
                            custom_end_date.setText(tradeTime);
                        }
                    }, true);
                    break;
                // A tap on the panel itself closes it without applying the dates.
                case R.id.custom_time_ll:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.search_button:
                    // Empty or whitespace-only text sends no request, because clearing is handled
                    // by the TextWatcher. The keyboard is hidden either way.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim())) {
                        params.putParams("goodsName", search_edit.getText().toString().trim());
                        refresh1();
                    }
                    hideInput(SalesSummaryActivity2.this, search_edit);
                    break;
            }
        }
    };

    private String nowTime;
}
