/*
 * Shows the details of one orderable product and lets the user buy it or open its shop. onCreate
 * binds the views, configures the WebView and posts a "goodsId" request whose reply arrives in
 * mHandler under code 4. On a successful reply the handler stores the product in data, then fills
 * the image banner, price texts, HTML description and info lines. buy() and the shop button read
 * that same data field, so they do nothing until the reply has been handled. The same request is
 * sent again when a result comes back for request code 9999.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.OrderGoodsDetailsResult;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldedor.request.ex.RequestParams;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

/**
 * @Description: 订货商品详情
 */
public class OrderGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Image carousel filled from the product's image URL list; it is started only when that list
     * is non-empty.
     */
    private Banner order_details_topbanner;
    private TextView order_details_price;//单价
    private TextView order_item_unit;//单位
    /**
     * Shows either a price line (a range or a retail price) or the enquiry-hotline text when the
     * product has no usable price.
     */
    private TextView order_details_section_price;//商品价格区间
    private WebView order_details_webview;
    /**
     * Appended after the product's HTML description so that every img in it renders as a block at
     * 100% width, fitting the WebView.
     */
    private String htmlString = "<style type='text/css'> img{" +
            "display:block;" +
            "width:100%}" +
            " </style>";
    private Button order_details_buy;//购买
    private Button order_details_entershop;//进店
    private String goodsId;
    private TextView order_details_name;//商品名
    private TextView order_details_type;//商品分类
    private TextView order_details_productRegNum;//登记证
    private TextView order_details_company;//生产厂商
    /**
     * Product from the last successful detail reply; it stays null until then, and buy() and the
     * shop button check it before use.
     */
    private OrderGoodsDetailsResult.DataBean data;
    /**
     * Bottom sheet built by showBottomDialog; buy() closes it when it navigates to order
     * confirmation.
     */
    private Dialog dialog;

    /**
     * Receives request outcomes on the main thread: code 4 carries the JSON reply as a String,
     * while codes 1, 2 and 3 only show a network error toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4://商品详情
                    String result4 = (String) msg.obj;
                    // A null parse result ends the case quietly, with no toast.
                    OrderGoodsDetailsResult orderGoodsDetailsResult = (OrderGoodsDetailsResult) JsonParseTools.fromJsonObject(result4, OrderGoodsDetailsResult.class);
                    if (orderGoodsDetailsResult != null) {
                        // Only status 2000 fills the screen; 2500 shows the server's message and
                        // makes the buy button non-focusable; any other status shows a "product
                        // not found" toast.
                        if (orderGoodsDetailsResult.getStatus().getStatus() == 2000) {
                            if (orderGoodsDetailsResult.getData() != null) {
                                data=orderGoodsDetailsResult.getData();
                                List<String> images = new ArrayList<>();
                                if (data!=null){
                                    if (data.getGoodsImgUrlList()!=null &&data.getGoodsImgUrlList().size()>0){
                                        for (int i = 0; i < data.getGoodsImgUrlList().size(); i++) {
                                            images.add(data.getGoodsImgUrlList().get(i).getUrl());
                                        }
                                        // Banner setup: a 2000 ms auto-scroll delay with
                                        // Glide-backed image loading through GlideImage.
                                        order_details_topbanner.setImages(images)
                                                .setDelayTime(2000)
                                                .setBannerStyle(1)
                                                .setImageLoader(new GlideImage())
                                                .setIndicatorGravity(6)
                                                .start();
                                    }
                                    // "#.##" keeps up to two decimals and drops trailing zeros,
                                    // e.g. 12.50 becomes "12.5" and 3.456 becomes "3.46".
                                    DecimalFormat df = new DecimalFormat("#.##");
                                    // Type 1 users see the min–max range, and the large price
                                    // shows the maximum; any other userType besides 1 and 2 leaves
                                    // both price views unchanged.
                                    if (data.getUserType()==1){
                                        // The code treats "-1" from AINYTools.subZeroAndDot1 as
                                        // "no price". If either end of the range gives it, the
                                        // hotline text replaces the price.
                                        if (!AINYTools.subZeroAndDot1(data.getGoodsMinPrice()).equals("-1") && !AINYTools.subZeroAndDot1(data.getGoodsMaxPrice()).equals("-1")){
                                            order_details_section_price.setText("区间价： ¥" + AINYTools.subZeroAndDot1(data.getGoodsMinPrice()) + " ~ " + AINYTools.subZeroAndDot1(data.getGoodsMaxPrice()) + "/" +data.getSaleUnit());
                                            String text01 = "¥" + df.format(data.getGoodsMaxPrice());
                                            String text02 = "/" + data.getSaleUnit();
                                            // Two-part price label. For a maximum of 12.5 and unit
                                            // "bag" the text is "¥12.5/bag": the first 5
                                            // characters (text01) are white and the "/bag" tail
                                            // takes R.style.style4.
                                            SpannableString spannableString = new SpannableString(text01 + text02);
                                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, text01.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            spannableString.setSpan(new TextAppearanceSpan(OrderGoodsDetailsActivity.this, R.style.style4), text01.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            order_details_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                                        }else {
                                            order_details_section_price.setText("询价热线：4001234567");
                                            order_details_price.setText("");
                                        }
                                    }else if (data.getUserType()==2){
                                        // Type 2 users are priced from the first group-price entry
                                        // when the list has one; later entries are ignored.
                                        if (data.getGroupPrice()!=null && data.getGroupPrice().size()>0){
                                            if (AINYTools.subZeroAndDot1(data.getGroupPrice().get(0).getGroupMoney()).equals("-1")){
                                                order_details_section_price.setText("询价热线：4001234567");
                                                order_details_price.setText("");
                                            }else {
                                                order_details_section_price.setText("零售价：¥" + AINYTools.subZeroAndDot1(data.getGroupPrice().get(0).getGroupMoney()) +  "/" + data.getSaleUnit() );
                                                String text01 = "¥" + df.format(data.getGroupPrice().get(0).getGroupMoney());
                                                String text02 = "/" + data.getSaleUnit();
                                                SpannableString spannableString = new SpannableString(text01 + text02);
                                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, text01.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                spannableString.setSpan(new TextAppearanceSpan(OrderGoodsDetailsActivity.this, R.style.style4), text01.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                order_details_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                                            }
                                        }else {
                                            // Without any group price, type 2 falls back to the
                                            // same range display used for type 1.
                                            if (!AINYTools.subZeroAndDot1(data.getGoodsMinPrice()).equals("-1") && !AINYTools.subZeroAndDot1(data.getGoodsMaxPrice()).equals("-1")){
                                                order_details_section_price.setText("区间价： ¥" + AINYTools.subZeroAndDot1(data.getGoodsMinPrice()) + " ~ " + AINYTools.subZeroAndDot1(data.getGoodsMaxPrice()) + "/" +data.getSaleUnit());
                                                String text01 = "¥" + df.format(data.getGoodsMaxPrice());
                                                String text02 = "/" + data.getSaleUnit();
                                                SpannableString spannableString = new SpannableString(text01 + text02);
                                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, text01.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                spannableString.setSpan(new TextAppearanceSpan(OrderGoodsDetailsActivity.this, R.style.style4), text01.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                order_details_price.setText(spannableString, TextView.BufferType.SPANNABLE);
                                            }else {
                                                order_details_section_price.setText("询价热线：4001234567");
                                                order_details_price.setText("");
                                            }
                                        }
                                    }
                                    // The detail field is passed as HTML content, not navigated to
                                    // as a URL; the null base URL means relative links in it have
                                    // no base to resolve against.
                                    if (!TextUtils.isEmpty(data.getGoodsDetailUrl())) {
                                        order_details_webview.loadDataWithBaseURL(null, data.getGoodsDetailUrl() + htmlString, "text/html", "utf-8", null);
                                    }
                                    order_details_name.setText(data.getGoodsName());
                                    // The labels read "product category", "registration number"
                                    // and "manufacturer"; null fields would show as the text
                                    // "null".
                                    order_details_type.setText("产品分类："+data.getGoodsType());
                                    order_details_productRegNum.setText("登记证号："+data.getProductRegNum());
                                    order_details_company.setText("生产厂商："+data.getProEntName());
                                }
                            }
                        } else if (orderGoodsDetailsResult.getStatus().getStatus() == 2500) {
                            // A 2500 reply keeps the previous screen content and only toasts the
                            // server message.
                            Toast.makeText(OrderGoodsDetailsActivity.this, orderGoodsDetailsResult.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            order_details_buy.setFocusable(false);
                        } else {
                            Toast.makeText(OrderGoodsDetailsActivity.this, "没有查询到该商品", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 3:
                    // Codes 1 and 3 both show the generic network error; code 2 shows the "no
                    // network available" message.
                    Toast.makeText(OrderGoodsDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderGoodsDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(OrderGoodsDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_datails);
        // initView must run before initWebView, because initWebView configures the WebView found
        // by initView.
        initHead(null);
        initView();
        initWebView();
        tv_head.setText("商品详情");
        goodsId = getIntent().getStringExtra("goodsId");
        // A missing or empty "goodsId" extra sends no request, so data stays null and the page
        // keeps its empty layout.
        if (!TextUtils.isEmpty(goodsId)) {
            RequestParams params = new RequestParams();
            params.putParams("goodsId", goodsId);
            // Code 4 here ties the reply to the product-details case in mHandler.
            requst(OrderGoodsDetailsActivity.this, "http://shop-api.example/any/rest/order/buyAgain", mHandler, 4, params, "");
        }
    }

    private void initView() {
        order_details_topbanner = (Banner) findViewById(R.id.order_details_topbanner);
        order_details_price = (TextView) findViewById(R.id.order_details_price);
        order_item_unit = (TextView) findViewById(R.id.order_item_unit);
        order_details_section_price = (TextView) findViewById(R.id.order_details_section_price);
        order_details_name = (TextView) findViewById(R.id.order_details_name);
        order_details_webview = (WebView) findViewById(R.id.order_details_webview);
        order_details_buy = (Button) findViewById(R.id.order_details_buy);
        order_details_entershop = (Button) findViewById(R.id.order_details_entershop);
        order_details_type = (TextView) findViewById(R.id.order_details_type);
        order_details_productRegNum = (TextView) findViewById(R.id.order_details_productRegNum);
        order_details_company = (TextView) findViewById(R.id.order_details_company);
        // Both buttons share this activity's onClick, which switches on the view id.
        order_details_buy.setOnClickListener(this);
        order_details_entershop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_buy://购买
                // A logged-out user is sent through tipLogin instead of buy().
                if (isLogin()) {
                    buy();
                } else {
                    tipLogin(OrderGoodsDetailsActivity.this);
                }
                break;
            case R.id.order_details_entershop://进店
                //商品详情尚未加载
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(OrderGoodsDetailsActivity.this, OrderShopActivity.class);
                intent.putExtra("busEntId", data.getOrgBusEntId());
                // userType is sent as a String, e.g. 2 becomes "2".
                intent.putExtra("userType", data.getUserType() + "");
                intent.putExtra("orgName", data.getBusEntName());
                startActivity(intent);
                break;
        }
    }

    //底部弹出框
    private void showBottomDialog() {
        // Builds a full-width sheet anchored to the bottom of the window. It reads data directly,
        // so it must only be called after the detail reply has set data.
        dialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View view = View.inflate(this, R.layout.order_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗口弹出动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //宽度充满全屏，高度包裹内容
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //显示对话框
        dialog.show();
        // The views are looked up after show(), on the dialog's own content rather than the
        // activity layout.
        TextView order_details_dialog_type = (TextView) dialog.findViewById(R.id.order_details_dialog_type);
        TextView order_details_dialog_productRegNum = (TextView) dialog.findViewById(R.id.order_details_dialog_productRegNum);
        TextView order_details_dialog_company = (TextView) dialog.findViewById(R.id.order_details_dialog_company);
        Button order_details_dialog_buy = (Button) dialog.findViewById(R.id.order_details_dialog_buy);
        order_details_dialog_type.setText("产品分类："+data.getGoodsType());
        order_details_dialog_productRegNum.setText("登记证号："+data.getProductRegNum());
        order_details_dialog_company.setText("生产厂商："+data.getProEntName());
        order_details_dialog_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet's buy button goes through the same buy() checks; on success buy()
                // dismisses this sheet.
                buy();
            }
        });
    }

    /**
     * Checks whether the product can be ordered for the current userType. If it can, data goes to
     * ConfirmOrderActivity2 as the "data" extra; if not, a dialog with the enquiry hotline is
     * shown and both its buttons do nothing.
     */
    public void buy() {
        //商品详情尚未加载
        if (data == null) {
            return;
        }
        if (data.getUserType()==1){
            // Type 1 is unbuyable when either end of the range gives "-1", which matches the case
            // where the handler shows the hotline instead of a price.
            if (AINYTools.subZeroAndDot1(data.getGoodsMinPrice()).equals("-1") || AINYTools.subZeroAndDot1(data.getGoodsMaxPrice()).equals("-1")){
                DlgFactory dlgFactory = new DlgFactory();
                DialogInfo info = new DialogInfo();
                info.ctx = OrderGoodsDetailsActivity.this;
                info.contentText = "此产品暂不支持购买，询价热线：4001-234-567";
                info.rightText= "确定";
                info.leftText="取消";
                info.rightListener = new ClickEvent() {
                    @Override
                    public void click() {
                    }
                };
                info.leftListener= new ClickEvent() {
                    @Override
                    public void click() {
                    }
                };
                dlgFactory.displayDlg2(info);
            }else {
                Intent intent = new Intent(OrderGoodsDetailsActivity.this, ConfirmOrderActivity2.class);
                intent.putExtra("data",data);
                startActivity(intent);
                // After starting confirmation, an open bottom sheet is closed so it is not still
                // showing when the user returns.
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }else if (data.getUserType()==2){
            //没有集采价时按区间价判断
            boolean noPrice;
            // The first group price decides for type 2; with no group price, the min/max range
            // decides, as in the handler's display.
            if (data.getGroupPrice()!=null && data.getGroupPrice().size()>0){
                noPrice = AINYTools.subZeroAndDot1(data.getGroupPrice().get(0).getGroupMoney()).equals("-1");
            }else {
                noPrice = AINYTools.subZeroAndDot1(data.getGoodsMinPrice()).equals("-1") || AINYTools.subZeroAndDot1(data.getGoodsMaxPrice()).equals("-1");
            }
            if (noPrice){
                DlgFactory dlgFactory = new DlgFactory();
                DialogInfo info = new DialogInfo();
                info.ctx = OrderGoodsDetailsActivity.this;
                info.contentText = "此产品暂不支持购买，询价热线：4001-234-567";
                info.rightText= "确定";
                info.leftText="取消";
                info.rightListener = new ClickEvent() {
                    @Override
                    public void click() {
                    }
                };
                info.leftListener= new ClickEvent() {
                    @Override
                    public void click() {
                    }
                };
                dlgFactory.displayDlg2(info);
            }else {
                // A userType other than 1 or 2 reaches neither branch, so buy() does nothing.
                Intent intent = new Intent(OrderGoodsDetailsActivity.this, ConfirmOrderActivity2.class);
                intent.putExtra("data",data);
                startActivity(intent);
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }
    }

    private void initWebView() {
        order_details_webview.setWebChromeClient(webChromeClient);
        order_details_webview.setWebViewClient(webViewClient);
        WebSettings webSettings = order_details_webview.getSettings();
        // Embedded media in the description may start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Images are not loaded automatically at first; onPageFinished turns loading back on once
        // the page has finished.
        webSettings.setLoadsImagesAutomatically(false);
        webSettings.setBlockNetworkImage(false);
        // JavaScript and DOM storage are on so scripts in the description HTML can run; their
        // alerts go to webChromeClient.
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch resources instead of using the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /**
         * 启用插件
         */
        webSettings.setPluginState(WebSettings.PluginState.ON);
        /**
         * 提升渲染的优先级
         */
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        // Text in the description is drawn at 230% of the normal text size.
        webSettings.setTextZoom(230);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_COMPATIBILITY_MODE lets an HTTPS page load some HTTP resources; the
            // API level check guards a setting that only exists from Lollipop.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-enables images once the page is done, counterpart to the settings in initWebView,
            // so the text is laid out before images are fetched.
            order_details_webview.getSettings().setBlockNetworkImage(false);
            boolean loadsImagesAutomatically = order_details_webview.getSettings().getLoadsImagesAutomatically();
            if (!loadsImagesAutomatically) {
                order_details_webview.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // URLs with this scheme are handed to an external app through ACTION_VIEW; any
                // exception, such as no app able to handle it, is swallowed and the load is still
                // treated as handled.
                if (url.startsWith("sohuvideo://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Page alerts appear as a native dialog with a single confirm button that the user
            // cannot cancel.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
            alertDialogBuilder.setMessage(message).setPositiveButton("确定", null);
            alertDialogBuilder.setCancelable(false);
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
            // The alert result is confirmed at once, so the page's script continues without
            // waiting for the user to close the dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("OrderGoodsWeb", "网页标题:" + title);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 9999 reloads the product details, whatever the resultCode,
        // using the same request as onCreate.
        if (requestCode == 9999) {
            if (!TextUtils.isEmpty(goodsId)) {
                RequestParams params = new RequestParams();
                params.putParams("goodsId", goodsId);
                requst(OrderGoodsDetailsActivity.this, "http://shop-api.example/any/rest/order/buyAgain", mHandler, 4, params, "");
            }
        }
    }

    /**
     * Loader the banner uses for each slide.
     */
    public class GlideImage extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide is scoped to this activity, so loads follow its lifecycle;
            // DiskCacheStrategy.SOURCE caches the downloaded original image on disk.
            Glide.with(OrderGoodsDetailsActivity.this).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            // A plain ImageView with default scaling; Glide fills it in displayImage.
            ImageView imageView = new ImageView(context);
            return imageView;
        }
    }
}
