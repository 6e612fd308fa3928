/*
 * Shows a paged, searchable list of shops from the getOrgList endpoint in a ZrcListView with
 * pull-to-refresh and load-more. Every request shares the one params object, so keys put into it,
 * such as the search text, persist for later requests. Page-1 loads go through refresh and
 * mHandler, which replace the adapter's rows. Later pages go through loadMore and moreHandler,
 * which append them. pageNo and totalPage decide whether load-more may request another page, and
 * each handler corrects them after its response.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.OrderShopListAdapter;
import com.obdator.nz.boss.bossapp.been.OrderShopListResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class OrderShopListActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText order_shoplist_search;
    private Button order_shoplist_search_button;
    private ZrcListView order_shoplist_listview;
    private OrderShopListAdapter adapter;
    private Handler handler;
    /**
     * Page most recently requested by loadMore, or 1 after a successful page-1 response;
     * moreHandler steps it back by one when an append fails.
     */
    private int pageNo=1;
    private int pageSize=10;
    private String orgName;
    /**
     * Page count from the last non-empty page-1 response; loadMore only requests another page
     * while this is above pageNo.
     */
    private int totalPage;
    /**
     * Shared by every request; keys stay until overwritten, so an orgName set by a search is still
     * sent with later load-more pages.
     */
    RequestParams params=new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_shop_list);
        initHead(null);
        initView();
        tv_head.setText("店铺列表");
        initListView();
        // First load: params holds no pageNo or pageSize yet, and the reply goes to mHandler just
        // like a pull-to-refresh.
        requst(this,"http://api.example/rest/order/getOrgList",mHandler,4,params,"");
        order_shoplist_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only records the text; nothing is sent until the search button is pressed.
                orgName =editable.toString();
            }
        });

    }


    private void initView() {
        order_shoplist_search = (ClearEditText) findViewById(R.id.order_shoplist_search);
        order_shoplist_search_button = (Button) findViewById(R.id.order_shoplist_search_button);
        order_shoplist_listview = (ZrcListView) findViewById(R.id.order_shoplist_listview);
        order_shoplist_search_button.setOnClickListener(this);

    }
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.order_shoplist_search_button:
                // Puts the last typed text into the shared params, then reloads from page 1 so the
                // list reflects the filter.
                params.putParams("orgName",orgName);
                refresh();
                break;

        }
    }

    private void initListView(){
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xFF22AD38);
        header.setCircleColor(0xFF22AD38);
        order_shoplist_listview.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xFF22AD38);
        order_shoplist_listview.setFootable(footer);

        // Created with no rows so the list has an adapter before the first response arrives;
        // mHandler fills it.
        adapter = new OrderShopListAdapter(this,null);
        order_shoplist_listview.setAdapter(adapter);


        order_shoplist_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Load-more is detached while reloading so a page append cannot run alongside page
                // 1. mHandler attaches it again once the response arrives.
                order_shoplist_listview.setOnLoadMoreStartListener(null);
                refresh();
            }
        });
        // Initial load-more hook; refresh detaches it, and mHandler attaches a fresh one after
        // every page-1 response, success or failure.
        order_shoplist_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }
    /**
     * Reloads page 1 after a 200 ms delay, with the reply routed to mHandler.
     */
    private void refresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is set back to 1 by mHandler once page 1 has arrived, so a failed reload
                // leaves it matching the rows still shown.
                AddItemToContainer(1,1,pageSize);

            }
        },200);
    }
    /**
     * Runs 500 ms later. With totalPage 3 and pageNo 2, pageNo becomes 3 and page 3 is requested;
     * with pageNo already 3 nothing is sent and load-more is stopped.
     */
    private void loadMore(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalPage > pageNo) {
                    pageNo += 1;
                    AddItemToContainer(pageNo, 2,pageSize);
                } else {
                    order_shoplist_listview.setLoadMoreSuccess();
                    order_shoplist_listview.stopLoadMore();
                }
            }
        }, 500);
    }

    /**
     * mType 1 sends a request answered by mHandler, mType 2 one answered by moreHandler; any other
     * value sends nothing. The pageNo parameter shadows the field, so the field is not changed
     * here.
     */
    private void AddItemToContainer(int pageNo,int mType,int pageSize) {
        if(mType==1){
            params.putParams("pageNo",""+pageNo);
            params.putParams("pageSize",""+pageSize);
            requst(this, "http://api.example/rest/order/getOrgList", mHandler,4,params,"");


        }else if(mType==2){
            params.putParams("pageNo",""+pageNo);
            params.putParams("pageSize",""+pageSize);
            requst(this, "http://api.example/rest/order/getOrgList", moreHandler,4,params,"");

        }
    }
    /**
     * Page-1 responses. what 1 to 3 show a toast and mark the refresh failed; 4 carries the
     * response JSON as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Also stays false when parsing yields null or the status is not 2000; those cases
            // show no toast.
            boolean refreshed = false;
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderShopListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 2:
                    Toast.makeText(OrderShopListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

                    break;
                case 3:
                    Toast.makeText(OrderShopListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 4:
                    OrderShopListResult shopListResult = (OrderShopListResult) JsonParseTools.fromJsonObject((String) msg.obj, OrderShopListResult.class);
                    if (shopListResult != null && shopListResult.getStatus().getStatus() == 2000) {
                        refreshed = true;
                        // The rows now shown are page 1, so paging restarts from here.
                        pageNo = 1;
                        // Re-attaches the load-more hook that refresh detached.
                        order_shoplist_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                            @Override
                            public void onStart() {
                                loadMore();
                            }
                        });
                        if(shopListResult.getData()!=null&&shopListResult.getData().size()>0){

                            // totalPage is updated only when rows came back; an empty page leaves
                            // the previous value.
                            totalPage = shopListResult.getPagger().getTotalPage();
                            if (adapter == null) {
                                adapter = new OrderShopListAdapter(OrderShopListActivity.this, shopListResult.getData());
                                order_shoplist_listview.setAdapter(adapter);
                            } else {
                                adapter.refreshData(shopListResult.getData());
                            }
                            // pageNo is 1 here, so load-more stays open only when the server
                            // reports more than one page.
                            if (shopListResult.getPagger().getTotalPage() <= pageNo) {
                                order_shoplist_listview.stopLoadMore();
                            } else {
                                order_shoplist_listview.startLoadMore();
                            }
                        }else {

                            // No rows in a successful response: the list is cleared.
                            adapter.refreshData(null);

                        }

                    }
                    break;
            }
            if (refreshed) {
                order_shoplist_listview.setRefreshSuccess("加载成功");
            } else {
                order_shoplist_listview.setRefreshFail("加载失败");
                // Load-more is restored even on failure so the list can still page after a failed
                // reload.
                order_shoplist_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                    @Override
                    public void onStart() {
                        loadMore();
                    }
                });
            }
        }
    };

    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stays false for what 1 to 3, a null parse result or a status other than 2000.
            boolean appended = false;
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderShopListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 2:
                    Toast.makeText(OrderShopListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

                    break;
                case 3:
                    Toast.makeText(OrderShopListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 4:
                    OrderShopListResult shopListResult = (OrderShopListResult) JsonParseTools.fromJsonObject((String) msg.obj, OrderShopListResult.class);
                    if (shopListResult != null && shopListResult.getStatus().getStatus() == 2000) {
                        appended = true;

                        List<OrderShopListResult.DataBean> list = shopListResult.getData();
                        // New rows go after the ones already shown.
                        if (adapter != null) {

                            adapter.addItemLast(shopListResult.getData());
                        }
                        // Closes load-more once the page just appended is the last one, e.g.
                        // pageNo 3 with totalPage 3.
                        if (shopListResult.getPagger().getTotalPage() <= pageNo) {
                            order_shoplist_listview.stopLoadMore();
                        } else {
                            order_shoplist_listview.startLoadMore();
                        }

                    }
                    break;
            }
            // On failure pageNo goes back to the last page actually shown, so the next load-more
            // asks for the same page again.
            if (!appended) {
                pageNo -= 1;
                order_shoplist_listview.setLoadMoreSuccess();
            }
        }
    };

}
