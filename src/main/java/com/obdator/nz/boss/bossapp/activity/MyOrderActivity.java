/*
 * Shows the user's order records in a pull-to-refresh list with paging. Pulling down runs refresh,
 * which resets pageNo to 1 and requests the first page with mHandler as the reply target; reaching
 * the end runs loadMore, which advances pageNo and requests the next page with moreHandler. Each
 * handler treats message codes 1, 2, 3, 5 and 6 as failures and 4 as a JSON reply, which it parses
 * and applies to the list only when its status is 2000. pageNo and SourceDateList are shared
 * between the two paths, and the page count in the reply decides whether loading more stays
 * enabled.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.PaymentAdapter;
import com.obdator.nz.boss.bossapp.been.RspPaymentResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class MyOrderActivity extends BaseActivity {
    private ZrcListView order_listview;
    private PaymentAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initHead(null);
        tv_head.setText("我的订单");
        order_listview = (ZrcListView) findViewById(R.id.order_listview);
        initListView();

    }

    private PaymentAdapter.PayClick payClick;
    private List<RspPaymentResult.PaymentData> SourceDateList;


    private void initListView() {
        // refresh() and loadMore() post through this handler, so it must exist before the list can
        // start its first refresh below.
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        order_listview.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        order_listview.setFootable(footer);
        order_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });


        order_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        // Starts with no data; the first successful refresh fills it through updateListView.
        adapter = new PaymentAdapter(this, null, payClick);
        order_listview.setAdapter(adapter);
        adapter.setPay(true);
        // Starts the first load as soon as the screen opens.
        order_listview.refresh();

        order_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {

            }
        });

    }

    private Handler handler;
    /**
     * Last page requested; starts at 1, refresh resets it, loadMore raises it and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * The same RequestParams instance is reused for every request, with the same three keys
     * written each time.
     */
    private RequestParams params = new RequestParams();

    private void refresh() {
        // Both the page reset and the request happen inside the delayed run, 200 ms after the pull
        // starts.
        handler.postDelayed(new Runnable() {
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    private AlertDialog dialog;

    /**
     * mType 1 requests a page for a refresh and sends its reply to mHandler; mType 2 requests one
     * for load-more and sends it to moreHandler; any other value sends nothing.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        if (mType == 1) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            params.putParams("status", "2");
            requst(MyOrderActivity.this, "https://api.shop.example/app/rest/customer/getIntegralExchangeRecordList", mHandler, 1, params, "");
        } else if (mType == 2) {
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            params.putParams("status", "2");
            requst(MyOrderActivity.this, "https://api.shop.example/app/rest/customer/getIntegralExchangeRecordList", moreHandler, 4, params, "");
            // Runs right after the request is sent, not when its reply arrives; moreHandler
            // decides later whether more can be loaded.
            order_listview.setLoadMoreSuccess();
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Codes 1, 2 and 3 end the refresh with a failure and a toast, 5 and 6 fail without a
            // toast, and 4 carries the reply body as a String in msg.obj.
            switch (msg.what) {
                case 1:
                    order_listview.setRefreshFail("加载失败");
                    Toast.makeText(MyOrderActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    order_listview.setRefreshFail("加载失败");
                    Toast.makeText(MyOrderActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    order_listview.setRefreshFail("加载失败");
                    Toast.makeText(MyOrderActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    order_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    // Marked successful before parsing, so the header reports success even when
                    // the parsed status is not 2000.
                    order_listview.setRefreshSuccess("加载成功");
                    RspPaymentResult result = (RspPaymentResult) JsonParseTools.fromJsonObject(((String) msg.obj), RspPaymentResult.class);
                    if (result != null) {
                        if (result.getStatus().getStatus() == 2000) {
                            // The first page replaces the whole list, and this list becomes the
                            // base that load-more pages are appended to.
                            SourceDateList = result.getData();
                            if (adapter == null) {
                                adapter = new PaymentAdapter(MyOrderActivity.this, SourceDateList, payClick);
                                order_listview.setAdapter(adapter);
                            } else {
                                adapter.updateListView(SourceDateList);
                            }
                            // Loading more is turned off once the last page is reached; totalPage
                            // 3 with pageNo 1 keeps it on, totalPage 1 turns it off.
                            if (result.getPagger().getTotalPage() <= pageNo) {
                                order_listview.stopLoadMore();
                            } else {
                                order_listview.startLoadMore();
                            }
                        }

                        BreezeLog.i(tag, result.toString());

                    }
                    break;

                default:
                    break;
            }
        }


        ;
    };
    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A failed load-more steps pageNo back so the next attempt asks for the same
                    // page: 2 becomes 3 in loadMore, then returns to 2 here.
                    pageNo = pageNo - 1;
                    Toast.makeText(MyOrderActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    pageNo = pageNo - 1;
                    Toast.makeText(MyOrderActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    pageNo = pageNo - 1;
                    Toast.makeText(MyOrderActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    pageNo = pageNo - 1;
                    break;
                case 4:
                    RspPaymentResult result = (RspPaymentResult) JsonParseTools.fromJsonObject(((String) msg.obj), RspPaymentResult.class);
                    if (result != null) {
                        if (result.getStatus().getStatus() == 2000) {
                            List<RspPaymentResult.PaymentData> moreData = result.getData();
                            // Relies on an earlier successful refresh having set SourceDateList;
                            // the new rows go both into it and into the adapter.
                            SourceDateList.addAll(moreData);
                            if (adapter != null) {
                                adapter.addItemLast(result.getData());
                            }
                            // pageNo was already raised for this request, so totalPage 3 with
                            // pageNo 3 stops further loading.
                            if (result.getPagger().getTotalPage() <= pageNo) {
                                order_listview.stopLoadMore();
                            } else {
                                order_listview.startLoadMore();
                            }
                        }

                    }
                    break;

                default:
                    break;
            }
        }


        ;
    };
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // Raised before the request so that the reply's page check compares against the
                // page just requested.
                pageNo = pageNo + 1;
                AddItemToContainer(pageNo, 2, pageSize);
            }
        }, 200);
    }
}
