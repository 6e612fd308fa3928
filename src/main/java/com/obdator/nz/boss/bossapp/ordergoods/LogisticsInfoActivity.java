/*
 * Shows how far one order has got in delivery, on a four-step timeline. onCreate binds the views,
 * sets the header title, reads "orderId" from the launching Intent and sends it through the
 * inherited requst helper, with mHandler as the receiver of the reply. mHandler shows a toast for
 * message codes 1 to 3. For code 4 it parses msg.obj as JSON into LogisticsInfoResult and, when
 * the status is 2000, uses the order state to pick which step turns red and which detail lines get
 * filled. initView runs before the request is sent because the reply handler writes straight into
 * the bound view fields.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.LogisticsInfoResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

public class LogisticsInfoActivity extends BaseActivity {
    /**
     * Each timeline step has an icon and one or two text lines; a reached step gets the red icon
     * and black text.
     */
    private ImageView logistics_info_signfor_img;
    private TextView logistics_info_signfor_tv;
    private ImageView logistics_info_shipped_img;
    private TextView logistics_info_shipped_tv1;
    private TextView logistics_info_shipped_tv2;
    private ImageView logistics_info_receivedgoods_img;
    private TextView logistics_info_receivedgoods_tv1;
    private TextView logistics_info_receivedgoods_tv2;
    private ImageView logistics_info_proentshipped_img;
    private TextView logistics_info_proentshipped_tv1;
    private TextView logistics_info_proentshipped_tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        initView();
        initHead(null);
        tv_head.setText("物流信息");

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the null orderId is put into
        // the request unchanged.
        String orderId = intent.getStringExtra("orderId");
        RequestParams requestParams = new RequestParams();
        requestParams.putParams("orderId", orderId);
        // The request is sent only after initView, so every view field is bound before mHandler
        // can touch it.
        requst(this, "http://api.example/any/rest/order/getAppLogisticsInfo", mHandler, 4, requestParams, "");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        logistics_info_signfor_img = (ImageView) findViewById(R.id.logistics_info_signfor_img);
        logistics_info_signfor_tv = (TextView) findViewById(R.id.logistics_info_signfor_tv);
        logistics_info_shipped_img = (ImageView) findViewById(R.id.logistics_info_shipped_img);
        logistics_info_shipped_tv1 = (TextView) findViewById(R.id.logistics_info_shipped_tv1);
        logistics_info_shipped_tv2 = (TextView) findViewById(R.id.logistics_info_shipped_tv2);
        logistics_info_receivedgoods_img = (ImageView) findViewById(R.id.logistics_info_receivedgoods_img);
        logistics_info_receivedgoods_tv1 = (TextView) findViewById(R.id.logistics_info_receivedgoods_tv1);
        logistics_info_receivedgoods_tv2 = (TextView) findViewById(R.id.logistics_info_receivedgoods_tv2);
        logistics_info_proentshipped_img = (ImageView) findViewById(R.id.logistics_info_proentshipped_img);
        logistics_info_proentshipped_tv1 = (TextView) findViewById(R.id.logistics_info_proentshipped_tv1);
        logistics_info_proentshipped_tv2 = (TextView) findViewById(R.id.logistics_info_proentshipped_tv2);
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity, the
     * main thread, so handleMessage may update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 1 and 3 show the same network-error text, while code 2 shows the
                // no-network text.
                case 1:
                    Toast.makeText(LogisticsInfoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LogisticsInfoActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LogisticsInfoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // If parsing yields null, nothing on screen changes.
                    LogisticsInfoResult result = JsonParseTools.fromJsonObject((String) msg.obj, LogisticsInfoResult.class);
                    if(null != result) {
                        // Any status other than 2000 leaves the timeline at its layout defaults,
                        // with no message to the user.
                        if(result.getStatus().getStatus() == 2000) {
                            // The order state picks a single step to highlight, and states other
                            // than 2, 3, 4 and 5 change nothing. For example, state 3 reddens the
                            // received-goods step and fills its service-phone line. It also writes
                            // the company and number into the shipped-from-company line without
                            // recolouring that step.
                            switch (result.getData().getOrderState()) {
                                // In state 5 only the sign-for step is recoloured, but all detail
                                // lines below it are filled.
                                case 5:
                                    logistics_info_signfor_img.setImageResource(R.drawable.order_logistics_red);
                                    logistics_info_signfor_tv.setTextColor(Color.BLACK);
                                    // The courier line is made visible only in states 5 and 4, the
                                    // two states that fill it.
                                    logistics_info_shipped_tv2.setVisibility(View.VISIBLE);
                                    // String concatenation turns a null delivery name or phone
                                    // into the literal text "null".
                                    logistics_info_shipped_tv2.setText("送货人：" + result.getData().getDeliveryName() + "  送货人电话：" + result.getData().getDeliveryPhone());
                                    logistics_info_receivedgoods_tv2.setText("服务点联系电话：" + result.getData().getServePhone());
                                    logistics_info_proentshipped_tv2.setText("公司：" + result.getData().getCompanyName() + "  编号：" + result.getData().getLogisticsNum());
                                    break;
                                case 2:
                                    // State 2 touches only the shipped-from-company step and
                                    // leaves the three later steps as they are.
                                    logistics_info_proentshipped_img.setImageResource(R.drawable.order_logistics_red);
                                    logistics_info_proentshipped_tv1.setTextColor(Color.BLACK);
                                    logistics_info_proentshipped_tv2.setTextColor(Color.BLACK);
                                    logistics_info_proentshipped_tv2.setText("公司：" + result.getData().getCompanyName() + "  编号：" + result.getData().getLogisticsNum());
                                    break;
                                case 3:
                                    logistics_info_receivedgoods_img.setImageResource(R.drawable.order_logistics_red);
                                    logistics_info_receivedgoods_tv1.setTextColor(Color.BLACK);
                                    logistics_info_receivedgoods_tv2.setTextColor(Color.BLACK);
                                    logistics_info_receivedgoods_tv2.setText("服务点联系电话：" + result.getData().getServePhone());
                                    logistics_info_proentshipped_tv2.setText("公司：" + result.getData().getCompanyName() + "  编号：" + result.getData().getLogisticsNum());
                                    break;
                                case 4:
                                    // State 4 highlights the shipped step and its courier line,
                                    // and fills the service phone and company lines without
                                    // recolouring them.
                                    logistics_info_shipped_img.setImageResource(R.drawable.order_logistics_red);
                                    logistics_info_shipped_tv1.setTextColor(Color.BLACK);
                                    logistics_info_shipped_tv2.setVisibility(View.VISIBLE);
                                    logistics_info_shipped_tv2.setTextColor(Color.BLACK);
                                    logistics_info_shipped_tv2.setText("送货人：" + result.getData().getDeliveryName() + "  送货人电话：" + result.getData().getDeliveryPhone());
                                    logistics_info_receivedgoods_tv2.setText("服务点联系电话：" + result.getData().getServePhone());
                                    logistics_info_proentshipped_tv2.setText("公司：" + result.getData().getCompanyName() + "  编号：" + result.getData().getLogisticsNum());
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    };
}
