/*
 * Shows a supplier dealings report from one endpoint: the total purchase amount, a bar list built
 * from the first five entries of the purchase ranking, and a paged list of supplier dealings. The
 * date tabs, the custom date panel and the search box write startDate, endDate and supplyName into
 * the shared params object and then call refresh or refresh1. Refreshes reset pageNo to 1 and are
 * answered by mHandler, which replaces the displayed data. Pull-up loadMore advances pageNo and is
 * answered by moreHandler, which appends rows or steps pageNo back when a page fails. handler is
 * created in intScroll, so the refresh, refresh1 and loadMore methods need intScroll to have run
 * first.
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
import com.obdator.nz.boss.bossapp.adapter.SupplierContactsAdapter;
import com.obdator.nz.boss.bossapp.been.RspSupplierContactsResult;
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
 * 供货商往来报表
 */
public class SupplierContactsReportActivity extends BaseActivity {


    private LinearLayout custom_time_ll;// 自定义时间的linearlayout
    private TextView custom_start_date;// 起始时间
    private TextView custom_end_date;// 结束时间

    private Button custom_sure;// 自定义确定键

    private ClearEditText search_edit;// 搜索框
    private Button searchButton;// 搜索按钮

    /**
     * Date-range buttons bound in initView; positions 0 to 3 are today, week, month and year, and
     * 4 is the custom range, matching the index values set in onTabClicked.
     */
    private Button[] mTabs;
    private int totalPage;
    /**
     * 页码
     */
    private int pageNo = 1;

    /**
     * 获取的条数
     */
    private int pageSize = 10;

    // 按钮下标
    private int index = -1;

    // 当前状态
    private int currentTabIndex = -1;
    /**
     * One object reused for every request, so filters put here (dates, supplyName) stay in force
     * for later refreshes and page loads until they are overwritten.
     */
    private RequestParams params = new RequestParams();// 网络请求参数

    // 下拉刷新ScrollView
    private PullToRefreshScrollView pull_scroll;

    /**
     * Created in intScroll and used only to post the delayed request runnables.
     */
    private Handler handler;

    private TextView inventory_profit;// 进货金额

    private MyListView supplier_contacts_top_listview;// 图像

    private ReportBarAdapter reportBarAdapter;// 图像适配器

    private MyListView supplier_contacts_listview;// 供货商往来列表

    private SupplierContactsAdapter adapter;// 供货商往来适配器

    /**
     * Set at the end of onCreate; the start-date picker compares picks with it and falls back to
     * it.
     */
    private String nowTime;// 当前时间

