/*
 * Collects a customer's main details and returns them to the caller as an AddCustomerInfo.
 * onCreate seeds the form from an AddCustomerInfo draft in the "addCustomer" extra, or otherwise
 * from a ClientDetailData in the "clientDetail" extra. It also keeps the area selection passed in:
 * areaData, region, town and village. Tapping the region field opens ChooseAreaActivity with that
 * selection under request code AREACODE, and onActivityResult stores the chosen values and shows
 * their combined name. Tapping the validity field opens a date dialog. Save writes every input
 * back into the draft, creating one if needed, returns it under "addCustomer" with RESULT_OK and
 * finishes.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Description  客户主要信息录入
 */
public class AddCustomerMainInfoActivity extends BaseActivity {

    private EditText add_customer_main_name;
    private EditText add_customer_main_phone;
    private EditText add_customer_main_address;
    private EditText add_customer_main_id_card;
    private EditText add_customer_main_pre_payment;
    private EditText add_customer_main_arrears;
    private EditText add_customer_main_card_number;
    private EditText add_customer_main_integral_sum;
    private EditText add_customer_main_remark;
    private Button add_customer_main_save;
    private RadioGroup add_customer_main_gender;
    private RadioButton add_customer_main_male;
    private RadioButton add_customer_main_female;

    /**
     * Server-side customer detail, read only to seed the inputs when no draft was passed.
     */
    private RspClientDetail.ClientDetailData clientDetail;
    /**
     * Reused on save rather than replaced, so any value on the draft that the form does not
     * overwrite is kept in the returned object.
     */
    private AddCustomerInfo addCustomerInfo;

    private TextView add_customer_main_region;
    /**
     * Opaque area data passed through to ChooseAreaActivity and replaced by its result; its id
     * becomes areaId.
     */
    private AreaListData areaData;
    /**
     * region, town and village come from the launching intent, are forwarded to ChooseAreaActivity
     * and replaced by its result.
     */
    private String region;
    private String town;
    private String village;
    /**
     * areaId is set when the form is seeded from existing data or an area is chosen, so it stays
     * paired with the region text shown.
     */
    private String areaId;


