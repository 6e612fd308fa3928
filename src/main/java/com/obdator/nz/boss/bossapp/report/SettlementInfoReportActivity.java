/*
 * Shows sales settlement statistics: a total received amount, a bar list of up to five top
 * customers, and a paged detail list, all loaded from one endpoint. A single shared params object
 * collects the date range (from the period tabs or the custom date panel), the customer-name
 * search and the page fields, so every request carries whatever filters were last set. Loads are
 * posted through handler delays into AddItemToContainer, whose replies land in mHandler (replace
 * the lists) or moreHandler (append a page). intScroll creates handler and triggers the first load
 * before any tab is chosen.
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
import com.obdator.nz.boss.bossapp.adapter.ReportBarAdapter;
import com.obdator.nz.boss.bossapp.adapter.SettlementInfoAdapter;
import com.obdator.nz.boss.bossapp.been.RspSettlementInfoResult;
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
 * 结算信息统计
 */
public class SettlementInfoReportActivity extends BaseActivity{

    private PullToRefreshScrollView pull_scroll; //设置刷新属性
    private MyListView settlement_info_listview;//结算统计信息
    private MyListView settlement_info_top_listview; //存放top列表
    private TextView inventory_profit; //总实收金额
    private ClearEditText search_edit; //搜索edit
    private Button searchButton;  //搜索button
    private SettlementInfoAdapter adapter;
    /**
     * Current page, counted from 1. Refresh paths reset it to 1, loadMore raises it before
     * requesting, and rollbackPage lowers it again when that page fails or comes back empty.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage;

    private ReportBarAdapter reportBarAdapter; //存放Top客户实收的adapter
    /**
     * Used only to post delayed loads. It is created in intScroll, so refresh, refresh1 and
     * loadMore must not run before intScroll has.
     */
    private Handler handler;

    /**
     * Today's date, set at the end of onCreate; the start-date picker compares chosen dates
     * against it.
     */
    private String nowTime;

    private LinearLayout custom_time_ll;  //自定义时间选择窗口