    /**
     * Receives results of refresh requests and replaces what the screen shows.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the pull indicator for every result, success or failure.
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            // 1 and 3 show the network error and 2 the no-network message; 4 carries the response
            // body as a String in msg.obj.
            switch (msg.what) {
                case 1:
                    Toast.makeText(SupplierContactsReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SupplierContactsReportActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SupplierContactsReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String result = (String) msg.obj;
                    RspSupplierContactsResult data = JsonParseTools.fromJsonObject(result, RspSupplierContactsResult.class);

                    if (data != null) {
                        // 2000 is the success code; any other status, a failed parse or a null
                        // data block leaves the screen unchanged.
                        if (data.getStatus().getStatus() == 2000) {
                            if (data.getData() != null) {
                                //  1、进货金额
                                inventory_profit.setText(data.getData().getPurchaseTotalAmount() + " 元");

                                // Without a ranking, the bar list keeps its previous items.
                                if (data.getData().getPurchaseTotalAmountOrder() != null) {

                                    //2、进货金额前五的供货商图
                                    List<LineChartData> lineItems = new ArrayList<>();
                                    // Stops at five items or at the end of the ranking, whichever
                                    // comes first; a ranking of three entries yields three bars.
                                    for (int i = 0; i < data.getData().getPurchaseTotalAmountOrder().size() && i < 5; i++) {
                                        LineChartData lineItem = new LineChartData();
                                        lineItem.setName(data.getData().getPurchaseTotalAmountOrder().get(i).getCompanyName());
                                        // The cast narrows the amount to int for this field while
                                        // setAmount keeps the unconverted value; a fractional
                                        // amount such as 1234.56 would become 1234 here.
                                        lineItem.setRecover_complete((int) data.getData().getPurchaseTotalAmountOrder().get(i).getPracticalPurchaseTotalAmount());
                                        lineItem.setAmount(data.getData().getPurchaseTotalAmountOrder().get(i).getPracticalPurchaseTotalAmount());
                                        lineItems.add(lineItem);
                                    }

                                    // The first successful refresh creates and attaches the
                                    // adapter; later ones hand it the new items.
                                    if (reportBarAdapter == null) {
                                        reportBarAdapter = new ReportBarAdapter(SupplierContactsReportActivity.this, lineItems);
                                        supplier_contacts_top_listview.setAdapter(reportBarAdapter);
                                    } else {
                                        reportBarAdapter.refreshData(lineItems);
                                    }
                                }


                                //3、供货商往来列表
                                if (adapter == null) {
                                    // The detail list replaces whatever was shown, so after a
                                    // refresh only the first page's rows remain.
                                    List<RspSupplierContactsResult.SupplierComeAndGo> lineItems = data.getData().getSupplyComeAndGoDetail();
                                    adapter = new SupplierContactsAdapter(SupplierContactsReportActivity.this, lineItems);
                                    supplier_contacts_listview.setAdapter(adapter);
                                } else {
                                    adapter.refreshData(data.getData().getSupplyComeAndGoDetail());
                                }

                            }
                        }
                    }

                    BreezeLog.e("SalesRecordsActivity", result);
                    break;
            }
        }
    };

    /**
     * Receives results of pull-up page loads and appends them to the existing list.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            // Non-success messages undo the increment made by loadMore; for example pageNo 3 goes
            // back to 2. The pageNo > 1 guard keeps it from dropping below the first page.
            if (msg.what != 4 && pageNo > 1) {
                pageNo--;
            }
            switch (msg.what) {
                case 1:
                    Toast.makeText(SupplierContactsReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SupplierContactsReportActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SupplierContactsReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String result = (String) msg.obj;
                    RspSupplierContactsResult data = JsonParseTools.fromJsonObject(result, RspSupplierContactsResult.class);
                    if (data != null) {
                        if (data.getStatus().getStatus() == 2000) {
                            if (data.getData() != null) {
                                // Rows are appended only to an adapter that an earlier successful
                                // refresh has created.
                                if (adapter != null) {
                                    adapter.addItemLast(data.getData().getSupplyComeAndGoDetail());
                                }
                            }
                        }
                    }
                    // A response that arrived but did not parse or did not report 2000 is rolled
                    // back the same way as a network failure.
                    if ((data == null || data.getStatus().getStatus() != 2000) && pageNo > 1) {
                        pageNo--;
                    }
                    BreezeLog.i("stocklist", String.valueOf(data));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_contacts);
        initHead(null);
        tv_head.setText("供货商往来");

        pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
        supplier_contacts_listview = (MyListView) findViewById(R.id.supplier_contacts_listview);
        supplier_contacts_top_listview = (MyListView) findViewById(R.id.supplier_contacts_top_listview);

        inventory_profit = (TextView) findViewById(R.id.inventory_profit);

        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);

        custom_sure = (Button) findViewById(R.id.custom_sure);

        // The panel and its controls share onClick; tapping the panel itself hides it.
        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);

        // Both custom dates start as today, so confirming without picking gives a one-day range.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());

        // initView must bind mTabs before any tab click. intScroll creates handler and queues the
        // first refresh, which runs 200 ms later, after onCreate has returned.
        initView();
        intScroll();

        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClick);
        // Clearing the search box drops the supplier-name filter and reloads page one at once,
        // without the search button.
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("supplyName", "");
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

        // Fixed once per screen, so the start-date check compares against this moment and not
        // against the time of the pick.
        nowTime = DateTools.getNowDate();
        custom_end_date.setText(nowTime);
    }

    /**
     * 初始化上边button
     */
    private void initView() {
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.supplier_contacts_date_today);
        mTabs[1] = (Button) findViewById(R.id.supplier_contacts_date_week);
        mTabs[2] = (Button) findViewById(R.id.supplier_contacts_date_month);
        mTabs[3] = (Button) findViewById(R.id.supplier_contacts_date_year);
        mTabs[4] = (Button) findViewById(R.id.supplier_contacts_custom);
    }

    /**
     * Maps the clicked tab to its index. Tabs 0 to 3 load their date range; tab 4 only reveals the
     * custom date panel. The clicked tab then becomes the only highlighted one.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.supplier_contacts_date_today:
                index = 0;
                break;
            case R.id.supplier_contacts_date_week:
                index = 1;
                break;
            case R.id.supplier_contacts_date_month:
                index = 2;
                break;
            case R.id.supplier_contacts_date_year:
                index = 3;
                break;
            case R.id.supplier_contacts_custom:
                index = 4;
            default:
                break;
        }

        // Re-clicking the current date tab sends no request.
        if (index < 4) {
            if (currentTabIndex != index) {
                getData(index);
            }
        } else {
            if (!custom_time_ll.isShown()) {
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }

        // Clears the old highlight before setting the new one, so a single tab stays selected.
        if (currentTabIndex != -1) {
            mTabs[currentTabIndex].setSelected(false);
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * 初始化上拉下拉刷新智齿相关
     */
    private void intScroll() {
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // BOTH enables pull-down refresh and pull-up paging, which the listener below routes to
        // refresh and loadMore.
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        prgProccessor.sendEmptyMessage(6);
        refresh();

        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // 下拉列表
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                refresh();
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                loadMore();
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Resets to the first page and sends a replace request answered by mHandler after a 200 ms
        // delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }


    /**
     * Same as refresh but runs after 50 ms and first sends message 7 to prgProccessor; the search
     * actions and the custom-date confirm use it.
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
     * 加载更多
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pre-increment: pageNo moves to the next page before the request, so 1 becomes 2;
                // moreHandler steps it back if the load fails.
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }

    /**
     * 向事件加入数据
     *
     * @param pageNo
     * @param mType
     * @param pageSize
     */
    private void AddItemToContainer(final int pageNo, final int mType,
                                    final int pageSize) {
        // mType 1 routes the reply to mHandler (replace) and 2 to moreHandler (append). The pageNo
        // parameter shadows the field, and the value passed in is what gets sent. pageNo and
        // pageSize are written into the shared params each time, so any filters already there go
        // along.
        if (mType == 1) {//刷新
            params.putParams("pageNo", pageNo + "");// 页码
            params.putParams("pageSize", pageSize + "");// 获取几条
            requst(SupplierContactsReportActivity.this, "http://api.example/any/rest/mobilePhone/supplyComeAndGo", mHandler, 1, params, null);
        } else if (mType == 2) {//加载更多
            params.putParams("pageNo", pageNo + "");// 页码
            params.putParams("pageSize", pageSize + "");// 获取几条
            requst(SupplierContactsReportActivity.this, "http://api.example/any/rest/mobilePhone/supplyComeAndGo", moreHandler, 4, params, null);
        }
    }

    /**
     * Writes the chosen tab's date range into params and refreshes. Start and end are date strings
     * that get " 00:00:00" and " 23:59:59" appended, so a single day D spans "D 00:00:00" to "D
     * 23:59:59". A type outside 0 to 3 leaves the previous range in place.
     */
    private void getData(int type) {
        String start = null;
        String end = null;
        // Local value that shadows the nowTime field, so today's range uses the date at the moment
        // of the click.
        String nowTime = DateTools.getNowDate();// 当前时间
        switch (type) {
            case 0:
                start = nowTime;
                end = nowTime;
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end+ " 23:59:59");
                BreezeLog.i("startenddate", start + "/" + end);
                break;

            case 1:
                // Week, month and year bounds come from DateTools; the same whole-day suffixes are
                // then appended.
                start = DateTools.changeWeekFiest();
                end = DateTools.chanWeekLast();
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end+ " 23:59:59");
                BreezeLog.i("startenddate", start + "/" + end);
                break;
            case 2:
                start = DateTools.getMonthFirst(); // 本月第一天
                end = DateTools.getMonthLast();// 本月最后一天
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end+ " 23:59:59");
                BreezeLog.i("startenddate", start + "/" + end);
                break;
            case 3:
                start = DateTools.getCurrYearFirst();
                end = DateTools.getCurrYearLast();
                params.put("startDate", start + " 00:00:00");
                params.put("endDate", end+ " 23:59:59");
                break;
        }
        refresh();

    }

    // 完成各种操作
    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(final View v) {
            switch (v.getId()) {
                case R.id.search_button:// 搜索按钮
                    // Blank or whitespace-only text sets no filter; the keyboard is hidden either
                    // way.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim())) {
                        params.putParams("supplyName", search_edit.getText().toString().trim());
                        refresh1();
                    }
                    hideInput(SupplierContactsReportActivity.this, search_edit);// 隐藏键盘
                    break;

                case R.id.custom_time_ll:
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;

                case R.id.custom_start_date:// 起始时间
                    DlgFactory.createAlertDateDialog(SupplierContactsReportActivity.this, null, new DateClickEvent() {

                        @Override
                        public void click(String date) {
                            // A pick that DateTools.isDateOneBigger reports as later than nowTime
                            // is rejected with a toast, and the start is reset to nowTime.
                            if (DateTools.isDateOneBigger(date, nowTime)) {//当前时间不能小于起始时间
                                Toast.makeText(SupplierContactsReportActivity.this, "起始时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
                                custom_start_date.setText(nowTime);
                            } else {
                                custom_start_date.setText(date);
                            }
                        }
                    }, true);
                    break;
                case R.id.custom_end_date:// 结束时间
                    DlgFactory.createAlertDateDialog(SupplierContactsReportActivity.this, null, new DateClickEvent() {

                        @Override
                        public void click(String date) {
                            // Only the start date is compared with nowTime; the end date is shown
                            // as picked.
                            custom_end_date.setText(date);
                        }
                    }, true);
                    break;

                case R.id.custom_sure:// 确定键
                    if (custom_time_ll.isShown()) {
                        custom_time_ll.setVisibility(View.GONE);
                    }

                    // Reads both dates from the text views, so a date never picked is still today;
                    // the range goes into params and the list reloads from page one.
                    String start = custom_start_date.getText().toString().trim(); // 起始时间
                    String end = custom_end_date.getText().toString().trim();// 结束时间
                    params.put("startDate", start + " 00:00:00");
                    params.put("endDate", end + " 23:59:59");
                    refresh1();
                    break;
            }

        }

    };

}