    /**
     * A TextView rather than an EditText, filled only by seeding or by the date dialog; save reads
     * its text as the membership validity.
     */
    private TextView add_customer_main_validity_period;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_main_info);
        initHead(null);
        tv_head.setText("客户主要信息");

        clientDetail = (RspClientDetail.ClientDetailData) getIntent().getSerializableExtra("clientDetail");
        addCustomerInfo = (AddCustomerInfo) getIntent().getSerializableExtra("addCustomer");

        add_customer_main_name = findViewById(R.id.add_customer_main_name);
        add_customer_main_phone = findViewById(R.id.add_customer_main_phone);
        add_customer_main_region = findViewById(R.id.add_customer_main_region);
        add_customer_main_address = findViewById(R.id.add_customer_main_address);
        add_customer_main_gender = findViewById(R.id.add_customer_main_gender);
        add_customer_main_male = findViewById(R.id.add_customer_main_male);
        add_customer_main_female = findViewById(R.id.add_customer_main_female);
        add_customer_main_id_card = findViewById(R.id.add_customer_main_id_card);
        add_customer_main_pre_payment = findViewById(R.id.add_customer_main_pre_payment);
        add_customer_main_arrears = findViewById(R.id.add_customer_main_arrears);
        add_customer_main_card_number = findViewById(R.id.add_customer_main_card_number);
        add_customer_main_integral_sum = findViewById(R.id.add_customer_main_integral_sum);
        add_customer_main_validity_period = findViewById(R.id.add_customer_main_validity_period);
        add_customer_main_remark = findViewById(R.id.add_customer_main_remark);
        add_customer_main_save = findViewById(R.id.add_customer_main_save);

        add_customer_main_save.setOnClickListener(onClick);
        add_customer_main_region.setOnClickListener(onClick);
        add_customer_main_validity_period.setOnClickListener(onClick);

        areaData = (AreaListData) getIntent().getSerializableExtra("area");
        region = getIntent().getStringExtra("region");
        town = getIntent().getStringExtra("town");
        village = getIntent().getStringExtra("village");

        // The draft takes precedence: when both extras are present, clientDetail is ignored.
        if (addCustomerInfo != null) {

            add_customer_main_name.setText(addCustomerInfo.getCustomerName());
            add_customer_main_phone.setText(addCustomerInfo.getTel());

            areaId = addCustomerInfo.getAreaId();
            add_customer_main_region.setText(addCustomerInfo.getAreaName());
            add_customer_main_address.setText(addCustomerInfo.getAddress());

            // 1 checks male and 2 checks female; for any other value this code checks neither
            // button.
            switch (addCustomerInfo.getSex()) {
                case 1://男
                    add_customer_main_male.setChecked(true);
                    break;
                case 2:
                    add_customer_main_female.setChecked(true);
                    break;
            }

            add_customer_main_id_card.setText(addCustomerInfo.getCard());
            add_customer_main_pre_payment.setText(addCustomerInfo.getPrePayment());
            add_customer_main_arrears.setText(addCustomerInfo.getArrears());
            add_customer_main_card_number.setText(addCustomerInfo.getMembershipIdNum());
            // The points total is only shown when the draft holds a non-empty value, so an empty
            // value leaves the field as the layout defines it.
            if (!TextUtils.isEmpty(addCustomerInfo.getIntegralTotalNum())) {
                add_customer_main_integral_sum.setText(String.valueOf(addCustomerInfo.getIntegralTotalNum()));
            }
            add_customer_main_validity_period.setText(addCustomerInfo.getMembershipIndate());
            add_customer_main_remark.setText(addCustomerInfo.getMemo());

        } else if (clientDetail != null) {
            add_customer_main_name.setText(clientDetail.getCustomerName());
            add_customer_main_phone.setText(clientDetail.getTel());
            // With no area on the detail, areaId stays null and the region text is not set until
            // an area is chosen.
            if (clientDetail.getArea() != null) {
                areaId = clientDetail.getArea().getId();
                add_customer_main_region.setText(clientDetail.getArea().getName());
            }
            add_customer_main_address.setText(clientDetail.getAddress());
            add_customer_main_id_card.setText(clientDetail.getCard());
            // Unlike the draft branch, the money values pass through AINYTools.subZeroAndDot1
            // here, and the validity date through DateTools.getStrTime_ymd_hms, before they are
            // displayed.
            add_customer_main_pre_payment.setText(AINYTools.subZeroAndDot1(clientDetail.getPrePayment()));
            add_customer_main_arrears.setText(AINYTools.subZeroAndDot1(clientDetail.getArrears()));
            add_customer_main_card_number.setText(clientDetail.getMembershipIdNum());
            add_customer_main_integral_sum.setText(String.valueOf(clientDetail.getIntegralTotalNum()));
            add_customer_main_validity_period.setText(DateTools.getStrTime_ymd_hms(clientDetail.getMembershipIndate()));
            add_customer_main_remark.setText(clientDetail.getMemo());
        }


    }

    /**
     * Request code that ties the startActivityForResult call for the area chooser to the check in
     * onActivityResult.
     */
    private final int AREACODE = 4;

    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.add_customer_main_region://选择地区

                    // Forwards the current selection, so the chooser receives whatever was passed
                    // in or last chosen.
                    Intent intent = new Intent(AddCustomerMainInfoActivity.this, ChooseAreaActivity.class);
                    intent.putExtra("area", areaData);
                    intent.putExtra("region", region);
                    intent.putExtra("town", town);
                    intent.putExtra("village", village);
                    startActivityForResult(intent, AREACODE);
                    break;
                case R.id.add_customer_main_validity_period:

                    // The picked date string is written straight into the field, and save later
                    // reads it back unchanged as the membership validity.
                    DlgFactory.createAlertDateDialog(AddCustomerMainInfoActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String strDate) {

                            add_customer_main_validity_period.setText(strDate);

                        }
                    }, false);
                    break;
                case R.id.add_customer_main_save:
                    // Without a draft, for example when seeding came from clientDetail, a new
                    // object is created so that save always returns one.
                    if (addCustomerInfo == null) {
                        addCustomerInfo = new AddCustomerInfo();
                    }
                    addCustomerInfo.setCustomerName(add_customer_main_name.getText().toString().trim());
                    addCustomerInfo.setTel(add_customer_main_phone.getText().toString().trim());
                    addCustomerInfo.setAddress(add_customer_main_address.getText().toString().trim());
                    // The area name comes from the displayed text, so it is either the seeded name
                    // or the concatenation set in onActivityResult.
                    addCustomerInfo.setAreaName(add_customer_main_region.getText().toString().trim());
                    // Still null if no area was seeded or chosen.
                    addCustomerInfo.setAreaId(areaId);
                    // Only the female button is tested, so an unchecked group saves as 1, the same
                    // value as male.
                    if (add_customer_main_female.isChecked()) {
                        addCustomerInfo.setSex(2);
                    } else {
                        addCustomerInfo.setSex(1);
                    }
                    addCustomerInfo.setCard(add_customer_main_id_card.getText().toString().trim());
                    addCustomerInfo.setPrePayment(add_customer_main_pre_payment.getText().toString().trim());
                    addCustomerInfo.setArrears(add_customer_main_arrears.getText().toString().trim());
                    addCustomerInfo.setMembershipIdNum(add_customer_main_card_number.getText().toString().trim());
                    addCustomerInfo.setIntegralTotalNum(add_customer_main_integral_sum.getText().toString().trim());
                    addCustomerInfo.setMembershipIndate(add_customer_main_validity_period.getText().toString().trim());
                    addCustomerInfo.setMemo(add_customer_main_remark.getText().toString().trim());

                    // Results are returned under the same "addCustomer" key that onCreate reads,
                    // so passing this result back in reopens the same values.
                    Intent intent1 = new Intent();
                    intent1.putExtra("addCustomer", addCustomerInfo);
                    setResult(-1, intent1);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without data leaves the previous selection and text as
        // they were.
        if (requestCode == AREACODE && resultCode == RESULT_OK && data != null) {
            areaData = (AreaListData) data.getSerializableExtra("area");
            // Expects the chooser to return an "area" extra; the id is read from it without a null
            // check.
            areaId = areaData.getId();
            region = data.getStringExtra("region");
            town = data.getStringExtra("town");
            village = data.getStringExtra("village");
            // The shown name is a plain string concatenation: region "R", town "T" and village "V"
            // display as "RTV", and save later stores that text as the area name.
            add_customer_main_region.setText(region + town + village);
        }
    }
}
