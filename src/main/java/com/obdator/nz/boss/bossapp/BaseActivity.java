/*
 * Gives the app's activities shared behavior: request sending, progress dialogs, page and action
 * statistics, click debouncing, keyboard helpers and common dialogs. onCreate reads the saved
 * account name, and initBase, which runs only when the first-run flag is false, sets up image
 * options and opens a page-view record. requst and loginrequst choose an XRequest send method by
 * request type, build a cache key, and turn listener callbacks into Messages with RQST_ codes for
 * the caller's Handler, while prgProccessor opens and closes one shared ProgressDialog. onDestroy
 * stores the page record and cancels queued requests under the tag saved by the latest requst
 * call.
 */
package com.obdator.nz.boss.bossapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.obdator.nz.boss.bossapp.data.StatisticsHelper;
import com.obdator.nz.boss.bossapp.model.BehaviorData;
import com.obdator.nz.boss.bossapp.model.OperationData;
import com.obdator.nz.boss.bossapp.model.UserInfoData;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.tools.PermisionUtils;
import com.obdator.nz.boss.bossapp.tools.SaleContacts;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldedor.request.XRequest;
import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.interfaces.OnRequestListener;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.response.NetworkResponse;
import com.veldedor.request.utils.BreezeLog;
import com.veldedor.request.utils.CLog;

