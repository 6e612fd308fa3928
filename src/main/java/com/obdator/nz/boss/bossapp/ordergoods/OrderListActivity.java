/*
 * Pages the order list into a pull-to-refresh ZrcListView and carries out each row's actions
 * through the adapter's callback interface. refresh and loadMore share the params field and
 * pageNo: mHandler replaces the rows and sets totalPage, and moreHandler appends rows and rolls
 * pageNo back when a load fails. Cancel, delete and sign-for each post with their own
 * ChangeHandler, which reloads on success. Coming back from details also reloads. Paying opens a
 * bottom dialog whose mode label picks the Alipay or WeChat request, and each reply starts that
 * SDK.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.AliPayResult;
import com.obdator.nz.boss.bossapp.been.OrderListReault;
import com.obdator.nz.boss.bossapp.been.PayInfoBean;
import com.obdator.nz.boss.bossapp.been.RspPayData;
import com.obdator.nz.boss.bossapp.been.RspResult3;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldedor.request.ex.RequestParams;

import java.util.Map;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 我的订单：分页的订货订单列表，点行进订单详情；行上的按钮取消、删除、确认收货、付款、看物流、再次购买，
 * 与订单详情页的做法相同。
 */
public class OrderListActivity extends BaseActivity implements OrderListAdapter.operationOrderInf {
    /**
     * The what value that zfbHandler accepts from the Alipay worker thread. It shares the number 1
     * with REQUEST_DETAILS, but the two are used on different channels.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Any result for this request code triggers a reload, whatever the resultCode.
     */
    private static final int REQUEST_DETAILS = 1;
    private ZrcListView order_list_listview;
    private OrderListAdapter adapter;
    private Handler handler;
    /**
     * The last page requested. It is moved forward before a load-more request and moved back if
     * that load fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Taken from the pager of the last refresh reply. It is 0 before that reply or when the pager
     * is missing, and then loadMore only ends the footer.
     */
    private int totalPage;
    /**
     * Shared by refresh and loadMore. Each call overwrites pageNo and pageSize before sending, so
     * no stale page number is sent.
     */
    RequestParams params = new RequestParams();
    private IWXAPI api;
    /**
     * Kept in a field so zfbHandler can close the pay dialog after an Alipay success. Each pay
     * call replaces it.
     */
    private Dialog dialog;
    private Dialog dialog1;
    /**
     * The mode label of the open pay dialog. The mode dialog writes into it, and its text picks
     * the pay channel.
     */
    private TextView order_tv_choicemode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initHead(null);
        tv_head.setText("我的订单");
        order_list_listview = (ZrcListView) findViewById(R.id.order_list_listview);
        initListView();
        // Registering with the WeChat API has to come before api.sendReq in orderInfoWxHandler.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        refresh();
    }

    private void initListView() {
        handler = new Handler();
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff22ad38);
        header.setCircleColor(0xff22ad38);
        order_list_listview.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff22ad38);
        order_list_listview.setFootable(footer);
        // The adapter starts with no data and this activity as its action callback. The first
        // refresh fills it.
        adapter = new OrderListAdapter(this, null, this);
        order_list_listview.setAdapter(adapter);
        order_list_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        order_list_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        order_list_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                OrderListReault.DataBean item = (OrderListReault.DataBean) parent.getItemAtPosition(position);
                // A position with no data item does nothing.
                if (item != null) {
                    Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("orderId", item.getOrderId());
                    // Started for a result so that onActivityResult reloads the list when the
                    // details page closes.
                    startActivityForResult(intent, REQUEST_DETAILS);
                }
            }
        });
    }

    private void refresh() {
        // A refresh always starts again from page 1, and mHandler then replaces the rows instead
        // of appending them.
        pageNo = 1;
        params.putParams("pageNo", pageNo);
        params.putParams("pageSize", pageSize);
        requst(this, "http://api.example/any/rest/order/getOrderList", mHandler, 4, params, "");
    }

    private void loadMore() {
        // Example: with totalPage 3 and pageNo 1, page 2 is requested. With pageNo 3, the footer
        // just finishes and further loading stops.
        if (totalPage > pageNo) {
            pageNo++;
            params.putParams("pageNo", pageNo);
            params.putParams("pageSize", pageSize);
            requst(this, "http://api.example/any/rest/order/getOrderList", moreHandler, 4, params, "");
        } else {
            order_list_listview.setLoadMoreSuccess();
            order_list_listview.stopLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAILS) {
            // 详情页里可能取消、删除或签收了订单
            refresh();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 3 show net_err, 2 shows no_avilable_net, and 4 carries the reply JSON as
            // a String in msg.obj.
            switch (msg.what) {
                case 1:
                case 3:
                    Toast.makeText(OrderListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    order_list_listview.setRefreshFail("加载失败");
                    break;
                case 2:
                    Toast.makeText(OrderListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    order_list_listview.setRefreshFail("加载失败");
                    break;
                case 4:
                    OrderListReault result = JsonParseTools.fromJsonObject((String) msg.obj, OrderListReault.class);
                    // Only status 2000 counts as success. Anything else, or a reply that cannot be
                    // parsed, marks the refresh failed.
                    if (result != null && result.getStatus().getStatus() == 2000) {
                        order_list_listview.setRefreshSuccess("加载成功");
                        // A missing pager gives totalPage 0, which always takes the stopLoadMore
                        // branch below.
                        totalPage = result.getPagger() != null ? result.getPagger().getTotalPage() : 0;
                        adapter.updateListView(result.getData());
                        // Example: totalPage 3 after page 1 turns load-more on, and totalPage 1
                        // turns it off.
                        if (totalPage > pageNo) {
                            order_list_listview.startLoadMore();
                        } else {
                            order_list_listview.stopLoadMore();
                        }
                    } else {
                        order_list_listview.setRefreshFail("加载失败");
                    }
                    break;
            }
        }
    };

    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 3:
                    Toast.makeText(OrderListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    // Undoes loadMore's increment so the next attempt asks for the same page
                    // again.
                    pageNo--;
                    order_list_listview.setLoadMoreSuccess();
                    break;
                case 2:
                    Toast.makeText(OrderListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    pageNo--;
                    order_list_listview.setLoadMoreSuccess();
                    break;
                case 4:
                    OrderListReault result = JsonParseTools.fromJsonObject((String) msg.obj, OrderListReault.class);
                    // Null data is handled like a failed reply: nothing is appended and pageNo
                    // rolls back.
                    if (result != null && result.getStatus().getStatus() == 2000 && result.getData() != null) {
                        adapter.addItemLast(result.getData());
                    } else {
                        pageNo--;
                    }
                    order_list_listview.setLoadMoreSuccess();
                    // Example: with totalPage 3, appending page 3 leaves pageNo 3, so loading
                    // stops.
                    if (totalPage <= pageNo) {
                        order_list_listview.stopLoadMore();
                    }
                    break;
                // Any other code is also treated as a failure, and the page is rolled back.
                default:
                    pageNo--;
                    order_list_listview.setLoadMoreSuccess();
                    break;
            }
        }
    };

    @Override
    public void cacel(String orderId) {
        RequestParams params = new RequestParams();
        params.putParams("orderId", orderId);
        // Each action gets its own ChangeHandler carrying its label, so the toast reads the label
        // followed by 成功 or 失败.
        requst(this, "http://api.example/any/rest/order/updateOrderCancel", new ChangeHandler("取消订单"), 2, params, "");
    }

    @Override
    public void see(String orderId) {
        Intent intent = new Intent(this, LogisticsInfoActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void confirm(final String orderId) {
        // A local confirmation dialog, separate from the pay dialog field. Only its sure button
        // sends the sign-for request.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.confirm_order_signfor, null);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.confirm_order_signfor_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_order_signfor_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.putParams("orderId", orderId);
                requst(OrderListActivity.this, "http://api.example/any/rest/order/customerSignForOrder", new ChangeHandler("确认收货"), 2, params, "");
                // The dialog closes right after sending. The reply arrives later in the
                // ChangeHandler.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void remove(String orderId) {
        RequestParams params = new RequestParams();
        params.putParams("orderId", orderId);
        // Deletion is sent at once, with no confirmation step.
        requst(this, "http://api.example/any/rest/order/updateOrderRemove", new ChangeHandler("删除订单"), 2, params, "");
    }

    @Override
    public void pay(double salePrice, double unitPrice, double goodsCount, final String orderId) {
        dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.order_pay_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ((TextView) view.findViewById(R.id.order_pay_dialog_unitprice)).setText("商品单价：" + unitPrice);
        ((TextView) view.findViewById(R.id.order_pay_dialog_count)).setText("数量：" + goodsCount);
        ((TextView) view.findViewById(R.id.order_pay_dialog_total)).setText("总额：" + salePrice);
        // Stored in a field because showBottomChoicePayModeDialog writes the chosen mode into this
        // label.
        order_tv_choicemode = (TextView) view.findViewById(R.id.order_tv_choicemode);
        ((ImageView) view.findViewById(R.id.order_pay_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        order_tv_choicemode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomChoicePayModeDialog();
            }
        });
        ((Button) view.findViewById(R.id.order_pay_immediately)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.putParams("orderId", orderId);
                // The trimmed label text picks the channel. Until the user picks one of the two
                // modes, any other text gets the "choose a payment method" prompt and nothing is
                // sent.
                switch (order_tv_choicemode.getText().toString().trim()) {
                    case "微信":
                        // Both channels send only orderId. The WeChat reply goes to
                        // orderInfoWxHandler and the Alipay reply to orderInfoZfbHandler.
                        requst(OrderListActivity.this, "https://api.example/any/rest/order/sendWeiXinPay", orderInfoWxHandler, 4, params, "");
                        break;
                    case "支付宝":
                        requst(OrderListActivity.this, "https://api.example/any/rest/order/sendAlipayPay", orderInfoZfbHandler, 4, params, "");
                        break;
                    default:
                        Toast.makeText(OrderListActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Opens a second bottom dialog over the pay dialog. Picking a mode sets the label and closes
     * only this dialog, so the pay button can then be pressed.
     */
    private void showBottomChoicePayModeDialog() {
        dialog1 = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.choice_paymode, null);
        dialog1.setContentView(view);
        Window window = dialog1.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog1.show();
        view.findViewById(R.id.choice_paymode_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        ((LinearLayout) view.findViewById(R.id.choice_paymode_wxpay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_tv_choicemode.setText("微信");
                dialog1.dismiss();
            }
        });
        ((LinearLayout) view.findViewById(R.id.choice_paymode_zfbpay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_tv_choicemode.setText("支付宝");
                dialog1.dismiss();
            }
        });
    }

    @Override
    public void again(String goodsId) {
        // Buying again opens the goods details for goodsId instead of placing an order from here.
        Intent intent = new Intent(this, OrderGoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
    }

    /**
     * 取消、删除、签收的回答：成功则重新加载列表。
     */
    private class ChangeHandler extends Handler {
        /**
         * The label put in front of the success or failure toast.
         */
        private final String action;

        ChangeHandler(String action) {
            this.action = action;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 3:
                    Toast.makeText(OrderListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspResult3 result = JsonParseTools.fromJsonObject((String) msg.obj, RspResult3.class);
                    if (result != null && result.getStatus().getStatus() == 2000) {
                        Toast.makeText(OrderListActivity.this, action + "成功", Toast.LENGTH_SHORT).show();
                        // Success reloads from page 1, so the changed order shows its new state or
                        // drops out of the list.
                        refresh();
                    } else {
                        Toast.makeText(OrderListActivity.this, action + "失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private Handler orderInfoZfbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 3:
                    Toast.makeText(OrderListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    final PayInfoBean rspResult = JsonParseTools.fromJsonObject((String) msg.obj, PayInfoBean.class);
                    // Only status 2000 starts Alipay. Any other status, or a reply that cannot be
                    // parsed, shows nothing.
                    if (rspResult != null && rspResult.getStatus().getStatus() == 2000) {
                        // payV2 runs on a new thread. Its result map is posted to zfbHandler,
                        // which was created on the main thread, so the UI work happens there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderListActivity.this);
                                Map<String, String> result = alipay.payV2(rspResult.getData().getOrderString(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                zfbHandler.sendMessage(msg);
                            }
                        }).start();
                    }
                    break;
            }
        }
    };

    private Handler zfbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            // Only the result status is read from the wrapped result map.
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 9000 closes the pay dialog if it is still showing and reloads, 6001 shows the cancel
            // toast, and any other status shows the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                // 是否真的付了款以服务端为准：重新加载列表
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                refresh();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(OrderListActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OrderListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Handler orderInfoWxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 3:
                    Toast.makeText(OrderListActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderListActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspPayData rspPayData = JsonParseTools.fromJsonObject((String) msg.obj, RspPayData.class);
                    // A reply that cannot be parsed shows nothing.
                    if (rspPayData != null) {
                        if (rspPayData.getStatus().getStatus() == 2000) {
                            PayReq req = new PayReq();
                            req.appId = rspPayData.getData().getAppid();
                            req.partnerId = rspPayData.getData().getPartnerid();
                            req.prepayId = rspPayData.getData().getPrepayid();
                            // packageValue is the fixed string "Sign=WXPay". Every other field is
                            // copied from the server's data.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = rspPayData.getData().getNoncestr();
                            req.timeStamp = rspPayData.getData().getTimestamp();
                            req.sign = rspPayData.getData().getSign();
                            // A false return means the request was not handed to WeChat, so the
                            // user is told WeChat Pay could not be opened.
                            if (!api.sendReq(req)) {
                                Toast.makeText(OrderListActivity.this, "未能打开微信支付", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A status other than 2000 shows the server's own message, as a long
                            // toast.
                            Toast.makeText(OrderListActivity.this, rspPayData.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };
}
