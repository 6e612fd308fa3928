/*
 * Shows a purchase summary report: a category pie chart, a total amount and a paged list, all
 * filled from one paged endpoint. Date tabs, a custom date panel and a goods-name search each
 * write into the single shared params object and then reload page 1. Page-1 responses go to
 * mHandler, which replaces the list. Pull-up paging goes to moreHandler, which appends rows. The
 * shared pageNo counter is advanced before a paging request and stepped back when that page does
 * not arrive.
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
import com.obdator.nz.boss.bossapp.adapter.ProcurementSummaryAdapter;
import com.obdator.nz.boss.bossapp.been.RspProcurementSummaryResult;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.xchart.DountChart01View;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.fxnz.myview.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class ProcurementSummaryActivity extends BaseActivity {

    /**
     * Plain Handler used only to delay the request runnables; it is created in intScroll, so
     * refresh, refresh1 and loadMore must not run before intScroll has been called.
     */
    private Handler handler;
    /**
     * Current page; refresh and refresh1 reset it to 1, loadMore pre-increments it and moreHandler
     * rolls it back on failure.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Both indexes use -1 for "no tab selected yet"; onTabClicked relies on that value to skip
     * deselecting on the first tap.
     */
    private int index = -1;
    private int currentTabIndex = -1;

    private PullToRefreshScrollView pull_scroll;
    private LinearLayout custom_time_ll;
    private TextView custom_start_date, custom_end_date;
    private Button custom_sure;

    private TextView inventory_profit;

    //推拉刷新更多
    private ProcurementSummaryAdapter adapter;
    private MyListView procurement_summary_listview;

    // 存储自定义请求参数
    private RequestParams params = new RequestParams();

    private int totalPage;

    private Button[] mTabs;
    private DountChart01View pie_view;

    private ClearEditText search_edit;
    private Button searchButton;
    /**
     * Today's date, used as the upper bound when a custom start date is picked.
     */
    private String nowTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_summary);
        initHead(null);
        tv_head.setText("采购汇总表");


        pie_view = (DountChart01View) findViewById(R.id.pie_view);
        pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
        procurement_summary_listview = (MyListView) findViewById(R.id.procurement_summary_listview);

        inventory_profit = (TextView) findViewById(R.id.inventory_profit);

        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);
        custom_sure = (Button) findViewById(R.id.custom_sure);


        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);

        // Both custom dates default to today, so confirming the panel untouched requests a
        // single-day range.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());


        initView();
        // Needs pull_scroll already looked up; it also fires the first page-1 request, at which
        // point params holds no date range and no goodsName.
        intScroll();

        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClick);


        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the field becomes empty, including through its clear button, goodsName
                // is reset to an empty value and page 1 is reloaded, so the list goes back to
                // unfiltered.
                if (TextUtils.isEmpty(s.toString())){
                    params.putParams("goodsName", "");
                    refresh1();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nowTime = DateTools.getNowDate();
        custom_end_date.setText(nowTime);
    }
    private void initView() {
        // Array positions must match the index values assigned in onTabClicked: 0 today, 1 week, 2
        // month, 3 year, 4 custom.
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.procurement_summary_date_today);
        mTabs[1] = (Button) findViewById(R.id.procurement_summary_date_week);
        mTabs[2] = (Button) findViewById(R.id.procurement_summary_date_month);
        mTabs[3] = (Button) findViewById(R.id.procurement_summary_date_year);
        mTabs[4] = (Button) findViewById(R.id.procurement_summary_custom);

    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.procurement_summary_date_today:
                index = 0;
                break;
            case R.id.procurement_summary_date_week:
                index = 1;
                break;
            case R.id.procurement_summary_date_month:
                index = 2;
                break;
            case R.id.procurement_summary_date_year:
                index = 3;
                break;
            case R.id.procurement_summary_custom:
                index = 4;
                break;
        }


        // Tabs 0 to 3 request data only when they differ from the selected tab, so tapping the
        // active tab again sends nothing; the custom tab only opens the date panel, and its
        // request waits for custom_sure. An unmatched view id leaves index at its previous value.
        if (index < 4) {

            if (currentTabIndex != index) {
                getData(index);
            }
        } else {
            if (!custom_time_ll.isShown()) {// 没有显示的情况下
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }

        // The previous tab is deselected before the new one is selected, so only one tab is
        // highlighted at a time.
        if (currentTabIndex != -1)
            mTabs[currentTabIndex].setSelected(false);

        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }


    /**
     * Handles page-1 responses; the refresh indicator is stopped and message 2 is sent to
     * prgProccessor before the switch, so this happens for every message type, errors included.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 关闭掉刷新的界面
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {

                case 1:

                    Toast.makeText(ProcurementSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    Toast.makeText(ProcurementSummaryActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:// 成功
                    String arg = (String) msg.obj;
                    RspProcurementSummaryResult rspResult = (RspProcurementSummaryResult) JsonParseTools.fromJsonObject(arg,
                            RspProcurementSummaryResult.class);

                    // The result is applied only when parsing succeeded and the nested status
                    // equals 2000; any other status shows nothing and leaves the chart, total and
                    // list as they were.
                    if (rspResult != null && rspResult.getStatus().getStatus() == 2000) {
                        if (rspResult.getData() != null && rspResult.getData().getPurchaseTotalAmountByCategory() != null) {
                            // The chart is replaced only when the category list is present;
                            // otherwise the previous chart stays on screen.
                            pie_view.chartDataSet(rspResult.getData().getPurchaseTotalAmountByCategory());
                        }
                        if (rspResult.getData() != null) {
                            // Assumes getPurchaseTotalAmount() is non-null whenever data is
                            // present, and shows its amount followed by a currency suffix.
                            inventory_profit.setText(rspResult.getData().getPurchaseTotalAmount()
                                    .getPurchaseTotalAmount() + " 元");


                            // The first successful response creates and attaches the adapter;
                            // later ones replace its rows through refreshData, so a new filter
                            // replaces the list rather than appending to it.
                            if (adapter == null) {
                                List<RspProcurementSummaryResult.PurchaseCollect> purchaseCollectDetail = rspResult.getData()
                                        .getPurchaseCollectDetail();
                                adapter = new ProcurementSummaryAdapter(ProcurementSummaryActivity.this,
                                        purchaseCollectDetail);
                                procurement_summary_listview.setAdapter(adapter);
                            } else {
                                adapter.refreshData(rspResult.getData()
                                        .getPurchaseCollectDetail());
                            }
                        }

                    }

                    // The raw response string is logged for every success message, whatever its
                    // status.
                    BreezeLog.e("SalesRecordsActivity", arg);
                    break;
                case 3:
                    Toast.makeText(ProcurementSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles pull-up paging responses and appends rows to the existing adapter.
     */
    private Handler moreHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Any non-success message undoes loadMore's increment: pageNo 1 becomes 2 before the
            // request, a network error brings it back to 1, and the next pull-up asks for page 2
            // again.
            if (msg.what != 4) pageNo--;

            pull_scroll.onRefreshComplete();

            switch (msg.what) {
                case 1:
                    Toast.makeText(ProcurementSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    Toast.makeText(ProcurementSummaryActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:// 成功
                    String arg4 = (String) msg.obj;
                    RspProcurementSummaryResult rspResult = (RspProcurementSummaryResult) JsonParseTools.fromJsonObject(arg4,
                            RspProcurementSummaryResult.class);
                    if (rspResult != null && rspResult.getStatus().getStatus() == 2000) {
                        if (rspResult.getData() != null) {

                            // Rows are appended only when the adapter exists, that is after at
                            // least one successful page-1 load; otherwise the page is dropped
                            // while pageNo stays advanced.
                            if (adapter != null)
                                adapter.addItemLast(rspResult.getData()
                                        .getPurchaseCollectDetail());
                        }
                    } else {
                        // A success message whose parse failed or whose status is not 2000 also
                        // rolls the page back.
                        pageNo--;
                    }
                    // String.valueOf logs "null" when the response could not be parsed.
                    BreezeLog.i("stocklist", String.valueOf(rspResult));
                    break;
                case 3:

                    Toast.makeText(ProcurementSummaryActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets the pull labels and uses Mode.BOTH, so pull-down reloads page 1 and pull-up loads the
     * next page. It sends 6 to prgProccessor and then triggers the initial load.
     */
    private void intScroll() {
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        prgProccessor.sendEmptyMessage(6);
        refresh();

        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                refresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                loadMore();
            }
        });

    }

    // 刷新最新
    private void refresh() {
        // pageNo is reset inside the delayed runnable, so it changes 200 ms after the call rather
        // than immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    /**
     * Same as refresh but with a 50 ms delay and a message 7 sent to prgProccessor first; it is
     * used by the custom-range confirm and by search changes.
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


    // 加载更多
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is incremented before the request is sent; moreHandler steps it back
                // when the page is not received.
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }

    /**
     * mType 1 routes the response to mHandler (replace) and mType 2 to moreHandler (append); any
     * other value sends nothing. pageNo and pageSize overwrite their previous entries in the
     * shared params before each request.
     */
    private void AddItemToContainer(int pageindex, int mType, int pageSize) {
        if (mType == 1) {
            params.putParams("pageNo", pageindex + "");
            params.putParams("pageSize", pageSize + "");
            requst(this, "https://reports.example/any/rest/mobilePhone/purchaseCollect", mHandler, 1, params, null);
        } else if (mType == 2) {
            params.putParams("pageNo", pageindex + "");
            params.putParams("pageSize", pageSize + "");
            requst(this, "https://reports.example/any/rest/mobilePhone/purchaseCollect", moreHandler, 4, params, null);
        }

    }

    //获取当天 该星期 该月 该年的数据
    private void getData(int index) {
        String start;
        String end;
        switch (index) {
            case 0:

                start = DateTools.getNowDate();
                end = start;
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end + " 23:59:59");
                BreezeLog.i("startenddate", start + "/" + end);
                break;
            case 1:

                start = DateTools.changeWeekFiest();
                end = DateTools.chanWeekLast();
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end + " 23:59:59");
                BreezeLog.i("startenddate", start + "/" + end);
                break;
            case 2:


                start = DateTools.getMonthFirst();
                end = DateTools.getMonthLast();
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end + " 23:59:59");
                BreezeLog.i("startenddate", start + "/" + end);

                break;
            case 3:


                start = DateTools.getCurrYearFirst();
                end = DateTools.getCurrYearLast();
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end + " 23:59:59");
                break;
        }

        // Uses refresh, not refresh1, so tab changes reload after 200 ms without message 7.
        refresh();
    }

    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(ProcurementSummaryActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String str) {

                            // The end date is taken as picked, with no comparison against the
                            // start date or against today.
                            custom_end_date.setText(str);
                        }
                    }, true);
                    break;
                case R.id.custom_start_date:
                    DlgFactory.createAlertDateDialog(ProcurementSummaryActivity.this, null, new DateClickEvent() {

                        @Override
                        public void click(String str) {

                            // A start date later than nowTime is rejected with a toast and
                            // replaced by today's date.
                            if (DateTools.isDateOneBigger(str, nowTime)) {
                                Toast.makeText(ProcurementSummaryActivity.this, "起始时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
                                custom_start_date.setText(nowTime);
                            } else {
                                custom_start_date.setText(str);
                            }
                        }
                    }, true);
                    break;
                case R.id.custom_sure:
                    // Confirming hides the panel, turns both displayed dates into a full-day range
                    // and reloads page 1, so the range covers the whole of both boundary days.
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }

                    String start = custom_start_date.getText().toString().trim();
                    String end = custom_end_date.getText().toString().trim();
                    params.put("startDate", start + " 00:00:00");
                    params.put("endDate", end + " 23:59:59");
                    refresh1();
                    break;
                case R.id.custom_time_ll:

                    // Tapping the panel container itself only hides it; no request is sent.
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.search_button:
                    // Blank or whitespace-only text sends no request, because clearing is handled
                    // by the text watcher; the keyboard is hidden in either case.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim())) {
                        String s = search_edit.getText().toString().trim();
                        params.putParams("goodsName", s);
                        refresh1();
                    }
                    hideInput(ProcurementSummaryActivity.this, search_edit);
                    break;
            }
        }
    };
}
