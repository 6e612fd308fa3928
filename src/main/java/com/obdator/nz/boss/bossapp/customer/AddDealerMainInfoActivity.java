/*
 * Shows a form for a customer's main details and returns the edited values to the calling screen.
 * On creation it fills the fields from an AddCustomerInfo sent under "addCustomer". If that is
 * absent, it fills them from a client detail record sent under "clientDetail". If neither is sent,
 * the form starts empty. Saving copies every field into an AddCustomerInfo, returns it with
 * RESULT_OK and closes. Tapping the region opens ChooseAreaActivity with the area extras this
 * screen received, and tapping the validity period opens a date dialog that writes straight into
 * that field.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.ChooseAreaActivity;
import com.obdator.nz.boss.bossapp.been.RspClientDetail;
import com.obdator.nz.boss.bossapp.model.AddCustomerInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.fxnz.myview.view.DateClickEvent;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.AreaListData;
import nongzi.hyzd.com.fxnz.base.DateTools;

/**
 * 添加客户 --客户主要信息
 */

public class AddDealerMainInfoActivity extends BaseActivity{

    private EditText add_dealer_main_name, add_dealer_main_phone, add_dealer_main_address, add_dealer_main_pre_payment,
            add_dealer_main_arrears, add_dealer_main_card_number, add_dealer_main_integral_sum, add_dealer_main_remark;
    private TextView add_dealer_main_region, add_dealer_main_validity_period;
    private Button add_dealer_main_save;
    /**
     * Set only during prefill, from either source, and saved alongside the region text on save.
     */
    private String areaId;
    /**
     * Received from the caller and passed through unchanged to the area picker when the region
     * field is tapped.
     */
    private String region, town, village;
    private AreaListData areaData;
    /**
     * Request code for the area picker, so its reply can be told apart in onActivityResult.
     */
    private final int AREACODE = 4;
    private RspClientDetail.ClientDetailData clientDetail;
    /**
     * Updated in place on save, so any properties it carried in that this form does not show go
     * back to the caller unchanged.
     */
    private AddCustomerInfo addCustomerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dealer_main_info);
        /**
         * 主要信息
         */
        initHead(null);
        tv_head.setText("客户主要信息");
        // Either extra may be missing, so both fields can be null and each is checked before use.
        clientDetail = (RspClientDetail.ClientDetailData) getIntent().getSerializableExtra("clientDetail");
        addCustomerInfo = (AddCustomerInfo) getIntent().getSerializableExtra("addCustomer");
        add_dealer_main_name = findViewById(R.id.add_dealer_main_name);
        add_dealer_main_phone = findViewById(R.id.add_dealer_main_phone);
        add_dealer_main_region = findViewById(R.id.add_dealer_main_region);
        add_dealer_main_address = findViewById(R.id.add_dealer_main_address);
        add_dealer_main_pre_payment = findViewById(R.id.add_dealer_main_pre_payment);
        add_dealer_main_arrears = findViewById(R.id.add_dealer_main_arrears);
        add_dealer_main_card_number = findViewById(R.id.add_dealer_main_card_number);
        add_dealer_main_integral_sum = findViewById(R.id.add_dealer_main_integral_sum);
        add_dealer_main_validity_period = findViewById(R.id.add_dealer_main_validity_period);
        add_dealer_main_remark = findViewById(R.id.add_dealer_main_remark);
        add_dealer_main_save = findViewById(R.id.add_dealer_main_save);
        add_dealer_main_save.setOnClickListener(onClick);
        add_dealer_main_region.setOnClickListener(onClick);
        add_dealer_main_validity_period.setOnClickListener(onClick);

        areaData = (AreaListData) getIntent().getSerializableExtra("area");
        region = getIntent().getStringExtra("region");
        town = getIntent().getStringExtra("town");
        village = getIntent().getStringExtra("village");

        // A saved AddCustomerInfo wins over the client detail, so data the user already entered is
        // not overwritten by the server record.
        if (addCustomerInfo != null) {
            add_dealer_main_name.setText(addCustomerInfo.getCustomerName());
            add_dealer_main_phone.setText(addCustomerInfo.getTel());
            areaId = addCustomerInfo.getAreaId();
            add_dealer_main_region.setText(addCustomerInfo.getAreaName());
            add_dealer_main_address.setText(addCustomerInfo.getAddress());
            // These values are shown as stored, because they are the trimmed strings this screen
            // wrote on an earlier save.
            add_dealer_main_pre_payment.setText(addCustomerInfo.getPrePayment());
            add_dealer_main_arrears.setText(addCustomerInfo.getArrears());
            add_dealer_main_card_number.setText(addCustomerInfo.getMembershipIdNum());
            // Only set when non-empty, so an empty saved total leaves the field blank.
            if (!TextUtils.isEmpty(addCustomerInfo.getIntegralTotalNum())) {
                add_dealer_main_integral_sum.setText(String.valueOf(addCustomerInfo.getIntegralTotalNum()));
            }
            add_dealer_main_validity_period.setText(addCustomerInfo.getMembershipIndate());
            add_dealer_main_remark.setText(addCustomerInfo.getMemo());
        } else {
            if (clientDetail != null) {
                add_dealer_main_name.setText(clientDetail.getCustomerName());
                add_dealer_main_phone.setText(clientDetail.getTel());
                // The area is optional in the detail record; when it is missing, areaId stays null
                // and the region field stays empty.
                if (clientDetail.getArea() != null) {
                    areaId = clientDetail.getArea().getId();
                    add_dealer_main_region.setText(clientDetail.getArea().getName());
                }
                add_dealer_main_address.setText(clientDetail.getAddress());
                // Server amounts are passed through AINYTools.subZeroAndDot1 before display,
                // unlike the saved strings in the branch above.
                add_dealer_main_pre_payment.setText(AINYTools.subZeroAndDot1(clientDetail.getPrePayment()));
                add_dealer_main_arrears.setText(AINYTools.subZeroAndDot1(clientDetail.getArrears()));
                add_dealer_main_card_number.setText(clientDetail.getMembershipIdNum());
                add_dealer_main_integral_sum.setText(String.valueOf(clientDetail.getIntegralTotalNum()));
                // The stored validity date is converted for display with
                // DateTools.getStrTime_ymd_hms; on save, the displayed text is what gets kept.
                add_dealer_main_validity_period.setText(DateTools.getStrTime_ymd_hms((clientDetail.getMembershipIndate())));
                add_dealer_main_remark.setText(clientDetail.getMemo());
            }
        }
    }

    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    BaseActivity.OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.add_dealer_main_save:
                    // opened from client details only, there is no object yet
                    if (addCustomerInfo == null) {
                        // Reached when the screen was opened from client details alone or with no
                        // extras, so a fresh object receives the entered values.
                        addCustomerInfo = new AddCustomerInfo();
                    }
                    //将输入的基础数据，保持在对象中
                    addCustomerInfo.setCustomerName(add_dealer_main_name.getText().toString().trim());
                    addCustomerInfo.setTel(add_dealer_main_phone.getText().toString().trim());
                    addCustomerInfo.setAddress(add_dealer_main_address.getText().toString().trim());
                    addCustomerInfo.setAreaName(add_dealer_main_region.getText().toString().trim());
                    // areaId comes from the field, not from the region text, so the saved id and
                    // name can differ only if one is changed without the other.
                    addCustomerInfo.setAreaId(areaId);
                    addCustomerInfo.setPrePayment(add_dealer_main_pre_payment.getText().toString().trim());
                    addCustomerInfo.setArrears(add_dealer_main_arrears.getText().toString().trim());
                    addCustomerInfo.setMembershipIdNum(add_dealer_main_card_number.getText().toString().trim());
                    addCustomerInfo.setIntegralTotalNum(add_dealer_main_integral_sum.getText().toString().trim());
                    addCustomerInfo.setMembershipIndate(add_dealer_main_validity_period.getText().toString().trim());
                    addCustomerInfo.setMemo(add_dealer_main_remark.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.putExtra("addCustomer", addCustomerInfo);
                    // The caller reads the result under the same "addCustomer" key this screen
                    // accepts as input, so reopening the screen with that result restores the
                    // form.
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.add_dealer_main_region:
                    Intent intent2 = new Intent(AddDealerMainInfoActivity.this, ChooseAreaActivity.class);
                    // Passes along the area list and the previous region, town and village so the
                    // picker can start from them.
                    intent2.putExtra("area", areaData);
                    intent2.putExtra("region", region);
                    intent2.putExtra("town", town);
                    intent2.putExtra("village", village);
                    startActivityForResult(intent2, AREACODE);
                    break;
                case R.id.add_dealer_main_validity_period:
                    // The picked date string is written to the field as given and later saved in
                    // that same form.
                    DlgFactory.createAlertDateDialog(AddDealerMainInfoActivity.this, null,
                            new DateClickEvent() {
                                @Override
                                public void click(String str) {
                                    add_dealer_main_validity_period.setText(str);
                                }
                            }, false);
                    break;
            }
        }
    };

    /**
     * Hands every result, including one for AREACODE, to BaseActivity's handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
