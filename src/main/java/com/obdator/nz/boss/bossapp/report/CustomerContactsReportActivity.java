/*
 * Shows a customer dealings report: a net sales total, a bar list of up to five customers by net
 * sales, and a paged detail list inside a pull-to-refresh scroll view. Filters live in the one
 * shared params object: a date range set by the preset tabs (getData) or the custom panel, plus a
 * customer name from the search box. Each filter change calls refresh1, which resets pageNo to 1
 * and sends the request. Page 1 replies go to mHandler, which replaces the lists, while pull-up
 * pages go to moreHandler, which appends rows and rolls pageNo back when a page fails.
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
import com.obdator.nz.boss.bossapp.adapter.CustomerComeAndGoAdapter;
import com.obdator.nz.boss.bossapp.adapter.ReportBarAdapter;
import com.obdator.nz.boss.bossapp.been.RspCustomerContactsResult;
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

public class CustomerContactsReportActivity extends BaseActivity {

    private TextView sale_profit;

    private MyListView customer_contacts_listview, customer_contacts_top_listview;
    private ReportBarAdapter reportBarAdapter;

    private CustomerComeAndGoAdapter adapter;

    private PullToRefreshScrollView pull_scroll;
    /**
     * pageNo is shared by refresh, refresh1 and loadMore and always starts from 1; loadMore moves
     * it forward before its request is sent, and moreHandler moves it back if that page fails.
     */
    private int pageNo = 1, pageSize = 10;
    private int totalPage;
    /**
     * Created in intScroll and used by refresh, refresh1 and loadMore to post delayed requests, so
     * intScroll must run before any of them.
     */
    private Handler handler;

    private LinearLayout custom_time_ll;
    private TextView custom_start_date, custom_end_date;
    private Button custom_sure;

    private ClearEditText customer_search_edit;
    private Button customer_search_button;

    private Button[] mTabs;
    /**
     * -1 in both means no tab has been selected yet; index holds the tab just clicked and
     * currentTabIndex the one before it.
     */
    private int index = -1;
    private int currentTabIndex = -1;

    /**
     * One params object is reused for every request, so the dates, customerName, pageNo and
     * pageSize put in earlier stay in place until overwritten. Pages loaded by loadMore therefore
     * use the same filter as the page 1 request before them. The first load from intScroll runs
     * before any date is put in, so it sends only the page fields.
     */
    private RequestParams params = new RequestParams();

    /**
     * Set once in onCreate, so the start date check compares against the day the screen was
     * opened.
     */
    private String nowTime; //当前日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_contacts);
        initHead(null);
        tv_head.setText("客户往来");

        pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
        customer_contacts_listview = (MyListView) findViewById(R.id.customer_contacts_listview);
        customer_contacts_top_listview = (MyListView) findViewById(R.id.customer_contacts_top_listview);
        sale_profit = (TextView) findViewById(R.id.sale_profit);
        custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
        custom_start_date = (TextView) findViewById(R.id.custom_start_date);
        custom_end_date = (TextView) findViewById(R.id.custom_end_date);
        custom_sure = (Button) findViewById(R.id.custom_sure);
        customer_search_edit = (ClearEditText) findViewById(R.id.customer_search_edit);
        customer_search_button = (Button) findViewById(R.id.customer_search_button);

        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);
        customer_search_button.setOnClickListener(onClick);

        // These fields only show today's date; they do not reach params until custom_sure is
        // pressed.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());

        customer_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever the field becomes empty, either from the clear button or from
                // deleting the last character. It drops the name filter and reloads page 1, so the
                // search button itself only has to handle non-empty text.
                if(TextUtils.isEmpty(s.toString())){
                    params.putParams("customerName","");
                    refresh1();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // initView fills mTabs before onTabClicked can index into it. intScroll creates the
        // handler, sets up the adapter and posts the first load.
        initView();
        intScroll();

        nowTime = DateTools.getNowDate();
        custom_end_date.setText(nowTime);
    }

    private void initView() {
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.customer_contacts_date_today);
        mTabs[1] = (Button) findViewById(R.id.customer_contacts_date_week);
        mTabs[2] = (Button) findViewById(R.id.customer_contacts_date_month);
        mTabs[3] = (Button) findViewById(R.id.customer_contacts_date_year);
        mTabs[4] = (Button) findViewById(R.id.customer_contacts_custom);
    }

    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()){
                case R.id.custom_time_ll:
                    // Tapping the custom date panel itself hides it.
                    if(custom_time_ll.isShown()){
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;

                case R.id.custom_start_date:
                    DlgFactory.createAlertDateDialog(CustomerContactsReportActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String str) {
                            // A start date later than nowTime is rejected with a toast and reset
                            // to nowTime. The end date picker below takes any date as it is.
                            if(DateTools.isDateOneBigger(str,nowTime)){
                                Toast.makeText(CustomerContactsReportActivity.this,"起始时间不能晚于当前时间",Toast.LENGTH_SHORT).show();
                                custom_start_date.setText(nowTime);
                            }else {
                                custom_start_date.setText(str);
                            }
                        }
                    },true);
                    break;

                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(CustomerContactsReportActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String str) {
                            custom_end_date.setText(str);
                        }
                    },true);

                    break;

                case R.id.custom_sure:
                    if(custom_time_ll.isShown()){
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    String startTime = custom_start_date.getText().toString().trim();
                    String endTime = custom_end_date.getText().toString().trim();

                    // Each date is widened to a full day, start at 00:00:00 and end at 23:59:59,
                    // so records from the last selected day are included.
                    params.put("startDate",startTime + " 00:00:00");
                    params.put("endDate",endTime + " 23:59:59");

                    refresh1();
                    break;

                case R.id.customer_search_button:
                    // Blank or whitespace-only text sends no request but still hides the keyboard;
                    // clearing the filter is handled by the text watcher.
                    if(!TextUtils.isEmpty(customer_search_edit.getText().toString().trim())){
                        params.putParams("customerName",customer_search_edit.getText().toString().trim());

                        refresh1();
                    }

                    hideInput(CustomerContactsReportActivity.this,customer_search_edit);
                    break;
            }
        }
    };

    /**
     * Maps the clicked button's id to index 0 to 4, in the same order as mTabs: today, week,
     * month, year, custom. An id outside these five leaves index at its last value.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.customer_contacts_date_today:
                index = 0;
                break;

            case R.id.customer_contacts_date_week:
                index = 1;
                break;

            case R.id.customer_contacts_date_month:
                index = 2;
                break;

            case R.id.customer_contacts_date_year:
                index = 3;
                break;

            case R.id.customer_contacts_custom:
                index = 4;
                break;
        }
        // Preset tabs 0 to 3 load only when they differ from the current tab, so clicking the tab
        // already selected sends no new request. The custom tab only opens the date panel; its
        // request waits for custom_sure.
        if (index<4){
            if (currentTabIndex != index) {
                getData(index);
            }
        }else {
            if(!custom_time_ll.isShown()){
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }
        // Clears the old tab's selected state before marking the new one, so only one tab shows as
        // selected.
        if (currentTabIndex != -1){
            mTabs[currentTabIndex].setSelected(false);
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    ////////////////////////////////////pulltorefresh start////////////////////////////////////////////
    private void intScroll() {
        // Built on the thread running onCreate, so the posted runnables and the requests they
        // start run on the main thread.
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // Pull-down calls refresh for page 1 and pull-up calls loadMore for the next page.
        pull_scroll
                .setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts with no data, so when mHandler receives a reply it updates this
        // adapter through refreshData instead of creating a new one.
        adapter = new CustomerComeAndGoAdapter(this, null);
        customer_contacts_listview.setAdapter(adapter);

        prgProccessor.sendEmptyMessage(6);
        refresh();
        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                loadMore();
            }
        });
    }

    /**
     * Waits 200 ms, then reloads from page 1; the reply goes to mHandler because the type is 1.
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
     * Used when a filter changes. It sends message 7 to prgProccessor and uses a 50 ms delay
     * instead of 200 ms; otherwise it matches refresh.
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
     * Pre-increments pageNo, so with pageNo at 3 the request asks for page 4; if that page fails,
     * moreHandler brings pageNo back to 3.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);

    }
    ////////////////////////////////////pulltorefresh end///////////////////////////////////////////

    ////////////////////////////////////interface start/////////////////////////////////////////////
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // Type 1 sends the reply to mHandler and type 2 to moreHandler; any other type sends
        // nothing. Both write pageNo and pageSize into the shared params first, replacing the
        // values from the previous page.
        if (mType == 1) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);

            requst(this, "http://api.example/app/rest/mobilePhone/customerComeAndGo",mHandler,1, params, null);
        } else if (mType == 2) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);

            requst(this, "http://api.example/app/rest/mobilePhone/customerComeAndGo",moreHandler,4,params, null);
        }
    }

    /**
     * Message what codes are 1 network error, 2 no network, 3 server exception and 4 a JSON reply.
     * Every outcome stops the pull animation and sends message 2 to prgProccessor before the
     * switch runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1://网络错误
                    Toast.makeText(CustomerContactsReportActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2://没网络
                    Toast.makeText(CustomerContactsReportActivity.this,
                            getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3://请求服务器异常
                    Toast.makeText(CustomerContactsReportActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4://请求服务器
                    Object object = msg.obj;
                    String jsonString = (String) object;
                    RspCustomerContactsResult result = JsonParseTools.
                            fromJsonObject(jsonString, RspCustomerContactsResult.class);
                    if(result!=null){
                        // Only status 2000 updates the screen; other statuses and unparsable JSON
                        // leave the old data on display.
                        if(result.getStatus().getStatus() == 2000){
                            if(result.getData()!=null){
                                // The net sales total is shown with the yuan unit appended.
                                sale_profit.setText(result.getData().getCustomerNetSales()+" 元");
                                if(result.getData().getCustomerNetSalesOrder()!=null){
                                    List<LineChartData> list = new ArrayList<LineChartData>();
                                    // Takes at most the first five ranked customers, all drawn in
                                    // the same red. The (int) cast for the bar value drops any
                                    // fraction, so 99.9 gives a bar of 99, while setAmount keeps
                                    // the full amount for display.
                                    for(int i=0;i<result.getData().getCustomerNetSalesOrder().size()&&i<5;i++){
                                        LineChartData data = new LineChartData();
                                        data.setChartColor(Color.parseColor("#E70012"));
                                        data.setName(
                                                result.getData().
                                                        getCustomerNetSalesOrder().
                                                        get(i).getCustomerName());
                                        data.setRecover_complete(
                                                (int)result.getData().
                                                        getCustomerNetSalesOrder().
                                                        get(i).getCustomerNetSaleAmountMoney());
                                        data.setAmount(result.getData().
                                                getCustomerNetSalesOrder().
                                                get(i).getCustomerNetSaleAmountMoney());
                                        list.add(data);
                                    }
                                    // The bar adapter is created on the first successful reply and
                                    // refreshed with the new list on later replies.
                                    if (reportBarAdapter == null) {
                                        reportBarAdapter = new ReportBarAdapter(CustomerContactsReportActivity.this,
                                                list);
                                        customer_contacts_top_listview.setAdapter(reportBarAdapter);
                                    } else {
                                        reportBarAdapter.refreshData(list);
                                    }
                                }

                                // A page 1 reply replaces the whole detail list instead of
                                // appending to it.
                                if (adapter == null) {
                                    adapter = new CustomerComeAndGoAdapter(CustomerContactsReportActivity.this,
                                            result.getData().getCustomerComeAndGoDetail());
                                    customer_contacts_listview.setAdapter(adapter);
                                } else {
                                    adapter.refreshData(result.getData().getCustomerComeAndGoDetail());
                                }
                            }
                        }
                    }

                    // The raw JSON is logged for every what-4 reply, whether or not it parsed.
                    BreezeLog.e("SalesRecordsActivity", jsonString);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Unlike mHandler, this handler sends nothing to prgProccessor; it only stops the pull-up
     * animation.
     */
    private Handler moreHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            // Codes 1 to 3, and any other code except 4, mean the page did not arrive, so pageNo
            // goes back to the last page that loaded.
            if (msg.what != 4) {
                pageNo--;
            }
            switch (msg.what) {
                case 1://网络错误
                    Toast.makeText(CustomerContactsReportActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2://没网络
                    Toast.makeText(CustomerContactsReportActivity.this,
                            getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3://请求服务器异常
                    Toast.makeText(CustomerContactsReportActivity.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4://请求服务器
                    Object object = msg.obj;
                    String jsonString = (String) object;
                    RspCustomerContactsResult result = JsonParseTools.
                            fromJsonObject(jsonString, RspCustomerContactsResult.class);

                    if(result!=null){
                        if(result.getStatus().getStatus() == 2000){
                            if(result.getData()!=null){
                                if (adapter != null) {
                                    // New rows are appended after the rows already shown.
                                    adapter.addItemLast(result.getData().getCustomerComeAndGoDetail());
                                }
                            }
                        }
                    }
                    // A what-4 reply that fails to parse or has a status other than 2000 also
                    // rolls pageNo back. A status 2000 reply with no data keeps the advanced page
                    // number.
                    if (result == null || result.getStatus().getStatus() != 2000) {
                        pageNo--;
                    }
                    // String.valueOf logs "null" when parsing failed.
                    BreezeLog.i("stocklist", String.valueOf(result));
                    break;

                default:
                    break;
            }
        }
    };
    ////////////////////////////////////interface end/////////////////////////////////////////////

    private void getData(int type) {
        String startTime;
        String endTime;
        String nowDate = DateTools.getNowDate();
        switch (type) {
            case 0:
                startTime = nowDate;
                endTime = nowDate;
                params.put("startDate",startTime + " 00:00:00");
                params.put("endDate",endTime  + " 23:59:59");
                BreezeLog.i("startenddate",startTime + "/" + endTime);
                break;

            case 1:
                startTime = DateTools.changeWeekFiest();
                endTime = DateTools.chanWeekLast();
                params.put("startDate",startTime + " 00:00:00");
                params.put("endDate",endTime  + " 23:59:59");
                BreezeLog.i("startenddate",startTime + "/" + endTime);
                break;

            case 2:
                startTime = DateTools.getMonthFirst();
                endTime = DateTools.getMonthLast();
                params.put("startDate",startTime + " 00:00:00");
                params.put("endDate",endTime  + " 23:59:59");
                BreezeLog.i("startenddate",startTime + "/" + endTime);
                break;

            case 3:
                startTime = DateTools.getCurrYearFirst();
                endTime = DateTools.getCurrYearLast();
                params.put("startDate",startTime + " 00:00:00");
                params.put("endDate",endTime  + " 23:59:59");
                break;

        }

        // Runs for every type, so a type outside 0 to 3 reloads page 1 with whatever dates params
        // already holds.
        refresh1();
    }
}
