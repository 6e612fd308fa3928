/*
 * Shows the user agreement and privacy text in a WebView. onCreate first asks the server for the
 * privacy content, and the reply handler saves it to shared preferences. It then sets up the
 * WebView, which loads the stored copy when one exists and the bundled asset page when none does.
 * Because initWebView reads the stored copy at the moment it runs, it shows what an earlier
 * successful fetch saved. The chrome and view clients drive the progress bar and replace JS
 * alerts, and onDestroy detaches and destroys the WebView.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspPrivacyResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

public class RegistrationAgreementActivity extends BaseActivity {
    WebView internetWebview;
    ProgressBar internetProgressbar;
    String url="http://pc.farmsupply.example/privacyThat.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_layout);
        initHead(null);
        tv_head.setText("用户协议及隐私说明");
        internetWebview = findViewById(R.id.internet_webview);
        internetProgressbar = findViewById(R.id.internet_progressbar);

        // The fetch is issued before the WebView is set up, and it only updates the stored copy;
        // it does not reload the page that is already showing.
        getPrivacy();
        initWebView();
    }

    /**
     * 获取隐私协议
     */
    private void getPrivacy(){

        RequestParams params=new RequestParams();
        loginrequst(this, "https://aioapi.farmsupply.example/any/rest/getAppPrivacyContent",privacyHandler ,4, params);
    }

    /**
     * 通过网络获取隐私协议
     */
    private final Handler privacyHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            // what 1 to 3 show network-error toasts, and 4 carries the response string. A failed
            // parse or missing data saves nothing, which keeps any earlier stored copy.
            switch (msg.what) {

                case 1:
                    Toast.makeText(RegistrationAgreementActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(RegistrationAgreementActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(RegistrationAgreementActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String resultString = (String) msg.obj;

                    RspPrivacyResult rspPrivacyResult=JsonParseTools.fromJsonObject(resultString,RspPrivacyResult.class);

                    if (rspPrivacyResult!=null) {

                        if (rspPrivacyResult.getData()!=null){

                            //保存隐私协议
                            mySharePreferences.savePrivacy(rspPrivacyResult.getData().getPrivacyContent());

                        }
                    }
                    break;
            }

        }
    };

    /**
     * 初始化隐私协议webview
     */
    private void initWebView(){

        internetWebview.setWebChromeClient(webChromeClient);
        internetWebview.setWebViewClient(webViewClient);

        WebSettings webSettings=internetWebview.getSettings();
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 支持访问本地文件
        webSettings.setAllowFileAccess(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadsImagesAutomatically(false);//设置图片在WebView加载时是否自动加载
        webSettings.setBlockNetworkImage(false);//不阻塞网络图片的下载

        //其他细节操作
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        webSettings.setPluginState(WebSettings.PluginState.ON);//支持插件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染优先级
        webSettings.setDomStorageEnabled(true);//启用DOM存储
        // Text is drawn at 230 percent of its normal size.
        webSettings.setTextZoom(230); // 设置字体放大


        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //有保存的隐私协议则直接加载，否则加载本地文件
        if (!TextUtils.isEmpty(mySharePreferences.getPrivacy())){
            internetWebview.loadDataWithBaseURL(null, mySharePreferences.getPrivacy(),"text/html","utf-8", null);
        }else {
            internetWebview.loadUrl("file:///android_asset/privacyThat.html");
        }

    }
    /**
     * 处理弹窗、标题和进度等页面效果
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        /**
         * 拦截JS层的弹框，用自定义弹框显示
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            // Shows the page's alert text in a native dialog and confirms the JsResult at once, so
            // page script continues without waiting for the user. Returning true stops the WebView
            // from showing its own alert.
            AlertDialog.Builder builder = new  AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定",null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();

            return true;
        }

        /**
         * 获取页面的title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("agreement","网页标题:"+title);
        }

        /**
         * 获取页面加载进度，更新进度条
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and feeds the bar directly; the view client below
            // shows and hides the bar around each page load.
            internetProgressbar.setProgress(newProgress);
        }

    };


    /**
     * Shows the progress bar when a page starts loading and hides it when the load finishes.
     */
    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            internetProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            internetProgressbar.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (internetWebview != null) {
            // Blanks and stops the page, then detaches both clients so no callback reaches this
            // activity's views after destroy. It destroys the WebView and nulls the field last, so
            // a repeat call skips this block.
            internetWebview.loadUrl("about:blank");

            internetWebview.stopLoading();

            internetWebview.setWebChromeClient(null);

            internetWebview.setWebViewClient(null);

            internetWebview.destroy();

            internetWebview = null;
        }
    }

    // 清除WebView数据
    public void clear() {
        // 清除历史跳转页面

        internetWebview.clearHistory();

        // 清除缓存（无论缓存是否过期）

        internetWebview.clearCache(true);

// 将保存的表单数据从此WebView中删除

        internetWebview.clearFormData();

// 清除查找匹配的数据

        internetWebview.clearMatches();

// 清除SSL偏好设置

        internetWebview.clearSslPreferences();
    }
}
