/*
 * Runs the goods-ordering screen: a searchable, filterable product list that loads one page at a
 * time, with advertising images in a header above it. Each filter control writes into one shared
 * RequestParams and then calls refresh(), which reloads page 1 through mHandler; loadMore() asks
 * for the next page through moreHandler, which adds rows to the list. Second-level categories are
 * fetched once for each first-level code, cached in goodsClassification and shown in a
 * SpinerPopWindow. All replies arrive as Handler messages: 1–3 show error toasts, and 4 carries
 * the JSON body in msg.obj.
 */
package com.obdator.nz.boss.bossapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.GoodsRecyclerViewAdapter2;
import com.obdator.nz.boss.bossapp.been.AdvertisementData;
import com.obdator.nz.boss.bossapp.been.AdvertistingUrlBean;
import com.obdator.nz.boss.bossapp.been.GoodSecondType;
import com.obdator.nz.boss.bossapp.been.OrderGoodsResult;
import com.obdator.nz.boss.bossapp.been.RspGoodTypeResult;
import com.obdator.nz.boss.bossapp.myview.SpinerPopWindow;
import com.obdator.nz.boss.bossapp.ordergoods.AdavertistingActivityActivity;
import com.obdator.nz.boss.bossapp.ordergoods.OrderCommonlyUsedActivity;
import com.obdator.nz.boss.bossapp.ordergoods.OrderGoodsDetailsActivity;
import com.obdator.nz.boss.bossapp.ordergoods.OrderListActivity;
import com.obdator.nz.boss.bossapp.ordergoods.OrderShopActivity;
import com.obdator.nz.boss.bossapp.recycler.BaseRecyclerAdapter;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.bumptech.glide.Glide;
import com.fxnz.myview.view.ClearEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class OrdersGoodsFragment2 extends BaseFragment implements View.OnClickListener {

    private View view;
    private ClearEditText order_product_search;
    private Button order_product_search_button;
    private RadioButton selectgoods_rb_all;
    private RadioButton selectgoods_rb_common;
    private RadioGroup selectgoods_rg;
    private ImageView orders_img_all;
    private ImageView orders_img_manufactor;
    private ImageView orders_img_service_provider;
    private ImageView orders_img_commonlyused;
    private RadioButton order_rb_all2;
    private RadioButton order_rb_pesticides;
    private RadioButton order_rb_seed;
    private RadioButton order_rb_fertilizer;
    private RadioButton order_rb_veterinary;
    private RadioButton order_rb_feed;
    private RadioButton order_rb_other;
    private RadioGroup order_all_rg;
    /**
     * One request object holds every filter (goodsName, goodWeight, userType, goodsType,
     * goodsSecondType) plus pageNo and pageSize, so any reload sends whatever filters were last
     * set, not only the one just changed.
     */
    RequestParams params = new RequestParams();
    private XRecyclerView ordergoodslist_listview;
    /**
     * Only used to delay refresh() and loadMore(). Created with no Looper argument, so it posts to
     * the thread that built the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Page shown last. loadMore() raises it before sending a request, and moreHandler lowers it
     * again if the request fails, so it always matches the pages the list holds.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private GoodsRecyclerViewAdapter2 adapter;
    /**
     * Set only from a non-empty first-page reply. loadMore() reads it to stop once the last page
     * has loaded.
     */
    private int totalPage;
    private List<OrderGoodsResult.DataBean> orderList;
    /**
     * Handles page-1 replies: a non-empty result replaces the whole list, an empty one clears it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    OrderGoodsResult goodsResult = JsonParseTools.fromJsonObject(json, OrderGoodsResult.class);
                    // Anything that fails to parse, or has a status other than 2000, is dropped
                    // without a message, and the old rows stay.
                    if (goodsResult != null && goodsResult.getStatus().getStatus() == 2000) {
                        if (goodsResult.getData() != null && goodsResult.getData().size() > 0) {
                            orderList = goodsResult.getData();
                            // An empty reply leaves totalPage as it was from an earlier search.
                            totalPage = goodsResult.getPagger().getTotalPage();
                            // initListView normally creates the adapter first. This branch builds
                            // one with the reply's rows if it does not exist yet.
                            if (adapter == null) {
                                adapter = new GoodsRecyclerViewAdapter2(getActivity(), orderList);
                                ordergoodslist_listview.setAdapter(adapter);
                            } else {
                                adapter.refresh(goodsResult.getData());
                            }
                        } else {
                            // An empty page 1 means no goods match the filters, so the list is
                            // cleared instead of keeping old results.
                            adapter.refresh(null);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Handles page 2 and later: successful rows are added after the current ones.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so every message except a reply (transport errors and any
            // unknown code) undoes the increment that loadMore() made.
            if (msg.what != 4) pageNo--;
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    OrderGoodsResult goodsResult = JsonParseTools.fromJsonObject(json, OrderGoodsResult.class);
                    if (goodsResult != null && goodsResult.getStatus().getStatus() == 2000) {
                        goodsResult.getData();
                        // Adds to the list rather than replacing it, which keeps the rows from
                        // earlier pages.
                        if (adapter != null)
                            adapter.addAll(goodsResult.getData());
                    } else {
                        // A reply that arrives but is not status 2000 also undoes the page
                        // increment, so the same page is requested next time.
                        pageNo--;
                    }
                    break;
            }
        }
    };
    /**
     * Fallback banner content: a single drawable resource id, shown whenever real advertising
     * cannot be used.
     */
    private List<Integer> defaultImg;
    private MySharePreferences mySpf;
    private ImageView order_advertising_top_activity;
    private TextView second_type;
    /**
     * Cache of second-level category lists, keyed by first-level code such as "01". Each list
     * starts with the added "全部" entry.
     */
    private Map<String, List<GoodSecondType>> goodsClassification;
    private SpinerPopWindow<String> mSpinerPopWindow;
    private Banner banner;
    /**
     * Handles second-level category replies. It is only reached through typeReplyHandler, which
     * sets replyGoodsType first so the reply knows which first-level code it belongs to.
     */
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    RspGoodTypeResult goodsResult = JsonParseTools.fromJsonObject(json, RspGoodTypeResult.class);
                    if (goodsResult != null && goodsResult.getStatus().getStatus() == 2000) {
                        if (goodsResult.getData() != null) {
                            // An entry with an empty code is put at index 0. Picking it sets
                            // goodsSecondType to "", which removes the second-level filter.
                            GoodSecondType good = new GoodSecondType();
                            good.setSecondCategoryCode("");
                            good.setSecondCategoryName("全部");
                            goodsResult.getData().add(0, good);
                            // The popup opens only if the user still has the same category
                            // selected when the reply arrives, and only for codes "01" and "04".
                            // Other codes are cached without showing the popup, and later clicks
                            // show them from the cache.
                            if (replyGoodsType.equals("01") && goodsType.equals("01")) {
                                initPop(order_rb_pesticides, goodsResult.getData());
                            } else if (replyGoodsType.equals("04") && goodsType.equals("04")) {
                                initPop(order_rb_fertilizer, goodsResult.getData());
                            }
                            // The list is cached even when no popup is shown, so the next click on
                            // that category skips the network.
                            goodsClassification.put(replyGoodsType, goodsResult.getData());
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Second-level code currently used as a filter. "" means none.
     */
    private String goodsSecondType = "";
    /**
     * First-level code currently selected. "" means all categories.
     */
    private String goodsType = "";
    /**
     * First-level code of the category reply being handled now. Set by typeReplyHandler just
     * before typeHandler runs.
     */
    private String replyGoodsType = "";
    private String goodsName;
    private ImageView order_advertising_left;
    private ImageView order_advertising_right;
    private AdvertisementData advertisementData;
    /**
     * Handles the advertising reply. Every failure path, from transport errors to empty or unknown
     * entries, falls back to the default banner through getOldAdvertiseList().
     */
    private Handler getAdvertiseInfo = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    // With no reply there is nothing to show, so the banner still gets the default
                    // image instead of staying blank.
                    getOldAdvertiseList();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    getOldAdvertiseList();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    getOldAdvertiseList();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    advertisementData = JsonParseTools.fromJsonObject(json, AdvertisementData.class);
                    if (advertisementData != null) {
                        // 判断是否成功，如果成功，显示图片，点击事件，如果不成功，显示默认图片。
                        if (advertisementData.getStatus().getStatus() == 2000) {
                            List<String> imageUrlList = new ArrayList<>();
                            final List<Integer> imagePositionList = new ArrayList<>();
                            if (advertisementData.getData() != null) {
                                // Each data entry describes one advertising slot, chosen by its
                                // billcode. Entries are handled in order, and each one updates
                                // only its own view.
                                for (int i = 0; i < advertisementData.getData().size(); i++) {
                                    if (advertisementData.getData().get(i) != null) {
                                        if (advertisementData.getData().get(i).getBillcode() != null) {
                                            // The four billcodes below map to the top activity
                                            // image, the carousel, and the left and right images
                                            // of the third row. Any other code falls through to
                                            // the default banner.
                                            if (advertisementData.getData().get(i).getBillcode().equals("ANY-AD-029")) {
                                                //如果是活动图，判断有无活动图。
                                                if (advertisementData.getData().get(i).getAdvertistingGroupInfo() != null && advertisementData.getData().get(i).getAdvertistingGroupInfo().size() > 0) {
                                                    //有活动图
                                                    if (advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0) != null) {
                                                        if (!TextUtils.isEmpty(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName())) {
                                                            //有活动图,先判断有无登录，，如果有登录则显示，如果没有登录则不显示
                                                            if (!isLogin(getActivity())) {
                                                                order_advertising_top_activity.setVisibility(View.GONE);
                                                            } else {
                                                                Glide.with(getActivity()).load(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName()).into(order_advertising_top_activity);
                                                                order_advertising_top_activity.setVisibility(View.VISIBLE);
                                                                // The listener looks up advertisementData again when
                                                                // it is clicked, using the index captured here.
                                                                final int index = i;
                                                                order_advertising_top_activity.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        activityAdvertisingUrl(advertisementData.getData().get(index).getAdvertistingGroupInfo().get(0));
                                                                    }
                                                                });
                                                            }

                                                        } else {
                                                            order_advertising_top_activity.setVisibility(View.GONE);
                                                        }

                                                    } else {
                                                        //没有活动图
                                                        order_advertising_top_activity.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    //没有活动图
                                                    order_advertising_top_activity.setVisibility(View.GONE);
                                                }


                                            } else if (advertisementData.getData().get(i).getBillcode().equals("ANY-AD-022")) {
                                                //如果是轮播图，判断有无轮播图。
                                                if (advertisementData.getData().get(i).getAdvertistingGroupInfo() != null && advertisementData.getData().get(i).getAdvertistingGroupInfo().size() > 0) {
                                                    //有轮播图
                                                    for (int j = 0; j < advertisementData.getData().get(i).getAdvertistingGroupInfo().size(); j++) {
                                                        if (!TextUtils.isEmpty(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(j).getFilesName())) {
                                                            //有图片，添加到图片集合中。
                                                            imageUrlList.add(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(j).getFilesName());
                                                            // Entries with empty file names are skipped, so
                                                            // banner positions can differ from group indexes.
                                                            // For file names [a, "", c], the URL list is [a, c]
                                                            // and this list is [0, 2], so a click on banner
                                                            // position 1 opens group item 2.
                                                            imagePositionList.add(j);
                                                        }
                                                    }
                                                    //判断是否有图片，如果有图片，则显示图片，没有图片，则显示默认图片。
                                                    if (imageUrlList.size() > 0) {
                                                        // Swaps the default images for the server's images.
                                                        // The same carousel settings as the fallback are
                                                        // kept.
                                                        initBanner(imageUrlList);
                                                        final int index = i;
                                                        banner.setOnBannerListener(new OnBannerListener() {
                                                            @Override
                                                            public void OnBannerClick(int position) {
                                                                // Turns the banner's position back into the group
                                                                // index recorded above before the link is read.
                                                                advertisingUrl(index, imagePositionList.get(position));
                                                            }
                                                        });
                                                    } else {
                                                        getOldAdvertiseList();
                                                    }
                                                } else {
                                                    //没有轮播图
                                                    getOldAdvertiseList();
                                                }
                                            } else if (advertisementData.getData().get(i).getBillcode().equals("ANY-AD-023")) {
                                                //第三栏左侧。判断有无图片，。如果无图片，则显示默认，如果有图片，则显示图片。
                                                if (advertisementData.getData().get(i).getAdvertistingGroupInfo() != null && advertisementData.getData().get(i).getAdvertistingGroupInfo().size() > 0) {
                                                    //有图片
                                                    if (advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName().equals("")) {
                                                        // An empty file name keeps the bundled picture and
                                                        // makes the view not focusable. No click listener is
                                                        // set in this branch.
                                                        order_advertising_left.setImageResource(R.drawable.order_small1);
                                                        order_advertising_left.setFocusable(false);
                                                    } else {
                                                        Glide.with(getActivity()).load(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName()).into(order_advertising_left);
                                                        final int index = i;
                                                        order_advertising_left.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Position 0 is used because only the first group
                                                                // item is shown in this slot.
                                                                advertisingUrl(index, 0);
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    order_advertising_left.setImageResource(R.drawable.order_small1);
                                                }

                                            } else if (advertisementData.getData().get(i).getBillcode().equals("ANY-AD-024")) {
                                                //第三栏右侧。判断有无图片，。如果无图片，则显示默认，如果有图片，则显示图片。
                                                if (advertisementData.getData().get(i).getAdvertistingGroupInfo() != null && advertisementData.getData().get(i).getAdvertistingGroupInfo().size() > 0) {
                                                    //有图片
                                                    if (advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName().equals("")) {
                                                        order_advertising_right.setImageResource(R.drawable.order_small2);
                                                        order_advertising_right.setFocusable(false);
                                                    } else {
                                                        Glide.with(getActivity()).load(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName()).into(order_advertising_right);
                                                        final int index = i;
                                                        order_advertising_right.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                advertisingUrl(index, 0);
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    order_advertising_right.setImageResource(R.drawable.order_small2);
                                                }

                                            } else {
                                                // Entries whose billcode matches none of the four
                                                // slots reset the banner to its default image.
                                                getOldAdvertiseList();
                                            }
                                        } else {
                                            getOldAdvertiseList();
                                        }
                                    } else {
                                        getOldAdvertiseList();
                                    }
                                }
                            } else {
                                getOldAdvertiseList();
                            }
                        } else {
                            getOldAdvertiseList();
                        }

                        // Logs the whole parsed reply once the entries have been applied.
                        BreezeLog.i("reslt", advertisementData.toString());
                    } else {
                        getOldAdvertiseList();
                    }


                    break;
            }
        }
    };

    public OrdersGoodsFragment2() {
        // Required empty public constructor
    }


    /**
     * Runs after onCreateView, so getView() returns the inflated layout, and the fields set in
     * initView already hold their views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView tv = (TextView) view.findViewById(R.id.top_fragment_title);
        TextView right_tv = (TextView) view.findViewById(R.id.top_fragment_right_tv);
        tv.setText("订货");
        right_tv.setText("查看订单");
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the order list needs a login. Logged-out users get the login prompt
                // instead.
                if (isLogin(getActivity())) {
                    // 跳转到订单页面
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    startActivity(intent);
                } else {
                    tipLogin(getActivity());
                }
            }
        });
        // Must be filled before initListView, because its logged-out path calls
        // getOldAdvertiseList, which reads this list.
        defaultImg = new ArrayList<>();
        defaultImg.add(R.drawable.order_big);
        mySpf = new MySharePreferences(getActivity());
        // 初始化数据
        initListView();
        refreshData();
        // Created here, before any category button can be clicked, because searchType and
        // typeHandler both read and write it.
        goodsClassification = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_orders_goods2, container, false);
        // Only finds the controls and sets their listeners. Loading starts later, in
        // onActivityCreated.
        initView(view);
        return view;
    }

    private void initView(View view) {
        order_product_search = (ClearEditText) view.findViewById(R.id.order_product_search);
        order_product_search_button = (Button) view.findViewById(R.id.order_product_search_button);
        // 获取单选按钮
        selectgoods_rb_all = (RadioButton) view.findViewById(R.id.selectgoods_rb_all);
        selectgoods_rb_common = (RadioButton) view.findViewById(R.id.selectgoods_rb_common);
        selectgoods_rg = (RadioGroup) view.findViewById(R.id.selectgoods_rg);

        // 获取图片
        orders_img_all = (ImageView) view.findViewById(R.id.orders_img_all);
        orders_img_manufactor = (ImageView) view.findViewById(R.id.orders_img_manufactor);
        orders_img_service_provider = (ImageView) view.findViewById(R.id.orders_img_service_provider);
        orders_img_commonlyused = (ImageView) view.findViewById(R.id.orders_img_commonlyused);


        order_rb_all2 = (RadioButton) view.findViewById(R.id.order_rb_all2);
        order_rb_pesticides = (RadioButton) view.findViewById(R.id.order_rb_pesticides);
        order_rb_seed = (RadioButton) view.findViewById(R.id.order_rb_seed);
        order_rb_fertilizer = (RadioButton) view.findViewById(R.id.order_rb_fertilizer);
        order_rb_veterinary = (RadioButton) view.findViewById(R.id.order_rb_veterinary);
        order_rb_feed = (RadioButton) view.findViewById(R.id.order_rb_feed);
        order_rb_other = (RadioButton) view.findViewById(R.id.order_rb_other);
        order_all_rg = (RadioGroup) view.findViewById(R.id.order_all_rg);

        ordergoodslist_listview = (XRecyclerView) view.findViewById(R.id.ordergoodslist_listview);

        // The fragment itself handles all these clicks in onClick, choosing the action from the
        // view id.
        order_product_search_button.setOnClickListener(this);
        selectgoods_rb_all.setOnClickListener(this);
        selectgoods_rb_common.setOnClickListener(this);

        order_rb_all2.setOnClickListener(this);
        order_rb_pesticides.setOnClickListener(this);
        order_rb_seed.setOnClickListener(this);
        order_rb_fertilizer.setOnClickListener(this);
        order_rb_veterinary.setOnClickListener(this);
        order_rb_feed.setOnClickListener(this);
        order_rb_other.setOnClickListener(this);

        orders_img_all.setOnClickListener(this);
        orders_img_manufactor.setOnClickListener(this);
        orders_img_service_provider.setOnClickListener(this);
        orders_img_commonlyused.setOnClickListener(this);
        order_product_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit only updates the stored goodsName. Nothing is sent until a search
                // click or any other refresh, which then uses the latest text.
                goodsName = s.toString();
                params.putParams("goodsName", goodsName);
            }
        });
    }


    /**
     * Every filter case changes one parameter and reloads page 1, so filters add up: userType,
     * goodWeight and category all stay set until changed again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击搜索
            case R.id.order_product_search_button:
                hideInput(getActivity(), order_product_search);
                refresh();
                break;
            case R.id.selectgoods_rb_all:
                // "" removes the goodWeight filter. The "common" button sends "1".
                params.putParams("goodWeight", "");
                refresh();
                break;
            case R.id.selectgoods_rb_common:
                params.putParams("goodWeight", "1");
                refresh();
                break;
            case R.id.orders_img_all:
                // userType "" means any seller. The two image buttons below send "1" and "2".
                params.putParams("userType", "");
                refresh();
                break;
            case R.id.orders_img_manufactor:
                params.putParams("userType", "1");
                refresh();
                break;
            case R.id.orders_img_service_provider:
                params.putParams("userType", "2");
                refresh();
                break;
            case R.id.orders_img_commonlyused:
                // The only option that opens another screen instead of filtering this list.
                startActivity(new Intent(getActivity(), OrderCommonlyUsedActivity.class));
                break;
            case R.id.order_rb_all2:
                // Passing false means "All" always clears the second-level filter.
                searchType(order_rb_all2, "", false);
                break;
            case R.id.order_rb_pesticides:
                // The check runs before searchType overwrites goodsType, so it is true only when
                // this button was already the selected category. That keeps the chosen
                // second-level filter.
                searchType(order_rb_pesticides, "01", goodsType.equals("01"));
                break;
            case R.id.order_rb_seed:
                searchType(order_rb_seed, "03", goodsType.equals("03"));
                break;
            case R.id.order_rb_fertilizer:
                searchType(order_rb_fertilizer, "04", goodsType.equals("04"));
                break;
            case R.id.order_rb_veterinary:
                searchType(order_rb_veterinary, "02", goodsType.equals("02"));
                break;
            case R.id.order_rb_feed:
                searchType(order_rb_feed, "05", goodsType.equals("05"));
                break;
            case R.id.order_rb_other:
                searchType(order_rb_other, "00", goodsType.equals("00"));
                break;
        }
    }

    /**
     * Switches the first-level category filter, shows its second-level list (from the cache or the
     * network), and reloads page 1.
     */
    private void searchType(View view, String type, boolean isTypeEquals) {
        goodsType = type;
        // On a change of category, the second-level code from the old category no longer applies,
        // so the filter and its label are reset to "全部".
        if (!isTypeEquals) {
            goodsSecondType = "";
            params.putParams("goodsSecondType", "");
            second_type.setText("全部");
        }
        if (TextUtils.isEmpty(goodsType)) {
            params.putParams("goodsType", "");
        } else {
            params.putParams("goodsType", goodsType);
            // Fetches the list only if this code has not been cached yet. Otherwise the popup
            // opens at once from the cache.
            if (goodsClassification.get(goodsType) == null || goodsClassification.size() <= 0) {
                RequestParams reqParams = new RequestParams();
                reqParams.putParams("firstCode", goodsType);
                // typeReplyHandler ties the reply to the code asked for now, so a late reply can
                // be checked against whatever is selected when it arrives.
                requst(getActivity(), "http://api.orders.example/any/rest/products/getGoodsSecondCategory", typeReplyHandler(goodsType), 4, reqParams, "");
            } else {
                // A cached list is shown next to the clicked button whatever the category code is.
                initPop(view, goodsClassification.get(goodsType));
            }
        }
        // Runs even while the category list is still loading, so the product list follows the new
        // first-level filter without waiting.
        refresh();
    }

    /**
     * Reloads the header advertising (server images only when logged in, because the request needs
     * the user's stored areaCode) and then page 1 of the goods.
     */
    private void refreshData() {
        if (isLogin(getActivity())) {
            RequestParams reqParams = new RequestParams();
            reqParams.putParams("terminalId", "3");
            reqParams.putParams("areaCode", "" + mySpf.getUserInfo1().getAreaCode());
            requst(getActivity(), "http://files.orders.example:8010/advertising/search/advertising/getAdvertisingListGroup", getAdvertiseInfo, 4, reqParams, "");
        } else {
            getOldAdvertiseList();
        }
        refresh();
        // Hides the login-only activity image for logged-out users, since no ad reply will arrive
        // to set it.
        if (!isLogin(getActivity())) {
            order_advertising_top_activity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    // 初始化新的数据
    private void initListView() {
        // 配置ListView显示垂直
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ordergoodslist_listview.setLayoutManager(mLayoutManager);

        //创建适配器
        adapter = new GoodsRecyclerViewAdapter2(getActivity(), null);
        // 配置为瀑布流管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Keeps the two staggered columns from moving items between spans to close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //配置到RecyclerView
        ordergoodslist_listview.setLayoutManager(staggeredGridLayoutManager);
        // The adapter starts with no data. Page-1 replies fill it through refresh() in mHandler.
        ordergoodslist_listview.setAdapter(adapter);
        adapter.setOnItemClickLinster(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos, Object object) {
                // The click payload is checked by type before its goodsId is read for the details
                // screen.
                if (object instanceof OrderGoodsResult.DataBean) {
                    Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                    intent.putExtra("goodsId", ((OrderGoodsResult.DataBean) object).getGoodsId());
                    startActivity(intent);
                }
            }
        });

        //设置加载动画
        ordergoodslist_listview.setLoadingMoreProgressStyle(17);
        ordergoodslist_listview.setRefreshProgressStyle(22);
        // 设置下拉刷新和上拉加载
        ordergoodslist_listview.setPullRefreshEnabled(true);
        ordergoodslist_listview.setLoadingMoreEnabled(true);
        // 设置头布局 头布局ID
        final View headView = LayoutInflater.from(getActivity()).inflate(R.layout.ordergoodslist_headerview, null);
        // These header views are found here, not in initView, because they live in the separately
        // inflated header layout.
        banner = (Banner) headView.findViewById(R.id.order_advertising_top_banner);
        order_advertising_left = (ImageView) headView.findViewById(R.id.order_advertising_left);
        order_advertising_right = (ImageView) headView.findViewById(R.id.order_advertising_right);
        order_advertising_top_activity = (ImageView) headView.findViewById(R.id.order_advertising_top_activity);
        second_type = (TextView) headView.findViewById(R.id.second_type);
        // A logged-in user gets the area-specific advertising request. Anyone else gets the
        // default banner at once, which works because banner was just assigned.
        if (isLogin(getActivity())) {
            RequestParams reqParams = new RequestParams();
            reqParams.putParams("terminalId", "3");
            reqParams.putParams("areaCode", "" + mySpf.getUserInfo1().getAreaCode());
            requst(getActivity(), "http://files.orders.example:8010/advertising/search/advertising/getAdvertisingListGroup", getAdvertiseInfo, 4, reqParams, "");
        } else {
            getOldAdvertiseList();
        }
        ordergoodslist_listview.addHeaderView(headView);
        // HEADER_NUMBER is a static field on the adapter class, so this increment is shared by
        // every adapter and adds up each time this method runs.
        GoodsRecyclerViewAdapter2.HEADER_NUMBER++;
        // 添加监听器
        ordergoodslist_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            // 拉动刷新时触发
            @Override
            public void onRefresh() {
                // Waits 1.5 s, then schedules a page-1 reload. refresh() adds its own 200 ms delay
                // before the request goes out.
                ordergoodslist_listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        // Hides the refresh spinner as soon as the reload is scheduled, not when
                        // the reply arrives.
                        ordergoodslist_listview.refreshComplete();
                    }
                }, 1500);
            }

            // 上拉加载时触发
            @Override
            public void onLoadMore() {
                ordergoodslist_listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                        // Likewise, the load-more footer is cleared before the next page's reply
                        // comes back.
                        ordergoodslist_listview.loadMoreComplete();
                    }
                }, 1500);
            }
        });
        refresh();

    }

    // 重新设置数据
    private void refresh() {
        // pageNo is reset inside the delayed task, so a loadMore that runs before it still sees
        // the old page number.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 重新加载数据
                pageNo = 1;
                // Type 1 sends the reply to mHandler, which replaces the list.
                AddItemToContainer(pageNo, 1, pageSize);
            }
        }, 200);
    }

    // 加载数据
    private void loadMore() {
        // Waits 500 ms, then asks for the next page if one exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3, this requests page 2 and then page 3. Once pageNo reaches 3,
                // further pulls send nothing.
                if (totalPage > pageNo) {
                    AddItemToContainer(++pageNo, 2, pageSize);
                }
            }
        }, 500);
    }

    /**
     * The pageNo argument hides the field of the same name. mType 1 replaces the list through
     * mHandler, and mType 2 adds to it through moreHandler. Any other value sends nothing.
     */
    private void AddItemToContainer(int pageNo, int mType, int pageSize) {

        if (mType == 1) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);
            requst(getActivity(), "http://api.orders.example/any/rest/order/ordGoodsList", mHandler, 1, params, "");
        } else if (mType == 2) {
            params.putParams("pageNo", "" + pageNo);
            params.putParams("pageSize", "" + pageSize);
            requst(getActivity(), "http://api.orders.example/any/rest/order/ordGoodsList", moreHandler, 4, params, "");
        }
    }

    /**
     * Banner image loader. It gets both drawable resource ids from defaultImg and URL strings from
     * initBanner, and Glide's load(Object) takes either.
     */
    public class GlideImage extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // Loads through the fragment's activity rather than the context passed in.
            Glide.with(getActivity()).load(path).into(imageView);

        }
    }

    /**
     * Resets the banner to the bundled default image with the same timing and style as the server
     * carousel, replacing any images shown before.
     */
    private void getOldAdvertiseList() {

        banner.setImages(defaultImg)
                .setDelayTime(2000)
                .setBannerStyle(1)
                .setImageLoader(new OrdersGoodsFragment2.GlideImage())
                .setIndicatorGravity(6)
                .start();

    }


    /**
     * Same settings as getOldAdvertiseList, but with the server's image URLs in place of the
     * default drawable.
     */
    private void initBanner(List<String> imageUrlList) {
        banner.setImages(imageUrlList)
                .setDelayTime(2000)
                .setBannerStyle(1)
                .setImageLoader(new OrdersGoodsFragment2.GlideImage())
                .setIndicatorGravity(6)
                .start();
    }

    /**
     * Opens the target of one advertising item. The item's url field holds a JSON description, not
     * a plain link.
     */
    private void advertisingUrl(int index, int position) {
        String url = advertisementData.getData().get(index).getAdvertistingGroupInfo().get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Removes every doubled backslash and every square bracket. This turns a one-element
            // JSON array into a single object: [{"type":"1","id":"7"}] becomes
            // {"type":"1","id":"7"}, which opens goods 7.
            AdvertistingUrlBean bean = JsonParseTools.fromJsonObject(url.replace("\\\\", "").replace("[", "").replace("]", ""), AdvertistingUrlBean.class);
            // Type "0" opens a shop page and type "1" opens a goods page. Any other type, an empty
            // url or JSON that fails to parse opens nothing.
            if (bean != null && "0".equals(bean.getType())) {
                Intent intent = new Intent(getActivity(), OrderShopActivity.class);
                intent.putExtra("busEntId", bean.getId());
                intent.putExtra("userType", "" + bean.getUserType());
                intent.putExtra("orgName", bean.getBusEntName());
                startActivity(intent);
            } else if (bean != null && "1".equals(bean.getType())) {
                Intent intent = new Intent(getActivity(), OrderGoodsDetailsActivity.class);
                intent.putExtra("goodsId", bean.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Same url parsing as advertisingUrl, but the result is always treated as an activity and its
     * id is passed as activityId.
     */
    private void activityAdvertisingUrl(AdvertisementData.DataBean.AdvertistingGroupInfoBean advertistingGroupInfoBean) {
        String url = advertistingGroupInfoBean.getUrl();
        if (!url.equals("")) {
            AdvertistingUrlBean bean = JsonParseTools.fromJsonObject(url.replace("\\\\", "").replace("[", "").replace("]", ""), AdvertistingUrlBean.class);
            Intent intent = new Intent(getActivity(), AdavertistingActivityActivity.class);
            intent.putExtra("activityId", bean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a one-off Handler for each category request so the reply knows its own first-level
     * code, which the shared typeHandler cannot know by itself.
     */
    private Handler typeReplyHandler(final String type) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Set just before handing off, so typeHandler reads the code for this reply even
                // if several requests are pending.
                replyGoodsType = type;
                typeHandler.handleMessage(msg);
            }
        };
    }


    /**
     * Shows the second-level category list beside the clicked button. A new popup is built on each
     * call with the current selection checked.
     */
    private void initPop(View view, final List<GoodSecondType> goodClassifications) {
        // Only one popup is open at a time: any popup still showing is closed before the new one
        // replaces the field.
        if (mSpinerPopWindow != null && mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.dismiss();
        }
        AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry carries an empty code, so picking "全部" removes the second-level
                // filter on the reload below.
                goodsSecondType = goodClassifications.get(position).getSecondCategoryCode();
                second_type.setText(goodClassifications.get(position).getSecondCategoryName());
                params.putParams("goodsSecondType", goodsSecondType);
                mSpinerPopWindow.checkItem(goodsSecondType);
                refresh();
                mSpinerPopWindow.dismiss();
            }
        };
        mSpinerPopWindow = new SpinerPopWindow<>(getActivity(), goodClassifications, mItemClickListener);
        // Marks the second-level code already in use, so a reopened list shows the current choice.
        mSpinerPopWindow.checkItem(goodsSecondType);
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        mSpinerPopWindow.setWidth(260);
        // Offsets from the anchor by its width and minus its height, so the list opens beside the
        // button, level with its top, not below it.
        mSpinerPopWindow.showAsDropDown(view, view.getWidth(), -view.getHeight());
    }
}
