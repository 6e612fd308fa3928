/*
 * Lets the user record a customer visit: pick a customer through ChooseCustomerActivity, type a
 * visit note, and pick a next-visit date from a date dialog; save then posts all three as one
 * request. State moves through fields: onActivityResult fills clientData, the date callback fills
 * nextVisitTime, and the save branch reads both. The reply arrives on mHandler, which closes the
 * screen with RESULT_OK only when the parsed status is 2000.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspCallTrackingDetail;
import com.obdator.nz.boss.bossapp.been.RspClientList;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.DateClickEvent;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class AddCallTrackingActivity extends BaseActivity {
    private TextView add_call_choose_customer;
    private TextView add_call_customer_code;
    private TextView add_call_customer_name;

    /**
     * Request code that ties the customer picker launch to the matching branch in
     * onActivityResult.
     */
    private final int CLIENT_CODE = 1;
    private String id;
    private TextView add_call_customer_contact_phone;
    private EditText add_call_tracking_record;
    private TextView add_call_next_time;
    private int from;
    /**
     * Raw date string from the date dialog, sent as nextVisitTime; it stays null until the user
     * picks a date.
     */
    private String nextVisitTime;
    private Button add_call_save_button;
    /**
     * Customer returned by the picker; null until a pick comes back, and the save branch stops
     * while it is null.
     */
    private RspClientList.ClientData clientData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_call_trecking);
        initHead(null);
        id = getIntent().getStringExtra("id");
        // from defaults to 1 when the extra is missing. The values 1 and 2 only choose the header
        // title, and any other value leaves the title unchanged. The save button posts the same
        // add request in every case.
        from = getIntent().getIntExtra("from", 1);
        if (from == 1) {
            tv_head.setText("新增拜访跟踪");
        } else if (from == 2) {
            tv_head.setText("拜访跟踪详情");
        }
        add_call_choose_customer = (TextView) findViewById(R.id.add_call_choose_customer);
        add_call_customer_code = (TextView) findViewById(R.id.add_call_customer_code);
        add_call_customer_name = (TextView) findViewById(R.id.add_call_customer_name);
        add_call_customer_contact_phone = (TextView) findViewById(R.id.add_call_customer_contact_phone);
        add_call_tracking_record = (EditText) findViewById(R.id.add_call_tracking_record);
        add_call_next_time = (TextView) findViewById(R.id.add_call_next_time);
        add_call_save_button = (Button) findViewById(R.id.add_call_save_button);
        add_call_save_button.setOnClickListener(onClick);
        add_call_next_time.setOnClickListener(onClick);
        add_call_choose_customer.setOnClickListener(onClick);
    }


    /**
     * One listener is shared by the three clickable views and dispatches on view id.
     */
    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {


        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.add_call_choose_customer:
                    startActivityForResult(new Intent(AddCallTrackingActivity.this, ChooseCustomerActivity.class), CLIENT_CODE);
                    break;
                case R.id.add_call_next_time:
                    // The callback keeps the raw date for the request and shows the label in a
                    // reformatted form, passing it through DateTools.getTime1 and then getStrTime.
                    DlgFactory.createAlertDateDialog(AddCallTrackingActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String date) {
                            nextVisitTime = date;
                            String time = DateTools.getTime1(date);
                            add_call_next_time.setText(DateTools.getStrTime(time));
                        }
                    }, false);
                    break;
                case R.id.add_call_save_button:
                    // The checks run customer first, then note, so only the first missing item is
                    // reported; the literal 1 passed as duration equals Toast.LENGTH_LONG.
                    if (clientData == null) {
                        Toast.makeText(AddCallTrackingActivity.this, "请先选择客户", 1).show();
                        return;
                    }
                    if (TextUtils.isEmpty(add_call_tracking_record.getText().toString().trim())) {
                        Toast.makeText(AddCallTrackingActivity.this, "请先填写拜访跟踪记录", 1).show();
                        return;
                    }
                    RequestParams params;
                    params = new RequestParams();
                    params.put("customerId", clientData.getId());
                    // The note is trimmed both for the emptiness check and for the value sent, so
                    // surrounding whitespace is not posted.
                    params.put("content", add_call_tracking_record.getText().toString().trim());
                    params.put("nextVisitTime", nextVisitTime);

                    // The reply is delivered to mHandler, not detailHandler.
                    requst(AddCallTrackingActivity.this, "http://api.example/rest/customer/visit/add", mHandler, 0, params, "");
                    break;

            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled picker leaves any earlier customer choice and its
        // labels in place.
        if (resultCode == RESULT_OK && requestCode == CLIENT_CODE) {
            if (data != null) {
                clientData = (RspClientList.ClientData) data.getSerializableExtra("clientData");
                BreezeLog.i(tag, clientData.toString());
                if (clientData != null) {
                    // The id shown here is the same value later sent as customerId.
                    add_call_customer_code.setText(clientData.getId());
                    add_call_customer_name.setText(clientData.getCustomerName());
                    add_call_customer_contact_phone.setText(clientData.getPhone());
                }
            }
        }

    }

    /**
     * Uses the same what codes as mHandler, but on code 4 it parses the body as a
     * RspCallTrackingDetail and only logs it.
     */
    private Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(AddCallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(AddCallTrackingActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(AddCallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspCallTrackingDetail callTrackingDetail = (RspCallTrackingDetail) JsonParseTools.fromJsonObject((String) msg.obj, RspCallTrackingDetail.class);
                    if (callTrackingDetail != null) {
                        if (callTrackingDetail.getStatus().getStatus() == 2000) {
                            callTrackingDetail.getData();
                        }
                        BreezeLog.i(tag, callTrackingDetail.toString());
                    }
                    break;
            }

        }
    };
    /**
     * what 1 and 3 both show net_err and 2 shows no_avilable_net; 4 carries the response body as a
     * JSON string in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(AddCallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(AddCallTrackingActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(AddCallTrackingActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspResult rspResult = (RspResult) JsonParseTools.fromJsonObject((String) msg.obj, RspResult.class);
                    // A null parse result is skipped with no message, and a status other than 2000
                    // is only logged, so the form stays open for another try.
                    if (rspResult != null) {
                        if (rspResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(AddCallTrackingActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            // Setting RESULT_OK before finish lets the launching screen see that a
                            // visit was added.
                            setResult(RESULT_OK);
                            finish();
                        }
                        BreezeLog.i(tag, rspResult.toString());
                    }
                    break;
            }

        }
    };


}
