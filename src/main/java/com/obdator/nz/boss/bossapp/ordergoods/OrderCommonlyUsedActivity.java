/*
 * Shows two paged lists behind a two-button switch: commonly ordered goods and commonly used
 * shops, each in a ZrcListView with pull-to-refresh and load-more. For each list, a refresh posts
 * a delayed request for page 1 whose reply handler replaces the adapter rows and records the total
 * page count, while a load-more posts a delayed request for the next page whose reply handler
 * appends rows. The page counter and total page count for each list are fields shared by those
 * steps. Category buttons put filter keys on the goods request parameters and refresh, and for a
 * named category they also show a popup of second-level categories, fetched once per category and
 * then kept in a map.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.OrderGoodsListAdapter2;
import com.obdator.nz.boss.bossapp.adapter.OrderShopListAdapter;
import com.obdator.nz.boss.bossapp.been.GoodSecondType;
import com.obdator.nz.boss.bossapp.been.OrderGoodsResult;
import com.obdator.nz.boss.bossapp.been.OrderShopListResult;
import com.obdator.nz.boss.bossapp.been.RspGoodTypeResult;
import com.obdator.nz.boss.bossapp.myview.SpinerPopWindow;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 常购商品
 * 常用商户
 */

public class OrderCommonlyUsedActivity extends BaseActivity implements View.OnClickListener{

