/*
 * Shows one shop's goods in a pull-to-refresh list, filtered by a search term, a first-level
 * category tab and an optional second-level category picked from a popup. Taps and edits write
 * their filters into the shared params object and then call refresh, which after a short delay
 * requests page 1 through mHandler. Load-more requests the next page through moreHandler, and both
 * handlers read and adjust pageNo and totalPage. Second-level categories for a tab are fetched
 * once, handled by typeHandler and cached in goodsClassification under the tab's code. fetchedType
 * tells typeHandler which tab a reply belongs to.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.OrderGoodsListAdapter2;
import com.obdator.nz.boss.bossapp.been.GoodSecondType;
import com.obdator.nz.boss.bossapp.been.OrderGoodsResult;
import com.obdator.nz.boss.bossapp.been.RspGoodTypeResult;
import com.obdator.nz.boss.bossapp.myview.SpinerPopWindow;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class OrderShopActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText order_shop_search;

    private Button order_shop_search_button;

    private TextView order_shop_source_type;

    private TextView order_shop_source;

    private RadioButton order_shop_all;

    private RadioButton order_shop_pesticides;

    private RadioButton order_shop_seed;

    private RadioButton order_shop_fertilizer;

    private RadioButton order_shop_veterinary;

    private RadioButton order_shop_feed;

    private RadioButton order_shop_other;

    private RadioGroup order_shop_all_rg;

    private ZrcListView order_shop_listview;

    private OrderGoodsListAdapter2 adapter;

    /**
     * Runs the delayed refresh and load-more runnables on the thread that created it, the UI
     * thread, since initListView runs from onCreate.
     */
    private Handler handler;

    /**
     * Last page requested. refresh resets it to 1, loadMore raises it before asking, and
     * moreHandler lowers it again when that request fails, so it names the last page actually
     * loaded.
     */
    private int pageNo = 1;

    private int pageSize = 10;

    /**
     * Page count from the latest non-empty page-1 reply. loadMore asks for another page only while
     * pageNo is below it, and it stays 0 until such a reply arrives.
     */
    private int totalPage;

    /**
     * Follows the search box on every edit, but reaches the request parameters only when the
     * search button is tapped.
     */
    private String goodsName;

    /**
     * Code of the selected first-level tab, or "" for all. onClick compares it to tell a repeat
     * tap on the same tab from a switch.
     */
    private String goodsType;

    /**
     * Selected second-level code, or "" for none. Each new popup gets it so it can mark the
     * current choice.
     */
    private String goodsSecondType;

    /**
     * Holds only the most recently built popup; initPop dismisses a showing one before replacing
     * it.
     */
    private SpinerPopWindow<String> mSpinerPopWindow;

    /**
     * Second-level lists keyed by first-level code, each already starting with the "全部" entry that
     * typeHandler prepends. A code with a cached list opens its popup without a request.
     */
    private Map<String, List<GoodSecondType>> goodsClassification;

    // First-level type of the category reply that typeHandler is handling.
    private String fetchedType;

    /**
     * initListView runs before the intent is read because it builds the adapter and wires the
     * refresh listeners. goodsType and goodsSecondType are set to "" first because onClick calls
     * equals on goodsType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_shop);
        goodsType = "";
        goodsSecondType = "";
        initView();
        initHead(null);
        tv_head.setText("店铺主页");
        initListView();
        Intent intent = getIntent();
        String busEntId = intent.getStringExtra("busEntId");
        String userType = intent.getStringExtra("userType");
        String orgName = intent.getStringExtra("orgName");
        // userType must be in the intent, since equals is called on it. "1" labels the shop a
        // direct-from-manufacturer seller, and any other value a farm-supply service provider.
        if (userType.equals("1"))
            order_shop_source_type.setText("厂家直销");
        else
            order_shop_source_type.setText("农资服务商");
        order_shop_source.setText(orgName);
        // busEntId stays in the shared params, so every later list request is scoped to this shop.
        params.putParams("busEntId", busEntId);
        // Asks for the shop's goods at once, with busEntId set but no page parameters yet; the
        // reply goes to mHandler like a pull-to-refresh.
        requst(this, "http://shop-api.example/any/rest/order/ordGoodsList", mHandler, 4, params, "");

        order_shop_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsName = s.toString();
            }
        });
        // Created here, before any tab can be tapped, because searchType reads it on every
        // category click.
        goodsClassification = new HashMap<>();
    }

    private void initView() {
        order_shop_search = (ClearEditText) findViewById(R.id.order_shop_search);
        order_shop_search_button = (Button) findViewById(R.id.order_shop_search_button);
        order_shop_source_type = (TextView) findViewById(R.id.order_shop_source_type);
        order_shop_source = (TextView) findViewById(R.id.order_shop_source);
        order_shop_all = (RadioButton) findViewById(R.id.order_shop_all);
        order_shop_pesticides = (RadioButton) findViewById(R.id.order_shop_pesticides);
        order_shop_seed = (RadioButton) findViewById(R.id.order_shop_seed);
        order_shop_fertilizer = (RadioButton) findViewById(R.id.order_shop_fertilizer);
        order_shop_veterinary = (RadioButton) findViewById(R.id.order_shop_veterinary);
        order_shop_feed = (RadioButton) findViewById(R.id.order_shop_feed);
        order_shop_other = (RadioButton) findViewById(R.id.order_shop_other);
        order_shop_all_rg = (RadioGroup) findViewById(R.id.order_shop_all_rg);
        order_shop_listview = (ZrcListView) findViewById(R.id.order_shop_listview);
        // All eight clickable views route to onClick; the RadioGroup itself gets no listener.
        order_shop_search_button.setOnClickListener(this);
        order_shop_all.setOnClickListener(this);
        order_shop_pesticides.setOnClickListener(this);
        order_shop_seed.setOnClickListener(this);
        order_shop_fertilizer.setOnClickListener(this);
        order_shop_veterinary.setOnClickListener(this);
        order_shop_feed.setOnClickListener(this);
        order_shop_other.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_shop_search_button:
                // The search term joins whatever type filters are already in params, and refresh
                // then reloads from page 1.
                params.putParams("goodsName", goodsName);
                refresh();
                break;
            case R.id.order_shop_all:
                // "All" clears the type filter, and passing false also clears the second-level
                // filter.
                searchType(order_shop_all, "", false);
                break;
            case R.id.order_shop_pesticides:
                // The third argument is true when the tapped tab is already selected, which keeps
                // its second-level choice. For example, with goodsType "01", tapping pesticides
                // again keeps goodsSecondType, while tapping seed clears it.
                searchType(order_shop_pesticides, "01", goodsType.equals("01"));
                break;
            case R.id.order_shop_seed:
                searchType(order_shop_seed, "03", goodsType.equals("03"));
                break;
            case R.id.order_shop_fertilizer:
                searchType(order_shop_fertilizer, "04", goodsType.equals("04"));
                break;
            case R.id.order_shop_veterinary:
                searchType(order_shop_veterinary, "02", goodsType.equals("02"));
                break;
            case R.id.order_shop_feed:
                searchType(order_shop_feed, "05", goodsType.equals("05"));
                break;
            case R.id.order_shop_other:
                searchType(order_shop_other, "00", goodsType.equals("00"));
                break;
        }
    }

    /**
     * Stores the tab code and resets the second-level filter unless the same tab was tapped again.
     * It then opens the cached popup or fetches the categories, and reloads the list at once
     * without waiting for the category reply.
     */
    private void searchType(View view, String goodsType, boolean isClearSecond) {
        this.goodsType = goodsType;
        if (!isClearSecond) {
            goodsSecondType = "";
            params.putParams("goodsSecondType", "");
        }
        if (!TextUtils.isEmpty(goodsType)) {
            params.putParams("goodsType", goodsType);
            // A cached list opens the popup immediately, anchored to the tapped button.
            if (goodsClassification.get(goodsType) != null && goodsClassification.size() > 0) {
                initPop(view, goodsClassification.get(goodsType));
            } else {
                // A separate RequestParams keeps the list filters out of the category request and
                // keeps firstCode out of the list's params; it shadows the field.
                RequestParams params = new RequestParams();
                params.putParams("firstCode", goodsType);
                // The wrapper records which type this reply belongs to before typeHandler runs.
                final String firstCode = goodsType;
                requst(this, "http://shop-api.example/any/rest/products/getGoodsSecondCategory", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        fetchedType = firstCode;
                        typeHandler.handleMessage(msg);
                    }
                }, 4, params, "");
            }
        } else
            params.putParams("goodsType", "");
        // Runs on every tab tap, even when categories are still being fetched, so the list
        // reflects the new type before the popup appears.
        refresh();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        handler = new Handler();
        // 为ListView设置头部和底部
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        order_shop_listview.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        order_shop_listview.setFootable(footer);

        adapter = new OrderGoodsListAdapter2(this, null);
        order_shop_listview.setAdapter(adapter);

        // 下拉刷新事件回调（可选）
        order_shop_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Detaches load-more while page 1 reloads so a scroll can't ask for page 2
                // mid-refresh. mHandler reattaches it only after a successful reply, so it stays
                // off after a failed refresh.
                order_shop_listview.setOnLoadMoreStartListener(null);
                refresh();
            }
        });

        // 加载更多事件回调（可选）
        order_shop_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        // 马上进入刷新状态
        order_shop_listview.refresh();
    }

    /**
     * Waits 200 ms, then resets pageNo to 1 inside the runnable and requests the first page
     * through mHandler. Every filter change ends here.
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
     * Waits 500 ms before deciding. With totalPage 3, a pageNo of 2 becomes 3 and page 3 is
     * requested, while at pageNo 3 the footer is marked finished and stopped without a request.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalPage > pageNo)
                    AddItemToContainer(++pageNo, 2, pageSize);
                else {
                    order_shop_listview.setLoadMoreSuccess();
                    order_shop_listview.stopLoadMore();
                }
            }
        }, 500);
    }

    /**
     * mType 1 reports to mHandler, which replaces the list, and 2 reports to moreHandler, which
     * appends; any other value sends nothing. The pageNo parameter shadows the field, so this
     * method never changes it.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {
        if (mType == 1) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);
            // mHandler reports success or failure to the header when the reply arrives.
            requst(this, "http://shop-api.example/any/rest/order/ordGoodsList", mHandler, 4, params, "");
        } else if (mType == 2) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);
            requst(this, "http://shop-api.example/any/rest/order/ordGoodsList", moreHandler, 4, params, "");
        }
    }

    /**
     * Shared filter state for the goods list. busEntId, goodsName, goodsType, goodsSecondType,
     * pageNo and pageSize are all put here and passed with every list request. Its field
     * initializer runs before onCreate uses it.
     */
    RequestParams params = new RequestParams();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 and 3 are network errors, 2 means no network, and 4 carries the JSON body in
            // obj. Only status 2000 updates the list; every other outcome marks the refresh failed.
            switch (msg.what) {
                case 1:
                    order_shop_listview.setRefreshFail("加载失败");
                    Toast.makeText(OrderShopActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    order_shop_listview.setRefreshFail("加载失败");
                    Toast.makeText(OrderShopActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    order_shop_listview.setRefreshFail("加载失败");
                    Toast.makeText(OrderShopActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    OrderGoodsResult orderGoodsResult = (OrderGoodsResult) JsonParseTools.fromJsonObject((String) msg.obj, OrderGoodsResult.class);
                    // A null parse or any status other than 2000 counts as a failed refresh.
                    if (orderGoodsResult != null && orderGoodsResult.getStatus().getStatus() == 2000) {
                        order_shop_listview.setRefreshSuccess("加载成功"); // 通知加载成功
                        // 加载更多事件回调（可选）
                        order_shop_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                            @Override
                            public void onStart() {
                                loadMore();
                            }
                        });
                        // An empty page clears the adapter and leaves totalPage as it was.
                        if (orderGoodsResult.getData() != null && orderGoodsResult.getData().size() > 0) {
                            totalPage = orderGoodsResult.getPagger().getTotalPage();
                            if (adapter == null) {
                                List<OrderGoodsResult.DataBean> data = orderGoodsResult.getData();
                                adapter = new OrderGoodsListAdapter2(OrderShopActivity.this, data);
                                order_shop_listview.setAdapter(adapter);
                            } else {
                                adapter.refreshData(orderGoodsResult.getData());
                            }
                            // With totalPage 1 and pageNo 1 the footer stops; with totalPage 4 it
                            // is started, so a scroll can fetch page 2.
                            if (orderGoodsResult.getPagger().getTotalPage() <= pageNo)
                                order_shop_listview.stopLoadMore();
                            else
                                order_shop_listview.startLoadMore();
                        } else
                            adapter.refreshData(null);
                    } else
                        order_shop_listview.setRefreshFail("加载失败");
                    break;
                default:
                    order_shop_listview.setRefreshFail("加载失败");
                    break;
            }
        }
    };

    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any outcome other than a JSON reply steps pageNo back, so the next load-more asks
            // for the same page again. For example, if loadMore raised it from 2 to 3, a network
            // error returns it to 2.
            if (msg.what != 4) pageNo--;
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderShopActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderShopActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(OrderShopActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    OrderGoodsResult orderGoodsResult = (OrderGoodsResult) JsonParseTools.fromJsonObject((String) msg.obj, OrderGoodsResult.class);
                    if (orderGoodsResult != null && orderGoodsResult.getStatus().getStatus() == 2000) {
                        orderGoodsResult.getData();
                        if (adapter != null) {
                            // Appends the new page below the rows already shown.
                            adapter.addItemLast(orderGoodsResult.getData());
                        }
                        if (orderGoodsResult.getPagger().getTotalPage() <= pageNo)
                            order_shop_listview.stopLoadMore();
                        else
                            order_shop_listview.startLoadMore();
                    } else {
                        // A bad status also rolls back the page counter, like a network failure.
                        pageNo--;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a fresh popup for the given second-level list each time and shows it beside the
     * anchor. Choosing an entry stores its code as the second-level filter and reloads; the "全部"
     * entry has code "", which clears that filter.
     */
    private void initPop(View view, final List<GoodSecondType> goodClassifications) {
        // 初始化pop
        if (null != mSpinerPopWindow && mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.dismiss();
        }
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodsSecondType = goodClassifications.get(position).getSecondCategoryCode();
                params.putParams("goodsSecondType", goodsSecondType);
                // The field is read at click time, and it is this popup, because any earlier one
                // was dismissed before being replaced.
                mSpinerPopWindow.checkItem(goodsSecondType);
                refresh();
                mSpinerPopWindow.dismiss();
            }
        };
        mSpinerPopWindow = new SpinerPopWindow<>(this, goodClassifications, itemClickListener);
        // Marks the current second-level choice, so reopening the same tab shows what is selected.
        mSpinerPopWindow.checkItem(goodsSecondType);
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mSpinerPopWindow.setWidth(260);
        // The offsets are relative to the anchor's bottom-left corner. A y offset of minus the
        // height aligns the popup's top with the anchor's top. Example: an anchor with width 120
        // gives an x offset of 120.
        mSpinerPopWindow.showAsDropDown(view, view.getWidth(), -view.getHeight());
    }

    /**
     * Handles second-level category replies. The wrapping Handler in searchType must set
     * fetchedType before this runs. Errors only show a toast and cache nothing, so the next tap on
     * that tab requests again.
     */
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderShopActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderShopActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(OrderShopActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspGoodTypeResult rspGoodTypeResult = (RspGoodTypeResult) JsonParseTools.fromJsonObject((String) msg.obj, RspGoodTypeResult.class);
                    if (rspGoodTypeResult != null && rspGoodTypeResult.getStatus().getStatus() == 2000) {
                        if (rspGoodTypeResult.getData() != null){
                            GoodSecondType goodSecondType = new GoodSecondType();
                            goodSecondType.setSecondCategoryCode("");
                            goodSecondType.setSecondCategoryName("全部");
                            // Prepends an "all" entry with an empty code. Because the cached list
                            // already includes it, later cached reads don't add it again.
                            rspGoodTypeResult.getData().add(0, goodSecondType);
                            // The popup opens straight after a fetch when the fetched type is
                            // still the selected tab.
                            if (goodsType.equals(fetchedType)) {
                                // The tab code picks the anchor button, using the same
                                // code-to-button mapping as onClick.
                                if (goodsType.equals("01"))
                                    initPop(order_shop_pesticides, rspGoodTypeResult.getData());
                                else if (goodsType.equals("04"))
                                    initPop(order_shop_fertilizer, rspGoodTypeResult.getData());
                                else if (goodsType.equals("03"))
                                    initPop(order_shop_seed, rspGoodTypeResult.getData());
                                else if (goodsType.equals("02"))
                                    initPop(order_shop_veterinary, rspGoodTypeResult.getData());
                                else if (goodsType.equals("05"))
                                    initPop(order_shop_feed, rspGoodTypeResult.getData());
                                else if (goodsType.equals("00"))
                                    initPop(order_shop_other, rspGoodTypeResult.getData());
                            }
                            // The key is the type the request was made for. Later taps
                            // on that type read this list instead of refetching.
                            goodsClassification.put(fetchedType, rspGoodTypeResult.getData());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
