/*
 * Wraps XRequest calls so that their results reach the caller as Android Handler messages. The
 * constructor stores the context, the result Handler, the request parameters and a url. requst
 * then sends a POST or a GET, chosen by rqType, and passes rqObject and cookie along with a
 * listener. Listener callbacks turn each outcome into a Message through msgToUi: its what field is
 * one of the RQST_ codes, and its obj is the response body or the error text. The context also
 * serves the Toast feedback and the connectivity check in isAviableNet.
 */
package com.obdator.nz.boss.bossapp.req;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldedor.request.XRequest;
import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.impl.OnRequestListenerAdapter;
import com.veldedor.request.interfaces.OnRequestListener;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.response.NetworkResponse;
import com.veldedor.request.utils.BreezeLog;
import com.veldedor.request.utils.CLog;

import java.io.File;
import java.util.Map;

public class RequestWrap {
    private String reqUrl;
    private int reqType;
    private Handler rspUiPro;
    private Context ctx;
    /**
     * Codes seen by the handler from the listeners are RQST_NOR with the response String, and
     * RQST_NET_NO_AVAI or RQST_NET_ERR with error.toString().
     */
    public static final int RQST_PROG_ERR = 0X01;
    public static final int RQST_NET_NO_AVAI = 0X02;
    public static final int RQST_NET_ERR = 0X03;
    public static final int RQST_NOR = 0X04;

    private RspData rspObj;

    private final String TAG = "Server";
    /**
     * While true, msgToUi drops every message, so results that arrive after it is set never reach
     * the handler.
     */
    private boolean abolish = false;

    private boolean over = false;//传输完成

    private RequestParams rqObject;
    private int reqMode;
    private int rspType;

    private int rqType=0;//0:POST 1:GET
    /**
     * Passed as the last argument of both sendPost and sendGet.
     */
    private String cookie="";

