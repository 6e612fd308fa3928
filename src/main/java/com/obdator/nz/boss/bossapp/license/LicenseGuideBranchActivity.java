/*
 * Collects one or more branch locations, each with a business place and a storage place, and
 * submits them as a JSON array before moving to the next licence-guide step. Each branch is an
 * inflated block added to branch_view. The add button appends another block, and each block's
 * delete button removes that block. On next, every block in branch_view is validated and
 * serialised, then sent with requst, and resultHandler handles the reply. A parsed reply with
 * status 2000 opens LicenseGuideFourActivity; any other outcome shows a toast or does nothing.
 */
package com.obdator.nz.boss.bossapp.license;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspLicenseResult2;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 证照申请引导：分支机构场所
 */
public class LicenseGuideBranchActivity extends BaseActivity {

    private LinearLayout branch_view;
    private Button next_button,add_branch_btn;
    /**
     * Mirrors the blocks in branch_view, since blocks are added to and removed from both together.
     * Submission, however, reads branch_view's children directly, not this list.
     */
    private List<View> branchViews = new ArrayList<>();// 所有的分支机构视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_guide_branch);
        FxnzApplication.getInstance().addActivity2(this);
        initHead(null);
        tv_head.setText("分支机构场所");

        branch_view = (LinearLayout) findViewById(R.id.branch_view);
        next_button = (Button) findViewById(R.id.next_button);
        add_branch_btn = (Button) findViewById(R.id.add_branch_btn);

        next_button.setOnClickListener(onClick);
        add_branch_btn.setOnClickListener(onClick);
        // One block is added up front so the screen does not open empty. The user can still delete
        // it, which leaves zero blocks.
        addBranchBlock();
    }

    private void addBranchBlock() {
        View branchBlock = View.inflate(LicenseGuideBranchActivity.this, R.layout.branch_layout, null);

        Button delete_branch_btn = (Button) branchBlock.findViewById(R.id.delete_branch_btn);
        TextView branch_name = (TextView) branchBlock.findViewById(R.id.branch_name);
        // The label number is the child count plus one at the moment of adding, and labels are
        // never renumbered. With three blocks, deleting the second and adding another gives a
        // second label ending in 3, next to the existing third.
        branch_name.setText("分支机构" + (branch_view.getChildCount() + 1));
        final EditText branch_place_of_business = (EditText) branchBlock.findViewById(R.id.branch_place_of_business);
        final EditText branch_storage_place = (EditText) branchBlock.findViewById(R.id.branch_storage_place);

        // The listener captures this block, so each delete button removes only its own block from
        // both the layout and branchViews.
        delete_branch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                branch_view.removeView(branchBlock);
                branchViews.remove(branchBlock);
            }
        });
        branchViews.add(branchBlock);
        branch_view.addView(branchBlock);
    }

    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.add_branch_btn:
                    addBranchBlock();
                    break;
                case R.id.next_button:
                    try {
                        JSONArray jsonArray = new JSONArray();
                        // Validation is all-or-nothing. The first block with either field empty
                        // shows a toast and returns, so no request is sent even if earlier blocks
                        // were filled.
                        for (int i = 0; i < branch_view.getChildCount(); i++) {
                            View view = branch_view.getChildAt(i);
                            EditText branch_place_of_business = (EditText) view.findViewById(R.id.branch_place_of_business);
                            EditText branch_storage_place = (EditText) view.findViewById(R.id.branch_storage_place);
                            if (TextUtils.isEmpty(branch_place_of_business.getText().toString())
                                    || TextUtils.isEmpty(branch_storage_place.getText().toString())) {
                                Toast.makeText(LicenseGuideBranchActivity.this, "请填写机构场所", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // Each block becomes an object with the keys busPlace and
                                // storagePlace. For example, two filled blocks give a two-element
                                // array, sent as the single embranchmentDetail parameter.
                                JSONObject jsonObject = new JSONObject();
                                if (!TextUtils.isEmpty(branch_place_of_business.getText().toString())) {
                                    jsonObject.put("busPlace", branch_place_of_business.getText().toString());
                                }
                                if (!TextUtils.isEmpty(branch_storage_place.getText().toString())) {
                                    jsonObject.put("storagePlace", branch_storage_place.getText().toString());
                                }
                                jsonArray.put(jsonObject);
                            }
                        }
                        // The array is empty only when no blocks remain, because every block that
                        // passes validation adds one element. That case shows the same toast as a
                        // blank field.
                        if (jsonArray.length() > 0) {
                            RequestParams params = new RequestParams();
                            params.putParams("embranchmentDetail", jsonArray.toString());
                            requst(LicenseGuideBranchActivity.this,
                                    "http://api.example/any/rest/busApply/addBusApplyMaterialsDetailedByStepFour",
                                    resultHandler, 4, params, "");
                        } else {
                            Toast.makeText(LicenseGuideBranchActivity.this, "请填写机构场所", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }

                    break;
            }
        }

    };

    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to the main thread's Looper. That lets it show toasts and start activities
     * directly.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 1 and 3 both show the generic network error, and code 2 shows the
                // no-network message. None of them changes the screen, so the user can press next
                // again.
                case 1:
                    Toast.makeText(LicenseGuideBranchActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    Toast.makeText(LicenseGuideBranchActivity.this, getString(R.string.no_avilable_net),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LicenseGuideBranchActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT)
                            .show();
                    break;
                // msg.obj is cast to String and parsed into RspLicenseResult2. If parsing returns
                // null or the status is anything other than 2000, the user stays on this screen
                // with no message.
                case 4:
                    String jsonString = (String) msg.obj;
                    BreezeLog.i("tag", jsonString);
                    RspLicenseResult2 rspLicenseResult = (RspLicenseResult2) JsonParseTools.fromJsonObject(jsonString,
                            RspLicenseResult2.class);
                    if (rspLicenseResult != null) {
                        if (rspLicenseResult.getStatus().getStatus() == 2000) {
                            Intent intent = new Intent(LicenseGuideBranchActivity.this, LicenseGuideFourActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
            }

        }
    };

}
