/*
 * Shows a modal privacy-agreement dialog whose WebView renders the policy HTML. It uses stored
 * HTML from MySharePreferences when present and the bundled privacyThat.html asset otherwise.
 * Neither dialog can be closed by back or an outside tap, so the user must press a button.
 * Accepting calls PrivacyClickEvent.agree and closes the dialog; declining closes it and opens a
 * second confirmation dialog through yinsiDialog2, whose buttons end in either disagree or agree.
 * Closing the dialog destroys its WebView, so each instance shows its content once.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.tools.DensityUtil;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.tools.PrivacyClickEvent;

public class RegistrationAgreementDialog extends Dialog {
    private WebView internet_webview;
    private ProgressBar internet_progressbar;
    private String htmlString = "<style type='text/css'> img{display:block;width:100%} </style>";
    private Context mContext;
    private PrivacyClickEvent privacyClickEvent;
    private MySharePreferences mySharePreferences;

    /**
     * The context is kept for sizing in show and is cast to Activity when the decline button opens
     * the confirmation dialog, so it must be an Activity for that path to work.
     */
    public RegistrationAgreementDialog(Context context, PrivacyClickEvent privacyClickEvent) {
        super(context, R.style.loading_dialog);
        mContext = context;
        this.privacyClickEvent = privacyClickEvent;
        mySharePreferences = new MySharePreferences(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yinsi);
        internet_webview = (WebView) findViewById(R.id.internet_webview);
        internet_progressbar = (ProgressBar) findViewById(R.id.internet_progressbar);
        Button tv_sure = (Button) findViewById(R.id.tv_sure);
        Button tv_cancle = (Button) findViewById(R.id.tv_cancle);
        // initWebView runs after the WebView and progress bar are looked up, because its clients
        // write to internet_progressbar as pages load.
        initWebView();
        // Both calls keep the dialog open against back presses and outside taps, leaving the two
        // buttons as the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is tolerated: the dialog still closes, just without reporting
                // agreement.
                if (privacyClickEvent != null) {
                    privacyClickEvent.agree();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is opened before this one is dismissed; it is a separate
                // dialog that receives the same callback, so the final agree or disagree comes
                // from it.
                yinsiDialog2((Activity) mContext, privacyClickEvent);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        // Sizing is applied after super.show, once the window exists: width is 90% of the first
        // value from DensityUtil.getDeviceInfo and height 70% of the second, so 1080 and 1920
        // would give 972 by 1344.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (DensityUtil.getDeviceInfo(mContext)[0] * 0.9);
        lp.height = (int) (DensityUtil.getDeviceInfo(mContext)[1] * 0.7);
        // Clearing the decor padding lets the content fill the width and height set just below.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // The clients are installed before the load started at the end of this method, so
        // onPageStarted already sees the first page and shows the progress bar.
        internet_webview.setWebChromeClient(webChromeClient);
        internet_webview.setWebViewClient(webViewClient);
        WebSettings webSettings = internet_webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setPluginState(WebSettings.PluginState.ON);// 支持插件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 渲染优先级
        webSettings.setDomStorageEnabled(true); // 开启DOM
        // Text is drawn at 230 percent of normal size, on top of the wide-viewport and
        // overview-mode scaling set above.
        webSettings.setTextZoom(230);// 文字放大2.3倍
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Stored privacy HTML wins over the bundled asset; an empty or null value from getPrivacy
        // falls back to the asset file.
        if (!TextUtils.isEmpty(mySharePreferences.getPrivacy())) {
            internet_webview.loadDataWithBaseURL(null, mySharePreferences.getPrivacy(), "text/html", "utf-8", null);
        } else {
            internet_webview.loadUrl("file:///android_asset/privacyThat.html");
        }
    }

    /**
     * webView监听
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden when a page finishes and shown again in onPageStarted, so it is
            // visible only while a load is running.
            internet_progressbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            internet_progressbar.setVisibility(View.VISIBLE);
        }


    };


    /**
     * 显示进度
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        /**
         * 网页弹出对话框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the script's alert as a native AlertDialog and confirms the JsResult at once,
            // so the page resumes without waiting for the button; returning true stops the WebView
            // from showing its own alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        /**
         * 网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview", "网页标题:" + title);
        }

        /**
         * 加载进度回调
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and feeds the bar that onPageStarted made visible.
            internet_progressbar.setProgress(newProgress);
        }
    };


    @Override
    public void dismiss() {
        // The WebView is torn down on every dismiss after the window closes: it is pointed at
        // about:blank and stopped, its clients are detached so no callback reaches the progress
        // bar, then it is destroyed and the field nulled so a second dismiss skips this block.
        super.dismiss();
        if (internet_webview != null) {
            internet_webview.loadUrl("about:blank");
            internet_webview.stopLoading();
            internet_webview.setWebChromeClient(null);
            internet_webview.setWebViewClient(null);
            internet_webview.destroy();
            internet_webview = null;
        }
    }

    /**
     * Works only while the WebView still exists, that is, before dismiss has destroyed it and set
     * the field to null.
     */
    public void clear() {
        internet_webview.clearHistory();
        internet_webview.clearCache(true);
        internet_webview.clearFormData();
        internet_webview.clearMatches();
        internet_webview.clearSslPreferences();
    }


    /**
     * Builds the second-step confirmation dialog from an Activity, whose inflater and window
     * manager it needs; it is static, so it can be called without an instance of this class.
     */
    public static void yinsiDialog2(final Activity act, final PrivacyClickEvent privacyClickEvent) {
        final Dialog dlg = new android.app.AlertDialog.Builder(act, R.style.DialogTheme).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its content is set, and setContentView then replaces the
        // AlertDialog's content with the inflated dlg_content layout.
        dlg.show();
        final View view = act.getLayoutInflater().inflate(R.layout.dlg_content, null);
        Display display = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int vWidth = dm.widthPixels;
        dlg.setContentView(view,
                new LinearLayout.LayoutParams((int) (vWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        TextView dlg_content = (TextView) view.findViewById(R.id.dlg_content);
        Button dlg_cancle = (Button) view.findViewById(R.id.dlg_cancle);
        Button dlg_submit = (Button) view.findViewById(R.id.dlg_submit);
        dlg_content.setText("进入" + act.getString(R.string.app_name) + "前，需先同意隐私声明，否则将退出应用");
        dlg_cancle.setText("退出应用");
        dlg_submit.setText("同意并继续");
        dlg_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting dismisses before calling disagree, while continuing calls agree first
                // and dismisses afterwards; both skip the callback when it is null.
                dlg.dismiss();
                if (privacyClickEvent != null) {
                    privacyClickEvent.disagree();
                }
            }
        });
        dlg_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (privacyClickEvent != null) {
                    privacyClickEvent.agree();
                }
                dlg.dismiss();
            }
        });
    }

}
