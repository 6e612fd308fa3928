/*
 * Shows one customer's repayment details in pages, with that customer's total arrears and total
 * repayment amount in two text views. The customer comes from the customerId intent extra and is
 * sent with every request, and the search button adds a saleOddNumber filter that stays in params
 * for later pages. refresh() resets pageNo to 1 and routes the reply to mHandler, which replaces
 * the rows and records totalPage. loadMore() requests the next page only while totalPage exceeds
 * pageNo and routes the reply to moreHandler, which appends rows. Each response holds a data list
 * whose first element carries both totals and the page's detail items.
 */
package com.obdator.nz.boss.bossapp.arrear;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.RepaymentAdapter;
import com.obdator.nz.boss.bossapp.been.RspRepaymentList;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 还款明细页面
 */
public class RepaymentActivity extends BaseActivity {

    private ZrcListView repayment_listview;
    private ClearEditText repayment_saleCode;
    private Button arrears_select_btn;
    private TextView repayment_total_arrears,repayment_total_amount;
    private RepaymentAdapter adapter;

    /**
     * Posts the delayed refresh and load-more runnables; it is created in initListView, before the
     * first refresh.
     */
    private Handler handler;
    private RequestParams params = new RequestParams();
    private int pageNo = 1;
    /**
     * Page count from the last successful refresh; it stays 0 until one arrives, so loadMore sends
     * no request before then.
     */
    private int totalPage;
    private int pageSize = 20;
    private String startTime,endTime;
    /**
     * Read once in onCreate and put into params before every request.
     */
    private String customerId;

