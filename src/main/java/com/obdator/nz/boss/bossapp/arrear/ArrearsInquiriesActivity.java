/*
 * Shows a paged list of customer arrears, filtered by customer name and phone, plus a separate
 * total-arrears figure. A pull-down refresh, the search button, clearing either field and an OK
 * activity result all go through refresh(). After 200 ms it resets pageNo to 1 and sends two
 * requests: the list request, answered in mHandler, and the count request, answered in
 * arrearHandler. Load-more goes through loadMore(), which advances pageNo and routes the list
 * reply to moreHandler; moreHandler appends rows and rolls pageNo back on failure. Filters live in
 * two RequestParams that are updated together, because the list query keys the phone as
 * customerTel and the count query keys it as phone.
 */
package com.obdator.nz.boss.bossapp.arrear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ArrearsAdapter;
import com.obdator.nz.boss.bossapp.been.RspArrearCountResult;
import com.obdator.nz.boss.bossapp.been.RspArrearsResult;
import com.obdator.nz.boss.bossapp.been.RspClientList;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;

import nongzi.hyzd.com.fxnz.base.AINYTools;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 欠款查询页面  按客户名称和电话进行查询
 */
public class ArrearsInquiriesActivity extends BaseActivity {

    private static final int REQUEST_CODE_CLIENT = 1;

    private ClearEditText arrears_inquiries_customername, arrears_inquiries_phone;
    private Button arrears_select_btn;
    private TextView total_arrears,no_list;
    private String startTime,endTime;
    private ZrcListView arrears_listview;
    private ArrearsAdapter adapter;
    /**
     * Posts the delayed refresh and load-more runnables; it is created in initListView, so
     * refresh() must not run before that.
     */
    private Handler handler;