    private RadioButton order_commonly_used_rb1, order_commonly_used_rb2;
    private RadioGroup order_commonly_used_rg, order_all_rg;
    private RadioButton order_commonly_used_all, order_commonly_used_pesticides, order_commonly_used_seed,
            order_commonly_used_fertilizer, order_commonly_used_veterinary, order_commonly_used_feed, order_commonly_used_other;
    private ZrcListView order_commonly_used_listview1, order_commonly_used_listview2;
    private LinearLayout order_commonly_used_ll1;
    /**
     * One parameter object is passed to every goods-list request, so the keys put on it here, in
     * searchType and in the popup click are all on the object that later page requests pass;
     * params2 plays the same part for the shop list.
     */
    RequestParams params = new RequestParams();
    RequestParams params2 = new RequestParams();
    /**
     * pageNo is the last goods page requested and totalPage is the last page count the server
     * reported; pageNo2 and totalPage2 are the same pair for the shop list.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int pageNo2 = 1;
    private int pageSize2 = 10;
    /**
     * Used only to delay the refresh and load-more requests, one per list.
     */
    private Handler handler1, handler2;
    private SpinerPopWindow<String> mSpinerPopWindow;
    /**
     * Second-level categories keyed by first-level code, filled by typeHandler and read by
     * searchType so each category is fetched at most once after a successful reply.
     */
    private Map<String, List<GoodSecondType>> goodsClassification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_commonly_used);
        initView();
        initHead(null);
        tv_head.setText("常用");
        initListView1();
        initListView2();
        // Set once here and never changed, so it stays on the shared goods parameters for every
        // later goods request.
        params.putParams("goodWeight", "1");
        requst(this, "http://api.example/rest/order/ordGoodsList", mHandler, 4, params, "");

        // Both first loads go to the refresh handlers, so their replies fill the lists exactly as
        // a pull-to-refresh would.
        requst(this, "http://api.example/rest/order/getOrgList", mHandler2, 4, params2, "");
        goodsClassification = new HashMap<>();
    }

    private void initView() {
        order_commonly_used_rb1 = (RadioButton) findViewById(R.id.order_commonly_used_rb1);
        order_commonly_used_rb2 = (RadioButton) findViewById(R.id.order_commonly_used_rb2);
        order_commonly_used_rg = (RadioGroup) findViewById(R.id.order_commonly_used_rg);

        order_commonly_used_all = (RadioButton) findViewById(R.id.order_commonly_used_all);
        order_commonly_used_pesticides = (RadioButton) findViewById(R.id.order_commonly_used_pesticides);
        order_commonly_used_seed = (RadioButton) findViewById(R.id.order_commonly_used_seed);
        order_commonly_used_fertilizer = (RadioButton) findViewById(R.id.order_commonly_used_fertilizer);
        order_commonly_used_veterinary = (RadioButton) findViewById(R.id.order_commonly_used_veterinary);
        order_commonly_used_feed = (RadioButton) findViewById(R.id.order_commonly_used_feed);
        order_commonly_used_other = (RadioButton) findViewById(R.id.order_commonly_used_other);
        order_all_rg = (RadioGroup) findViewById(R.id.order_all_rg);

        order_commonly_used_listview1 = (ZrcListView) findViewById(R.id.order_commonly_used_listview1);
        order_commonly_used_ll1 = (LinearLayout) findViewById(R.id.order_commonly_used_ll1);
        order_commonly_used_listview2 = (ZrcListView) findViewById(R.id.order_commonly_used_listview2);

        //设置监听
        order_commonly_used_rb1.setOnClickListener(this);
        order_commonly_used_rb2.setOnClickListener(this);

        order_commonly_used_all.setOnClickListener(this);
        order_commonly_used_pesticides.setOnClickListener(this);
        order_commonly_used_seed.setOnClickListener(this);
        order_commonly_used_fertilizer.setOnClickListener(this);
        order_commonly_used_veterinary.setOnClickListener(this);
        order_commonly_used_feed.setOnClickListener(this);
        order_commonly_used_other.setOnClickListener(this);
    }

    /**
     * Wires the goods list: the header enables pull-to-refresh, the footer shows load-more, and
     * the adapter starts empty so the first reply can fill it through refreshData.
     */
    private void initListView1() {
        handler1 = new Handler();
        // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        SimpleHeader header = new SimpleHeader(OrderCommonlyUsedActivity.this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        order_commonly_used_listview1.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(OrderCommonlyUsedActivity.this);
        footer.setCircleColor(0xff22ad38);
        order_commonly_used_listview1.setFootable(footer);
        adapter1 = new OrderGoodsListAdapter2(this, null);
        order_commonly_used_listview1.setAdapter(adapter1);
        // 下拉刷新事件回调（可选）
        order_commonly_used_listview1.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                //下拉刷新的时候取消加载更多监听器
                order_commonly_used_listview1.setOnLoadMoreStartListener(null);
                // The load-more listener was cleared just above so a load-more cannot start while
                // page 1 is reloading; mHandler puts it back only when a refresh reply parses with
                // status 2000.
                refresh();
            }
        });
        // 加载更多事件回调（必需）
        order_commonly_used_listview1.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }

    /**
     * Resets to page 1 after 200 ms and requests through mHandler, which replaces the rows rather
     * than appending them.
     */
    private void refresh() {
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    /**
     * Runs 500 ms later; totalPage starts at 0, so before any successful refresh this only closes
     * the footer.
     */
    private void loadMore() {
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and pageNo 1, pageNo becomes 2 and page 2 is
                // requested; at pageNo 3 the else branch stops load-more.
                if(totalPage > pageNo) {
                    pageNo++;
                    AddItemToContainer(pageNo, 2, pageSize);
                } else {
                    order_commonly_used_listview1.setLoadMoreSuccess();
                    order_commonly_used_listview1.stopLoadMore();
                }

            }
        }, 500);
    }

    /**
     * mType picks the reply handler: 1 sends to mHandler, which replaces the rows, and 2 sends to
     * moreHandler, which appends them; any other value sends nothing.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        // 添加字段到listview中
        if(mType == 1) {
            params.putParams("pageNo", ""+pageNo);
            params.putParams("pageSize", ""+pageSize);
            requst(OrderCommonlyUsedActivity.this, "http://api.example/rest/order/ordGoodsList", mHandler, 4, params, "");
        } else if(mType == 2) {
            params.putParams("pageNo", ""+pageNo);
            params.putParams("pageSize", ""+pageSize);

            requst(OrderCommonlyUsedActivity.this, "http://api.example/rest/order/ordGoodsList", moreHandler, 4, params, "");
        }
    }

    private OrderGoodsListAdapter2 adapter1;
    private OrderShopListAdapter adapter2;

    /**
     * Handles refresh replies for the goods list. What 4 carries the response JSON in msg.obj;
     * what 1, 2 and 3 mark the refresh failed and toast a network message, and what 5 and 6 mark
     * it failed without a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    order_commonly_used_listview1.setRefreshFail("加载失败");
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    order_commonly_used_listview1.setRefreshFail("加载失败");
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    order_commonly_used_listview1.setRefreshFail("加载失败");
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    order_commonly_used_listview1.setRefreshFail("加载失败");
                    break;
                case 4:
                    order_commonly_used_listview1.setRefreshSuccess("加载成功");
                    OrderGoodsResult ordersResult = JsonParseTools.fromJsonObject((String) msg.obj, OrderGoodsResult.class);
                    // Rows are shown only when the parse succeeds and the status code is 2000;
                    // otherwise the header already reports success but the list keeps its old
                    // rows.
                    if (ordersResult != null && ordersResult.getStatus().getStatus() == 2000) {
                        //上拉加载更多
                        order_commonly_used_listview1.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                            @Override
                            public void onStart() {
                                loadMore();
                            }
                        });
                        if (ordersResult.getData() != null && ordersResult.getData().size() > 0) {
                            // An empty page resets totalPage to 0 in the else branch.
                            totalPage = ordersResult.getPagger().getTotalPage();
                            if(adapter1 == null) {
                                List<OrderGoodsResult.DataBean> data = ordersResult.getData();
                                adapter1 = new OrderGoodsListAdapter2(OrderCommonlyUsedActivity.this, data);
                                order_commonly_used_listview1.setAdapter(adapter1);

                            } else {
                                adapter1.refreshData(ordersResult.getData());
                            }
                            // Example: a reply with 1 total page and pageNo 1 gives 1 <= 1, so
                            // load-more stops; with 4 total pages it stays armed.
                            if(ordersResult.getPagger().getTotalPage() <= pageNo) {
                                order_commonly_used_listview1.stopLoadMore();
                            } else {
                                order_commonly_used_listview1.startLoadMore();
                            }
                        } else {
                            totalPage = 0;
                            adapter1.refreshData(null);
                        }

                    }

                    break;
            }
        }
    };

    /**
     * Handles load-more replies for the goods list and appends them after the current rows.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any reply other than 4 steps pageNo back, so the next load-more asks for the same
            // page again, and closes the footer.
            if (msg.what != 4) {
                pageNo--;
                order_commonly_used_listview1.stopLoadMore();
            }
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    OrderGoodsResult ordersResult = JsonParseTools.fromJsonObject((String) msg.obj, OrderGoodsResult.class);
                    if (ordersResult != null && ordersResult.getStatus().getStatus() == 2000) {
                        List<OrderGoodsResult.DataBean> data = ordersResult.getData();
                        if (adapter1 != null) {
                            adapter1.addItemLast(ordersResult.getData());
                        }
                        // Same end-of-pages test as the refresh handler, against the page just
                        // appended.
                        if (ordersResult.getPagger().getTotalPage() <= pageNo) {
                            order_commonly_used_listview1.stopLoadMore();
                        } else {
                            order_commonly_used_listview1.startLoadMore();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Handles refresh replies for the shop list the same way mHandler does for goods, using
     * adapter2, totalPage2 and pageNo2.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    order_commonly_used_listview2.setRefreshFail("加载失败");
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    order_commonly_used_listview2.setRefreshFail("加载失败");
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    order_commonly_used_listview2.setRefreshFail("加载失败");
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    order_commonly_used_listview2.setRefreshFail("加载失败");
                    break;
                case 4:
                    order_commonly_used_listview2.setRefreshSuccess("加载成功");
                    OrderShopListResult ordersResult = JsonParseTools.fromJsonObject((String) msg.obj, OrderShopListResult.class);
                    if (ordersResult != null && ordersResult.getStatus().getStatus() == 2000) {
                        //上拉加载更多
                        order_commonly_used_listview2.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                            @Override
                            public void onStart() {
                                loadMore2();
                            }
                        });
                        if (ordersResult.getData() != null && ordersResult.getData().size() > 0) {
                            totalPage2 = ordersResult.getPagger().getTotalPage();
                            if(adapter2 == null) {
                                List<OrderShopListResult.DataBean> data = ordersResult.getData();
                                adapter2 = new OrderShopListAdapter(OrderCommonlyUsedActivity.this, data);
                                order_commonly_used_listview2.setAdapter(adapter2);

                            } else {
                                adapter2.refreshData(ordersResult.getData());
                            }
                            if(ordersResult.getPagger().getTotalPage() <= pageNo2) {
                                order_commonly_used_listview2.stopLoadMore();
                            } else {
                                order_commonly_used_listview2.startLoadMore();
                            }
                        } else if (adapter2 != null) {
                            adapter2.refreshData(null);
                        }

                    }

                    break;
            }
        }
    };

    /**
     * Appends load-more replies to the shop list; unlike moreHandler it does not step pageNo2 back
     * when a request fails.
     */
    private Handler moreHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    OrderShopListResult ordersResult = JsonParseTools.fromJsonObject((String) msg.obj, OrderShopListResult.class);
                    if (ordersResult != null && ordersResult.getStatus().getStatus() == 2000) {
                        List<OrderShopListResult.DataBean> data = ordersResult.getData();
                        if (adapter2 != null) {
                            adapter2.addItemLast(ordersResult.getData());
                        }
                        if (ordersResult.getPagger().getTotalPage() <= pageNo2) {
                            order_commonly_used_listview2.stopLoadMore();
                        } else {
                            order_commonly_used_listview2.startLoadMore();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The two top buttons swap which panel is visible; every category button goes through
     * searchType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_commonly_used_all:
                searchType(order_commonly_used_all, "", false);
                break;
            case R.id.order_commonly_used_feed:
                // The last argument is true only when the same category is tapped again, which
                // keeps its chosen second-level filter instead of clearing it.
                searchType(order_commonly_used_feed, "05", goodsType.equals("05"));
                break;
            case R.id.order_commonly_used_fertilizer:
                searchType(order_commonly_used_fertilizer, "04", goodsType.equals("04"));
                break;
            case R.id.order_commonly_used_other:
                searchType(order_commonly_used_other, "00", goodsType.equals("00"));
                break;
            case R.id.order_commonly_used_pesticides:
                searchType(order_commonly_used_pesticides, "01", goodsType.equals("01"));
                break;
            // The goods panel holds both the category bar and the goods list, so hiding it hides
            // both.
            case R.id.order_commonly_used_rb1:
                order_commonly_used_ll1.setVisibility(View.VISIBLE);
                order_commonly_used_listview2.setVisibility(View.GONE);
                break;
            case R.id.order_commonly_used_rb2:
                order_commonly_used_ll1.setVisibility(View.GONE);
                order_commonly_used_listview2.setVisibility(View.VISIBLE);
                break;
            case R.id.order_commonly_used_seed:
                searchType(order_commonly_used_seed, "03", goodsType.equals("03"));
                break;
            case R.id.order_commonly_used_veterinary:
                searchType(order_commonly_used_veterinary, "02", goodsType.equals("02"));
                break;
        }

    }
    /**
     * The second-level code currently put on the goods parameters; an empty string means no
     * second-level filter.
     */
    private String goodsSecondType = "";
    /**
     * The first-level code last chosen; an empty string means all goods.
     */
    private String goodsType = "";
    /**
     * typeRequestCode and typeAnchor are set by the reply wrapper in searchType just before
     * typeHandler runs, telling it which category the reply belongs to and where to show the
     * popup.
     */
    private String typeRequestCode = "";
    private View typeAnchor;
    /**
     * Updates the goods filters from a category tap, shows or fetches its second-level popup, and
     * always ends by reloading goods page 1.
     */
    private void searchType(View view, String goodsType, boolean isClearSecond) {
        this.goodsType = goodsType;
        // Switching to another category or to all drops the second-level filter so it cannot carry
        // over to a category it does not belong to.
        if(!isClearSecond) {
            goodsSecondType = "";
            params.putParams("goodsSecondType", goodsSecondType);
        }
        if(!TextUtils.isEmpty(goodsType)) {
            params.putParams("goodsType", goodsType);
            // A cached list opens the popup at once; otherwise the list is fetched and the popup
            // opens from typeHandler.
            if (goodsClassification.get(goodsType) != null && goodsClassification.size() > 0) {
                initPop(view, goodsClassification.get(goodsType));
            } else {
                // A separate parameter object, so the category lookup does not add firstCode to
                // the shared goods parameters.
                RequestParams params = new RequestParams();
                params.putParams("firstCode", goodsType);
                final String firstCode = goodsType;
                final View anchor = view;
                // The code and anchor are captured at tap time and copied into fields only when
                // the reply arrives, then typeHandler handles the message directly on this thread.
                requst(OrderCommonlyUsedActivity.this, "http://api.example/rest/products/getGoodsSecondCategory", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        typeRequestCode = firstCode;
                        typeAnchor = anchor;
                        typeHandler.handleMessage(msg);
                    }
                }, 4, params, "");
            }
        } else {
            params.putParams("goodsType", "");
        }
        // Runs whether or not the popup is shown, so the list reloads with the new first-level
        // filter right away.
        refresh();

    }

    private int totalPage;
    private int totalPage2;

    /**
     * Wires the shop list like initListView1 and adds a header row whose button opens
     * OrderShopListActivity.
     */
    private void initListView2() {
        handler2 = new Handler();
        // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        SimpleHeader header = new SimpleHeader(OrderCommonlyUsedActivity.this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        order_commonly_used_listview2.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(OrderCommonlyUsedActivity.this);
        footer.setCircleColor(0xff22ad38);
        order_commonly_used_listview2.setFootable(footer);

        View v = LayoutInflater.from(OrderCommonlyUsedActivity.this).inflate(R.layout.order_commonly_used_head, null);
        Button bt = (Button) v.findViewById(R.id.order_commonly_used_head_bt);
        // The header view is added before any adapter is set, and it stays above the shop rows on
        // every reload.
        order_commonly_used_listview2.addHeaderView(v);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderCommonlyUsedActivity.this, OrderShopListActivity.class);
                startActivity(intent);
            }
        });
        // 下拉刷新事件回调（可选）
        order_commonly_used_listview2.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                //下拉刷新的时候取消加载更多监听器
                order_commonly_used_listview2.setOnLoadMoreStartListener(null);
                refresh2();
            }
        });
        // 加载更多事件回调（必需）
        order_commonly_used_listview2.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore2();
            }
        });
    }
    /**
     * Reloads shop page 1 after 200 ms through mHandler2, which replaces the rows.
     */
    private void refresh2() {
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo2 = 1;
                AddItemToContainer2(pageNo2, 1, pageSize2);

            }
        }, 200);
    }

    /**
     * Requests the next shop page after 500 ms only while totalPage2 is above pageNo2; otherwise
     * closes the footer.
     */
    private void loadMore2() {
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(totalPage2 > pageNo2) {
                    pageNo2++;
                    AddItemToContainer2(pageNo2, 2, pageSize2);
                } else {
                    order_commonly_used_listview2.setLoadMoreSuccess();
                    order_commonly_used_listview2.stopLoadMore();
                }

            }
        }, 500);
    }
    /**
     * mType2 1 routes the reply to mHandler2 to replace rows and 2 routes it to moreHandler2 to
     * append them.
     */
    private void AddItemToContainer2(int pageNo2, int mType2, int pageSize2) {
        if(mType2 == 1) {
            params2.putParams("pageNo", "" + pageNo2);
            params2.putParams("pageSize", "" + pageSize2);
            requst(OrderCommonlyUsedActivity.this, "http://api.example/rest/order/getOrgList", mHandler2, 4, params2, "");
        } else if(mType2 == 2) {
            params2.putParams("pageNo", "" + pageNo2);
            params2.putParams("pageSize", "" + pageSize2);
            requst(this, "http://api.example/rest/order/getOrgList", moreHandler2, 4, params2, "");
        }
    }

    /**
     * Handles a second-level category reply forwarded from searchType; on failure nothing is
     * cached, so the next tap on that category fetches again.
     */
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(OrderCommonlyUsedActivity.this, getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspGoodTypeResult ordersResult = JsonParseTools.fromJsonObject((String) msg.obj, RspGoodTypeResult.class);
                    if (ordersResult != null && ordersResult.getStatus().getStatus() == 2000) {

                        if (ordersResult.getData() != null){
                            // An entry with an empty code is put first, labelled 全部, so choosing
                            // it clears the second-level filter.
                            GoodSecondType type = new GoodSecondType();
                            type.setSecondCategoryCode("");
                            type.setSecondCategoryName("全部");
                            ordersResult.getData().add(0, type);
                            // The list is cached under the first category it was requested for,
                            // and a popup opens from here only while that category is selected.
                            if(goodsType.equals(typeRequestCode))
                                initPop(typeAnchor, ordersResult.getData());
                            goodsClassification.put(typeRequestCode, ordersResult.getData());
                        }

                    }

                    break;
            }
        }
    };
    /**
     * Builds a new popup for the given list each time, after closing any popup still showing, and
     * marks the current second-level code as checked.
     */
    private void initPop(View view, final List<GoodSecondType> goodClassifications) {
        if (mSpinerPopWindow != null && mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.dismiss();
        }
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list passed in, which includes the leading 全部 entry added
                // in typeHandler.
                goodsSecondType = goodClassifications.get(position).getSecondCategoryCode();
                params.putParams("goodsSecondType", goodsSecondType);
                mSpinerPopWindow.checkItem(goodsSecondType);
                // Reloads goods page 1 with the chosen second-level code, keeping the first-level
                // filter already on the parameters.
                refresh();
                mSpinerPopWindow.dismiss();
            }

        };

        mSpinerPopWindow = new SpinerPopWindow<>(this, goodClassifications, itemClickListener);
        mSpinerPopWindow.checkItem(goodsSecondType);
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Fixed width passed to PopupWindow.setWidth, which takes pixels.
        mSpinerPopWindow.setWidth(260);
        // The offsets are relative to the anchor's bottom-left corner. For an anchor at screen x
        // 100 that is 80 wide and 40 high, xoff is 80 and yoff is -40, so the popup's top lines
        // up with the anchor's top.
        mSpinerPopWindow.showAsDropDown(view, view.getWidth(), -view.getHeight());

    }
}
