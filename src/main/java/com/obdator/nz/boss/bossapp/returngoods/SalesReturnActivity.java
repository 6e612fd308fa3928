/*
 * Lists customer sales returns page by page in a pull-to-refresh list, filtered by a date range
 * and a customer name. Every filter writes into one shared RequestParams, and refresh() then
 * reloads from page 1 after a 200 ms delay. First-page replies go to mHandler, which replaces the
 * rows and records totalPage. Pull-up calls loadMore(), which advances pageNo while pages remain;
 * moreHandler appends those rows or rolls pageNo back on failure. Tapping a row opens
 * SaleReturnDetailActivity with that row's object.
 */
package com.obdator.nz.boss.bossapp.returngoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ReturnInfoAdapter_i;
import com.obdator.nz.boss.bossapp.been.RspReturnSaleList;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import nongzi.hyzd.com.fxnz.base.DateTools;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class SalesReturnActivity extends BaseActivity {

    private TextView sales_returns_size;
    /**
     * totalPage is set from the pager of each successful first-page reply. It starts at 0, so
     * loadMore requests nothing until a first page has arrived.
     */
    private int  totalPage;
    /**
     * Slots 0 to 4 follow the tab order today, week, month, year, custom, and onTabClicked indexes
     * into this array.
     */
    private Button[] mTabs;
    private LinearLayout custom_time_ll;
    private TextView  custom_start_date,custom_end_date;
    private Button custom_sure,sales_return_search_button;
    private ZrcListView sales_return_listview;
    /**
     * This plain Handler only delays the refresh and loadMore runnables. Replies go to mHandler or
     * moreHandler instead.
     */
    private Handler handler;
    /**
     * refresh() resets pageNo to 1 and loadMore() pre-increments it. moreHandler decrements it on
     * failure, so the same page is asked for again on the next pull-up.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private ReturnInfoAdapter_i adapter;
    private ClearEditText sales_return_search;
    private int index = -1;
    /**
     * The value -1 means no tab has been selected yet, so there is no earlier button to deselect.
     */
    private int currentTabIndex = -1;
    /**
     * A single instance is shared by every filter and request. Keys stay set until they are
     * overwritten; for example, a customerName stays in force after a date tab is tapped.
     */
    private RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return);
        initHead(null);
        tv_head.setText("销售退货查询");
        sales_return_search = ((ClearEditText) findViewById(R.id.sales_return_search));
        sales_return_search_button = ((Button) findViewById(R.id.sales_return_search_button));
        sales_returns_size = ((TextView) findViewById(R.id.sales_returns_size));
        sales_return_listview = ((ZrcListView) findViewById(R.id.sales_return_listview));

        custom_time_ll = ((LinearLayout) findViewById(R.id.custom_time_ll));
        custom_start_date = ((TextView) findViewById(R.id.custom_start_date));
        custom_end_date = ((TextView) findViewById(R.id.custom_end_date));
        custom_sure = ((Button) findViewById(R.id.custom_sure));

        custom_time_ll.setOnClickListener(onClick);
        custom_start_date.setOnClickListener(onClick);
        custom_end_date.setOnClickListener(onClick);
        custom_sure.setOnClickListener(onClick);

        // Both custom dates default to today's date text, so confirming without picking a date
        // requests that single day's date strings.
        custom_start_date.setText(DateTools.getNowDate());
        custom_end_date.setText(DateTools.getNowDate());

        initView();
        initListView();


        sales_return_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the field triggers a request: it resets customerName to "" and
                // reloads. Typing non-empty text sends nothing until the search button is pressed.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("customerName","");
                    refresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        sales_return_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A search clears the date range so the name covers all dates. Blank input keeps
                // whatever customerName is already set.
                params.putParams("startDate","");
                params.putParams("endDate","");
                if(!TextUtils.isEmpty(sales_return_search.getText().toString().trim()))
                    params.putParams("customerName",sales_return_search.getText().toString().trim());
                refresh();

            }
        });

    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Toast.makeText(SalesReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    // Each failure code also ends the pull-down indicator with a failure label.
                    sales_return_listview.setRefreshFail("加载失败");
                    break;
                case 2:
                    //没有可以用网络
                    Toast.makeText(SalesReturnActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    sales_return_listview.setRefreshFail("加载失败");
                    break;
                case 3:
                    //网络连接失败
                    Toast.makeText(SalesReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    sales_return_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    //成功返回
                    sales_return_listview.setRefreshSuccess("加载成功");
                    String result = (String) msg.obj;

                    RspReturnSaleList ent = (RspReturnSaleList) JsonParseTools.fromJsonObject(result, RspReturnSaleList.class);

                    if (ent != null && ent.getStatus().getStatus() == 2000) {

                        // The page count stored here gates later loadMore calls. The record total
                        // is shown above the list.
                        totalPage = ent.getPagger().getTotalPage();

                        sales_returns_size.setText("共"+ent.getPagger().getTotalRec()+"条数据");

                        if(ent.getData() != null){

                            // The rows for display come from getReturnGoodsCustomItemList of the
                            // first element of data, not from data itself. The adapter is normally
                            // already set by initListView, so refreshData is the usual path.
                            if(adapter == null){
                                adapter = new ReturnInfoAdapter_i(
                                        SalesReturnActivity.this, ((RspReturnSaleList.ReturnSaleDetailData) ent.getData().get(0)).getReturnGoodsCustomItemList());
                                sales_return_listview.setAdapter(adapter);
                            }else {
                                adapter.refreshData(((RspReturnSaleList.ReturnSaleDetailData) ent.getData().get(0)).getReturnGoodsCustomItemList());
                            }

                            // For example, with totalPage 3 and pageNo 1 pull-up loading is
                            // enabled. With totalPage 1 it is stopped.
                            if (ent.getPagger().getTotalPage() <= pageNo) {
                                sales_return_listview.stopLoadMore();
                            } else {
                                sales_return_listview.startLoadMore();
                            }
                        }
                    }

                    BreezeLog.e("SalesRecordsActivity",result);
                    break;
            }
        }
    };
    private Handler moreHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Toast.makeText(SalesReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    // This undoes the pre-increment from loadMore: a failed page 2 leaves pageNo
                    // at 1, so page 2 is requested again.
                    pageNo--;
                    break;
                case 2:
                    //没有可以用网络
                    Toast.makeText(SalesReturnActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    break;
                case 3:
                    //网络连接失败
                    Toast.makeText(SalesReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    break;
                case 4:
                    //成功返回
                    String result = (String) msg.obj;

                    RspReturnSaleList ent = (RspReturnSaleList) JsonParseTools.fromJsonObject(result, RspReturnSaleList.class);

                    if (ent != null && ent.getStatus().getStatus() == 2000) {

                        if(ent.getData() != null){
                            // New rows are appended after the current ones. Nothing is appended if
                            // the adapter is null, while the page counter stays advanced.
                            if(adapter != null)
                                adapter.addItemLast(((RspReturnSaleList.ReturnSaleDetailData) ent.getData().get(0)).getReturnGoodsCustomItemList());

                            if (ent.getPagger().getTotalPage() <= pageNo) {
                                sales_return_listview.stopLoadMore();
                            }
                        }

                    }
                    BreezeLog.i("stocklist",String.valueOf(ent));
                    break;
                // Any unexpected message code also rolls the page counter back.
                default:
                    pageNo--;
                    break;
            }
        }
    };

    /**
     * One listener serves both date pickers, the confirm button and a tap on the custom-date
     * panel.
     */
    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {

            switch (v.getId()){
                case R.id.custom_start_date:
                    // Picking a date only writes it into the text view. Nothing is requested until
                    // custom_sure is pressed.
                    DlgFactory.createAlertDateDialog(SalesReturnActivity.this,
                            null, new DateClickEvent() {
                                @Override
                                public void click(String dateString) {
                                    custom_start_date.setText(dateString);
                                }
                            }, true
                    );
                    break;

                case R.id.custom_end_date:

                    DlgFactory.createAlertDateDialog(SalesReturnActivity.this,
                            null, new DateClickEvent() {
                                @Override
                                public void click(String dateString) {
                                    custom_end_date.setText(dateString);
                                }
                            }, true
                    );

                    break;
                case R.id.custom_sure:
                    // The panel is hidden and the range is read back from both text views. The
                    // list then reloads from page 1 with that range.
                    if (custom_time_ll.isShown())
                        custom_time_ll.setVisibility(View.GONE);

                    String startDate = custom_start_date.getText().toString().trim();
                    String endDate = custom_end_date.getText().toString().trim();
                    params.put("startDate",startDate);
                    params.put("endDate",endDate);
                    refresh();
                    break;
                // Tapping the panel itself closes it without applying the dates.
                case R.id.custom_time_ll:
                    if(custom_time_ll.isShown())
                        custom_time_ll.setVisibility(View.GONE);
                    break;

            }
        }
    };

    private void initView() {
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.sales_return_date_today);
        mTabs[1] = (Button) findViewById(R.id.sales_return_date_week);
        mTabs[2] = (Button) findViewById(R.id.sales_return_date_month);
        mTabs[3] = (Button) findViewById(R.id.sales_return_date_year);
        mTabs[4] = (Button) findViewById(R.id.sales_return_custom);

    }
    /**
     * Maps the tapped tab to an index. Tabs 0 to 3 load data only when they differ from the
     * current tab, so tapping the active tab again sends nothing. Tab 4 only opens the custom-date
     * panel. An unknown view id leaves index at its previous value.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.sales_return_date_today:
                index = 0;
                break;
            case R.id.sales_return_date_week:
                index = 1;
                break;
            case R.id.sales_return_date_month:
                index = 2;
                break;
            case R.id.sales_return_date_year:
                index = 3;
                break;
            case R.id.sales_return_custom:
                index = 4;
                break;
        }
        if (index < 4) {
            if (currentTabIndex != index) {
                getData(index);
            }
        } else {
            if(!custom_time_ll.isShown())
                custom_time_ll.setVisibility(View.VISIBLE);
        }
        // Moves the selected highlight from the previous tab to the tapped one. This runs for the
        // custom tab as well.
        if (currentTabIndex != -1) {
            mTabs[currentTabIndex].setSelected(false);
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;

    }

    /**
     * Sets up the header and footer styles and links pull-down to refresh() and pull-up to
     * loadMore(). It then installs an empty adapter so the reply handlers can fill it.
     */
    private void initListView() {

        handler = new Handler();

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        sales_return_listview.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        sales_return_listview.setFootable(footer);
        sales_return_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        sales_return_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        adapter = new ReturnInfoAdapter_i(this,null);
        sales_return_listview.setAdapter(adapter);
        // The first page is loaded through the refresh start listener set above rather than by a
        // direct request.
        sales_return_listview.refresh();
        sales_return_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView zrcListView, View view, int position, long id) {

                // The row is cast to ReturnSaleData and sent as a Serializable extra under
                // "saleData", which SaleReturnDetailActivity reads back.
                RspReturnSaleList.ReturnSaleData items = (RspReturnSaleList.ReturnSaleData) adapter.getItem(position);

                Intent intent = new Intent(SalesReturnActivity.this, SaleReturnDetailActivity.class);
                intent.putExtra("saleData",items);

                startActivity(intent);
            }
        });
    }
    /**
     * pageNo is reset inside the delayed runnable, so a loadMore that runs in between still sees
     * the old page number.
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
     * For example, with totalPage 3 and pageNo 2 this requests page 3. With pageNo 3 it only
     * closes the footer and stops further loading.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalPage > pageNo) {
                    AddItemToContainer(++pageNo, 2, pageSize);
                } else {
                    sales_return_listview.setLoadMoreSuccess();
                    sales_return_listview.stopLoadMore();
                }
            }
        }, 200);
    }
    /**
     * The pageNo parameter shadows the field. mType 1 sends the page to mHandler to replace the
     * rows, and mType 2 sends it to moreHandler to append them. Both use the same URL and the
     * shared params.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {

        if (mType == 1) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");

            requst(this, "https://api.boss.example/any/rest/returnGoods/getReturnGoodsCustomListByStr",mHandler,4,params,"");

        } else if (mType == 2) {
            params.putParams("pageNo", pageNo + "");
            params.putParams("pageSize", pageSize + "");

            requst(this, "https://api.boss.example/any/rest/returnGoods/getReturnGoodsCustomListByStr",moreHandler,4,params,"");

            // The footer is marked successful as soon as the request is sent, before any reply
            // comes back.
            sales_return_listview.setLoadMoreSuccess();

        }
    }

    /**
     * Builds the date range for tabs 0 to 3 and writes it into the shared params, then reloads
     * from page 1. Today runs from the current date at 00:00:00 to 23:59:59. Week and month add
     * those same times to the DateTools first and last dates. Year uses the DateTools values as
     * they are.
     */
    private void getData(int index){

        String nowDate = DateTools.getNowDate();

        String startdate = "";
        String enddate = "";
        switch (index) {

            case 0://今天
                startdate  = nowDate+" 00:00:00";
                enddate = nowDate+" 23:59:59";
                params.put("startDate",startdate);
                params.put("endDate",enddate);
                BreezeLog.i("startenddate",nowDate+"/"+nowDate);


                break;
            case 1://周

                startdate = DateTools.changeWeekFiest();
                enddate = DateTools.chanWeekLast();
                params.put("startDate",startdate+" 00:00:00");
                params.put("endDate",enddate+" 23:59:59");
                BreezeLog.i("startenddate",startdate+"/"+enddate);
                break;
            case 2://月
                startdate = DateTools.getMonthFirst();
                enddate = DateTools.getMonthLast();
                params.put("startDate",startdate+" 00:00:00");
                params.put("endDate",enddate+" 23:59:59");
                BreezeLog.i("startenddate",startdate+"/"+enddate);
                break;
            case 3://年
                startdate = DateTools.getCurrYearFirst();
                enddate = DateTools.getCurrYearLast();
                params.put("startDate",startdate);
                params.put("endDate",enddate);
                break;
        }
        refresh();

    }
}