import java.io.File;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity {
    /**
     * Tag handed to XRequest with each request. It starts as this activity, is replaced on each
     * requst call (loginrequst leaves it alone), and only the value held at onDestroy is used to
     * cancel queued requests.
     */
    private Object mRequestTag = this; //默认 using this ; 也可以 外部传递过来;
    /**
     * Set in initBase from getLocalClassName and used as a prefix in loginrequst's log lines, so
     * it is null on a first run.
     */
    protected String tag;
    /**
     * Both image fields are assigned only in initBase, so subclasses cannot rely on them when the
     * first-run flag kept initBase from running.
     */
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    public MySharePreferences mySharePreferences;
    /**
     * Page-view record opened by onPageStart when this activity's class appears in the operation
     * list, and closed and stored by onPageEnd. It stays null when no entry matches.
     */
    private BehaviorData behaviorData;
    private StatisticsHelper statisticsHelper;
    /**
     * Account name read once in onCreate. When it is empty, neither page nor action statistics are
     * recorded.
     */
    private String userName;
    /**
     * Request type codes that select the XRequest call in requst and loginrequst. RQGET1 is also
     * what RQGET turns into when the storage permission check fails.
     */
    public static final int RQPOST = 0;
    public static final int RQGET = 1;
    public static final int RQPUT = 2;
    public static final int RQDELETE = 3;
    public static final int RQGET1 = 4;
    public static final int UPLOAD = 5;

    /**
     * Values for Message.what sent to the caller's Handler. RQST_NOR carries the response body as
     * obj, and the error codes carry exception.toString().
     */
    public static final int RQST_PROG_ERR = 1;
    public static final int RQST_NET_NO_AVAI = 2;
    public static final int RQST_NET_ERR = 3;
    public static final int RQST_NOR = 4;
    public static final int RQST_Err = 5;
    public static final int RQST_Auth_Err = 6;
    /**
     * Holds only the dialog most recently created by prgProccessor, so CLOSE_FLG can dismiss only
     * that one.
     */
    private ProgressDialog progressDialog;
    //头部文件控件
    protected TextView tv_head;
    /**
     * Header views are looked up in initHead and stay null until a subclass calls it.
     */
    protected LinearLayout top_back, top_right;
    protected TextView top_save;
    protected ImageView top_right_img;

    /**
     * Becomes true in loginrequst on error code 5 and is never reset in this class.
     */
    private boolean authFailed=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are created and the account name is read before initBase, because
        // onPageStart bails out when userName is empty.
        mySharePreferences = new MySharePreferences(BaseActivity.this);
        userName = mySharePreferences.getAccountName();
        // On a first run, initBase is skipped, which leaves the image loader, options, tag and
        // statistics helper unset.
        if (!mySharePreferences.getFirstRun()) {
            initBase();
        }

    }

    /**
     * A second call replaces the statistics helper and opens a new page record, overwriting any
     * record not yet stored by onPageEnd.
     */
    public void initBase() {
        imageLoader = ImageLoader.getInstance();
        // One placeholder drawable covers loading, empty URI and failure. Images are cached in
        // memory and on disk, EXIF orientation is honoured, and RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_img).showImageForEmptyUri(R.drawable.empty_img)
                .showImageOnFail(R.drawable.empty_img) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // getLocalClassName gives the class name relative to the app package, so each subclass
        // logs under its own name.
        tag = BaseActivity.this.getLocalClassName();
        statisticsHelper = new StatisticsHelper(BaseActivity.this);
        // Must run after statisticsHelper is built and userName is read, since the page record it
        // opens is stored later through that helper.
        onPageStart();
    }

    /**
     * 注册头部组件
     */
    protected void initHead(View.OnClickListener onclick) {
        // Must be called after setContentView with a layout holding these ids. Otherwise
        // findViewById returns null and setting the back listener throws.
        tv_head = (TextView) findViewById(R.id.top_title);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_right = (LinearLayout) findViewById(R.id.top_right);
        top_save = (TextView) findViewById(R.id.top_save);
        top_right_img = (ImageView) findViewById(R.id.top_right_img);
        // The back area always closes the activity, whatever listener the caller passes.
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With a null listener the right area is left as it was, so screens without a right action
        // can pass null.
        if (onclick!=null) {
            top_right.setOnClickListener(onclick);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, so subclasses override it to handle their own results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 数据请求
     *
     * @param mRequestTag 当前执行对象
     * @param reqUrl      请求地址
     * @param handler     handler对象 null为不设置
     * @param rqType      请求类型
     * @param rqParams    参数
     */
    protected void requst(Object mRequestTag, final String reqUrl, final Handler handler, int rqType, final RequestParams rqParams, String cookie) {
        // Delegates with source 3, the same value loginrequst always sends.
        requst(mRequestTag, reqUrl, handler, rqType, rqParams, cookie, 3);
    }

    /**
     * 数据请求
     *
     * @param mRequestTag 当前执行对象
     * @param reqUrl      请求地址
     * @param handler     handler对象 null为不设置
     * @param rqType      请求类型
     * @param rqParams    参数
     */
    protected void requst(Object mRequestTag, final String reqUrl, final Handler handler, int rqType, final RequestParams rqParams, String cookie, int source) {
        if (rqParams != null) {
            // The source value is added before dispatch, so it goes out with every request type,
            // including uploads.
            rqParams.putParams("source", source);
        }
        // Overwrites the field so onDestroy cancels requests under this tag. A tag from an earlier
        // call is no longer cancelled there.
        this.mRequestTag = mRequestTag;
        /**获取本地登录信息**/
        MySharePreferences mySharePreferences = new MySharePreferences(BaseActivity.this);
        /**账户**/
        UserInfoData userInfoData = mySharePreferences.getAccountInfo();
        // When the saved account has both a name and a password, the caller's cookie is replaced
        // by name:password. For example, name a and password b give "a:b". Otherwise the cookie
        // argument passes through unchanged.
        if (userInfoData != null && !TextUtils.isEmpty(userInfoData.getUserName()) && !TextUtils.isEmpty(userInfoData.getPassword()))
            cookie = userInfoData.getUserName() + ":" + userInfoData.getPassword();
        // Without storage permission a plain GET is switched to RQGET1, which uses sendGetNo and
        // the get1 cache key. The other request types are not affected.
        if (!PermisionUtils.verifyStoragePermissions(BaseActivity.this)) {
            if (rqType == RQGET) {
                rqType = RQGET1;
            }
        }
        BreezeLog.i("url", "===========" + reqUrl);
        BreezeLog.i("params", "===========" + rqParams.toString());
        // Only onRequestFailed and onDone reach the caller's Handler. The remaining callbacks only
        // write logs.
        OnRequestListener mOnRequestListener = new OnRequestListener<String>() {
            @Override
            public void onRequestPrepare(Request<?> request) {
                CLog.e("GET请求准备");
            }

            @Override
            public void onRequestFinish(Request<?> request, Map<String, String> headers, String data) {
                BreezeLog.e("Requst", "GET请求结果获取成功");
            }


            @Override
            public void onRequestFailed(Request<?> request, HttpException exception) {
                CLog.e("GET请求结果失败");
                BreezeLog.i("eee", "===========" + reqUrl + "?" + rqParams.buildParameters());
                // Error mapping: 2 sends RQST_NET_NO_AVAI; 3, 4 and 9 close the progress dialog,
                // send RQST_Err and show a toast; 5 closes the dialog and sends RQST_Auth_Err. Any
                // other code sends RQST_NET_ERR without closing the dialog, so the caller's
                // Handler has to close it in the 2 and default cases.
                switch (exception.getHttpErrorCode()) {
                    case 2:
                        msgToUi(handler, RQST_NET_NO_AVAI, exception.toString());
                        break;
                    case 4://请求超时
                        if (prgProccessor != null) {
                            // Closing goes through prgProccessor rather than a direct dismiss, so
                            // it runs on the thread whose looper that Handler was built on.
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Err, exception.toString());
                        Toast.makeText(BaseActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        if (prgProccessor != null) {
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Auth_Err, exception.toString());
                        break;
                    case 3://服务器发生错误

                        if (prgProccessor != null) {
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Err, exception.toString());
                        Toast.makeText(BaseActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 9://无法连接到服务器
                        if (prgProccessor != null) {
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Err, exception.toString());
                        Toast.makeText(BaseActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        msgToUi(handler, RQST_NET_ERR, exception.toString());
                        break;
                }
            }

            @Override
            public void onRequestRetry(Request<?> request, int currentRetryCount, HttpException exception) {
                CLog.e("GET请求结果失败，正在重试,当前重试次数：" + currentRetryCount);
            }

            @Override
            public void onRequestDownloadProgress(Request<?> request, long current, long total) {
                CLog.e("onRequestDownloadProgress current：%d , total : %d", current, total);
            }

            @Override
            public void onRequestUploadProgress(Request<?> request, long current, long total, int currentFileIndex, File currentFile) {
                CLog.e("onRequestUploadProgress current：%d , total : %d", current, total);
            }

            @Override
            public void onCacheDataLoadFinish(Request<?> request, Map<String, String> responseHeaders, String data) {
                BreezeLog.e("Requst", "GET请求缓存加载成功");
            }

            @Override
            public boolean onParseNetworkResponse(Request<?> request, NetworkResponse response, String data) {
                CLog.e("GET请求网络数据解析完成");
                return true;
            }

            @Override
            public void onDone(Request<?> request, Map<String, String> response, String data, DataType dataType) {
                BreezeLog.e("Requst", "请求完成onDone");
                // The body text goes to the caller as RQST_NOR, with no parsing here.
                msgToUi(handler, RQST_NOR, data);
            }
        };

        // The GET key combines URL, cookie and params text, so different accounts or parameters
        // get separate keys. For example, URL u, cookie a:b and params text p give "ugeta:b_p".
        // The POST, PUT, DELETE and GET1 keys depend only on URL and method, UPLOAD takes no key,
        // and any other rqType sends nothing.
        String cacheKey;
        switch (rqType) {
            case RQGET:
                cacheKey = reqUrl + "get" + cookie + "_" + rqParams.toString();
                XRequest.getInstance().sendGet(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, cookie);
                break;
            case RQPOST:
                cacheKey = reqUrl + "post";
                XRequest.getInstance().sendPost(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, cookie);
                break;
            case RQPUT:
                cacheKey = reqUrl + "put";
                XRequest.getInstance().sendPut(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, cookie);
                break;
            case RQDELETE:
                cacheKey = reqUrl + "delete";
                XRequest.getInstance().sendDelete(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, cookie);
                break;
            case UPLOAD:
                XRequest.getInstance().upload(mRequestTag, reqUrl, rqParams, mOnRequestListener, cookie);
                break;
            case RQGET1:
                cacheKey = reqUrl + "get1";
                XRequest.getInstance().sendGetNo(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, cookie);
                break;
        }
    }


    /**
     * 请求 登录专用
     *
     * @param mRequestTag 当前执行对象
     * @param reqUrl      请求地址
     * @param handler     handler对象 null为不设置
     * @param rqType      请求类型
     * @param rqParams    参数
     */
    protected void loginrequst(Object mRequestTag, String reqUrl, final Handler handler, int rqType, final RequestParams rqParams) {
        // Used for the login call itself. It always sends source 3, ignores the saved account,
        // passes an empty cookie and keeps mRequestTag unchanged.
        if (rqParams != null) {
            rqParams.putParams("source", 3);
        }
        BreezeLog.i("eee", "===========" + reqUrl);
        if (!PermisionUtils.verifyStoragePermissions(BaseActivity.this)) {
            if (rqType == RQGET) {
                rqType = RQGET1;
            }
        }
        OnRequestListener mOnRequestListener = new OnRequestListener<String>() {
            @Override
            public void onRequestPrepare(Request<?> request) {
                CLog.e("GET请求准备");
            }

            @Override
            public void onRequestFinish(Request<?> request, Map<String, String> headers, String data) {
                BreezeLog.e("Requst", "GET请求结果获取成功");
            }


            @Override
            public void onRequestFailed(Request<?> request, HttpException exception) {
                CLog.i(tag+":请求结果失败"+exception.toString());
                // Same mapping as in requst, except that code 5 also marks authFailed.
                switch (exception.getHttpErrorCode()) {
                    case 2:
                        msgToUi(handler, RQST_NET_NO_AVAI, exception.toString());
                        break;
                    case 4://请求超时
                        if (prgProccessor != null) {
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Err, exception.toString());
                        Toast.makeText(BaseActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        if (prgProccessor != null) {
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Auth_Err, exception.toString());
                        if (!authFailed) {
                            authFailed=true;
                        }
                        break;
                    case 9://无法连接到服务器
                        if (prgProccessor != null) {
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Err, exception.toString());
                        Toast.makeText(BaseActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                        break;
                    case 3://服务器发生错误
                        if (prgProccessor != null) {
                            prgProccessor.sendEmptyMessage(CLOSE_FLG);
                        }
                        msgToUi(handler, RQST_Err, exception.toString());
                        Toast.makeText(BaseActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        msgToUi(handler, RQST_NET_ERR, exception.toString());
                        break;
                }
            }

            @Override
            public void onRequestRetry(Request<?> request, int currentRetryCount, HttpException exception) {
                CLog.e("GET请求结果失败，正在重试,当前重试次数：" + currentRetryCount);
            }

            @Override
            public void onRequestDownloadProgress(Request<?> request, long current, long total) {
                CLog.e("onRequestDownloadProgress current：%d , total : %d", current, total);
            }

            @Override
            public void onRequestUploadProgress(Request<?> request, long current, long total, int currentFileIndex, File currentFile) {
                CLog.e("onRequestUploadProgress current：%d , total : %d", current, total);
            }

            @Override
            public void onCacheDataLoadFinish(Request<?> request, Map<String, String> responseHeaders, String data) {
            }

            @Override
            public boolean onParseNetworkResponse(Request<?> request, NetworkResponse response, String data) {
                CLog.e("GET请求网络数据解析完成");
                return true;
            }

            @Override
            public void onDone(Request<?> request, Map<String, String> response, String data, DataType dataType) {
                CLog.i(tag+":请求成功"+data);
                msgToUi(handler, RQST_NOR, data);
            }
        };

        String cacheKey;
        switch (rqType) {
            case RQGET:
                // Unlike requst, the GET key has no cookie part: URL u with params text p gives
                // "uget_p".
                cacheKey = reqUrl + "get_" + rqParams.toString();
                XRequest.getInstance().sendGet(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, "");
                break;
            case RQPOST:
                cacheKey = reqUrl + "post";
                XRequest.getInstance().sendPost(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, "");
                break;
            case RQPUT:
                cacheKey = reqUrl + "put";
                XRequest.getInstance().sendPut(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, "");
                break;
            case RQDELETE:
                cacheKey = reqUrl + "delete";
                XRequest.getInstance().sendDelete(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, "");
                break;
            case UPLOAD:
                XRequest.getInstance().upload(mRequestTag, reqUrl, rqParams, mOnRequestListener, "");
                break;
            case RQGET1:
                cacheKey = reqUrl + "get1";
                XRequest.getInstance().sendGetNo(mRequestTag, reqUrl, cacheKey, rqParams, mOnRequestListener, "");
                break;
        }
    }

    /**
     * These are final ints set to constants, which is what lets them serve as case labels below
     * even though they are not static. Each OPEN_ code shows a dialog with its own message, and
     * CLOSE_FLG hides it.
     */
    public final int OPEN_FLG = 1;
    public final int CLOSE_FLG = 2;
    public final int OPEN_FLG1 = 3;
    public final int OPEN_FLG2 = 4;
    public final int OPEN_FLG3 = 5;
    public final int OPEN_FLG4 = 6;
    public final int OPEN_FLG5 = 7;
    public final int OPEN_FLG6 = 8;
    /**
     * Send CLOSE_FLG before another OPEN_ message. Each OPEN_ creates a new dialog and replaces
     * the reference, so CLOSE_FLG would dismiss only the newest one.
     */
    public Handler prgProccessor = new Handler() {
        @Override
        public void handleMessage(Message toggle) {
            switch (toggle.what) {
                case OPEN_FLG:
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("正在提交，请稍后...");
                    progressDialog.show();
                    break;
                case OPEN_FLG6:
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("正在注册，请稍后...");
                    progressDialog.show();
                    break;
                case OPEN_FLG5:
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("正在查询，请稍后...");
                    progressDialog.show();
                    break;
                case OPEN_FLG1:
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("正在请求微信支付，请稍后...");
                    progressDialog.show();
                    break;
                case OPEN_FLG2:
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("请稍后...");
                    progressDialog.show();
                    break;
                case OPEN_FLG3:
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("正在登录请稍后...");
                    progressDialog.show();
                    break;
                case OPEN_FLG4:
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("正在查询统计信息，请稍后...");
                    progressDialog.show();
                    break;
                case CLOSE_FLG:
                    // This check makes CLOSE_FLG harmless when no dialog was opened or it is
                    // already gone, as on error paths that close unconditionally.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 向ui线程 handler 发送消息
     */
    private void msgToUi(Handler rspUiPro, int error, Object msgObj) {
        // A null Handler means the caller does not want results, so callbacks are silently
        // dropped.
        if (rspUiPro == null) {
            return;
        }
        // A new Message is built on each call and queued on the Handler's thread, with what set to
        // the RQST_ code and obj set to the payload.
        Message msg = new Message();
        msg.what = error;
        msg.obj = msgObj;
        rspUiPro.sendMessage(msg);
    }

    /**
     * 输入框是否处理事件
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch lies outside its window bounds.
        // Edges count as outside because the comparisons are strict. For example, an EditText at
        // window position (10,100) sized 200x50 spans x 10 to 210 and y 100 to 150, so a touch at
        // (220,120) gives true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token 标识
     */
    private void hideKeyboard(IBinder token) {
        // A null token is ignored. HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it
        // explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 结束销毁
     */
    @Override
    protected void onDestroy() {
        // The page record is stored first, then queued requests under the last saved tag are
        // cancelled so their callbacks do not reach a destroyed screen.
        super.onDestroy();
        onPageEnd();
        XRequest.getInstance().cancelAllRequestInQueueByTag(mRequestTag);
    }

    /**
     * 防重复点击工具
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        /**
         * A zero start means the first click always passes, because the current time in
         * milliseconds is far larger than the delay.
         */
        private long preTime = 0;
        /**
         * Compared against a millisecond difference, so 500 means half a second between accepted
         * clicks.
         */
        private int delaySecond = 500;

        public OnSingleClickListener() {
        }

        public OnSingleClickListener(int delaySecond) {
            // Runs the no-argument constructor first and then overrides the default delay.
            this();
            this.delaySecond = delaySecond;
        }


        @Override
        public void onClick(View v) {
            // A suppressed click still updates preTime, so a steady stream of fast taps stays
            // blocked. With a 500 delay, taps at 0, 400 and 800 ms let only the first through,
            // because each gap is 400.
            if (!isDoubleClick()) {
                onSingleClick(v);
            }
        }

        /**
         * 是否快速双击
         *
         * @return true:快速双击，false:不是快速双击
         */
        private boolean isDoubleClick() {
            boolean isDoubleClick = false;
            long curTime = System.currentTimeMillis();
            isDoubleClick = (curTime - preTime) < delaySecond;
            preTime = curTime;
            return isDoubleClick;
        }

        /**
         * 处理单击事件
         *
         * @param v
         */
        protected abstract void onSingleClick(View v);
    }


    /**
     * 隐藏输入框
     *
     * @param context
     * @param view
     */
    public void hideInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 页面统计
     */
    private void onPageStart() {
        // Statistics are skipped without an account name, so first-run and logged-out sessions
        // record nothing.
        if (TextUtils.isEmpty(userName))
            return;
        // getClass gives the concrete subclass's full name, which is matched against the className
        // of each operation entry. The first match opens the record with tid "3", the entry's id
        // and name, and the start time in milliseconds as text.
        String mClassName = getClass().getName();
        List<OperationData> operationDataList = SaleContacts.initOperation();
        for (int i = 0; i < operationDataList.size(); i++) {
            if (mClassName.equals(operationDataList.get(i).getClassName())) {
                behaviorData = new BehaviorData();
                behaviorData.setUid(userName);
                behaviorData.setTid("3");
                behaviorData.setFid(operationDataList.get(i).getId());
                behaviorData.setOperationDescription(operationDataList.get(i).getOperationName());
                behaviorData.setBd(System.currentTimeMillis() + "");
                return;
            }
        }
    }

    /**
     * 页面统计 结束 统计
     */
    public void onPageEnd() {
        // Adds the end time and stores the record under userName. The record is not cleared
        // afterwards, so a second call stores it again with a newer end time.
        if (behaviorData != null) {
            behaviorData.setEd(System.currentTimeMillis() + "");
            statisticsHelper.insertData(userName, behaviorData);
        }
    }

    /**
     * 操作统计
     *
     * @param fid
     */
    public void onEvent(String fid) {
        // Unlike page records, an action is stored at once with only a start time. An fid that
        // matches no operation entry is ignored.
        if (TextUtils.isEmpty(userName))
            return;
        List<OperationData> operationDataList = SaleContacts.initOperation();
        for (int i = 0; i < operationDataList.size(); i++) {
            if (fid.equals(operationDataList.get(i).getId())) {
                BehaviorData behavior = new BehaviorData();
                behavior.setUid(userName);
                behavior.setTid("3");
                behavior.setFid(fid);
                behavior.setOperationDescription(operationDataList.get(i).getOperationName());
                behavior.setBd(System.currentTimeMillis() + "");
                statisticsHelper.insertData(userName, behavior);
                return;
            }
        }
    }

    public void tipLogin(Activity ctx) {
        // Passes the given activity to DlgFactory.showTipsLog to prompt the user to log in.
        DlgFactory dlgFactory = new DlgFactory();
        dlgFactory.showTipsLog(ctx);

    }

    public boolean isLogin() {
        // Uses the same test requst applies before building its name:password cookie: a saved
        // account with a non-empty name and password.
        if (mySharePreferences.getAccountInfo() == null || TextUtils.isEmpty(mySharePreferences.getAccountInfo().getUserName()) || TextUtils.isEmpty(mySharePreferences.getAccountInfo().getPassword()))
            return false;
        else
            return true;
    }

    public void showDialog(String content) {
        // One-button dialog built through DlgFactory.displayDlg2; the button's click handler does
        // nothing here.
        DlgFactory dlgFactory = new DlgFactory();
        DialogInfo longDialog = new DialogInfo();
        longDialog.ctx = BaseActivity.this;
        longDialog.rightText = "确定";
        longDialog.contentText = content;
        longDialog.rightListener = new ClickEvent() {

            @Override
            public void click() {
            }
        };
        dlgFactory.displayDlg2(longDialog);
    }

    public void showSetPermission(String content) {
        // Two-button dialog whose right button opens this app's settings screen so the user can
        // grant permissions.
        DlgFactory dlgFactory = new DlgFactory();
        final DialogInfo longDialog = new DialogInfo();
        longDialog.ctx = BaseActivity.this;
        longDialog.rightText = "去设置";
        longDialog.leftText = "取消";
        longDialog.contentText = content;
        longDialog.rightListener = new ClickEvent() {

            @Override
            public void click() {
                Intent intent = new Intent();
                // NEW_TASK lets the settings screen start as a separate task from this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and above use the app details settings action with a package URI. Level 8
                // and below open the older InstalledAppDetails screen with the package name as an
                // extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        };
        dlgFactory.displayDlg(longDialog);
    }
}