    /**
     * Callback handed to every RepaymentAdapter built here; it reuses the interface declared in
     * ArrearsInquiriesActivity.
     */
    private ArrearsInquiriesActivity.GetPrice getTotlePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment);
        initHead(null);
        tv_head.setText("还款明细");
        repayment_listview = (ZrcListView) findViewById(R.id.repayment_listview);
        repayment_saleCode = (ClearEditText) findViewById(R.id.repayment_sale_code);
        arrears_select_btn = (Button) findViewById(R.id.repayment_select_btn);
        arrears_select_btn.setOnClickListener(onClickListener);
        repayment_total_arrears = (TextView) findViewById(R.id.repayment_total_arrears);
        repayment_total_amount = (TextView) findViewById(R.id.repayment_total_amount);
        customerId = getIntent().getStringExtra("customerId");
        getTotlePrice = new ArrearsInquiriesActivity.GetPrice() {
            @Override
            public void getArrearsPrice(double totlePrice) {

            }

            @Override
            public void getPrice(double totlePrice) {

            }
        };
        initListView();
    }

    /**
     * 查询按钮点击事件
     */
    BaseActivity.OnSingleClickListener onClickListener = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {

            switch (v.getId()) {
                case R.id.repayment_select_btn:
                    // The sale number stays in params until the next search, so pull-down and
                    // load-more keep filtering by it, and an empty field sends an empty value.
                    params.putParams("saleOddNumber", repayment_saleCode.getText().toString());
                    refresh();
                    break;
            }
        }
    };

    /**
     * 还款明细返回的数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 4 carries the JSON body as a String in msg.obj; the other codes end the
            // pull-down with a failure label, and codes 1 to 3 also show a toast.
            switch (msg.what) {
                case 1:
                    repayment_listview.setRefreshFail("加载失败");
                    Toast.makeText(RepaymentActivity.this, RepaymentActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    repayment_listview.setRefreshFail("加载失败");
                    Toast.makeText(RepaymentActivity.this, RepaymentActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    repayment_listview.setRefreshFail("加载失败");
                    Toast.makeText(RepaymentActivity.this, RepaymentActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 5:
                case 6:
                    repayment_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    repayment_listview.setRefreshSuccess("加载成功");
                    RspRepaymentList repaymentList = (RspRepaymentList) JsonParseTools.fromJsonObject((String) msg.obj, RspRepaymentList.class);

                    if (repaymentList != null ){
                        if (repaymentList.getStatus().getStatus() == 2000){
                            // totalPage is stored even when data is null, which keeps loadMore's
                            // page check current.
                            totalPage = repaymentList.getPagger().getTotalPage();
                            if (repaymentList.getData() != null) {
                                // Both totals and the list rows come from the first element of
                                // data; only that element's detail items fill the list.
                                repayment_total_amount.setText(String.valueOf(repaymentList.getData().get(0).getRepaymentAmount()));
                                repayment_total_arrears.setText(String.valueOf(repaymentList.getData().get(0).getTotalArrears()));
                                if (adapter == null) {
                                    adapter = new RepaymentAdapter(RepaymentActivity.this, repaymentList.getData().get(0).getRepaymentDetailItem(), getTotlePrice);
                                    repayment_listview.setAdapter(adapter);
                                } else {
                                    adapter.refreshData(repaymentList.getData().get(0).getRepaymentDetailItem());
                                }
                                // Example: totalPage 4 with pageNo 1 re-enables load-more, and
                                // once page 4 has loaded, load-more is switched off.
                                if (repaymentList.getPagger().getTotalPage() <= pageNo) {
                                    repayment_listview.stopLoadMore();
                                } else {
                                    repayment_listview.startLoadMore();
                                }
                            }

                        }
                        // Logs any parsed response, whatever its status.
                        BreezeLog.i(tag,repaymentList.toString());
                    }
                    break;
            }
        }
    };

    /**
     * 加载更多时还款明细返回的数据
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any code but 4 rolls pageNo back. For example, loadMore raised it from 2 to 3, a
            // failure returns it to 2, and the next load-more asks for page 3 again.
            if (msg.what != 4) pageNo--;
            switch (msg.what) {
                case 1:
                    Toast.makeText(RepaymentActivity.this, RepaymentActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(RepaymentActivity.this, RepaymentActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(RepaymentActivity.this, RepaymentActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    RspRepaymentList repaymentList = (RspRepaymentList) JsonParseTools.fromJsonObject((String) msg.obj, RspRepaymentList.class);

                    // This if has no braces, so it governs the whole nested block below.
                    if (repaymentList != null && repaymentList.getStatus().getStatus() == 2000)
                        if (repaymentList.getData() != null) {
                            if (adapter != null) {
                                // Appends only the detail items of the first data element, after
                                // the rows already shown.
                                adapter.addItemLast(repaymentList.getData().get(0).getRepaymentDetailItem());
                            }

                            if (repaymentList.getPagger().getTotalPage() <= pageNo) {
                                repayment_listview.stopLoadMore();
                            }
                        }
                    break;
            }
        }
    };

    private void initListView(){
        // Created first because refresh() and loadMore() post through it.
        handler = new Handler();
        //顶部下拉刷新的view
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        repayment_listview.setHeadable(header);

        // 底部加载更多的view
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        repayment_listview.setFootable(footer);

        //下拉刷新事件回调
        repayment_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        //加载更多事件回调
        repayment_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        // Called after both start listeners are registered, so any start event it raises reaches
        // refresh().
        repayment_listview.refresh(); // 主动下拉刷新

        // Starts with an adapter holding null data; mHandler and moreHandler fill it later.
        adapter = new RepaymentAdapter(RepaymentActivity.this, null, getTotlePrice);
        repayment_listview.setAdapter(adapter);
    }

    private void refresh(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is reset inside the delayed runnable, not when refresh() is called.
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    private void loadMore(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3, pageNo 2 asks for page 3, while pageNo 3 sends
                // nothing, marks the footer done and stops load-more.
                if (totalPage > pageNo) {
                    AddItemToContainer(++pageNo, 2, pageSize);
                } else {
                    repayment_listview.setLoadMoreSuccess();
                    repayment_listview.stopLoadMore();
                }
            }
        }, 200);
    }

    /**
     * mType 1: 下拉刷新, 2: 加载更多
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // Both branches set customerId and paging the same way; they differ only in the handler
        // and the fourth argument passed to requst.
        if (mType == 1) {
            params.putParams("customerId", customerId);
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(RepaymentActivity.this, "http://api.example/any/rest/getRepaymentDetail", mHandler, 1, params, "");
        } else if (mType == 2) {
            params.putParams("customerId", customerId);
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(RepaymentActivity.this, "http://api.example/any/rest/getRepaymentDetail", moreHandler, 4, params, "");
            // The footer is marked successful right after the request is sent, before its response
            // arrives.
            repayment_listview.setLoadMoreSuccess();
        }
    }
}
