/*
 * Runs the first step of a licence application, covering the applicant's basic details. On start
 * it requests any saved step-one data and fills the fifteen form fields from the reply in
 * mHandler. The user edits the fields, choosing the founding date through a date dialog. Tapping
 * next sends every field, trimmed, to the step-one save endpoint. When resultHandler sees status
 * 2000, it opens step two and passes along the pesticideScope from the reply.
 */
package com.obdator.nz.boss.bossapp.license;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspGuideOneResult;
import com.obdator.nz.boss.bossapp.been.RspLicenseResult;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.DateClickEvent;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

/**
 * 许可证办理引导页面--基本资料
 */
public class LicenseGuideOneActivity extends BaseActivity {

    private Button next_button;
    /**
     * Fourteen text inputs. Each is filled from one getter in mHandler and read back into one
     * request key when next is tapped.
     */
    private EditText applicant_name,applicant_residence,place_of_business,operating_area,storage_place,storage_area,
            social_credit_code,fixed_assets,registered_capital,practitioners_number,legal_representative,contacts,
            legal_representative_phone,contacts_phone;
    /**
     * The founding date is a Button rather than an EditText, so it cannot be typed. Its text comes
     * only from the server prefill or from the date dialog.
     */
    private Button founding_time;


    /**
     * Binds every view and wires both click targets before the load request is sent, so the fields
     * and listeners exist when the reply is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_guide_one);
        FxnzApplication.getInstance().addActivity2(this);
        initHead(null);
        tv_head.setText("基本资料");

        applicant_name = (EditText) findViewById(R.id.applicant_name);
        applicant_residence = (EditText) findViewById(R.id.applicant_residence);
        place_of_business = (EditText) findViewById(R.id.place_of_business);
        operating_area = (EditText) findViewById(R.id.operating_area);
        storage_place = (EditText) findViewById(R.id.storage_place);
        storage_area = (EditText) findViewById(R.id.storage_area);
        founding_time = (Button) findViewById(R.id.founding_time);
        social_credit_code = (EditText) findViewById(R.id.social_credit_code);
        fixed_assets = (EditText) findViewById(R.id.fixed_assets);
        registered_capital = (EditText) findViewById(R.id.registered_capital);
        practitioners_number = (EditText) findViewById(R.id.practitioners_number);
        legal_representative = (EditText) findViewById(R.id.legal_representative);
        legal_representative_phone = (EditText) findViewById(R.id.legal_representative_phone);
        contacts = (EditText) findViewById(R.id.contacts);
        contacts_phone = (EditText) findViewById(R.id.contacts_phone);

        next_button = (Button) findViewById(R.id.next_button);
        next_button.setOnClickListener(onClick);
        founding_time.setOnClickListener(onClick);

        // The load request carries no parameters. Passing 4 matches the case in mHandler that
        // reads the JSON reply string from msg.obj.
        RequestParams params = new RequestParams();
        requst(this, "https://api.license-service.example/any/rest/busApply/getBusApplyMaterialsDetailedByStepOne", mHandler, 4, params, "");
    }

    /**
     * Handles the prefill reply. Codes 1 and 3 show the network-error toast, 2 shows the
     * no-network toast, and 4 carries the JSON body.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LicenseGuideOneActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LicenseGuideOneActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LicenseGuideOneActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    BreezeLog.i("tag", json);
                    RspGuideOneResult data = JsonParseTools.fromJsonObject(json, RspGuideOneResult.class);
                    // A reply that does not parse returns quietly and leaves the form as it is.
                    if (data == null) {
                        return;
                    }
                    // Fields are filled only for status 2000 with a non-null data block. Any other
                    // status leaves them untouched with no message, so the user can still fill
                    // them in by hand.
                    if (data.getStatus().getStatus() == 2000) {
                        RspGuideOneResult.GuideStepOne result = data.getData();
                        if(result!=null){
                            applicant_name.setText(result.getProposerName());
                            applicant_residence.setText(result.getDomicile());
                            place_of_business.setText(result.getBusAddress());
                            operating_area.setText(result.getBusArea());
                            storage_place.setText(result.getStoragePlace());
                            storage_area.setText(result.getStorageArea());
                            founding_time.setText(result.getFoundingTime());
                            social_credit_code.setText(result.getSocialCreditCode());
                            fixed_assets.setText(result.getFixedAssets());
                            registered_capital.setText(result.getRegisterMoney());
                            practitioners_number.setText(result.getEmployeeNumber());
                            legal_representative.setText(result.getLegalRepresentative());
                            legal_representative_phone.setText(result.getLegalPersonPhone());
                            contacts.setText(result.getContacts());
                            contacts_phone.setText(result.getContactsPhone());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * One listener serves both the next button and the founding-date button, branching on the
     * clicked view's id.
     */
    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.next_button:
                    // Builds the fifteen submit parameters from trimmed field text. Nothing is
                    // validated here, so an empty box is sent as an empty string.
                    RequestParams params = new RequestParams();
                    params.putParams("proposerName", applicant_name.getText().toString().trim());
                    params.putParams("domicile", applicant_residence.getText().toString().trim());
                    params.putParams("busAddress", place_of_business.getText().toString().trim());
                    params.putParams("busArea", operating_area.getText().toString().trim());
                    params.putParams("storagePlace", storage_place.getText().toString().trim());
                    params.putParams("storageArea", storage_area.getText().toString().trim());
                    params.putParams("foundingTime", founding_time.getText().toString().trim());
                    params.putParams("socialCreditCode", social_credit_code.getText().toString().trim());
                    params.putParams("fixedAssets", fixed_assets.getText().toString().trim());
                    params.putParams("registerMoney", registered_capital.getText().toString().trim());
                    params.putParams("employeeNumber", practitioners_number.getText().toString().trim());
                    params.putParams("legalRepresentative", legal_representative.getText().toString().trim());
                    params.putParams("legalPersonPhone", legal_representative_phone.getText().toString().trim());
                    params.putParams("contacts", contacts.getText().toString().trim());
                    params.putParams("contactsPhone", contacts_phone.getText().toString().trim());

