/*
 * Runs the branch-office step of the licence application. The user answers whether the business
 * has branch offices, starting from the value step two passed in. Tapping next records the answer
 * in hasEmbranchment and sends it as "true" or "false" to the step-three save endpoint. On status
 * 2000 the reply handler uses the recorded answer to open either the branch-details screen or step
 * four.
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
import com.obdator.nz.boss.bossapp.been.RspLicenseResult2;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

/**
 * 许可证办理引导页面--分支机构
 */
public class LicenseGuideThreeActivity extends BaseActivity {

    private Button next_button;
    private RadioButton radio1, radio2;
    /**
     * Starts as the value passed from step two. It is overwritten on each next tap and read by
     * resultHandler to pick the next screen.
     */
    private boolean hasEmbranchment;//是否有分支机构

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_guide_three);
        FxnzApplication.getInstance().addActivity2(this);
        initHead(null);
        tv_head.setText("分支机构");

        next_button = (Button) findViewById(R.id.next_button);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);

        // When the extra is missing, the default false preselects radio1, the no-branch answer.
        // True preselects radio2.
        hasEmbranchment = getIntent().getBooleanExtra("hasEmbranchment", false);
        if (hasEmbranchment) {
            radio2.setChecked(true);
        } else {
            radio1.setChecked(true);
        }


        next_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                RequestParams params = new RequestParams();
                // Stored in the field because resultHandler reads this field, not the radio
                // buttons.
                hasEmbranchment = !radio1.isChecked();
                // The answer is sent as the string "true" or "false", not as a boolean.
                if (radio1.isChecked()) {
                    params.putParams("hasEmbranchment", "false");
                } else {
                    params.putParams("hasEmbranchment", "true");
                }
                requst(LicenseGuideThreeActivity.this, "https://api.license-service.example/any/rest/busApply/addBusApplyMaterialsDetailedByStepThree", resultHandler, 4, params, "");
            }
        });


    }

    /**
     * Handles the save reply. Codes 1 and 3 show the network-error toast, 2 shows the no-network
     * toast, and 4 carries the JSON body.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LicenseGuideThreeActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LicenseGuideThreeActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LicenseGuideThreeActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    BreezeLog.i("tag", json);
                    RspLicenseResult2 data = JsonParseTools.fromJsonObject(json, RspLicenseResult2.class);
                    // A reply that does not parse returns quietly. Any status other than 2000 also
                    // leaves the user on this screen with no message.
                    if (data == null) {
                        return;
                    }
                    if (data.getStatus().getStatus() == 2000) {
                        // The route is chosen from the choice recorded when next was tapped, so
                        // switching options while the request is pending does not change where
                        // the user lands.
                        if(!hasEmbranchment){
                            Intent intent = new Intent(LicenseGuideThreeActivity.this, LicenseGuideFourActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LicenseGuideThreeActivity.this, LicenseGuideBranchActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
            }

        }
    };
}
