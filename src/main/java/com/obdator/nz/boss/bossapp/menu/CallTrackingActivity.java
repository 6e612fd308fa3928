/*
 * Shows a searchable, paged list of visit-tracking records and opens the add or detail screens
 * from it. initListView wires the list's pull-to-refresh to refresh() and its load-more to
 * loadMore(); both wait 200 ms on handler and then call AddItemToContainer. The first-page result
 * goes to mHandler, which replaces the adapter's rows, and later pages go to moreHandler, which
 * appends them. pageNo and the shared params object carry state between these steps: the search
 * box and search button write filter keys into params, and every later request reuses them. A
 * RESULT_OK from either child screen started with request code 1 reloads page 1.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.CallTrackingAdapter;
import com.obdator.nz.boss.bossapp.been.RspCallTrackingResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 拜访跟踪
 */

public class CallTrackingActivity extends BaseActivity {

    private ZrcListView call_tracking_listview;
    private TextView call_tracking_size;
    private ClearEditText mClearEditText;
    /**
     * Set by initListView; refresh() and loadMore() post to it, so it must exist before either of
     * them runs.
     */
    private Handler handler;

    /**
     * The 1-based page most recently requested. refresh() resets it to 1, loadMore() increments it
     * before the request, and moreHandler decrements it on any failure, so a retry asks for the
     * same page again.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Holds only the latest first-page result; rows from later pages are appended to the adapter,
     * not to this list.
     */
    private List<RspCallTrackingResult.CallTrackingData> callTrackingDatas;
    private CallTrackingAdapter adapter;
    /**
     * Shared by every list request, so filter keys such as customerNameLike and queryStr stay in
     * effect across refreshes and load-mores until they are overwritten. pageNo and pageSize are
     * rewritten before each send.
     */
    private RequestParams params = new RequestParams();

