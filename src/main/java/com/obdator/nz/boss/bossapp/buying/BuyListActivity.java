/*
 * Shows a searchable, paged list of purchase-request entries and opens a detail screen for the
 * tapped entry. Pull-to-refresh, the search button and clearing the search box all go through
 * refresh, which resets pageNo to 1. Scrolling to the end goes through loadMore, which increments
 * pageNo. Both post to handler and run 200 ms later, calling AddItemToContainer. That method
 * writes pageNo and pageSize into the shared params, which also keep the last productName, and
 * passes them to requst with mHandler for a first page or moreHandler for a later one. mHandler
 * replaces the adapter's rows and moreHandler appends to them; each checks the reply's total page
 * count to decide whether more can load.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.content.Intent;
import android.graphics.Color;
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
import com.obdator.nz.boss.bossapp.adapter.BuyListAdapter;
import com.obdator.nz.boss.bossapp.been.BuyListData;
import com.obdator.nz.boss.bossapp.been.RspBuyListResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * @describe 求购商品信息列表
 */
public class BuyListActivity extends BaseActivity {

    private ClearEditText mClearEditText;
    private Button search_button; //搜索按钮
    private TextView buy_list_size; //数据条数
    private ZrcListView buy_list_listview; //列表视图
    /**
     * Created in initListView and used only to delay refresh and loadMore, so initListView must
     * run before either is called.
     */
    private Handler handler;
    private BuyListAdapter adapter; //适配器
    /**
     * Set from each first-page reply in mHandler and appended to in moreHandler, so a first page
     * must have arrived before a later page can be added.
     */
    private List<BuyListData> buyListDatas;