                    // The save reply goes to resultHandler rather than mHandler, so submitting
                    // never refills the form.
                    requst(LicenseGuideOneActivity.this, "https://api.license-service.example/any/rest/busApply/addBusApplyMaterialsDetailedByStepOne", resultHandler, 4, params, "");
                    break;
                case R.id.founding_time:
                    // The chosen date string replaces the button text, and that text is what gets
                    // submitted as foundingTime.
                    DlgFactory.createAlertDateDialog(LicenseGuideOneActivity.this, null, new DateClickEvent() {
                        @Override
                        public void click(String date) {
                            founding_time.setText(date);
                        }
                    }, true);
                    break;
            }
        }
    };


    /**
     * Handles the save reply with the same error codes as mHandler. On status 2000 it moves on to
     * step two.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LicenseGuideOneActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LicenseGuideOneActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LicenseGuideOneActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    BreezeLog.i("tag", json);
                    RspLicenseResult data = JsonParseTools.fromJsonObject(json, RspLicenseResult.class);
                    if (data == null) {
                        return;
                    }
                    if (data.getStatus().getStatus() == 2000) {
                        Intent intent = new Intent(LicenseGuideOneActivity.this, LicenseGuideTwoActivity.class);
                        // When the reply has no data block, step two starts without pesticideScope
                        // and falls back to its default of 1, which preselects its first option.
                        if(data.getData()!=null) {
                            intent.putExtra("pesticideScope", data.getData().getPesticideScope());
                        }
                        // This activity is not finished, so going back from step two returns to
                        // the filled-in form.
                        startActivity(intent);
                    }
                    break;
            }

        }
    };

}
