/*
 * Shows one visit-tracking record for viewing and editing, or a blank form for a new one, chosen
 * by the from extra (1 new, 2 existing). In mode 2, onCreate requests the record by id, and
 * detailHandler fills in the customer, content and next-visit time. The customer can be replaced
 * through ChooseCustomerActivity, whose pick arrives in onActivityResult. Saving sends id,
 * customer id, content and nextVisitTime to the add or update endpoint. On status 2000, mHandler
 * sets RESULT_OK and finishes, which the list screen uses to reload.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.app.Activity;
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

public class CallTrackingDetailActivity extends BaseActivity {

    /**
     * getStringExtra returns null when the caller sets no id, as the new-record intent built in
     * this class does; the value is still sent with every save.
     */
    private String id;

    private Button call_save_button;
    private EditText call_tracking_record;
    private TextView call_next_time;
    private TextView call_choose_customer;
    private TextView call_customer_name;
    private TextView call_customer_code;
    private TextView call_customer_contact_phone;

    /**
     * Defaults to 1 when the extra is missing. Any value other than 1 leaves saving on the update
     * endpoint, and any value other than 1 or 2 leaves the title unset.
     */
    private int from;
    private final int CLIENT_CODE = 1;
    /**
     * Set either by the detail response or by the picker. Its id becomes customerId on save, or
     * null if no customer was chosen.
     */
    private RspClientList.ClientData clientData;
    /**
     * The value sent as nextVisitTime: either the raw string from the date dialog or the detail's
     * time converted by getStrTime_ymd_hms. The label shows a separately formatted text.
     */
    private String nextVisitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_trecking_detail);
        initHead(null);

        id = getIntent().getStringExtra("id");
        from = getIntent().getIntExtra("from",1);
        if(from == 1){
            tv_head.setText("新增拜访跟踪");
        }else if(from == 2){
            tv_head.setText("拜访跟踪详情");
        }

        call_choose_customer = (TextView)findViewById(R.id.call_choose_customer);
        call_customer_code = (TextView)findViewById(R.id.call_customer_code);
        call_customer_name = (TextView)findViewById(R.id.call_customer_name);
        call_customer_contact_phone = (TextView)findViewById(R.id.call_customer_contact_phone);

        call_tracking_record = (EditText)findViewById(R.id.call_tracking_record);
        call_next_time = (TextView)findViewById(R.id.call_next_time);
        call_save_button = (Button)findViewById(R.id.call_save_button);

        call_save_button.setOnClickListener(onClick);
        call_next_time.setOnClickListener(onClick);
        call_choose_customer.setOnClickListener(onClick);

        // Only existing records are fetched. detailHandler fills the form when the response
        // arrives, so anything typed before then can be overwritten.
        if(from == 2){
            RequestParams params = new RequestParams();
            params.put("id",id);
            requst(CallTrackingDetailActivity.this, "http://api.example/any/rest/customer/visit/detail",detailHandler,1,params,null);
        }
    }

    /**
     * 用户选择 结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current customer unchanged.
        if(resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {

                case CLIENT_CODE:
                    if(data != null){
                        // The picker returns the chosen customer as a Serializable extra under the
                        // key clientData.
                        clientData = (RspClientList.ClientData)data.getSerializableExtra("clientData");
                        BreezeLog.i(tag,clientData.toString());
                        if(clientData != null){
                            call_customer_code.setText(clientData.getId());
                            call_customer_name.setText(clientData.getCustomerName());
                            call_customer_contact_phone.setText(clientData.getPhone());
                        }
                    }
                    break;
            }

        }
    }

    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {

            switch (v.getId()) {

                case R.id.call_save_button:
                    // The trimmed content must be non-empty. Customer and next-visit time are
                    // optional here and are sent as null when unset.
                    if(TextUtils.isEmpty(call_tracking_record.getText().toString().trim())){
                        Toast.makeText(CallTrackingDetailActivity.this,"拜访跟踪记录不能为空",Toast.LENGTH_LONG).show();
                    }else {
                        RequestParams params = new RequestParams();
                        params.put("id",id);
                        params.put("customerId",clientData == null ? null : clientData.getId());
                        params.put("content",call_tracking_record.getText().toString().trim());
                        params.put("nextVisitTime",nextVisitTime);
                        // 新增（from 1）走新增接口，详情（from 2）走修改接口
                        requst(CallTrackingDetailActivity.this, from == 1 ? "http://api.example/rest/customer/visit/add" : "http://api.example/any/rest/customer/visit/update",mHandler,2,params,"");
                    }
                    break;
                case R.id.call_choose_customer:
                    startActivityForResult(new Intent(CallTrackingDetailActivity.this, ChooseCustomerActivity.class), CLIENT_CODE);
                    break;
                case R.id.call_next_time:
                    // The chosen date string is stored unchanged for sending, while the label
                    // shows it after conversion through getTime1 and then getStrTime.
                    DlgFactory.createAlertDateDialog(CallTrackingDetailActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String date) {
                            nextVisitTime = date;
                            String time = DateTools.getTime1(date);

                            call_next_time.setText(DateTools.getStrTime(time));
                        }
                    }, false);
                    break;
                case R.id.top_right:
                    // Reopens this screen as a blank new-record form and closes the current one.
                    // No result is set, so the caller receives RESULT_CANCELED and does not
                    // reload.
                    Intent intent = new Intent(CallTrackingDetailActivity.this,CallTrackingDetailActivity.class);
                    intent.putExtra("from",1);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Codes 1 to 3 only show a toast. Code 4 parses the body and fills the form only when the
     * status is 2000 and data is present.
     */
    private Handler detailHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    Toast.makeText(CallTrackingDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(CallTrackingDetailActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(CallTrackingDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;

                    RspCallTrackingDetail rspResult = JsonParseTools.fromJsonObject(json, RspCallTrackingDetail.class);
                    if (rspResult != null)
                    {

                        if(rspResult.getStatus().getStatus() == 2000){
                            RspCallTrackingDetail.CallTrackingDetailData callTrackingDetail = rspResult.getData();
                            if(callTrackingDetail != null){
                                clientData = callTrackingDetail.getCustomer();
                                if (clientData != null){
                                    call_customer_code.setText(clientData.getId());
                                    call_customer_name.setText(clientData.getCustomerName());
                                    call_customer_contact_phone.setText(clientData.getPhone());
                                }
                                call_tracking_record.setText(callTrackingDetail.getContent());
                                // The raw time is converted into the form that is sent on save,
                                // while the label uses getSection on the same raw value.
                                nextVisitTime = DateTools.getStrTime_ymd_hms(callTrackingDetail.getNextVisitTime());
                                call_next_time.setText(DateTools.getSection(callTrackingDetail.getNextVisitTime()));

                            }
                        }

                        BreezeLog.i(tag,rspResult.toString());
                    }
                    break;
            }
        }
    };

    /**
     * Handles the save response for both add and update. On status 2000 it sets RESULT_OK and
     * finishes; any other status leaves the screen open with no message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    Toast.makeText(CallTrackingDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(CallTrackingDetailActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(CallTrackingDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;

                    RspResult rspResult = JsonParseTools.fromJsonObject(json, RspResult.class);
                    if (rspResult != null)
                    {

                        if(rspResult.getStatus().getStatus() == 2000){
                            Toast.makeText(CallTrackingDetailActivity.this,"修改成功",Toast.LENGTH_LONG).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        BreezeLog.i(tag,rspResult.toString());
                    }
                    break;
            }
        }
    };
}
