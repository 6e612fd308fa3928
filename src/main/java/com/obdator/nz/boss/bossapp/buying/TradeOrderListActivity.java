/*
 * Lists the shop's retail trade orders page by page in a pull-to-refresh list and opens the detail
 * screen for a tapped order. The first load, or a pull down, resets pageNo to 1 and sends a
 * request whose answer goes to mHandler, which replaces the adapter's data. A pull up increments
 * pageNo and sends the answer to moreHandler, which appends it. Both handlers share pageNo and
 * tradeOrders, and moreHandler steps pageNo back when a page fails, so the next pull asks for that
 * page again. Returning from the detail screen reloads from page one.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.TradeOrderListAdapter;
import com.obdator.nz.boss.bossapp.been.RspTradeOrderResult;
import com.obdator.nz.boss.bossapp.been.TradeOrder;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * @describe 销售订单列表：分页列出本店的零售交易订单，点击打开订单详情
 */
public class TradeOrderListActivity extends BaseActivity {

    private ZrcListView trade_order_listview; //列表视图
    private TextView trade_order_size; //数据条数
    private Handler handler;
    private TradeOrderListAdapter adapter; //适配器
    /**
     * The list last handed to the adapter by a refresh; load-more appends to it, so a successful
     * refresh must set it before any page is added.
     */
    private List<TradeOrder> tradeOrders;

    /**
     * One-based number of the last page requested.
     */
    private int pageNo = 1;
    /**
     * Rows per request; with 10, page 3 covers rows 21 to 30.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_order_list);
        initHead(null);
        tv_head.setText("销售订单");
        trade_order_size = (TextView) findViewById(R.id.trade_order_size);
        trade_order_listview = (ZrcListView) findViewById(R.id.trade_order_listview);
        initListView();
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // Created before the listeners are set, so refresh and loadMore can post to it once the
        // list fires its first refresh.
        handler = new Handler();
        // 设置下拉刷新样式
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        trade_order_listview.setHeadable(header);

        // 设置加载更多样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        trade_order_listview.setFootable(footer);

        // 下拉刷新事件回调
        trade_order_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        // 加载更多事件回调
        trade_order_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        // Starts with no data; the first refresh answer fills it.
        adapter = new TradeOrderListAdapter(this, null);
        trade_order_listview.setAdapter(adapter);
        // Starts the first load; the refresh listener above turns it into a request for page one.
        trade_order_listview.refresh();
        // 点击打开订单详情
        trade_order_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Rows are TradeOrder objects, and the detail screen receives the order id as a
                // String.
                TradeOrder order = (TradeOrder) adapter.getItem(position);
                Intent intent = new Intent(TradeOrderListActivity.this, TradeOrderDetailActivity.class);
                intent.putExtra("orderId", String.valueOf(order.getId()));
                // Request code 100 lets onActivityResult recognise the return from the detail
                // screen.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从详情返回后刷新，发货后的状态随之更新
        if (requestCode == 100) {
            refresh();
        }
    }

    private void refresh() {
        // Posts the reload 200 ms later on the main-thread handler; pageNo is reset inside the
        // posted task, just before the request is built.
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
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is incremented before the request. moreHandler undoes it if the page
                // fails, so a failed page 3 leaves pageNo at 2.
                pageNo++;
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 200);
    }

    /**
     * mType 1 刷新第一页（mHandler），2 加载下一页（moreHandler）
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // Every request sends the stored user id with the page number and page size, all as
        // strings.
        RequestParams params = new RequestParams();
        params.putParams("userId", mySharePreferences.getUserId());
        params.putParams("pageNo", pageNo + "");
        params.putParams("pageSize", pageSize + "");
        // Both modes use the same endpoint; only the handler that gets the answer differs. Any
        // other mType sends nothing.
        if (mType == 1) {
            requst(this, "http://api.example/redbean/rest/order/list", mHandler, 4, params, "");
        } else if (mType == 2) {
            requst(this, "http://api.example/redbean/rest/order/list", moreHandler, 4, params, "");
            // Marks load-more as done as soon as the request is sent, before its answer arrives.
            trade_order_listview.setLoadMoreSuccess();
        }
    }

    /**
     * 下拉刷新数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what values 1 to 3 are failures reported with a toast, and 4 carries the answer
            // JSON in msg.obj; any other value is ignored.
            switch (msg.what) {
                case 1:
                case 3:
                    Toast.makeText(TradeOrderListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    trade_order_listview.setRefreshFail("加载失败");
                    break;
                case 2:// 当前无网络可用
                    Toast.makeText(TradeOrderListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    trade_order_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    RspTradeOrderResult result = JsonParseTools.fromJsonObject((String) msg.obj, RspTradeOrderResult.class);
                    // Only a parsed answer with status 2000 counts as success. A null parse result
                    // fails without a toast; otherwise the server's message is shown.
                    if (result != null && result.getStatus().getStatus() == 2000) {
                        trade_order_listview.setRefreshSuccess("加载成功");
                        // Replaces the list, dropping any pages loaded before.
                        tradeOrders = result.getData();
                        trade_order_size.setText("共" + result.getPagger().getTotalRec() + "条数据");
                        adapter.refreshData(tradeOrders);
                        // When the total page count is at most the current page, no more pages
                        // exist. With 3 total pages and pageNo 1, load-more is enabled; with 1
                        // total page, it stops.
                        if (result.getPagger().getTotalPage() <= pageNo) {
                            trade_order_listview.stopLoadMore();
                        } else {
                            trade_order_listview.startLoadMore();
                        }
                    } else {
                        trade_order_listview.setRefreshFail("加载失败");
                        if (result != null) {
                            Toast.makeText(TradeOrderListActivity.this, result.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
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
            // Failures here report nothing to the list widget. They only step pageNo back, with a
            // toast for codes 1 to 3 and silently for 5 and 6.
            switch (msg.what) {
                case 1:
                case 3:
                    Toast.makeText(TradeOrderListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    break;
                case 2:// 当前无网络可用
                    Toast.makeText(TradeOrderListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    break;
                case 5:// 服务器错误、请求超时、无法连接、认证失败
                case 6:
                    pageNo--;
                    break;
                case 4:
                    RspTradeOrderResult result = JsonParseTools.fromJsonObject((String) msg.obj, RspTradeOrderResult.class);
                    // A success without data is treated as a failure and steps pageNo back.
                    if (result != null && result.getStatus().getStatus() == 2000 && result.getData() != null) {
                        // 追加到适配器持有的同一个列表
                        tradeOrders.addAll(result.getData());
                        adapter.addItemLast();
                        // The same last-page test as in mHandler; while pages remain, load-more
                        // stays as it was.
                        if (result.getPagger().getTotalPage() <= pageNo) {
                            trade_order_listview.stopLoadMore();
                        }
                    } else {
                        pageNo--;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
