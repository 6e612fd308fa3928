/*
 * Shows a sales detail report: a total profit figure, a bar list of up to five customers and a
 * paged list of customer sales, all loaded from one endpoint. Every request uses the shared
 * RequestParams object. The date tabs, the custom date panel and the customer search each write
 * their fields into it and then trigger a reload, so a filter set earlier goes out with later
 * requests until it is overwritten. A reload resets pageNo to 1 and sends its reply to mHandler,
 * which replaces the lists; a pull-up advances pageNo and sends its reply to moreHandler, which
 * appends rows or steps the page back on failure.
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
import com.obdator.nz.boss.bossapp.adapter.SalesDetailReportAdapter;
import com.obdator.nz.boss.bossapp.been.RspSalesDetailReportResult;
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
 * Relies on initHead, tv_head, prgProccessor, requst, hideInput and OnSingleClickListener, none of
 * which is declared in this class.
 */
public class SalesDetailReportActivity extends BaseActivity{
    /**上拉/下拉*/
    private PullToRefreshScrollView pull_scroll;
    /**刷新支持*/
    private Handler handler;
    /**
     * Holds the paged per-customer sale rows, filled by adapter.
     */
    private MyListView sales_detail_listview;
    /**总页数*/
    private int totalPage;
    /**当前请求页面*/
    private int pageNo=1;
    /**
     * Rows asked for per page; AddItemToContainer sends it as a string, so the server sees "10".
     */
    private int pageSize=10;
    /**
     * Created by the first successful mHandler reply. Until then, moreHandler has nothing to
     * append to and drops any page it receives.
     */
    private SalesDetailReportAdapter adapter;
    /**
     * Created the first time a reply carries a non-null customerSaleOrder list; later replies hand
     * their bar rows to refreshData.
     */
    private ReportBarAdapter reportBarAdapter;
    private MyListView sales_detail_top_listview;
    /**
     * Shows totalSaleProfit followed by " 元".
     */
    private TextView sale_profit;
    /**
     * Custom date panel; onTabClicked opens it, and tapping the panel or its confirm button closes
     * it.
     */
    private LinearLayout custom_time_ll;
    private TextView custom_start_date,custom_end_date;
    private Button custom_sure;
    /**
     * The order must match the index values set in onTabClicked: 0 today, 1 week, 2 month, 3 year,
     * 4 custom.
     */
    private Button[] mTabs;
    /**
     * Tab chosen by the latest click; -1 until a tab is tapped.
     */
    private int index = -1;
    /**
     * Tab currently shown as selected, or -1 for none; a click whose index equals it skips the
     * reload.
     */
    private int currentTabIndex = -1;
    private Button searchButton;
    private ClearEditText search_edit;
    /**
     * Shared by every request. Date fields go in through put, while paging and customerName go in
     * through putParams; nothing in this class removes an entry, so each value is sent again until
     * it is overwritten.
     */
    private RequestParams params=new RequestParams();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_detail_report);
        initHead(null);
        tv_head.setText("销售明细报表");
        pull_scroll=(PullToRefreshScrollView)findViewById(R.id.pull_scroll);
        sales_detail_listview=(MyListView)findViewById(R.id.sales_detail_listview);
        sales_detail_top_listview=(MyListView)findViewById(R.id.sales_detail_top_listview);
        sale_profit=(TextView)findViewById(R.id.sale_profit);
        custom_time_ll=(LinearLayout)findViewById(R.id.custom_time_ll);
        custom_start_date=(TextView)findViewById(R.id.custom_start_date);
        custom_end_date=(TextView)findViewById(R.id.custom_end_date);
        custom_sure=(Button)findViewById(R.id.custom_sure);
        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);
        // Both dates start as today, so confirming the panel without picking dates asks for
        // today's full day.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());
        initView();
        // intScroll also queues the first load. That runnable runs on the main thread 200 ms
        // later, after onCreate has finished and search_edit and searchButton are set up. The
        // first load goes out before any tab has put startDate or endDate.
        intScroll();
        search_edit=(ClearEditText) findViewById(R.id.search_edit);
        searchButton=(Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClick);
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only an emptied box acts: it clears the customerName filter and reloads at once,
                // with no tap on search. Typing text alone changes nothing until the search button
                // is pressed.
                if (TextUtils.isEmpty(s.toString())){

                    params.putParams("customerName", "");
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
    /**
     * Collects the five tab buttons so onTabClicked can move the selected state by index.
     */
    private void initView() {
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.sales_detail_date_today);
        mTabs[1] = (Button) findViewById(R.id.sales_detail_date_week);
        mTabs[2] = (Button) findViewById(R.id.sales_detail_date_month);
        mTabs[3] = (Button) findViewById(R.id.sales_detail_date_year);
        mTabs[4] = (Button) findViewById(R.id.sales_detail_custom);
    }
    /**
     * Maps the tapped tab to an index. Tabs 0 to 3 reload with a preset date range. Tab 4 only
     * opens the custom panel, and the request waits for custom_sure.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.sales_detail_date_today:
                index = 0;
                break;
            case R.id.sales_detail_date_week:
                index = 1;
                break;
            case R.id.sales_detail_date_month:
                index = 2;
                break;
            case R.id.sales_detail_date_year:
                index = 3;
                break;
            case R.id.sales_detail_custom:
                index = 4;
                break;
        }
        // Tapping the tab that is already selected sends no request; for example, tapping "week"
        // twice loads only once.
        if(index<4) {
            if (currentTabIndex != index) {
                getData(index);
            }
        }else{
            // The custom tab changes no params here, so the list keeps showing the previous range
            // until the panel is confirmed.
            if (!custom_time_ll.isShown()){
                custom_time_ll.setVisibility(View.VISIBLE);
            }
        }
        // Clears the old highlight before setting the new one, so at most one tab shows as
        // selected.
        if (currentTabIndex != -1) {
            mTabs[currentTabIndex].setSelected(false);
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }
    /**
     * Sets the pull labels, turns on both pull directions and starts the first load. Pulling down
     * calls refresh (page 1, replace), and pulling up calls loadMore (next page, append).
     */
    private void intScroll() {
        handler = new Handler();
        pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
        pull_scroll.getLoadingLayoutProxy()
                .setPullLabel("下拉刷新");
        pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        prgProccessor.sendEmptyMessage(6);
        refresh();
        pull_scroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {

                        refresh();
                    }

                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {

                        loadMore();
                    }
                });

    }
    /**
     * Resets to page 1 and asks for a full replace through mHandler, after a 200 ms delay on the
     * main thread.
     */
    private void refresh() {
        handler.postDelayed(new Runnable() {

            public void run() {
                pageNo=1;
                AddItemToContainer(pageNo,  1,pageSize);
            }
        }, 200);


    }
    /**
     * Same as refresh, with a 50 ms delay, and it also sends message 7 to prgProccessor first. It
     * is used by the filter actions: confirming custom dates, searching and clearing the search
     * box.
     */
    private void refresh1() {
        handler.postDelayed(new Runnable() {

            public void run() {
                prgProccessor.sendEmptyMessage(7);
                pageNo=1;
                AddItemToContainer(pageNo,  1,pageSize);
            }
        }, 50);


    }
    /**
     * Example: on page 1 a pull-up asks for page 2 with pageSize 10; if that reply fails,
     * moreHandler sets pageNo back to 1.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {

            public void run() {
                // pageNo is advanced before the request; moreHandler steps it back when the page
                // is not received.
                ++pageNo;
                AddItemToContainer(pageNo, 2,pageSize);

            }
        }, 200);


    }
    /**
     * mType picks the reply handler: 1 goes to mHandler, which replaces the lists, and 2 goes to
     * moreHandler, which appends. Any other value sends nothing. The pageNo argument hides the
     * field, and its value is written into params before the call.
     */
    private void AddItemToContainer(int pageNo, final int mType,int pageSize ) {
        if(mType==1){
            params.putParams("pageNo",""+pageNo);
            params.putParams("pageSize",""+pageSize);
            // Both handlers treat msg.what 4 as a successful reply whose body is a JSON string in
            // msg.obj.
            requst(this, "https://aioapi.sales.example/any/rest/mobilePhone/SaleDetailCollect", mHandler,4, params, null);
        }else if(mType==2){
            params.putParams("pageNo",""+pageNo);
            params.putParams("pageSize",""+pageSize);
            requst(this, "https://aioapi.sales.example/any/rest/mobilePhone/SaleDetailCollect", moreHandler, 4, params, null);
        }
    }
    /**
     * Writes a start and end for types 0 to 3, running from 00:00:00 on the first day to 23:59:59
     * on the last, then reloads page 1. Other types keep the previous range but still reload.
     */
    private void getData(int type){
        String startDate,endDate;
        String nowDate=DateTools.getNowDate();
        switch (type){
            case 0://今天
                // For today, start and end share one day D, sent as "D 00:00:00" and "D 23:59:59".
                startDate=endDate=nowDate;
                params.put("startDate",startDate+" 00:00:00");
                params.put("endDate",endDate+" 23:59:59");
                BreezeLog.i("startenddate",startDate+"/"+endDate);
                break;
            case 1://本周
                startDate= DateTools.changeWeekFiest();
                endDate=DateTools.chanWeekLast();
                params.put("startDate",startDate+" 00:00:00");
                params.put("endDate",endDate+" 23:59:59");
                BreezeLog.i("startenddate",startDate+"/"+endDate);
                break;
            case 2://本月
                startDate=DateTools.getMonthFirst();
                endDate=DateTools.getMonthLast();
                params.put("startDate",startDate+" 00:00:00");
                params.put("endDate",endDate+" 23:59:59");
                BreezeLog.i("startenddate",startDate+"/"+endDate);
                break;
            case 3://今年
                startDate=DateTools.getCurrYearFirst();
                endDate=DateTools.getCurrYearLast();
                params.put("startDate",startDate+" 00:00:00");
                params.put("endDate",endDate+" 23:59:59");
                break;
        }
        refresh();
    }
    /**
     * Handles page 1 replies. It stops the pull indicator and sends message 2 to prgProccessor
     * before checking the result, so both run for errors too.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {

                case 1:
                    Toast.makeText(SalesDetailReportActivity.this,
                            SalesDetailReportActivity.this.getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SalesDetailReportActivity.this,
                            SalesDetailReportActivity.this.getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();

                    break;

                case 3:
                    Toast.makeText(SalesDetailReportActivity.this,
                            SalesDetailReportActivity.this.getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();

                    break;
                case 4:
                    String result = (String) msg.obj;
                    RspSalesDetailReportResult rsp = (RspSalesDetailReportResult) JsonParseTools.fromJsonObject(result,
                            RspSalesDetailReportResult.class);
                    // Only a parsed reply with status 2000 updates the screen; any other status
                    // leaves the current lists and profit as they were.
                    if (rsp!=null&&rsp.getStatus().getStatus()==2000) {
                        if (rsp.getData() != null) {
                            sale_profit.setText(rsp.getData().getTotalSaleProfit()+" 元");
                            if (rsp.getData().getCustomerSaleOrder()!=null){
                                List<LineChartData> reportBarDatas=new ArrayList<>();
                                // at most the top five customers go into the bar chart
                                for (int i = 0;i<rsp.getData().getCustomerSaleOrder().size()&&i<5;i++){
                                    LineChartData reportBarData=new LineChartData();
                                    reportBarData.setChartColor(Color.parseColor("#E70012"));
                                    reportBarData.setName(rsp.getData().getCustomerSaleOrder().get(i).getCustomerName());
                                    // If the amount has a fraction, the int cast drops it (99.9
                                    // becomes 99); setAmount on the next line keeps the full
                                    // value.
                                    reportBarData.setRecover_complete((int)rsp.getData().getCustomerSaleOrder().get(i).getCustomerNetSaleAmountMoney());

                                    reportBarData.setAmount(rsp.getData().getCustomerSaleOrder().get(i).getCustomerNetSaleAmountMoney());
                                    reportBarDatas.add(reportBarData);
                                }
                                if (reportBarAdapter==null){
                                    reportBarAdapter=new ReportBarAdapter(SalesDetailReportActivity.this,reportBarDatas);
                                    sales_detail_top_listview.setAdapter(reportBarAdapter);
                                }else{
                                    reportBarAdapter.refreshData(reportBarDatas);
                                }
                            }
                            // The list adapter is built once and then refilled, so a reload
                            // replaces the rows and does not add to them.
                            if (adapter==null){
                                adapter=new SalesDetailReportAdapter(SalesDetailReportActivity.this,rsp.getData().getCustomerSale());
                                sales_detail_listview.setAdapter(adapter);
                            }else{
                                adapter.refreshData(rsp.getData().getCustomerSale());
                            }
                        }
                    }
                    // Logs the raw reply body for every what 4 reply, parsed or not.
                    BreezeLog.e("SalesRecordsActivity", result);
                    break;
            }
        }
    };

    /**
     * Handles pull-up replies and appends the new page to the existing list.
     */
    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {
            pull_scroll.onRefreshComplete();
            // An error code cancels the advance made in loadMore. The pageNo > 1 guard keeps the
            // page at 1 or above, and this branch never meets the one at 355, since that one runs
            // only when what is 4.
            if (msg.what != 4 && pageNo > 1) {
                --pageNo;
            }
            switch (msg.what) {

                case 1:
                    Toast.makeText(SalesDetailReportActivity.this, SalesDetailReportActivity.this.getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SalesDetailReportActivity.this, SalesDetailReportActivity.this.getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(SalesDetailReportActivity.this, SalesDetailReportActivity.this.getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String result = (String) msg.obj;
                    RspSalesDetailReportResult rsp = (RspSalesDetailReportResult) JsonParseTools.fromJsonObject(result,
                            RspSalesDetailReportResult.class);
                    if (rsp!=null&&rsp.getStatus().getStatus()==2000) {
                        // Without an adapter there is no list yet, so the page is dropped and
                        // pageNo stays advanced.
                        if (rsp.getData() != null&&adapter!=null) {
                            adapter.addItemLast(rsp.getData().getCustomerSale());
                        }
                    } else if (pageNo > 1) {
                        --pageNo;
                    }
                    BreezeLog.i("stocklist",String.valueOf(rsp));

                    break;

            }
        }
    };
    /**
     * Shared handler for the custom date panel and the search button.
     */
    OnSingleClickListener onClick=new OnSingleClickListener() {
        public void onSingleClick(View v) {
            switch (v.getId()){
                // Tapping the panel area closes it without sending a request.
                case R.id.custom_time_ll:
                    if (custom_time_ll.isShown()){
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.custom_start_date:
                    // The picked date only changes the label; nothing is sent until custom_sure is
                    // tapped.
                    DlgFactory.createAlertDateDialog(SalesDetailReportActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String date) {
                            custom_start_date.setText(date);
                        }
                    },true);
                    break;
                case R.id.custom_end_date:
                    DlgFactory.createAlertDateDialog(SalesDetailReportActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String date) {
                            custom_end_date.setText(date);
                        }
                    },true);
                    break;
                // Reads both labels as typed, adds full-day times and reloads page 1 with that
                // range.
                case R.id.custom_sure:
                    if (custom_time_ll.isShown()){
                        custom_time_ll.setVisibility(View.GONE);
                    }
                    String customStart=custom_start_date.getText().toString().trim();
                    String customEnd=custom_end_date.getText().toString().trim();
                    params.put("startDate", customStart+" 00:00:00");
                    params.put("endDate",customEnd+" 23:59:59");
                    refresh1();
                    break;
                case R.id.search_button:
                    // An empty or blank search leaves customerName unchanged and sends nothing;
                    // clearing the filter is done by the TextWatcher in onCreate.
                    if (!TextUtils.isEmpty(search_edit.getText().toString().trim())){
                        params.putParams("customerName", search_edit.getText().toString().trim());
                        refresh1();
                    }
                    // Hides the keyboard after every search tap, whether or not a request was
                    // sent.
                    hideInput(SalesDetailReportActivity.this,search_edit);
                    break;
            }
        }
    };
}