    /**
     * The 1-based page last asked for. refresh resets it, loadMore raises it before requesting,
     * and moreHandler lowers it again on failure.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Shared by every request, so a productName set by search stays in force for later refreshes
     * and load-mores until replaced. pageNo and pageSize are overwritten on each call.
     */
    private RequestParams params = new RequestParams();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_list);
        initHead(null);
        tv_head.setText("求购信息列表");
        mClearEditText = (ClearEditText) findViewById(R.id.buy_list_search);
        search_button = (Button) findViewById(R.id.buy_list_search_button);
        buy_list_size = (TextView) findViewById(R.id.buy_list_size);
        buy_list_listview = (ZrcListView)findViewById(R.id.buy_list_listview);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box resets the filter to empty and reloads page 1, so the full list
                // returns without pressing search. Typing text only recolours the button and waits
                // for a tap.
                if(TextUtils.isEmpty(s.toString())){
                    search_button.setFocusable(false);
                    search_button.setTextColor(Color.parseColor("#9C9C9C"));
                    params.putParams("productName", "");
                    refresh();

                }else{
                    search_button.setFocusable(true);
                    search_button.setTextColor(Color.parseColor("#459EDC"));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initListView();
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is used as typed, untrimmed, as the productName filter, and the list
                // then reloads from page 1.
                params.putParams("productName", mClearEditText.getText().toString());
                refresh();

            }
        });
    }

    /**
     * 初始化列表
     */
    private void initListView(){
        // Created on the UI thread inside onCreate, so the delayed runnables run there and may
        // touch views.
        handler = new Handler();
        // 设置下拉刷新样式
        final SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        buy_list_listview.setHeadable(header);

        // 设置加载更多样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        buy_list_listview.setFootable(footer);

        // 下拉刷新事件回调
        buy_list_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        // 加载更多事件回调
        buy_list_listview
                .setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                    @Override
                    public void onStart() {
                        loadMore();// 加载更多
                    }
                });
        // Created with no data so the list has an adapter before any reply; replies then feed it
        // through refreshData or addItemLast.
        adapter = new BuyListAdapter(this,null);
        buy_list_listview.setAdapter(adapter);
        // Called last, so the refresh listener and adapter are already attached when the list
        // starts refreshing.
        buy_list_listview.refresh();
        // 点击监听
        buy_list_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position,
                                    long id) {
                // position goes straight to the adapter, and the item's id is sent to the detail
                // screen as the inquiryId extra.
                BuyListData buyListData = (BuyListData) adapter.getItem(position);
                Intent intent = new Intent(BuyListActivity.this,BuyingDetailsActivity.class);
                intent.putExtra("inquiryId",buyListData.getId());
                startActivity(intent);
            }

        });
    }


    /**
     * pageNo is reset inside the delayed runnable, not at call time, so it changes only when the
     * request is actually built.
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
     * 上拉加载更多
     */
    private void loadMore() {
        // Raised before the request, so the reply's total-page check compares against the page
        // just asked for; from page 2 this requests page 3.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 200);
    }


    /**
     * mType picks the reply path: 1 sends the reply to mHandler to replace the list, and 2 sends
     * it to moreHandler to append; any other value sends nothing. The pageNo parameter shadows the
     * field, so the value passed in is the one sent.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        if (mType == 1) {
            params.putParams("pageNo",pageNo+"");
            params.putParams("pageSize",pageSize+"");
            requst(this, "http://api.example/app/rest/inquiry/search",
                    mHandler, 1, params, "");
        } else if (mType == 2) {
            params.putParams("pageNo",pageNo+"");
            params.putParams("pageSize",pageSize+"");
            requst(this, "http://api.example/app/rest/inquiry/search",
                    moreHandler, 4, params, "");
            // The load-more footer is ended by moreHandler when the reply arrives.
        }
    }

    /**
     * 下拉刷新数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 3 show the network-error toast and 2 the no-network toast, each marking
            // the header as failed; 4 carries the reply JSON in msg.obj.
            switch (msg.what) {
                case 1:
                    Toast.makeText(BuyListActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    buy_list_listview.setRefreshFail("加载失败");

                    break;
                case 2:// 当前无网络可用
                    Toast.makeText(BuyListActivity.this,
                            getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    buy_list_listview.setRefreshFail("加载失败");
                    break;
                case 3:
                    Toast.makeText(BuyListActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    buy_list_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    // The header is marked successful before parsing, so a null parse result still
                    // ends the refresh and leaves the old rows shown.
                    buy_list_listview.setRefreshSuccess("加载成功");
                    String jsonData1 = (String) msg.obj;
                    RspBuyListResult rspBuyListResult = (RspBuyListResult) JsonParseTools
                            .fromJsonObject(jsonData1, RspBuyListResult.class);
                    if (rspBuyListResult != null) {
                        buyListDatas = rspBuyListResult.getData();
                        // Shows the total record count from the pager; a total of 37 gives 共37条数据.
                        buy_list_size.setText("共"+rspBuyListResult.getPagger().getTotalRec()+"条数据");
                        if(adapter==null){
                            adapter = new BuyListAdapter(BuyListActivity.this,rspBuyListResult.getData());
                            buy_list_listview.setAdapter(adapter);
                        }else{
                            adapter.refreshData(rspBuyListResult.getData());
                        }
                        // With totalPage 3 and pageNo 1, load-more turns on. With totalPage 1, or
                        // 0 for an empty result, it turns off, so no footer appears.
                        if (rspBuyListResult.getPagger().getTotalPage() <= pageNo) {
                            buy_list_listview.stopLoadMore();
                        } else {
                            buy_list_listview.startLoadMore();
                        }
                    }
                    BreezeLog.e("SalesRecordsFragment",jsonData1);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 上拉加载更多数据
     */
    private Handler moreHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The footer is ended before the outcome is checked, so every reply, failed or not,
            // closes the load-more state.
            buy_list_listview.setLoadMoreSuccess();
            switch (msg.what) {
                case 1:
                    // Undoes the increment from loadMore so the next scroll retries the same page;
                    // a failed request for page 3 leaves pageNo at 2.
                    pageNo--;
                    Toast.makeText(BuyListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:// 当前无网络可用
                    pageNo--;
                    Toast.makeText(BuyListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3:
                    pageNo--;
                    Toast.makeText(BuyListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:// 服务器错误、请求超时、无法连接、认证失败
                case 6:
                    pageNo--;
                    break;
                case 4:
                    String jsonData = (String) msg.obj;
                    RspBuyListResult rspBuyListResult = (RspBuyListResult) JsonParseTools.fromJsonObject(jsonData,
                            RspBuyListResult.class);
                    // Rows are appended only when the status is 2000. Any other status or a null
                    // parse leaves the list as it was.
                    if (rspBuyListResult != null
                            && rspBuyListResult.getStatus().getStatus() == 2000) {
                        List<BuyListData> datas = rspBuyListResult.getData();
                        if (datas != null) {
                            // Adds the rows both to buyListDatas and to the adapter, keeping the
                            // two in step.
                            buyListDatas.addAll(datas);
                            if (adapter != null) {
                                adapter.addItemLast(datas);
                            }

                            // This check only turns load-more off. With totalPage 5 and pageNo 3,
                            // the footer stays active.
                            if (rspBuyListResult.getPagger().getTotalPage() <= pageNo) {
                                buy_list_listview.stopLoadMore();

                            }
                        }
                    }
                    // Logs the parsed reply; String.valueOf prints null when parsing returned
                    // nothing.
                    BreezeLog.i("stocklist", String.valueOf(rspBuyListResult));
                    break;
                default:
                    break;
            }

        }
    };

}