    /**
     * Query for the list request; besides the filters it carries pageNo and pageSize, which
     * AddItemToContainer sets before each send.
     */
    private RequestParams params = new RequestParams();
    /**
     * Query for the total count request; it holds only the filters, with the phone stored under
     * key phone rather than customerTel.
     */
    private RequestParams arrearParams = new RequestParams();
    /**
     * Last page requested: 1 after each refresh, pre-incremented by loadMore, and decremented by
     * moreHandler when that page fails.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    private RspClientList.ClientData clientData;
    /**
     * Callback handed to every ArrearsAdapter built in this activity.
     */
    private GetPrice getTotlePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_inquiries);
        initHead(null);
        tv_head.setText("欠款查询");
        arrears_inquiries_customername = (ClearEditText) findViewById(R.id.arrears_inquiries_customername);
        arrears_inquiries_phone = (ClearEditText) findViewById(R.id.arrears_inquiries_phone);
        total_arrears = (TextView) findViewById(R.id.total_arrears);
        arrears_listview = (ZrcListView) findViewById(R.id.arrears_listview);
        arrears_select_btn = (Button) findViewById(R.id.arrears_select_btn);
        arrears_select_btn.setOnClickListener(onClickListener);
        // Both callbacks ignore the totals they receive, so the total_arrears text is set only by
        // arrearHandler.
        getTotlePrice = new GetPrice() {
            @Override
            public void getArrearsPrice(double totlePrice) {

            }

            @Override
            public void getPrice(double totlePrice) {

            }
        };

        arrears_inquiries_customername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name removes it from both queries and reloads at once; typing a new
                // name changes nothing until the search button is pressed.
                if (TextUtils.isEmpty(s.toString())){
                    params.putParams("customerName","");
                    arrearParams.putParams("customerName","");
                    refresh();
                }
            }
        });
        arrears_inquiries_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the name field, but the list query key is customerTel while the count
                // query key is phone.
                if (TextUtils.isEmpty(s.toString())){
                    params.putParams("customerTel","");
                    arrearParams.putParams("phone","");
                    refresh();
                }
            }
        });
        initListView();
    }

    /**
     * 查询按钮点击事件
     */
    BaseActivity.OnSingleClickListener onClickListener = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {

            switch (v.getId()) {
                case R.id.arrears_select_btn:
                    // Copies the current field texts into both queries, empty strings included, so
                    // blank fields are sent as empty filter values.
                    params.putParams("customerName", arrears_inquiries_customername.getText().toString());
                    params.putParams("customerTel", arrears_inquiries_phone.getText().toString());
                    arrearParams.putParams("customerName", arrears_inquiries_customername.getText().toString());
                    arrearParams.putParams("phone", arrears_inquiries_phone.getText().toString());
                    refresh();
                    break;
            }
        }
    };

    /**
     * 欠款查询返回的数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 4 carries the JSON body as a String in msg.obj; every other code handled here
            // ends the pull-down with a failure label, and codes 1 to 3 also show a toast.
            switch (msg.what) {
                case 1:
                    arrears_listview.setRefreshFail("加载失败");
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    arrears_listview.setRefreshFail("加载失败");
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    arrears_listview.setRefreshFail("加载失败");
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 5:
                case 6:
                    arrears_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    arrears_listview.setRefreshSuccess("加载成功");
                    RspArrearsResult arrearsResult = (RspArrearsResult) JsonParseTools.fromJsonObject((String) msg.obj, RspArrearsResult.class);

                    // Rows change only when parsing succeeds and the status code equals 2000;
                    // otherwise the header still reports success but the list keeps its previous
                    // rows.
                    if (arrearsResult != null && arrearsResult.getStatus().getStatus() == 2000) {
                        // When an adapter exists, refreshData replaces its rows with page 1
                        // instead of appending them.
                        if (adapter == null) {
                            adapter = new ArrearsAdapter(ArrearsInquiriesActivity.this, arrearsResult.getData(), getTotlePrice);
                            arrears_listview.setAdapter(adapter);
                        } else {
                            adapter.refreshData(arrearsResult.getData());
                        }

                        adapter.getArrearsTotle();
                        // Example: totalPage 3 with pageNo 1 re-enables load-more, and once page 3
                        // has loaded, load-more is switched off.
                        if (arrearsResult.getPagger().getTotalPage() <= pageNo){
                            arrears_listview.stopLoadMore();
                        } else {
                            arrears_listview.startLoadMore();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 加载更多时欠款查询返回的数据
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any code but 4 means the page did not load, so pageNo is rolled back. For example,
            // loadMore raised it from 2 to 3, a failure returns it to 2, and the next load-more
            // asks for page 3 again.
            if (msg.what != 4) pageNo--;
            switch (msg.what) {
                case 1:
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    RspArrearsResult arrearsResult = (RspArrearsResult) JsonParseTools.fromJsonObject((String) msg.obj, RspArrearsResult.class);

                    if (arrearsResult != null && arrearsResult.getStatus().getStatus() == 2000) {
                        if (adapter != null) {
                            // New rows are appended after the earlier pages rather than replacing
                            // them.
                            adapter.addItemLast(arrearsResult.getData());
                        }

                        if (arrearsResult.getPagger().getTotalPage() <= pageNo){
                            arrears_listview.stopLoadMore();
                        }
                    } else {
                        // A body that fails to parse or has another status also rolls pageNo back,
                        // once only, because the rollback above runs only for codes other than 4.
                        pageNo--;
                    }
                    break;
            }
        }
    };

    /**
     * 客户欠款返回的数据
     */
    private Handler arrearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(ArrearsInquiriesActivity.this, ArrearsInquiriesActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    RspArrearCountResult rspArrearCountResult = (RspArrearCountResult) JsonParseTools.fromJsonObject((String) msg.obj, RspArrearCountResult.class);

                    if (rspArrearCountResult != null && rspArrearCountResult.getStatus().getStatus() == 2000) {
                        // Only code 4 with status 2000 updates the total, so failures leave the
                        // previous figure on screen.
                        total_arrears.setText(AINYTools.subZeroAndDot(rspArrearCountResult.getData().getArrear()));
                    }
                    break;
            }
        }
    };
    
    private void initListView(){
        // Created before the list refresh below, because refresh() and loadMore() post through
        // this handler.
        handler = new Handler();
        //顶部下拉刷新的view
        SimpleHeader header = new SimpleHeader(this);
        // The header text and circle use the same ARGB colour as the footer circle.
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        arrears_listview.setHeadable(header);

        // 底部加载更多的view
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        arrears_listview.setFootable(footer);

        //下拉刷新事件回调
        arrears_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        //加载更多事件回调
        arrears_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        // Called after both start listeners are registered, so any start event it raises reaches
        // refresh().
        arrears_listview.refresh(); // 主动下拉刷新

        // Starts with an adapter holding null data; responses fill it through refreshData or
        // addItemLast.
        adapter = new ArrearsAdapter(ArrearsInquiriesActivity.this, null, getTotlePrice);
        arrears_listview.setAdapter(adapter);

        arrears_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
            }
        });
    }

    private void refresh(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is reset inside the delayed runnable, not when refresh() is called, so a
                // load-more runnable posted earlier can still advance it first.
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    private void loadMore(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pre-increment moves the field to the next page before the request is sent, and
                // moreHandler undoes this on failure.
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }

    /**
     * mType 1: 下拉刷新, 2: 加载更多
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // The pageNo parameter shadows the field, so the value sent is the one passed in. Both
        // branches also resend the total count request, so the total is refreshed on load-more as
        // well.
        if (mType == 1) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(ArrearsInquiriesActivity.this, "http://api.example/any/rest/sale/getArrearsSalemListByStrNew", mHandler, 1, params, "");
            // The count request uses arrearParams, which carries no paging values.
            requst(ArrearsInquiriesActivity.this, "http://api.example/any/rest/salem/arrearCount", arrearHandler, 1, arrearParams, "");
        } else if (mType == 2) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            // Load-more replies go to moreHandler, which appends rows instead of replacing them.
            requst(ArrearsInquiriesActivity.this, "http://api.example/any/rest/sale/getArrearsSalemListByStrNew", moreHandler, 4, params, "");
            requst(ArrearsInquiriesActivity.this, "http://api.example/any/rest/salem/arrearCount", arrearHandler, 1, arrearParams, "");
            // The footer is marked successful right after the requests are sent, before any
            // response arrives.
            arrears_listview.setLoadMoreSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK){
            refresh();
        }
    }

    /**
     * 获取总价
     */
    public interface GetPrice{
        /**
         * Both methods take a total amount; this activity and RepaymentActivity each pass an
         * implementation of this interface to their adapters.
         */
        public void getPrice(double totlePrice);
        public void getArrearsPrice(double totlePrice);
    }
}
