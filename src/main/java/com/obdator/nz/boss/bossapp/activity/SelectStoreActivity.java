/*
 * Lets the user pick a store from a paged, searchable list and returns it to the caller. Typing in
 * the search box or pulling down resets to page 1 and sends a request answered on mHandler, which
 * replaces the rows. Reaching the end requests the next page, answered on moreHandler, which
 * appends rows. Both paths share the params object and pageNo, so the nameLike filter stays in
 * force while paging. Every reply passes through latestOnly, so an older search cannot overwrite a
 * newer one. Tapping a row returns that StoreData under "storeDate" with RESULT_OK and finishes.
 */
package com.obdator.nz.boss.bossapp.activity;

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
import com.obdator.nz.boss.bossapp.adapter.StoreListAdapter;
import com.obdator.nz.boss.bossapp.been.RspStroreResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class SelectStoreActivity extends BaseActivity {
    private ZrcListView store_listview;
    private ClearEditText mClearEditText;
    /**
     * Page last requested: set to 1 by refresh, raised by loadMore, and lowered again by
     * moreHandler when that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private TextView store_size;
    private StoreListAdapter adapter;
    /**
     * One object is shared by every request, so a nameLike value set from the search box also
     * applies to later load-more requests until it is changed.
     */
    private RequestParams params = new RequestParams();
    /**
     * Counts page-1 requests; replies to requests sent before the latest one are ignored.
     */
    private int requestGen;
    /**
     * Handles page-1 replies. Codes 1 to 3 mark the pull-down refresh as failed and show a toast.
     * Code 4 marks it successful, shows the total store count from the pager, and replaces the
     * rows.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(SelectStoreActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    store_listview.setRefreshFail("加载失败");
                    break;
                case 2:
                    Toast.makeText(SelectStoreActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    store_listview.setRefreshFail("加载失败");

                    break;
                case 3:
                    Toast.makeText(SelectStoreActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    store_listview.setRefreshFail("加载失败");

                    break;
                case 4:
                    store_listview.setRefreshSuccess("加载成功"); // 通知加载成功
                    String result = (String) msg.obj;
                    RspStroreResult storeResult = JsonParseTools.fromJsonObject(result,RspStroreResult.class);
                    if (storeResult != null) {
                        store_size.setText("共"+storeResult.getPagger().getTotalRec()+"家门店");
                        if (adapter==null){
                            adapter=new StoreListAdapter(SelectStoreActivity.this,storeResult.getData());
                            store_listview.setAdapter(adapter);
                        }else{
                            adapter.updateListView(storeResult.getData());
                        }
                        // pageNo is 1 here, so load-more is turned off only when there is a single
                        // page. For example, 25 stores at 10 per page give 3 pages, so load-more
                        // stays on.
                        if (storeResult.getPagger().getTotalPage()<=pageNo){
                            store_listview.stopLoadMore();
                        }else{
                            store_listview.startLoadMore(); // 开启LoadingMore功能
                        }
                    }
                    BreezeLog.e("SalesRecordsFragment", result);
                    break;

                default:
                    break;
            }
        }


    };
    /**
     * Handles load-more replies. Rows are appended only when the status is 2000 and data is
     * present; a failed request steps pageNo back so the same page is asked for again.
     */
    private Handler moreHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Undoes the increment made in loadMore so the next load-more asks for the
                    // same page again. For example, a failed request for page 3 leaves pageNo at
                    // 2.
                    pageNo--;
                    Toast.makeText(SelectStoreActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo--;
                    Toast.makeText(SelectStoreActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    pageNo--;
                    Toast.makeText(SelectStoreActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                // These codes count as failures as well, but show no toast.
                case 5:
                case 6:
                    pageNo--;
                    break;
                case 4:
                    String result = (String) msg.obj;

                    RspStroreResult storeResult = JsonParseTools.fromJsonObject(result,RspStroreResult.class);
                    if (storeResult != null) {
                        if (storeResult.getStatus().getStatus() == 2000) {
                            List<RspStroreResult.StoreData> storeDatas = storeResult.getData();
                            if (storeDatas != null) {
                                if (adapter!=null){
                                    adapter.addItemLast(storeDatas);
                                }
                                // Once the page just appended reaches totalPage, load-more is
                                // switched off. For example, page 3 of 3 stops it.
                                if (storeResult.getPagger().getTotalPage()<=pageNo){
                                    store_listview.stopLoadMore();
                                }
                            }
                        }
                    }
                    BreezeLog.i("stocklist", String.valueOf(storeResult));
                    break;

                default:
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        initHead(null);
        tv_head.setText("选择门店");
        store_listview = (ZrcListView) findViewById(R.id.store_listview);
        mClearEditText = (ClearEditText) findViewById(R.id.store_search);
        store_size = (TextView) findViewById(R.id.store_size);

        // Every edit, including clearing the box, stores the text as nameLike (an empty string
        // when cleared) and restarts from page 1. Rapid typing sends one request per edit, and
        // latestOnly keeps only the last reply.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    params.putParams("nameLike", "");
                    refresh();
                } else {
                    params.putParams("nameLike", s.toString());
                    refresh();
                }
            }
        });
        initListView();
    }

    private void initListView() {
        // refresh and loadMore post through this handler, so it must exist before either of them
        // is triggered.
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        store_listview.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        store_listview.setFootable(footer);


        // 下拉刷新事件回调（可选）
        store_listview
                .setOnRefreshStartListener(new ZrcListView.OnStartListener() {
                    @Override
                    public void onStart() {
                        refresh();
                    }
                });

        // 加载更多事件回调（可选）
        store_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        // 设置适配器
        adapter = new StoreListAdapter(this,null);
        // The adapter starts with no data and is already non-null, so the first page-1 reply fills
        // it through updateListView rather than creating a new adapter.
        store_listview.setAdapter(adapter);

        // 开始自动加载（可选）
        store_listview.refresh();
        // 设置item的点击事件监听
        store_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

            @Override
            public void onItemClick(ZrcListView parent, View view, int position,
                                    long id) {
                // The row at the tapped position becomes the result. putExtra accepts it only
                // because StoreData is Serializable or Parcelable.
                RspStroreResult.StoreData item = (RspStroreResult.StoreData) adapter.getItem(position);
                Intent intent =new Intent();
                intent.putExtra("storeDate",item);
                setResult(RESULT_OK,intent);
                finish();
            }

        });
    }

    private Handler handler;

    // 刷新
    private void refresh() {
        // The 200 ms delay means pageNo is reset when the runnable runs, not when refresh is
        // called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    // 加载更多
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is incremented before the request (moreHandler steps it back if the request
                // fails). Both handlers compare it with totalPage.
                AddItemToContainer(++pageNo, 2, pageSize);
            }
        }, 200);
    }

    private void AddItemToContainer(int pageIndex, int mType, int mPagesize) {
        // mType 1 requests a first page and answers on mHandler. mType 2 requests the next page
        // and answers on moreHandler.
        if (mType == 1) {
            // The counter is raised before wrapping, so this request gets the new value and every
            // reply still pending, including load-more replies, becomes stale.
            requestGen++;
            params.putParams("pageNo", pageIndex + "");
            params.putParams("pageSize", mPagesize + "");
            requst(this, "https://api.store-service.example/any/rest/busenterprises/getChildList", latestOnly(mHandler), 1, params, "");

        } else if (mType == 2) {

            params.putParams("pageNo", pageIndex + "");
            params.putParams("pageSize", mPagesize + "");
            requst(this, "https://api.store-service.example/any/rest/busenterprises/getChildList", latestOnly(moreHandler), 4, params, "");
            // Reported as soon as the request is sent, not when its reply arrives.
            store_listview.setLoadMoreSuccess(); // 通知加载成功
        }
    }

    /**
     * Captures requestGen when the request is sent and returns a Handler that passes a message on
     * to target only if no page-1 request has been sent since. For example, typing "a" and then
     * "ab" sends requests with values 1 and 2, and a late reply to the first is dropped.
     */
    private Handler latestOnly(final Handler target) {
        final int gen = requestGen;
        return new Handler() {
            public void handleMessage(Message msg) {
                if (gen == requestGen) {
                    target.handleMessage(msg);
                }
            }
        };
    }

}