    private TextView custom_start_date, custom_end_date; //自定义开始时间和结束时间
    private Button custom_sure;
    /**
     * Shared by every request. Keys put here stay until overwritten, so a page load keeps the
     * current date range and customer name.
     */
    private RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlementinfo_report);
        initHead(null);
        tv_head.setText("销售结算统计");

        pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
        settlement_info_listview = (MyListView) findViewById(R.id.settlement_info_listview);
        settlement_info_top_listview = (MyListView) findViewById(R.id.settlement_info_top_listview);
        inventory_profit = (TextView) findViewById(R.id.inventory_profit);

        // 自定义
        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);
        custom_sure = (Button) findViewById(R.id.custom_sure);

        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);

        // Both custom dates start as today, so confirming the panel without picking dates queries
        // just today.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());

        //时间筛选
        initView();
        // intScroll also starts the first load, with no startDate or endDate put into params yet.
        intScroll();

        //搜索
        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClick);

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied box triggers a reload: clearing customerName and refreshing
                // restores the unfiltered list, while typing alone does not search.
                if(TextUtils.isEmpty(s.toString())){
                    params.putParams("customerName", "");
                    refresh1();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        //存放现在的时间
        nowTime = DateTools.getNowDate();
        // Sets the field that the start-date check reads; the local nowTime in getData is a
        // separate variable.
        custom_end_date.setText(nowTime);
    }


    private Button[] mTabs;
    /**
     * Tab position from the last click; it keeps its old value if the clicked view matches none of
     * the five ids.
     */
    private int index = -1;

    /**
     * initialize the tab buttons
     */
    private void initView() {
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.settlement_info_date_today);
        mTabs[1] = (Button) findViewById(R.id.settlement_info_date_week);
        mTabs[2] = (Button) findViewById(R.id.settlement_info_date_month);
        mTabs[3] = (Button) findViewById(R.id.settlement_info_date_year);
        mTabs[4] = (Button) findViewById(R.id.settlement_info_custom);
    }

    /**
     * -1 until a tab is first chosen; afterwards it is the selected tab's position, used to skip
     * repeat loads and to deselect the previous button.
     */
    private int currentTabIndex = -1;

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.settlement_info_date_today:
                index = 0;
                break;
            case R.id.settlement_info_date_week:
                index = 1;
                break;
            case R.id.settlement_info_date_month:
                index = 2;
                break;
            case R.id.settlement_info_date_year:
                index = 3;
                break;
            case R.id.settlement_info_custom:
                index = 4;
                break;
        }
        // Positions 0 to 3 load a fixed period at once, but clicking the already selected period
        // does not reload it.
        if (index < 4) { //如果不是自定义时间区间
            if (currentTabIndex != index) {
                getData(index);
            }
        } else
        {
            // The custom tab only opens the date panel; the request is sent later, from
            // custom_sure.
            if (!custom_time_ll.isShown())
            {
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }
        if (currentTabIndex != -1) {
            mTabs[currentTabIndex].setSelected(false);
        }
        // Selection moves from the old button to the new one, so exactly one tab looks selected
        // once any has been clicked.
        mTabs[index].setSelected(true);

        currentTabIndex = index;
    }



    private void intScroll() {
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);

        // The message goes to the progress processor before the first load; mHandler sends message
        // 2 to the same processor when any reply arrives.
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

    /**
     * Reloads page 1 after 200 ms through mHandler. Unlike refresh1, it sends no progress message
     * itself.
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
     * Same as refresh but with a 50 ms delay, and it sends message 7 to the progress processor
     * first; used after a search or a custom date range.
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
     * Never goes below 1, so a failed first page leaves pageNo at 1.
     */
    private void rollbackPage() {
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Raises pageNo before the request, e.g. from 2 to 3; moreHandler brings it back to 2 if page
     * 3 fails or is empty.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }


    /**
     * Handles first-page replies. It replaces the total, the top-customer bars and the detail list
     * instead of appending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Done before the switch, so the pull indicator and progress stop whatever the reply
            // code is.
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 4:
                    String ret = (String) msg.obj;
                    RspSettlementInfoResult result = JsonParseTools.fromJsonObject(ret, RspSettlementInfoResult.class);
                    // Only status 2000 updates the screen; other statuses leave the old data
                    // shown, and the raw reply is still logged below.
                    if (null != result && result.getStatus().getStatus() == 2000)
                    {
                        if (result != null && result.getData() != null)
                        {
                            //实收总额
                            inventory_profit.setText(result.getData().getCustomerTotalOfficialReceipts() +" 元");

                            // When the ranking list is null, the bar list is not touched and keeps
                            // the previous result.
                            if (result.getData().getCustomerTotalOfficialReceiptsOrder() != null)
                            {
                                //初始化bar
                                List<LineChartData> salesTrunoverList = new ArrayList<LineChartData>();
                                LineChartData lineChartData;
                                for (int i = 0; i < result.getData().getCustomerTotalOfficialReceiptsOrder().size(); i++)
                                {
                                    // Only the first five customers become bars; with eight
                                    // entries, entries 5 to 7 are skipped.
                                    if (i < 5)
                                    {
                                        lineChartData = new LineChartData();
                                        lineChartData.setName(result.getData().getCustomerTotalOfficialReceiptsOrder().get(i).getCustomerName());
                                        // The int cast drops the fraction, e.g. 1234.56 becomes
                                        // 1234, while setAmount keeps the full value.
                                        lineChartData.setRecover_complete((int) result.getData().getCustomerTotalOfficialReceiptsOrder().get(i).getCustomerOfficialReceipts());

                                        lineChartData.setAmount((double) result.getData().getCustomerTotalOfficialReceiptsOrder().get(i).getCustomerOfficialReceipts());
                                        salesTrunoverList.add(lineChartData);
                                    }
                                }
                                if (reportBarAdapter == null)
                                {
                                    reportBarAdapter = new ReportBarAdapter(SettlementInfoReportActivity.this, salesTrunoverList);
                                    settlement_info_top_listview.setAdapter(reportBarAdapter);
                                } else
                                {
                                    reportBarAdapter.refreshData(salesTrunoverList);
                                }

                            }


                            // The first successful reply creates the detail adapter; later
                            // refreshes swap its data, so adapter may stay null until a first page
                            // succeeds.
                            if (adapter == null)
                            {
                                adapter = new SettlementInfoAdapter(SettlementInfoReportActivity.this, result.getData().getSettleAccountStatisticsDetail());
                                settlement_info_listview.setAdapter(adapter);
                            } else
                            {
                                adapter.refreshData(result.getData().getSettleAccountStatisticsDetail());
                            }
                        }
                    }
                    BreezeLog.e("SalesRecordsActivity",ret);


                    break;
                case 1:
                    Toast.makeText(SettlementInfoReportActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SettlementInfoReportActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SettlementInfoReportActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Handles load-more replies by appending rows to the detail list; the total and top bars are
     * left as they are.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            // A reply code other than 4 means the request failed, so the page raised in loadMore
            // is taken back.
            if (msg.what != 4) {
                rollbackPage();
            }
            switch (msg.what) {
                case 4:
                    String ret = (String) msg.obj;
                    RspSettlementInfoResult data = JsonParseTools.fromJsonObject(ret, RspSettlementInfoResult.class);
                    // A parse failure, a status other than 2000, or a null or empty detail list
                    // all count as no new page and roll pageNo back.
                    if (null != data && data.getStatus().getStatus() == 2000 && null != data.getData()
                            && null != data.getData().getSettleAccountStatisticsDetail()
                            && !data.getData().getSettleAccountStatisticsDetail().isEmpty()) {
                        // Rows are appended only when the first-page adapter exists; otherwise
                        // they are dropped and pageNo stays raised.
                        if (adapter != null) {
                            adapter.addItemLast(data.getData().getSettleAccountStatisticsDetail());
                        }
                    } else {
                        rollbackPage();
                    }
                    BreezeLog.i("stocklist", String.valueOf(data));
                    break;
                case 1:
                    Toast.makeText(SettlementInfoReportActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SettlementInfoReportActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SettlementInfoReportActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };


    /**
     * Writes pageNo and pageSize into the shared params and sends them with whatever filters are
     * already there. requestType 1 routes the reply to mHandler and 2 to moreHandler; any other
     * value sends nothing.
     */
    private void AddItemToContainer(int pageNum, int requestType, int pagesize) {
        if (requestType == 1) {

            params.putParams("pageNo", pageNum + "");
            params.putParams("pageSize", pagesize + "");

            requst(this, "http://api.example/any/rest/mobilePhone/settleAccountStatistics", mHandler, 1, params, null);

        } else if (requestType == 2) {

            params.putParams("pageNo", pageNum + "");
            params.putParams("pageSize", pagesize + "");

            requst(this, "http://api.example/any/rest/mobilePhone/settleAccountStatistics", moreHandler, 4, params, null);

        }
    }


    /*
    * 0 表示今天，1表示本周，2表示本月，3表示今年
    * */
    private void getData(int item) {

        // 今天
        String nowTime = DateTools.getNowDate();
        // 本周
        String timeWeekFirst;
        String timeWeekLast;
        // 本月
        String timeMonthFirst;
        String timeMonthLast;
        // 今年
        String timeYearFirst;
        String timeYearLast;
        // Each case writes the period's first and last day, with 00:00:00 and 23:59:59 appended,
        // to startDate and endDate. An item outside 0 to 3 leaves the previous range in place, and
        // refresh reloads page 1 either way.
        switch (item) {
            case 0:// 今天
                // If getNowDate returns d, the range is "d 00:00:00" to "d 23:59:59", which covers
                // the whole day.
                params.put("startDate", nowTime + " 00:00:00");
                params.put("endDate", nowTime + " 23:59:59");
                BreezeLog.i("startenddate", nowTime + "/" + nowTime);
                break;
            case 1:// 本周

                timeWeekFirst = DateTools.changeWeekFiest();
                timeWeekLast = DateTools.chanWeekLast();
                params.put("startDate", timeWeekFirst + " 00:00:00");
                params.put("endDate", timeWeekLast + " 23:59:59");
                BreezeLog.i("startenddate", timeWeekFirst + "/" + timeWeekLast);
                break;
            case 2: // 本月
                timeMonthFirst = DateTools.getMonthFirst();
                timeMonthLast = DateTools.getMonthLast();
                params.put("startDate", timeMonthFirst + " 00:00:00");
                params.put("endDate", timeMonthLast + " 23:59:59");
                BreezeLog.i("startenddate", timeMonthFirst + "/" + timeMonthLast);
                break;

            case 3:
                timeYearFirst = DateTools.getCurrYearFirst();
                timeYearLast = DateTools.getCurrYearLast();
                params.put("startDate", timeYearFirst + " 00:00:00");
                params.put("endDate", timeYearLast + " 23:59:59");

                break;
        }
        refresh();
    }

    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId())
            {
                // A click that reaches the panel itself closes it; the date fields and the confirm
                // button inside have their own cases.
                case R.id.custom_time_ll:
                    if (custom_time_ll.isShown())
                    {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.custom_start_date:
                    DlgFactory.createAlertDateDialog(SettlementInfoReportActivity.this,null, new DateClickEvent() {
                        @Override
                        public void click(String result) {
                            // A start date later than today is refused and reset to today; a start
                            // date later than the end date is not checked here.
                            if (DateTools.isDateOneBigger(result,nowTime)) { //起始时间不能晚于当前时间
                                Toast.makeText(SettlementInfoReportActivity.this, "起始时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
                                custom_start_date.setText(nowTime);
                            }else
                            {
                                custom_start_date.setText(result);
                            }

                        }
                    },true);
                    break;
                // The end date is taken as picked, with no check against today or the start date.
                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(SettlementInfoReportActivity.this,null, new DateClickEvent() {
                        @Override
                        public void click(String result) {
                            custom_end_date.setText(result);

                        }
                    },true);
                    break;
                case R.id.custom_sure:
                    if (custom_time_ll.isShown())
                    {
                        custom_time_ll.setVisibility(View.GONE);
                    }

                    // Reads the dates from the two fields, which hold today unless changed, and
                    // pads them to whole-day bounds before reloading page 1.
                    String first = custom_start_date.getText().toString().trim();
                    String end = custom_end_date.getText().toString().trim();
                    params.put("startDate", first + " 00:00:00");
                    params.put("endDate", end + " 23:59:59");
                    refresh1();
                    break;
                case R.id.search_button:
                    // An empty or blank search keeps the current customerName filter; only the
                    // keyboard is hidden.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim()))
                    {
                        params.putParams("customerName", search_edit.getText().toString().trim());
                        refresh1();
                    }
                    hideInput(SettlementInfoReportActivity.this, search_edit);
                    break;
            }
        }
    };

}