    /**
     * Receives first-page results. Codes 1 to 3 show a toast and end the pull-to-refresh as
     * failed; code 4 carries the response JSON in msg.obj.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    Toast.makeText(CallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    call_tracking_listview.setRefreshFail("加载失败");
                    break;
                case 2:
                    Toast.makeText(CallTrackingActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    call_tracking_listview.setRefreshFail("加载失败");
                    break;
                case 3:
                    Toast.makeText(CallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    call_tracking_listview.setRefreshFail("加载失败");
                    break;
                case 4:

                    call_tracking_listview.setRefreshSuccess("加载成功");
                    String json = (String) msg.obj;

                    // The header is already marked successful before parsing. If parsing yields
                    // null, the old rows stay on screen.
                    RspCallTrackingResult rspCallTrackingResult = JsonParseTools.fromJsonObject(json, RspCallTrackingResult.class);
                    if (rspCallTrackingResult != null)
                    {

                        callTrackingDatas = rspCallTrackingResult.getData();
                        call_tracking_size.setText("共" + rspCallTrackingResult.getPagger().getTotalRec() + "条数据");

                        // The rows are replaced rather than appended because this is page 1.
                        if (adapter == null)
                        {
                            adapter = new CallTrackingAdapter(CallTrackingActivity.this, rspCallTrackingResult.getData());
                            call_tracking_listview.setAdapter(adapter);
                        } else
                        {
                            adapter.refreshData(rspCallTrackingResult.getData());
                        }

                        // Example: with totalPage 1 and pageNo 1, load-more is stopped; with
                        // totalPage 3, it is re-enabled so that reaching the end calls loadMore().
                        if (rspCallTrackingResult.getPagger().getTotalPage() <= pageNo)
                            call_tracking_listview.stopLoadMore();
                        else
                            call_tracking_listview.startLoadMore();


                    }
                    BreezeLog.e("SalesRecordsFragment", json);
                    break;
            }
        }
    };
    /**
     * Receives load-more results. Every failure code, including 5 and 6, undoes the increment made
     * in loadMore(), so pageNo keeps matching the pages the adapter holds.
     */
    private Handler moreHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    pageNo -= 1;
                    Toast.makeText(CallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo -= 1;
                    Toast.makeText(CallTrackingActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    pageNo -= 1;
                    Toast.makeText(CallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    pageNo -= 1;
                    break;
                case 4:

                    String json = (String) msg.obj;

                    RspCallTrackingResult rspCallTrackingResult = JsonParseTools.fromJsonObject(json, RspCallTrackingResult.class);
                    // Unlike the refresh path, rows are appended only when the status is 2000.
                    if (rspCallTrackingResult != null && rspCallTrackingResult.getStatus().getStatus() == 2000)
                    {
                        List<RspCallTrackingResult.CallTrackingData> list = rspCallTrackingResult.getData();
                        if (list != null)
                        {
                            if (adapter != null)
                                adapter.addItemLast(list);
                            // Example: once pageNo reaches 3 with totalPage 3, further load-more
                            // is disabled.
                            if (rspCallTrackingResult.getPagger().getTotalPage() <= pageNo)
                                call_tracking_listview.stopLoadMore();
                        }
                    }
                    BreezeLog.i("stocklist", String.valueOf(rspCallTrackingResult));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_tracking);
        // onClick is a field, so it is already initialised by the time onCreate runs; it handles
        // the header's right button and the search button.
        initHead(onClick);
        tv_head.setText("拜访跟踪");
        top_right_img.setImageResource(R.drawable.em_add);

        call_tracking_listview = (ZrcListView) findViewById(R.id.call_tracking_listview);
        call_tracking_size = (TextView) findViewById(R.id.call_tracking_size);
        mClearEditText = (ClearEditText) findViewById(R.id.call_tracking_search);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit reloads from page 1 with the name filter. Clearing the box sends an
                // empty filter value rather than removing the key from params.
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("customerNameLike","");
                    refresh();
                } else {
                    params.putParams("customerNameLike", s.toString());
                    refresh();
                }

            }
        });

        if (params == null)
            params = new RequestParams();

        initListView();
    }

    /**
     * Installs the header and footer, connects the pull and load-more callbacks, sets an empty
     * adapter, asks the list view to refresh, and opens the detail screen when a row is tapped.
     */
    private void initListView() {
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(CallTrackingActivity.this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        call_tracking_listview.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(CallTrackingActivity.this);
        footer.setCircleColor(0xff22ad38);
        call_tracking_listview.setFootable(footer);

        call_tracking_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        // 加载更多操作的回调
        call_tracking_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        // The adapter is created with no data so the list has one before the first response;
        // mHandler then fills it through refreshData.
        adapter = new CallTrackingAdapter(CallTrackingActivity.this, null);
        call_tracking_listview.setAdapter(adapter);
        call_tracking_listview.refresh();

        call_tracking_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {

                // The row is looked up in the adapter by position. The detail screen opens in mode
                // 2 with the record id, and request code 1 lets onActivityResult reload the list
                // after a save.
                RspCallTrackingResult.CallTrackingData callTrackingData = 
                        (RspCallTrackingResult.CallTrackingData) adapter.getItem(position);
                Intent intent = new Intent(CallTrackingActivity.this,CallTrackingDetailActivity.class);
                intent.putExtra("from",2);
                intent.putExtra("id",callTrackingData.getId());
                startActivityForResult(intent,1);
            }
        });
    }


    /**
     * 下拉刷新
     */
    private void refresh() {
        // pageNo is reset inside the delayed runnable, so the reset happens when the request is
        // built, 200 ms after the call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: after page 1 is shown, pageNo becomes 2 and page 2 is requested; if
                // that fails, moreHandler sets pageNo back to 1.
                pageNo += 1;
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 200);
    }


    /**
     * 请求列表数据
     *
     * @param page     页码
     * @param mType    操作类型：1 刷新，2 加载更多
     * @param pageSize 每页条数
     */
    private void AddItemToContainer(int page, int mType, int pageSize) {
        // Both types send the same query with the shared params and differ only in result handler
        // and request code. Type 1 routes to mHandler, which replaces rows; type 2 routes to
        // moreHandler, which appends them.
        if (mType == 1) {
            params.putParams("pageNo", "" + page);
            params.putParams("pageSize", "" + pageSize);
            requst(CallTrackingActivity.this, "http://api.example/any/rest/customer/visit/getListByLike", mHandler, 1, params, "");
        } else if (mType == 2) {
            params.putParams("pageNo", "" + page);
            params.putParams("pageSize", "" + pageSize);
            requst(CallTrackingActivity.this, "http://api.example/any/rest/customer/visit/getListByLike", moreHandler, 4, params, "");
            // The footer is marked finished as soon as the request is sent, not when its result
            // arrives.
            call_tracking_listview.setLoadMoreSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is used for both the add screen and the detail screen, so a RESULT_OK
        // from either one reloads page 1.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            refresh();
        }
    }

    /**
     * The right header button opens the add screen with from 1. The search button sets queryStr
     * only when the trimmed text is non-empty, so an empty search leaves any earlier queryStr in
     * params.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.top_right:

                    Intent intent = new Intent(CallTrackingActivity.this,AddCallTrackingActivity.class);
                    intent.putExtra("from",1);
                    startActivityForResult(intent,1);
                    break;
                case R.id.sale_product_search_button:

                    String search = mClearEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(search)) {
                        params.putParams("queryStr", mClearEditText.getText().toString().trim());
                        refresh();
                    }
                    break;
            }
        }
    };

    private void filterData(String filterStr) {

    }
}