    public RequestWrap(final Context ctx, Handler rspUiProcess, RequestParams rqObject, String request_url, int msgType ) {


        if (ctx == null || rspUiProcess == null) {
            try {
                throw new Exception("init failed ,context or handler is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.ctx = ctx;
        this.rspUiPro = rspUiProcess;
        this.rqObject = rqObject;
        reqUrl = request_url;
        reqType = msgType;


    }

    /**
     * 拼装返回错误数据
     */

    private void netError(String msg) {
        // The ErrData gets rspType and the message, and the wrapper is posted under rspType. On
        // this path msg.obj is an RspData rather than the String the listeners send, so handlers
        // must check msg.what before casting obj.
        RspData rspData = new RspData();
        ErrData errData = new ErrData();
        errData.setErrType(rspType);
        errData.setErrReason(msg);
        rspData.setErrData(errData);

        msgToUi(rspType, rspData);


        BreezeLog.i(TAG, msg);

    }

    /**
     * 返回ui 错误或返回数据信息
     */
    private void msgToUi(int tag, Object msgObj) {
        // A null handler or a set abolish flag drops the message; nothing is kept for later.
        if (rspUiPro != null && !abolish) {

            Message msg = new Message();
            msg.what = tag;
            msg.obj = msgObj;
            // sendMessage only queues the Message, so handleMessage runs later on the Handler's
            // own thread, not inside the network callback.
            rspUiPro.sendMessage(msg);


        }

    }


    /**
     * 判断网络是否可用
     */

    public boolean isAviableNet() {
        boolean bNet = false;
        // Returns false when there is no active network, because getActiveNetworkInfo gives null;
        // otherwise it returns that network's isAvailable. requst does not call this check itself.
        ConnectivityManager connectivity = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            bNet = info.isAvailable();

        }

        return bNet;

    }

    /**
     * Sends to the url argument, not to the reqUrl stored by the constructor, and hands rqTag to
     * XRequest with the request. An rqType of 0 gives POST and 1 gives GET; any other value sends
     * nothing.
     */
    public void requst(String url,Object rqTag) {

        if (rqType == 0 ) {//POST

            // The method suffix gives POST and GET on the same url different keys, e.g. "a/b"
            // becomes "a/bpost" here and "a/bget" for GET.
            String  key = url + "post";
            XRequest.getInstance().sendPost(rqTag,  url, key, rqObject, new OnRequestListenerAdapter<String>() {
                // Only error code 2 shows a Toast; the handler gets RQST_NET_NO_AVAI for it and
                // RQST_NET_ERR for any other failure.
                public void onRequestFailed(Request<?> request, HttpException error) {
                    super.onRequestFailed(request, error);


                    // 2: 网络未连接
                    if (error.getHttpErrorCode() == 2) {
                        Toast.makeText(ctx, "网络未连接，请检查", Toast.LENGTH_SHORT).show();
                    }
                    msgToUi(error.getHttpErrorCode() == 2 ? RQST_NET_NO_AVAI : RQST_NET_ERR, error.toString());

                }

                // A retry only shows a Toast and logs; nothing is posted to the handler for it.
                public void onRequestRetry(Request<?> request, int currentRetryCount, HttpException error) {
                    Toast.makeText(ctx, "获取信息失败，系统已经为您重试" + currentRetryCount + "次", Toast.LENGTH_SHORT).show();
                    CLog.i("POST请求结果失败，正在重试,当前重试次数：" + currentRetryCount);

                }

                // Progress is only logged and is never sent to the handler.
                public void onRequestDownloadProgress(Request<?> request, long currentBytes, long totalBytes) {
                    CLog.i("onRequestDownloadProgress current：%d , total : %d", currentBytes, totalBytes);
                }

                public void onRequestUploadProgress(Request<?> request, long currentBytes, long totalBytes, int currentFileIndex, File currentUploadFile) {
                    CLog.i("onRequestUploadProgress current：%d , total : %d", currentBytes, totalBytes);
                }

                // POST delivers its body here, after the adapter's own onDone, as RQST_NOR with
                // the raw String.
                public void onDone(Request<?> request, Map<String, String> headers, String data, DataType resultCacheType) {
                    super.onDone(request, headers, data, resultCacheType);
                    msgToUi(RQST_NOR, data);
                }


            }, cookie);


        } else if (rqType == 1) {//GET

            String key = url + "get";

            XRequest.getInstance().sendGet(rqTag,  url, key, rqObject, new OnRequestListener<String>() {


                @Override
                public void onRequestPrepare(Request<?> request) {
                    Toast.makeText(ctx, "GET请求准备", Toast.LENGTH_SHORT).show();
                    CLog.i("GET请求准备");

                }

                @Override
                public void onRequestFinish(Request<?> request, Map<String, String> headers, String data) {
                    // GET delivers the network body here rather than in onDone, which only shows a
                    // Toast.
                    Toast.makeText(ctx, "GET请求结果获取成功", Toast.LENGTH_SHORT).show();
                    CLog.i("GET请求结果获取成功");
                    // The network result and the cache load both post RQST_NOR, so the
                    // handler cannot tell them apart.
                    msgToUi(RQST_NOR, data);
                }

                @Override
                public void onRequestFailed(Request<?> request, HttpException error) {
                    // Unlike POST, every GET failure shows a Toast, not only code 2; the handler
                    // code is mapped the same way.
                    Toast.makeText(ctx, "GET请求结果失败", Toast.LENGTH_SHORT).show();
                    CLog.i("GET请求结果失败");
                    msgToUi(error.getHttpErrorCode() == 2 ? RQST_NET_NO_AVAI : RQST_NET_ERR, error.toString());
                }

                @Override
                public void onRequestRetry(Request<?> request, int currentRetryCount, HttpException error) {
                    Toast.makeText(ctx, "获取信息失败，系统已经为您重试" + currentRetryCount + "次", Toast.LENGTH_SHORT).show();
                    CLog.i("GET请求结果失败，正在重试,当前重试次数：" + currentRetryCount);

                }

                @Override
                public void onRequestDownloadProgress(Request<?> request, long currentBytes, long totalBytes) {
                    CLog.i("onRequestDownloadProgress current：%d , total : %d", currentBytes, totalBytes);
                }

                @Override
                public void onRequestUploadProgress(Request<?> request, long currentBytes, long totalBytes, int currentFileIndex, File currentUploadFile) {
                    CLog.i("onRequestUploadProgress current：%d , total : %d", currentBytes, totalBytes);
                }

                @Override
                public void onCacheDataLoadFinish(Request<?> request, Map<String, String> headers, String data) {
                    msgToUi(RQST_NOR, data);
                    CLog.i("GET请求缓存加载成功");

                }

                @Override
                public boolean onParseNetworkResponse(Request<?> request, NetworkResponse response, String data) {
                    CLog.i("GET请求网络数据解析完成");
                    // Returns true for every response after logging; the data is not inspected.
                    return true;
                }

                @Override
                public void onDone(Request<?> request, Map<String, String> headers, String data, DataType resultCacheType) {
                    // Posts nothing; GET data reaches the handler only through onRequestFinish and
                    // onCacheDataLoadFinish.
                    Toast.makeText(ctx, "GET请求完成", Toast.LENGTH_SHORT).show();
                }


            },cookie);

        }

    }
}
