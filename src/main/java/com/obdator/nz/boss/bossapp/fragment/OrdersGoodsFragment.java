/*
 * Shows a paged, filterable product list inside a pull-to-refresh list whose header holds a
 * banner, an activity image and two side advertising images. All filters live in the shared
 * `params` object: the search text, first-level type, second-level type and user type are written
 * into it by listeners, and every page request sends the whole object, so a filter stays in force
 * until it is overwritten. List pages run refresh/loadMore → AddItemToContainer → requst, and the
 * replies arrive in mHandler (first page, replaces the list) or moreHandler (later pages,
 * appended). Ad replies go to getAdvertiseInfo, and second-level category replies go to
 * typeHandler, which caches them in goodsClassification. onActivityCreated must run initListView
 * before any ad code runs, because the banner and ad image views are bound from the list header
 * inflated there.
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

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.OrderGoodsListAdapter2;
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
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.bumptech.glide.Glide;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class OrdersGoodsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and handed to initView.
     */
    private View view;
    private OrderGoodsListAdapter2 adapter;
    private RadioButton order_rb_all2, order_rb_pesticides, order_rb_seed, order_rb_fertilizer, order_rb_veterinary, order_rb_feed, order_rb_other;
    private RadioGroup order_all_rg;
    /**
     * Posts the delayed refresh and load-more runnables; initListView replaces it with a new
     * instance.
     */
    private Handler handler = new Handler();

    /**
     * Last page successfully loaded. refresh resets it to 1 and moreHandler increments it only on
     * a successful reply; loadMore always asks for pageNo + 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Holds only the most recent non-empty first page; appended pages go straight to the adapter.
     */
    private List<OrderGoodsResult.DataBean> orderList;
    private ZrcListView ordergoodslist_listview;

    private TextView second_type;

    /**
     * Set only from a non-empty first-page reply. Before any such reply it is 0, so loadMore ends
     * at once instead of requesting.
     */
    private int totalPage;//总页数
    private ImageView orders_img_all, orders_img_manufactor, orders_img_service_provider, orders_img_commonlyused;
    private Button order_product_search_button;
    private ClearEditText order_product_search;

    /**
     * Local drawable shown by getOldAdvertiseList whenever no usable banner images come from the
     * ad request; filled in onActivityCreated.
     */
    private List<Integer> defaultImg;
    private Banner banner;
    private ImageView order_advertising_left, order_advertising_right, order_advertising_top_activity;

    /**
     * Last parsed ad reply. The click listeners look entries up in it by index when clicked, so a
     * newer reply changes what an older listener opens.
     */
    private AdvertisementData advertisementData;
    /**
     * Cache of second-level categories keyed by first-level code; each cached list already starts
     * with the "全部" entry that typeHandler inserts. searchType reads it to skip the category
     * request.
     */
    private Map<String, List<GoodSecondType>> goodsClassification;//商品类别map
    /**
     * The one second-level popup; initPop dismisses the old one and replaces it on every call.
     */
    private SpinerPopWindow<String> mSpinerPopWindow;
    /**
     * Supplies the logged-in user's area code for the ad requests; created in onActivityCreated,
     * so it must not be read earlier.
     */
    private MySharePreferences mySpf;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_orders_goods, container, false);
        // Binds only the views in the fragment layout; the banner, ad images and second_type label
        // sit in the list header and are bound later in initListView.
        initView(view);
        return view;
    }

    private void  initView(View v) {
        TextView top_fragment_title = (TextView) v.findViewById(R.id.top_fragment_title);
        TextView top_fragment_right_tv = (TextView) v.findViewById(R.id.top_fragment_right_tv);
        top_fragment_title.setText("商品列表");
        top_fragment_right_tv.setText("查看订单");

        order_product_search = (ClearEditText) v.findViewById(R.id.order_product_search);
        order_product_search_button = (Button) v.findViewById(R.id.order_product_search_button);
        orders_img_all = (ImageView) v.findViewById(R.id.orders_img_all);
        orders_img_manufactor = (ImageView) v.findViewById(R.id.orders_img_manufactor);
        orders_img_service_provider = (ImageView) v.findViewById(R.id.orders_img_service_provider);
        orders_img_commonlyused = (ImageView) v.findViewById(R.id.orders_img_commonlyused);//常用商品

        order_rb_all2 = (RadioButton) v.findViewById(R.id.order_rb_all2);//全部
        order_rb_pesticides = (RadioButton) v.findViewById(R.id.order_rb_pesticides);//农药
        order_rb_seed = (RadioButton) v.findViewById(R.id.order_rb_seed);//种子
        order_rb_fertilizer = (RadioButton) v.findViewById(R.id.order_rb_fertilizer);//化肥
        order_rb_veterinary = (RadioButton) v.findViewById(R.id.order_rb_veterinary);//兽药
        order_rb_feed = (RadioButton) v.findViewById(R.id.order_rb_feed);//饲料
        order_rb_other = (RadioButton) v.findViewById(R.id.order_rb_other);//其他
        order_all_rg = (RadioGroup) v.findViewById(R.id.order_all_rg);

        ordergoodslist_listview = (ZrcListView) v.findViewById(R.id.ordergoodslist_listview);

        // The search button, every category button and every user-type image share this fragment's
        // onClick, which dispatches on the view id.
        order_product_search_button.setOnClickListener(this);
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

        // Opens the order list only when isLogin returns true; otherwise tipLogin is called and
        // nothing opens.
        top_fragment_right_tv.setOnClickListener(new View.OnClickListener() {//查看订单
            @Override
            public void onClick(View v) {
                if(isLogin(getActivity())){
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    startActivity(intent);
                }else{
                    tipLogin(getActivity());
                }
            }
        });

        order_product_search.addTextChangedListener(new TextWatcher() {//搜索事件监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit is written into params but no request is sent, so the list reflects the
            // new text only on the next refresh, such as the one the search button triggers;
            // clearing the box stores an empty string.
            @Override
            public void afterTextChanged(Editable s) {
                    goodsName = s.toString();
                    params.putParams("goodsName",goodsName);
            }
        });
    }




    /**
     * Handles the ad request reply. What codes 1 to 3 show an error toast and fall back to the
     * local banner; code 4 carries the response text in msg.obj and fills the header slots from
     * it.
     */
    private Handler getAdvertiseInfo = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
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
                    String result = (String) msg.obj;
                    advertisementData = JsonParseTools.fromJsonObject(result,AdvertisementData.class);
                    if(advertisementData!=null){
                        // Only status 2000 is used; any other status falls back to the local
                        // banner.
                        if(advertisementData.getStatus().getStatus()==2000){
                            List<String> imagUrlList = new ArrayList<>();
                            final List<Integer> imagIndexList = new ArrayList<>();
                            if(advertisementData.getData()!=null){
                                // Walks every ad group; each group's billcode picks which header
                                // slot it fills. adIndex is captured so click listeners can find
                                // the group again in advertisementData when clicked.
                                for (int i = 0;i <advertisementData.getData().size();i++){
                                    final int adIndex = i;
                                    if(advertisementData.getData().get(i)!=null){
                                        if(advertisementData.getData().get(i).getBillcode()!=null){
                                            // Carousel group: empty file names are skipped, so
                                            // imagIndexList keeps each kept image's original entry
                                            // position. Example: entries [a, "", c] give URLs [a,
                                            // c] and indexes [0, 2], so a click on banner page 1
                                            // opens entry 2, not entry 1.
                                            if(advertisementData.getData().get(i).getBillcode().equals("ANY-AD-022")){//轮播广告
                                                if(advertisementData.getData().get(i).getAdvertistingGroupInfo()!=null&&advertisementData.getData().get(i).getAdvertistingGroupInfo().size()>0){
                                                    for (int j = 0;j < advertisementData.getData().get(i).getAdvertistingGroupInfo().size();j++){
                                                        if(!TextUtils.isEmpty(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(j).getFilesName())){
                                                            imagUrlList.add(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(j).getFilesName());
                                                            imagIndexList.add(j);
                                                        }
                                                    }
                                                    if(imagUrlList.size()>0){
                                                        initBanner(imagUrlList);
                                                        banner.setOnBannerListener(new OnBannerListener() {
                                                            @Override
                                                            public void OnBannerClick(int postion) {
                                                                advertisingUrl(adIndex,imagIndexList.get(postion));
                                                                }
                                                        });
                                                    }else{
                                                        getOldAdvertiseList();//接口没图去本地默认图片
                                                    }
                                                }else{
                                                    getOldAdvertiseList();
                                                }
                                            }else if (advertisementData.getData().get(i).getBillcode().equals("ANY-AD-021")){//活动广告
                                                if(advertisementData.getData().get(i).getAdvertistingGroupInfo() != null&& advertisementData.getData().get(i).getAdvertistingGroupInfo().size() >0 ){
                                                    if(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0) != null){
                                                        if(!TextUtils.isEmpty(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName())){
                                                            Glide.with(getActivity())
                                                                    .load(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName())
                                                                    .into(order_advertising_top_activity);
                                                            // The image is loaded either way, but it is shown
                                                            // with a click listener only for a logged-in user.
                                                            if(!isLogin(getActivity())){
                                                                order_advertising_top_activity.setVisibility(View.GONE);
                                                            }else {
                                                                order_advertising_top_activity.setVisibility(View.VISIBLE);
                                                                order_advertising_top_activity.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        activityAdvertisingUrl(advertisementData.getData().get(adIndex).getAdvertistingGroupInfo().get(0));
                                                                    }
                                                                });
                                                            }
                                                        }else{
                                                            order_advertising_top_activity.setVisibility(View.GONE);
                                                        }

                                                    }else{
                                                        order_advertising_top_activity.setVisibility(View.GONE);
                                                    }
                                                }else {
                                                    order_advertising_top_activity.setVisibility(View.GONE);
                                                }
                                            }else if (advertisementData.getData().get(i).getBillcode().equals("ANY-AD-023")){//shichang广告
                                                if(advertisementData.getData().get(i).getAdvertistingGroupInfo() != null&& advertisementData.getData().get(i).getAdvertistingGroupInfo().size() >0 ){
                                                    if(TextUtils.isEmpty(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName())){
                                                        order_advertising_left.setImageResource(R.drawable.order_small1);
                                                        order_advertising_left.setFocusable(false);
                                                    }else{
                                                        Glide.with(getActivity())
                                                                .load(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName())
                                                                .into(order_advertising_left);
                                                        order_advertising_left.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                advertisingUrl(adIndex,0);
                                                            }
                                                        });
                                                    }
                                                }else{
                                                    order_advertising_left.setImageResource(R.drawable.order_small1);
                                                }
                                            }else if (advertisementData.getData().get(i).getBillcode().equals("ANY-AD-024")){//服务广告
                                                if(advertisementData.getData().get(i).getAdvertistingGroupInfo() != null&& advertisementData.getData().get(i).getAdvertistingGroupInfo().size() >0 ){
                                                    if(TextUtils.isEmpty(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName())){
                                                        order_advertising_right.setImageResource(R.drawable.order_small2);
                                                        order_advertising_right.setFocusable(false);
                                                    }else{
                                                        Glide.with(getActivity())
                                                                .load(advertisementData.getData().get(i).getAdvertistingGroupInfo().get(0).getFilesName())
                                                                .into(order_advertising_right);
                                                        order_advertising_right.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                advertisingUrl(adIndex,0);
                                                            }
                                                        });
                                                    }
                                                }else{
                                                    order_advertising_right.setImageResource(R.drawable.order_small2);
                                                }
                                            }else if(imagUrlList.isEmpty()){
                                                getOldAdvertiseList();
                                            }
                                        }else{
                                            getOldAdvertiseList();//获取本地的广告
                                        }
                                    }else{
                                        getOldAdvertiseList();//获取本地的广告
                                    }
                                }
                            }else{
                                getOldAdvertiseList();//获取本地的广告
                            }
                        }else{
                            getOldAdvertiseList();//获取本地的广告
                        }
                        // Logged for every non-null parse, whatever its status.
                        BreezeLog.i("reslt",advertisementData.toString());
                    }else{
                        getOldAdvertiseList();//没有返回广告
                    }
                default:
                    break;
            }
        }
    };


    /**
     * 获取本地的广告
     */
    private void getOldAdvertiseList() {
        // Requires banner to be bound, so it only works after initListView. GlideImage hands each
        // list element to Glide unchanged, which lets this same setup display drawable resource
        // ids here and URL strings in initBanner.
        banner.setImages(defaultImg)
                .setDelayTime(2000)
                .setBannerStyle(1)
                .setImageLoader(new GlideImage())
                .setIndicatorGravity(6)
                .start();
    }

    /**
     * 轮播图图片和跳转地址
     * @param imagUrlList
     */
    private void initBanner(List<String> imagUrlList) {
        // Same banner setup as getOldAdvertiseList, but with the file names collected from the
        // carousel group.
        banner.setImages(imagUrlList)
                .setDelayTime(2000)
                .setBannerStyle(1)
                .setImageLoader(new GlideImage())
                .setIndicatorGravity(6)
                .start();
    }

    /**
     * 活动广告详情
     * @param advertistingGroupInfoBean
     */
    private void activityAdvertisingUrl(AdvertisementData.DataBean.AdvertistingGroupInfoBean advertistingGroupInfoBean) {
        // The url field holds JSON text. Each pair of backslashes and every square bracket are
        // stripped before parsing, so a one-element array such as [{…}] is parsed as the bare
        // object; only its id is passed on.
        String url  = advertistingGroupInfoBean.getUrl();
        if(!url.equals("")){
            AdvertistingUrlBean advertistingUrlBean = JsonParseTools.fromJsonObject(url.replace("\\\\","").replace("[","").replace("]",""),AdvertistingUrlBean.class);
            Intent intent = new Intent(getActivity(),AdavertistingActivityActivity.class);
            intent.putExtra("activityId",advertistingUrlBean.getId());
            startActivity(intent);
        }
    }

    /**
     * 图片点击
     * @param adIndex
     * @param position
     */
    private void advertisingUrl(int adIndex, int position) {

        // adIndex selects the group in advertisementData and position selects the entry in that
        // group. Carousel clicks pass the original entry index from imagIndexList, and side images
        // always pass 0.
        String url  = advertisementData.getData().get(adIndex).getAdvertistingGroupInfo().get(position).getUrl();
        if(!url.equals("")){
            AdvertistingUrlBean advertistingUrlBean = JsonParseTools.fromJsonObject(url.replace("\\\\","").replace("[","").replace("]",""),AdvertistingUrlBean.class);
            // A parse that fails or yields no type ends the click with nothing opened.
            if(advertistingUrlBean == null || advertistingUrlBean.getType() == null){
                return;
            }
            // Type "0" opens the shop page with id, user type and name; type "1" opens the goods
            // detail page with the id; any other type does nothing.
            if(advertistingUrlBean.getType().equals("0")){//跳转到商铺详情
                Intent intent = new Intent(getActivity(),OrderShopActivity.class);
                intent.putExtra("busEntId",advertistingUrlBean.getId());
                intent.putExtra("userType",""+advertistingUrlBean.getUserType());
                intent.putExtra("orgName",advertistingUrlBean.getBusEntName());
                startActivity(intent);
            }else if(advertistingUrlBean.getType().equals("1")){//跳转到商品详情
                Intent intent = new Intent(getActivity(),OrderGoodsDetailsActivity.class);
                intent.putExtra("goodsId",advertistingUrlBean.getId());
                startActivity(intent);
            }
        }
    }


    /**
     * 图片实现类
     */
    public class GlideImage extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through the fragment's activity rather than the context the banner passes in.
            Glide.with(OrdersGoodsFragment.this.getActivity()).load(path).into(imageView);
        }
    }

    //常用商品 全部 制造商 服务商

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_product_search_button://搜索按钮
                // params already holds the latest search text from the TextWatcher, so a refresh
                // is all the search needs.
                refresh();
                break;
            case R.id.order_rb_all2://全部
                // An empty type with ischeck false clears both the first-level and the
                // second-level filter.
                searchType(order_rb_all2,"",false);//清空商品类型
                break;
            case R.id.order_rb_pesticides:
                // ischeck is true only when the tapped type is already selected, so its
                // second-level choice survives and only the popup reopens. Example: with goodsType
                // "01", tapping this button again keeps goodsSecondType, while tapping another
                // type first clears it.
                searchType(order_rb_pesticides,"01",goodsType.equals("01"));//清空商品二级类型
                break;
            case R.id.order_rb_seed:
                searchType(order_rb_seed,"03",goodsType.equals("03"));//清空商品二级类型
                break;
            case R.id.order_rb_fertilizer:
                searchType(order_rb_fertilizer,"04",goodsType.equals("04"));//清空商品二级类型
                break;
            case R.id.order_rb_veterinary:
                searchType(order_rb_veterinary,"02",goodsType.equals("02"));//清空商品二级类型
                break;
            case R.id.order_rb_feed:
                searchType(order_rb_feed,"05",goodsType.equals("05"));//清空商品二级类型
                break;
            case R.id.order_rb_other:
                searchType(order_rb_other,"00",goodsType.equals("00"));//清空商品二级类型
                break;
            case R.id.orders_img_all:
                // Empty user type removes that filter, while the two other images store "1" or
                // "2". The value stays in params for every later request until another image is
                // tapped.
                params.putParams("userType","");
                refresh();
                break;
            case R.id.orders_img_manufactor:
                params.putParams("userType","1");
                refresh();
                break;
            case R.id.orders_img_service_provider:
                params.putParams("userType","2");
                refresh();
                break;
            case R.id.orders_img_commonlyused:
                // Opens the commonly-used goods screen with no login check, unlike the order list
                // link.
                startActivity(new Intent(getActivity(), OrderCommonlyUsedActivity.class));
                break;
        }
    }


    /**
     * Records the new first-level type, clears the second level unless ischeck is set, then shows
     * or fetches the category popup. The list refresh is sent in every case without waiting for
     * any category request.
     */
    private void searchType(View v,String type,boolean ischeck){
        goodsType = type;
        if(!ischeck){//有选中的直接改变差数，不需要清空二级类型，否则清空二级类型
            goodsSecondType = "";
            params.putParams("goodsSecondType","");
            second_type.setText("全部");
        }
        if(!TextUtils.isEmpty(type)){
                    params.putParams("goodsType",type);
                    // A cache hit shows the popup at once; a miss requests the categories, and
                    // typeHandler builds the popup when the reply arrives.
                    if(goodsClassification.get(type)!=null&&goodsClassification.size()>0){
                        initPop(v,goodsClassification.get(type));
                      }else{
                        RequestParams params1 = new RequestParams();
                        params1.putParams("firstCode",type);
                        // typeHandler chooses the anchor button and the cache key from goodsType
                        // as it is when the reply arrives, not from this call's type.
                        requst(getActivity(), "http://api.example/any/rest/products/getGoodsSecondCategory", typeHandler, 4, params1, "");
                     }
        }else {
            params.putParams("goodsType","");
        }
        refresh();
    }

    /**
     * On every resume, after a 500 ms delay, ads are requested again for a logged-in user, or the
     * local banner is shown otherwise. On first display initListView has already requested ads
     * too, so two replies can arrive, and each rebuilds the header slots from its own data.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLogin(getActivity())){
                    new MySharePreferences(getActivity());
                    RequestParams params = new RequestParams();
                    params.putParams("terminalId","3");
                    params.putParams("areaCode",mySpf.getUserInfo1().getAreaCode());
                    requst(getActivity(), "http://files.example:8010/advertising/search/advertising/getAdvertisingListGroup", getAdvertiseInfo, 4, params, "");
                }else{
                    getOldAdvertiseList();//没有登录拿默认图片
                }
            }
        }, 500);
        // A logged-out user gets the activity image hidden at once; for a logged-in user its
        // visibility is left to the ad reply.
        if(isLogin(getActivity())){//活动广告

        }else{
            order_advertising_top_activity.setVisibility(View.GONE);
        }
    }
    //--------------------------------下拉刷新------------------------------------

    private void initListView() {
        // From here on refresh and loadMore post their runnables on this new handler.
        handler = new Handler();

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        ordergoodslist_listview.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff22ad38);
        ordergoodslist_listview.setFootable(footer);

        // Inflated without a parent and added as the list header below. The banner, side images,
        // activity image and second_type label exist only after this, which is why ad handling
        // depends on initListView having run.
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.ordergoodslist_headerview,null);
        banner = (Banner) topView.findViewById(R.id.order_advertising_top_banner);//轮播图
        order_advertising_left = (ImageView) topView.findViewById(R.id.order_advertising_left);
        order_advertising_right = (ImageView) topView.findViewById(R.id.order_advertising_right);
        order_advertising_top_activity = (ImageView) topView.findViewById(R.id.order_advertising_top_activity);//活动广告

        second_type = (TextView) topView.findViewById(R.id.second_type);

        // First ad request; a logged-out user gets the local banner without any request.
        if(isLogin(getActivity())){
            RequestParams params = new RequestParams();
            params.putParams("terminalId","3");
            params.putParams("areaCode",""+mySpf.getUserInfo1().getAreaCode());
            requst(getActivity(), "http://files.example:8010/advertising/search/advertising/getAdvertisingListGroup", getAdvertiseInfo, 4, params, "");
        }else{
            getOldAdvertiseList();//没有登录拿默认图片
        }

        ordergoodslist_listview.addHeaderView(topView);

        // Starts empty; mHandler fills it with refreshData once the first page arrives.
        adapter = new OrderGoodsListAdapter2(getActivity(),null);
        ordergoodslist_listview.setAdapter(adapter);

        // Removing the load-more listener stops a load-more from starting while a refresh is
        // pending; mHandler puts it back only after a reply with status 2000.
        ordergoodslist_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                ordergoodslist_listview.setOnLoadMoreStartListener(null);
                refresh();
            }
        });

        ordergoodslist_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        ordergoodslist_listview.refresh();
    }

    private void refresh() {
        // Runs after 200 ms. pageNo is reset here, before the reply, so a failed refresh still
        // leaves paging at page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                AddItemToContainer(pageNo,1,pageSize);
            }
        }, 200);
    }

    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Requests the next page only while pages remain. pageNo advances only in
                // moreHandler on success, so after a failure the same page is requested again.
                // Example: totalPage 3 and pageNo 1 requests page 2; after success pageNo is 2 and
                // the next call requests 3; then pageNo 3 equals totalPage and the footer ends.
                if(totalPage>pageNo){
                    AddItemToContainer(pageNo + 1,2,pageSize);
                }else{
                    // 设置为没有更多数据
                    ordergoodslist_listview.setLoadMoreSuccess();
                    ordergoodslist_listview.stopLoadMore();
                }
            }
        }, 500);
    }


    /**
     * 请求商品列表，isRefrin 为 1 时刷新，为 2 时加载更多
     *
     * @param pageNo
     * @param isRefrin
     */
    private void AddItemToContainer(int pageNo, int isRefrin,int pageSize) {
        // Both modes write the same paging values into the shared params and differ only in the
        // reply handler: 1 goes to mHandler and replaces the list, 2 goes to moreHandler and
        // appends. Any other mode sends nothing. The pageNo argument shadows the field, so the
        // field is not changed here.
        if (isRefrin==1) {
            params.putParams("pageNo",""+pageNo);
            params.putParams("pageSize",""+pageSize);
            requst(getActivity(), "http://api.example/any/rest/order/ordGoodsList", mHandler, 4, params, "");
        } else if(isRefrin==2) {
            params.putParams("pageNo",""+pageNo);
            params.putParams("pageSize",""+pageSize);
            requst(getActivity(), "http://api.example/any/rest/order/ordGoodsList", moreHandler, 4, params, "");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // defaultImg and mySpf must be ready before initListView, which may show the local banner
        // or read the area code.
        defaultImg = new ArrayList<>();
        defaultImg.add(R.drawable.order_big);//设置活动大图
        mySpf =new MySharePreferences(getActivity());
        initListView();

        // Created after initListView, so the category cache exists before any type button can
        // reach searchType.
        goodsClassification = new HashMap<>();
        //第一次进入农资商城网络请求
        requst(getActivity(), "http://api.example/any/rest/order/ordGoodsList", mHandler, 4, params, "");
    }

    /**
     * Shared request parameters mutated by every filter and paging call. Because it is one object,
     * each list request carries every filter set so far.
     */
    RequestParams params = new RequestParams();
    /**
     * Handles first-page replies. Codes 1, 2, 3, 5 and 6 mark the refresh as failed, and only 1 to
     * 3 also show a toast. Code 4 marks success before parsing, so the header reports success even
     * when the status turns out not to be 2000.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ordergoodslist_listview.setRefreshFail("加载失败");
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ordergoodslist_listview.setRefreshFail("加载失败");
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ordergoodslist_listview.setRefreshFail("加载失败");
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                    ordergoodslist_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    ordergoodslist_listview.setRefreshSuccess("加载成功");
                    String orderGoodsResult = (String) msg.obj;
                    OrderGoodsResult result = JsonParseTools.fromJsonObject(orderGoodsResult, OrderGoodsResult.class);
                    if(result !=null){
                        if(result.getStatus().getStatus()==2000){
                            // Puts back the load-more listener that the refresh listener removed.
                            ordergoodslist_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                                @Override
                                public void onStart() {
                                    loadMore();
                                }
                            });

                            // Non-empty page: the data replaces the list and totalPage is stored.
                            // The footer stops when totalPage is not above pageNo; for example,
                            // totalPage 1 with pageNo 1 stops it and startLoadMore is not called.
                            if(result.getData() !=null&&result.getData().size()>0) {
                                orderList = result.getData();
                                totalPage = result.getPagger().getTotalPage();
                                if (adapter == null) {
                                    adapter = new OrderGoodsListAdapter2(getActivity(), orderList);
                                    ordergoodslist_listview.setAdapter(adapter);
                                } else {
                                    adapter.refreshData(result.getData());
                                }
                                if(result.getPagger().getTotalPage()<=pageNo){
                                    ordergoodslist_listview.stopLoadMore();
                                } else {
                                    ordergoodslist_listview.startLoadMore();
                                }
                            }else{
                                // Empty result clears the list; totalPage keeps its previous
                                // value.
                                adapter.refreshData(null);
                            }
                        }

                    }
                    break;
            }
        }
    };


    /**
     * Handles appended-page replies. Failures only show a toast; pageNo stays unchanged, so the
     * next load-more requests the same page.
     */
    private Handler moreHandler = new Handler(){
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
                    String ordergoodsList = (String) msg.obj;
                    OrderGoodsResult result = JsonParseTools.fromJsonObject(ordergoodsList,OrderGoodsResult.class);
                    if(result !=null){
                        if(result.getStatus().getStatus()==2000) {
                            // Incremented before the comparison below, so the check uses the page
                            // just received.
                            pageNo++;
                            result.getData();
                            if(adapter!=null){
                                adapter.addItemLast(result.getData());
                            }
                            // Uses this reply's total for the footer, but the totalPage field is
                            // not updated here, so loadMore keeps comparing against the first
                            // page's total.
                            if(result.getPagger().getTotalPage() <=pageNo ){
                                ordergoodslist_listview.stopLoadMore();
                            } else {
                                ordergoodslist_listview.startLoadMore();
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Current second-level code; an empty string means every second-level category. searchType and
     * the popup keep it in step with params.
     */
    private String goodsSecondType = "";//商品二级类型
    /**
     * Mirrors the search box; written only by the TextWatcher.
     */
    private String goodsName;//商品名称搜搜索
    /**
     * Current first-level code; an empty string means every type. onClick compares it with the
     * tapped code to decide whether the second level is kept.
     */
    private String goodsType = "";
    /**
     * Handles category replies. An entry with an empty code named "全部" is put first, so choosing
     * it clears the second-level filter. Because that entry is inserted before caching, cache hits
     * in searchType include it too.
     */
    private Handler typeHandler = new Handler(){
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
                    String result = (String) msg.obj;
                    RspGoodTypeResult rspGoodTypeResult = JsonParseTools.fromJsonObject(result,RspGoodTypeResult.class);
                    if(rspGoodTypeResult != null){
                        if(rspGoodTypeResult.getStatus().getStatus()== 2000){
                            if(rspGoodTypeResult.getData()!=null){
                                GoodSecondType goodSecondType = new GoodSecondType();
                                goodSecondType.setSecondCategoryCode("");
                                goodSecondType.setSecondCategoryName("全部");
                                rspGoodTypeResult.getData().add(0,goodSecondType);
                                // Picks the anchor button that matches goodsType; a code outside
                                // these six shows no popup but is still cached.
                                if(goodsType.equals("01")){//农药
                                    initPop(order_rb_pesticides,rspGoodTypeResult.getData());
                                }else if(goodsType.equals("04")){//化肥
                                    initPop(order_rb_fertilizer,rspGoodTypeResult.getData());
                                }else if(goodsType.equals("03")){//种子
                                    initPop(order_rb_seed,rspGoodTypeResult.getData());
                                }else if(goodsType.equals("02")){//兽药
                                    initPop(order_rb_veterinary,rspGoodTypeResult.getData());
                                }else if(goodsType.equals("05")){//饲料
                                    initPop(order_rb_feed,rspGoodTypeResult.getData());
                                }else if(goodsType.equals("00")){//其他
                                    initPop(order_rb_other,rspGoodTypeResult.getData());
                                }
                                goodsClassification.put(goodsType,rspGoodTypeResult.getData());//保存商品分类列表
                            }
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Replaces any open popup with a new one for this list and preselects the current second-level
     * code. It is shown to the right of the anchor, shifted up by its height: an x offset of
     * v.getWidth() and a y offset of -v.getHeight() put its top level with the anchor's top.
     */
    private void initPop(View v,final List<GoodSecondType> goodClassifications) {//查看菜单id 数据
        if (mSpinerPopWindow != null && mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.dismiss();
        }

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // One tap stores the chosen code, shows its name in the header label,
                        // writes it to params, marks it checked, refreshes the list and closes the
                        // popup.
                        goodsSecondType =  goodClassifications.get(position).getSecondCategoryCode();
                        second_type.setText(goodClassifications.get(position).getSecondCategoryName());
                        params.putParams("goodsSecondType",goodsSecondType);
                        mSpinerPopWindow.checkItem(goodsSecondType);
                        refresh();
                    mSpinerPopWindow.dismiss();
            }
        };

        mSpinerPopWindow = new SpinerPopWindow<String>(getActivity(), goodClassifications, itemClickListener);
        mSpinerPopWindow.checkItem(goodsSecondType);//选中上一次的item
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        mSpinerPopWindow.setWidth(260);

        mSpinerPopWindow.showAsDropDown(v,v.getWidth(), -v.getHeight());
    }

}
