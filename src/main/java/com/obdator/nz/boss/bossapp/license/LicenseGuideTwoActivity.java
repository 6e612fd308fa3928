/*
 * Runs the pesticide-scope step of the licence application. Radio1 or radio2 is preselected from
 * the pesticideScope that step one passed in. Tapping next sends 1 for radio1 or 0 for radio2 to
 * the step-two save endpoint. On status 2000 the handler opens step three, passing the
 * hasEmbranchment flag from the reply.
 */
package com.obdator.nz.boss.bossapp.license;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspLicenseResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

/**
 * 许可证办理引导页面--经营范围
 */
public class LicenseGuideTwoActivity extends BaseActivity {

    private Button next_button;
    private RadioButton radio1, radio2;
    /**
     * Only the value 1 preselects radio1. Any other value, such as 0 or 2, preselects radio2.
     */
    private int pesticideScope;//经营范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_guide_two);
        FxnzApplication.getInstance().addActivity2(this);
        initHead(null);
        tv_head.setText("农药经营范围");

        next_button = (Button) findViewById(R.id.next_button);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);

        // Defaults to 1 when step one's reply carried no data block.
        pesticideScope = getIntent().getIntExtra("pesticideScope", 1);
        if (pesticideScope == 1) {
            radio1.setChecked(true);
        } else {
            radio2.setChecked(true);
        }


        next_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                RequestParams params = new RequestParams();
                // The scope is sent as the integer 1 or 0. A received value of 2, for example, is
                // sent back as 0 if radio2 stays selected.
                if (radio1.isChecked()) {
                    params.putParams("pesticideScope", 1);
                } else {
                    params.putParams("pesticideScope", 0);
                }
                requst(LicenseGuideTwoActivity.this, "https://api.license-service.example/any/rest/busApply/addBusApplyMaterialsDetailedByStepTwo", resultHandler, 4, params, "");
            }
        });
    }

    /**
     * Handles the save reply with the same 1/2/3 error toasts as the other steps. Code 4 carries
     * the JSON body.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LicenseGuideTwoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LicenseGuideTwoActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LicenseGuideTwoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    BreezeLog.i("tag", json);
                    RspLicenseResult data = JsonParseTools.fromJsonObject(json, RspLicenseResult.class);
                    if (data == null) {
                        return;
                    }
                    if (data.getStatus().getStatus() == 2000) {
                        Intent intent = new Intent(LicenseGuideTwoActivity.this, LicenseGuideThreeActivity.class);
                        // The server's hasEmbranchment flag decides which option step three
                        // preselects.
                        intent.putExtra("hasEmbranchment", data.getData().isHasEmbranchment());
                        startActivity(intent);
                    }
                    break;
            }

        }
    };


}
