/*
 * Shows one order's details, fetched from the server by the orderId extra, and lets the user act
 * on it according to its state: cancel, pay, view logistics, confirm receipt, buy again or delete.
 * Each request goes through the inherited requst with its own Handler, which gets what codes 1 to
 * 3 for failures and 4 with the JSON body. mHandler parses the order into the shared
 * orderDetailsResult field and sets the two operation labels, and the click listeners read those
 * labels back to choose an action. Payment opens a bottom dialog and a second dialog to pick
 * WeChat or Alipay; the Alipay result returns through zfbHandler and the WeChat result through a
 * broadcast to PayReceiver, and both finish in successHandler once the server confirms.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.AliPayResult;
import com.obdator.nz.boss.bossapp.been.AliPaySuccessorFailureResult;
import com.obdator.nz.boss.bossapp.been.OrderDetailsResult;
import com.obdator.nz.boss.bossapp.been.PayInfoBean;
import com.obdator.nz.boss.bossapp.been.RspPayData;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspResult3;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.Map;

import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends BaseActivity {
    /**
     * state1 and state2 always get the same state text. The labels of operation1 and operation2
     * also act as action selectors for their click listeners. order_tv_choicemode is not bound in
     * initView; it is bound each time the pay dialog is built.
     */
    private TextView order_details_state1, order_details_state2, order_details_servicepointphone, order_details_nameandphone, order_details_address, order_details_orderid, order_details_createorderdate, order_details_paytype, order_details_paydate, order_details_saletotalprices, order_details_operation1, order_details_operation2, order_tv_choicemode;
    private LinearLayout order_details_ll_operation;
    /**
     * Read from the launching intent in onCreate and sent as the "orderId" parameter by every
     * request this activity makes, including those from the broadcast receiver.
     */
    private String orderId;//订单id
    /**
     * mHandler assigns this before its null check, so a failed parse sets it back to null. The
     * operation2 listener reads it with no check for payment amounts and the goods id, so those
     * actions depend on an order response having been parsed.
     */
    private OrderDetailsResult orderDetailsResult;//复用
    /**
     * Created and registered in onCreate, then used only by orderInfoWxHandler to send the WeChat
     * PayReq.
     */
    private IWXAPI api;
    /**
     * Receives the order-info response started by refresh. Codes 1 and 3 show the same net_err
     * toast, 2 shows the no-network toast, and 4 carries the JSON string to parse and render.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2://无可用网络
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://正常
                    String result = (String) msg.obj;
                    // If parsing yields null, nothing on screen changes and no message is shown.
                    orderDetailsResult = JsonParseTools.fromJsonObject(result, OrderDetailsResult.class);
                    if (orderDetailsResult != null) {
                        // Only status 2000 updates the screen; any other status leaves the
                        // previous content in place without telling the user.
                        if (orderDetailsResult.getStatus().getStatus() == 2000) {//成功
                            // Each order state sets the state texts, the two button labels, their
                            // backgrounds and colours, and whether the extra phone line shows. A
                            // state outside 0 to 7 skips this switch, but the shared fields below
                            // are still filled.
                            switch (orderDetailsResult.getData().getOrderState()) {
                                // Unpaid order: the gray "取消订单" and red "付款" labels set here are
                                // the exact strings the click listeners compare, so renaming them
                                // changes which action runs.
                                case 0://订单生成，待付款
                                    order_details_state1.setText("待付款");
                                    order_details_state2.setText("待付款");
                                    order_details_operation1.setText("取消订单");
                                    order_details_operation1.setClickable(false);
                                    order_details_operation2.setText("付款");
                                    order_details_operation1.setBackground(getResources().getDrawable(R.drawable.gray_solid));
                                    order_details_operation2.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_ll_operation.setVisibility(View.VISIBLE);
                                    order_details_operation1.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setVisibility(View.GONE);
                                    break;
                                // Paid but not yet shipped: the whole operation row is hidden, so
                                // the user has no action in this state.
                                case 1://已付款，待厂商发货
                                    order_details_state1.setText("等待厂商发货");
                                    order_details_state2.setText("等待厂商发货");
                                    order_details_ll_operation.setVisibility(View.GONE);
                                    order_details_servicepointphone.setVisibility(View.GONE);
                                    break;
                                // States 2, 3 and 4 show the same pair "查看物流" and "确认收货" in red.
                                // They differ only in the extra line: hidden here, the service
                                // point phone in state 3, and the delivery name and phone in state
                                // 4.
                                case 2://厂家已发货
                                    order_details_state1.setText("厂商已发货");
                                    order_details_state2.setText("厂商已发货");
                                    order_details_operation1.setText("查看物流");
                                    order_details_operation1.setTextColor(Color.RED);
                                    order_details_operation2.setText("确认收货");
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_operation1.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation2.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation1.setTextColor(Color.RED);
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_ll_operation.setVisibility(View.VISIBLE);
                                    order_details_operation1.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setVisibility(View.GONE);
                                    break;
                                // Same buttons as state 2, with the extra line now showing the
                                // service point phone from the response.
                                case 3://服务点已签收
                                    order_details_state1.setText("服务点已签收");
                                    order_details_state2.setText("服务点已签收");
                                    order_details_operation1.setText("查看物流");
                                    order_details_operation1.setTextColor(Color.RED);
                                    order_details_operation2.setText("确认收货");
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_operation1.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation2.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation1.setTextColor(Color.RED);
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_ll_operation.setVisibility(View.VISIBLE);
                                    order_details_operation1.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setText("服务点联系电话：" + orderDetailsResult.getData().getServePhone());

                                    break;
                                // Same buttons as state 2, with the extra line showing the
                                // delivery person's name and phone, separated by a run of spaces.
                                case 4://服务点已发货
                                    order_details_state1.setText("服务点已发货");
                                    order_details_state2.setText("服务点已发货");
                                    order_details_operation1.setText("查看物流");
                                    order_details_operation1.setTextColor(Color.RED);
                                    order_details_operation2.setText("确认收货");
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_operation1.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation2.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation1.setTextColor(Color.RED);
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_ll_operation.setVisibility(View.VISIBLE);
                                    order_details_operation1.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setText("送货人：" + orderDetailsResult.getData().getDeliveryName() + "       " + orderDetailsResult.getData().getDeliveryPhone());

                                    break;
                                // Completed order: operation1 is gray but still labelled "查看物流",
                                // so its listener's else branch still opens logistics. operation2
                                // switches to "再次购买".
                                case 5://已收货，订单完结
                                    order_details_state1.setText("顾客已签收");
                                    order_details_state2.setText("顾客已签收");
                                    order_details_operation1.setText("查看物流");
                                    order_details_operation2.setText("再次购买");
                                    order_details_operation1.setBackground(getResources().getDrawable(R.drawable.gray_solid));
                                    order_details_operation2.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_ll_operation.setVisibility(View.VISIBLE);
                                    order_details_operation1.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setVisibility(View.VISIBLE);
                                    order_details_servicepointphone.setText("送货人：" + orderDetailsResult.getData().getDeliveryName() + "       " + orderDetailsResult.getData().getDeliveryPhone());

                                    break;
                                // States 6 and 7 offer only "删除订单". INVISIBLE keeps operation1's
                                // space in the row, so operation2 stays in the same position.
                                case 6://交易取消
                                    order_details_state1.setText("交易取消");
                                    order_details_state2.setText("交易取消");
                                    order_details_operation1.setVisibility(View.INVISIBLE);
                                    order_details_operation2.setText("删除订单");
                                    order_details_operation1.setBackground(getResources().getDrawable(R.drawable.gray_solid));
                                    order_details_operation2.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_ll_operation.setVisibility(View.VISIBLE);
                                    order_details_operation1.setVisibility(View.INVISIBLE);
                                    order_details_servicepointphone.setVisibility(View.GONE);
                                    break;
                                // Expired orders get the same layout as cancelled ones; only the
                                // state text differs.
                                case 7://交易过期
                                    order_details_state1.setText("交易过期");
                                    order_details_state2.setText("交易过期");
                                    order_details_operation1.setVisibility(View.INVISIBLE);
                                    order_details_operation2.setText("删除订单");
                                    order_details_operation1.setBackground(getResources().getDrawable(R.drawable.gray_solid));
                                    order_details_operation2.setBackground(getResources().getDrawable(R.drawable.red_solid));
                                    order_details_operation1.setTextColor(Color.parseColor("#aaaaaa"));
                                    order_details_operation2.setTextColor(Color.RED);
                                    order_details_ll_operation.setVisibility(View.VISIBLE);
                                    order_details_operation1.setVisibility(View.INVISIBLE);
                                    order_details_servicepointphone.setVisibility(View.GONE);
                                    break;
                            }
                            // These shared fields are filled for every status-2000 response,
                            // whatever the order state.
                            order_details_nameandphone.setText("收货人：" + orderDetailsResult.getData().getBusName() + "             " + orderDetailsResult.getData().getBusPhone());
                            order_details_address.setText("收货地址：" + orderDetailsResult.getData().getBusAddress());
                            order_details_orderid.setText("订单编号：" + orderDetailsResult.getData().getOrderCode());
                            // The create time is formatted by DateTools.getStrTime_ymd_hms before
                            // being shown after the label.
                            order_details_createorderdate.setText("下单时间：" + DateTools.getStrTime_ymd_hms(orderDetailsResult.getData().getCreateTime()));
                            order_details_paytype.setText("支付方式：" + orderDetailsResult.getData().getPayType());
                            // When payTime is null, the label is shown with nothing after the
                            // colon rather than passing null to the formatter.
                            if (orderDetailsResult.getData().getPayTime() != null) {
                                order_details_paydate.setText("支付时间：" + DateTools.getStrTime_ymd_hms(orderDetailsResult.getData().getPayTime()));
                            } else {
                                order_details_paydate.setText("支付时间：");
                            }
                            // Appending "" turns the double into text, so a total of 12.5 shows as
                            // "12.5" and 30 shows as "30.0".
                            order_details_saletotalprices.setText(orderDetailsResult.getData().getSaleTotalPrices() + "");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Binds the activity's views. It must run after setContentView and before any response reaches
     * mHandler, which writes to these fields.
     */
    private void initView() {
        order_details_state1 = (TextView) findViewById(R.id.order_details_state1);
        order_details_state2 = (TextView) findViewById(R.id.order_details_state2);
        order_details_servicepointphone = (TextView) findViewById(R.id.order_details_servicepointphone);
        order_details_nameandphone = (TextView) findViewById(R.id.order_details_nameandphone);
        order_details_address = (TextView) findViewById(R.id.order_details_address);
        order_details_orderid = (TextView) findViewById(R.id.order_details_orderid);
        order_details_createorderdate = (TextView) findViewById(R.id.order_details_createorderdate);
        order_details_paytype = (TextView) findViewById(R.id.order_details_paytype);
        order_details_paydate = (TextView) findViewById(R.id.order_details_paydate);
        order_details_saletotalprices = (TextView) findViewById(R.id.order_details_saletotalprices);
        order_details_operation1 = (TextView) findViewById(R.id.order_details_operation1);
        order_details_operation2 = (TextView) findViewById(R.id.order_details_operation2);
        order_details_ll_operation = (LinearLayout) findViewById(R.id.order_details_ll_operation);
    }

    /**
     * Sends orderId to the order-info request, with mHandler receiving the result. Called once
     * from onCreate and again by confirmHandler after a confirmed receipt, so the screen redraws
     * in the order's new state.
     */
    private void refresh(String orderId) {
        RequestParams params = new RequestParams();
        params.putParams("orderId", orderId);
        requst(this, "http://api.example/any/rest/order/getOrderInfo", mHandler, 4, params,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in order: layout, view binding, header, reading orderId, then the first
        // refresh, which needs both the bound views and the id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        initView();
        initHead(null);
        tv_head.setText("订单详情");
        // If the extra is missing, orderId is null; it is still sent to refresh, and PayReceiver's
        // empty check skips its request.
        orderId = getIntent().getStringExtra("orderId");
        refresh(orderId);

        // The WeChat API object is created and the app id registered before any WeChat pay request
        // can be sent from orderInfoWxHandler.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerMessageReceiver();


        // Only the trimmed label "取消订单" sends the cancel request. Any other label, in practice
        // "查看物流", opens LogisticsInfoActivity for this order.
        order_details_operation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order_details_operation1.getText().toString().trim().equals("取消订单")) {
                    RequestParams params = new RequestParams();
                    params.putParams("orderId", orderId);
                    // The cancel result goes to cancelHandler, which finishes the activity on
                    // success.
                    requst(OrderDetailsActivity.this, "http://api.example/any/rest/order/updateOrderCancel", cancelHandler, 2, params,"");
                } else {
                    Intent intent = new Intent(OrderDetailsActivity.this, LogisticsInfoActivity.class);
                    intent.putExtra("orderId", orderId);
                    BreezeLog.e("orderId",orderId);
                    startActivity(intent);
                }
            }
        });
        // Dispatches on operation2's trimmed label as set by mHandler. A label that matches none
        // of the four cases does nothing.
        order_details_operation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operation2 = order_details_operation2.getText().toString().trim();
                switch (operation2) {
                    case "付款":
                        // Passes the loaded order's total, unit price and quantity to the pay
                        // dialog for display, plus orderId for the pay request.
                        showBottomDialog(orderDetailsResult.getData().getSaleTotalPrices(), orderDetailsResult.getData().getSalePrice(), orderDetailsResult.getData().getSaleNum(), orderId);
                        break;
                    case "再次购买":
                        // Opens the goods page for this order's goodsId so the user can order it
                        // again.
                        Intent intent = new Intent(OrderDetailsActivity.this, OrderGoodsDetailsActivity.class);
                        intent.putExtra("goodsId", orderDetailsResult.getData().getGoodsId());
                        startActivity(intent);
                        break;
                    case "删除订单":
                        RequestParams params = new RequestParams();
                        params.putParams("orderId", orderId);
                        // The delete result goes to removeHandler, which finishes the activity on
                        // success.
                        requst(OrderDetailsActivity.this, "http://api.example/any/rest/order/updateOrderRemove", removeHandler, 2, params,"");
                        break;
                    case "确认收货":
                        // Receipt is not confirmed directly; a confirmation dialog asks first.
                        showConfirmDialog(orderId);
                        break;
                }
            }
        });
    }


    /**
     * The most recently shown pay dialog. The choice dialog checks whether it is showing before
     * changing the label, and successHandler dismisses it, so each new pay dialog replaces the
     * previous reference.
     */
    Dialog dialog;

    /**
     * Builds the bottom payment sheet. The three amounts are for display only, and orderId is
     * captured for the pay request; the dialog stays open while a payment runs.
     */
    private void showBottomDialog(double saleTotalPrices, double salePrice, double count, final String orderId) {
        dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.order_pay_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        // lp is the window's own attributes object, so setting its width and then reading it back
        // in setLayout gives a full-width sheet whose height wraps its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(window.getAttributes().width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        ImageView order_pay_dialog_close = (ImageView) view.findViewById(R.id.order_pay_dialog_close);
        TextView order_pay_dialog_unitprice = (TextView) view.findViewById(R.id.order_pay_dialog_unitprice);
        TextView order_pay_dialog_count = (TextView) view.findViewById(R.id.order_pay_dialog_count);
        TextView order_pay_dialog_total = (TextView) view.findViewById(R.id.order_pay_dialog_total);
        // Rebinding the shared field to this dialog's label means the pay button and the choice
        // dialog both act on the newest pay dialog.
        order_tv_choicemode = (TextView) view.findViewById(R.id.order_tv_choicemode);
        Button order_pay_immediately = (Button) view.findViewById(R.id.order_pay_immediately);


        order_pay_dialog_unitprice.setText("商品单价：" + salePrice);
        // count is a double, so a quantity of 2 is shown as "数量：2.0".
        order_pay_dialog_count.setText("数量：" + count);
        order_pay_dialog_total.setText("总额：" + saleTotalPrices);

        order_pay_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The chosen label decides the request: "微信" goes to orderInfoWxHandler, "支付宝" goes to
        // orderInfoZfbHandler, and any other text only shows a toast asking the user to choose.
        order_pay_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.putParams("orderId", orderId);
                String choicemode = order_tv_choicemode.getText().toString().trim();
                switch (choicemode) {
                    case "微信":
                        requst(OrderDetailsActivity.this, "https://api.example/any/rest/order/sendWeiXinPay", orderInfoWxHandler, 4, params,"");
                        break;
                    case "支付宝":
                        requst(OrderDetailsActivity.this, "https://api.example/any/rest/order/sendAlipayPay", orderInfoZfbHandler, 4, params,"");
                        break;
                    default:
                        Toast.makeText(OrderDetailsActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // Tapping the payment-mode label opens the second sheet to pick a method.
        order_tv_choicemode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomChoicePayModeDialog();
            }
        });
    }

    /**
     * The payment-method dialog, replaced each time showBottomChoicePayModeDialog runs.
     */
    Dialog dialog1;

    /**
     * Builds a second full-width bottom sheet with the same sizing as the pay dialog. Each option
     * writes its label into order_tv_choicemode and then closes this sheet; the back arrow only
     * closes it.
     */
    private void showBottomChoicePayModeDialog() {
        dialog1 = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.choice_paymode, null);
        dialog1.setContentView(view);
        Window window = dialog1.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(window.getAttributes().width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog1.show();

        ImageView choice_paymode_back = (ImageView) view.findViewById(R.id.choice_paymode_back);
        LinearLayout choice_paymode_wxpay = (LinearLayout) view.findViewById(R.id.choice_paymode_wxpay);
        LinearLayout choice_paymode_zfbpay = (LinearLayout) view.findViewById(R.id.choice_paymode_zfbpay);

        choice_paymode_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        choice_paymode_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is written only while the pay dialog is still on screen; otherwise the
                // choice is dropped and the sheet simply closes.
                if (dialog.isShowing()) {
                    order_tv_choicemode.setText("微信");
                }
                dialog1.dismiss();
            }
        });
        choice_paymode_zfbpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    order_tv_choicemode.setText("支付宝");
                }
                dialog1.dismiss();
            }
        });
    }

    /**
     * Handles the cancel response. On status 2000 it sets result -1, which equals
     * Activity.RESULT_OK, and finishes so the caller can refresh; other statuses show a failure
     * toast, and a null parse shows nothing.
     */
    private Handler cancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2://无可用网络
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://正常
                    String result = (String) msg.obj;
                    RspResult rspResult = JsonParseTools.fromJsonObject(result, RspResult.class);
                    if (rspResult != null) {
                        if (rspResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(OrderDetailsActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                            // Setting the result before finish is what lets the caller see the
                            // change.
                            setResult(-1);
                            finish();
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Handles the delete response the same way cancelHandler handles cancel: it sets result -1 and
     * finishes on status 2000, and shows a failure toast on any other status.
     */
    private Handler removeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2://无可用网络
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://正常
                    String result = (String) msg.obj;
                    RspResult rspResult = JsonParseTools.fromJsonObject(result, RspResult.class);
                    if (rspResult != null) {
                        if (rspResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(OrderDetailsActivity.this, "删除订单成功", Toast.LENGTH_SHORT).show();
                            setResult(-1);
                            finish();
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, "删除订单失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The what code the Alipay thread uses to post its result map to zfbHandler; it is the only
     * case zfbHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay SDK result on the thread that owns this Handler. It branches on
     * resultStatus as compared below: the success branch tells the server, and the cancel and
     * failure branches only show toasts.
     */
    private Handler zfbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map returned by payV2 in orderInfoZfbHandler's thread; the
                    // cast is unchecked.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    BreezeLog.i("Pay", "Pay:" + payResult.getResult());
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {//支付成功
                        RequestParams params = new RequestParams();
                        params.putParams("orderId", orderId);
                        // After the SDK reports success, the server is told about the payment and
                        // its answer goes to successHandler, which closes the screen.
                        requst(OrderDetailsActivity.this, "http://api.example/any/rest/order/alipayPaySuccess", successHandler, 0, params,"");
                    } else if (TextUtils.equals(resultInfo, "6001")) {//用户取消支付
                        Toast.makeText(OrderDetailsActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {//支付失败
                        Toast.makeText(OrderDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Shared by the Alipay success notice and the WeChat result check. On status 2000 it shows the
     * server's message, dismisses the pay dialog if it is still showing, and finishes. Unlike
     * cancel and delete, it calls no setResult, so the caller gets the default result. Non-2000
     * responses show nothing.
     */
    private Handler successHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2://无可用网络
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://正常
                    String result = (String) msg.obj;
                    AliPaySuccessorFailureResult aliPaySuccessorFailureResult = JsonParseTools.fromJsonObject(result, AliPaySuccessorFailureResult.class);
                    if (aliPaySuccessorFailureResult != null) {
                        if (aliPaySuccessorFailureResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(OrderDetailsActivity.this, aliPaySuccessorFailureResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            finish();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Receives the Alipay order string from the server. payV2 runs on a new thread, and its result
     * is handed back through zfbHandler with SDK_PAY_FLAG, so all later UI work happens on the
     * handler's thread. A non-2000 status, or a null parse, does nothing.
     */
    private Handler orderInfoZfbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2://无可用网络
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://正常
                    String result = (String) msg.obj;
                    // final so the Runnable below can read the order string from it.
                    final PayInfoBean rspResult = JsonParseTools.fromJsonObject(result, PayInfoBean.class);
                    if (rspResult != null && rspResult.getStatus().getStatus() == 2000) {
                        //获取支付宝的支付参数，调用支付宝的支付API
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                                Map<String, String> result = alipay.payV2(rspResult.getData().getOrderString(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                zfbHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the WeChat payment parameters. It sends 2 to prgProccessor first, whatever the
     * outcome. On status 2000 it fills a PayReq from the server data and hands it to api; the
     * outcome arrives later as a broadcast to PayReceiver. Other statuses show the server's
     * message.
     */
    private Handler orderInfoWxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1://请求异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2://无可用网络
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://正常
                    String result = (String) msg.obj;
                    RspPayData rspPayData = JsonParseTools.fromJsonObject(result, RspPayData.class);
                    if (rspPayData != null) {
                        if (rspPayData.getStatus().getStatus() == 2000) {
                            //调用支付
                            PayReq req = new PayReq();
                            req.appId = rspPayData.getData().getAppid(); //app在微信开放平台的AppID
                            req.partnerId = rspPayData.getData().getPartnerid();
                            req.prepayId = rspPayData.getData().getPrepayid();//预支付订单号
                            // packageValue is a fixed literal; it is not taken from the server
                            // response like the other fields.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = rspPayData.getData().getNoncestr();//随机字符串
                            req.timeStamp = rspPayData.getData().getTimestamp();//时间戳
                            req.sign = rspPayData.getData().getSign();
                            api.sendReq(req);
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, rspPayData.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Logs every parsed response, successful or not, under the inherited tag.
                        BreezeLog.i(tag, rspPayData.toString());
                    }
                    break;
            }
        }
    };
    /**
     * Handles the confirm-receipt response. On success it calls refresh instead of finishing, so
     * the order reloads and mHandler redraws it in its new state.
     */
    private Handler confirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2://无可用网络
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络异常
                    Toast.makeText(OrderDetailsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://正常
                    String result = (String) msg.obj;
                    RspResult3 rspResult3 = JsonParseTools.fromJsonObject(result, RspResult3.class);
                    if (rspResult3 != null) {
                        if (rspResult3.getStatus().getStatus() == 2000) {
                            Toast.makeText(OrderDetailsActivity.this, "确认收货成功", Toast.LENGTH_SHORT).show();
                            refresh(orderId);
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, "确认收货失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Shows a centered confirmation dialog whose local dialog shadows the pay-dialog field. The
     * second setContentView sets the width to 60 percent of the screen, so a 1080-pixel-wide
     * display gives (int)(1080 × 0.6) = 648 pixels.
     */
    private void showConfirmDialog(final String orderId) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.confirm_order_signfor, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics m = new DisplayMetrics();
        d.getMetrics(m);
        dialog.setContentView(view, new LinearLayout.LayoutParams((int) (m.widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT));//设置宽度
        dialog.show();

        TextView confirm_order_signfor_cancel = (TextView) view.findViewById(R.id.confirm_order_signfor_cancel);
        TextView confirm_order_signfor_sure = (TextView) view.findViewById(R.id.confirm_order_signfor_sure);

        confirm_order_signfor_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Sends the confirm request and dismisses the dialog at once, without waiting for the
        // response that confirmHandler handles.
        confirm_order_signfor_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.putParams("orderId", orderId);
                requst(OrderDetailsActivity.this, "http://api.example/any/rest/order/customerSignForOrder", confirmHandler, 2, params,"");
                dialog.dismiss();
            }
        });
    }

    /**
     * Inner, non-static receiver, so it can read orderId and call requst on the activity. It
     * handles only MESSAGE_RECEIVED_ACTION and branches on the int "code" extra: 0 asks the server
     * to check the WeChat payment, -1 shows a dialog with the code in the message, and any other
     * value shows a cancelled notice.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                // A broadcast without a "code" extra reads as 0 and so takes the success path.
                int code = intent.getIntExtra("code", 0);
                if (code==0) {
                    // With a null or empty orderId the check is skipped silently and nothing is
                    // shown.
                    if (!TextUtils.isEmpty(orderId)) {
                        RequestParams params = new RequestParams();
                        params.putParams("orderId", orderId);
                        // The server's answer goes to successHandler, which finishes the activity
                        // when the status is 2000.
                        requst(OrderDetailsActivity.this, "http://api.example/any/rest/order/isWeiXinPaySuccess", successHandler, 4, params,"");
                    }
                }else if(code==-1){
                    DlgFactory factory = new DlgFactory();
                    DialogInfo info = new DialogInfo();
                    info.ctx = OrderDetailsActivity.this;
                    info.titleText = "提示";
                    info.rightText = "确定";
                    info.leftText = "取消";
                    // The code is passed as text into the pay_result_callback_msg format string,
                    // so here it is always "-1".
                    info.contentText = getString(R.string.pay_result_callback_msg, String.valueOf(code));
                    // The confirm button's listener is empty, so both buttons just close the
                    // dialog.
                    info.rightListener = new ClickEvent() {
                        @Override
                        public void click() {

                        }
                    };
                    factory.displayDlg1(info);
                }else{
                    DlgFactory factory = new DlgFactory();
                    DialogInfo info = new DialogInfo();
                    info.ctx = OrderDetailsActivity.this;
                    info.titleText = "提示";
                    info.rightText = "确定";
                    info.leftText = "取消";
                    // Any code other than 0 or -1 is reported with this fixed cancelled message
                    // rather than the code itself.
                    info.contentText = "支付已取消";
                    info.rightListener = new ClickEvent() {
                        @Override
                        public void click() {

                        }
                    };
                    factory.displayDlg1(info);
                }
            }
        }
    }

    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private PayReceiver mPayReceiver;
    /**
     * The receiver's filter matches only this action, so a pay-result broadcast must use exactly
     * this string to reach PayReceiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.obdator.nz.boss.bossapp.PAYRESULT_RECEIVED_ACTION";

    /**
     * Creates the receiver and registers it for the pay-result action with the highest allowed
     * priority, which matters only for ordered broadcasts. It is called once, from onCreate.
     */
    public void registerMessageReceiver() {
        mPayReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mPayReceiver, filter);
    }

    /**
     * Unregisters the receiver registered in onCreate so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(mPayReceiver);
    }

}
