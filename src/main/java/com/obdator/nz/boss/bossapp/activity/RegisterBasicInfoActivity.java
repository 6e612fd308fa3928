/*
 * Collects a business account's registration details and posts them to the registration service,
 * using the phone and password passed in by the previous screen. onCreate loads the region tree
 * from a raw resource and wires the area picker, whose callback fills the address text and
 * areaCode. It also starts the terminal-group request, whose handler fills terminalGroupId. submit
 * checks the fields in order and, if the group id is still missing, asks for it again. Otherwise
 * it sends everything; on code 200 the handler saves the phone and shows a dialog that opens
 * LoginActivity and finishes with RESULT_OK.
 */
package com.obdator.nz.boss.bossapp.activity;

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
import com.obdator.nz.boss.bossapp.been.RspAreaResult;
import com.obdator.nz.boss.bossapp.been.RspRegisterResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspSsoGetTerminalGroup;
import com.obdator.nz.boss.bossapp.myview.AreaPickerView;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.AreaListData;

public class RegisterBasicInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching Intent's "phone" and "password" extras. Sent as loginName and
     * password, and the phone is also saved to preferences after a successful registration.
     */
    private String phone;
    private String password;

    private EditText register2_busname;
    private EditText register2_busentname;
    private EditText register2_buslicregnum;
    private TextView register2_address;
    private EditText register2_detailsaddress;
    private Button register2_getverificationcode;
    private Button register2_complete;

    /**
     * Built once in onCreate from addressBeans; opened by the address button and reports its
     * choice through the callback set there.
     */
    private AreaPickerView areaPickerView;//地区选择器
    /**
     * Top-level region list parsed from R.raw.area, where each entry nests its children through
     * getChildrens(); it stays null when the raw read returns null.
     */
    private List<AreaListData> addressBeans;//地区数据集

    /**
     * Last index path the picker returned; null until the first pick, and passed back to setSelect
     * so reopening the picker shows the previous choice.
     */
    private int[] areaIndexes;

    /**
     * Code of the deepest level the user picked; submit refuses to send while this is empty.
     */
    private String areaCode;//用户地区码

    /**
     * Filled only by getTerminalHandler after a successful reply; while it is empty, submit asks
     * for it again instead of registering.
     */
    private String terminalGroupId; //注册需要的字段


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_basic_info);
        initHead(null);
        tv_head.setText("注册");

        initView();

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");

        // 获取地区数据集
        String jsonStr = AINYTools.getFromRaw(this, R.raw.area);
        if (jsonStr != null) {
            // The parsed result's getData() gives the top-level region list the picker and its
            // callback index into.
            addressBeans = JsonParseTools.<RspAreaResult>fromJsonObject(jsonStr, RspAreaResult.class).getData();
        }

        areaPickerView = new AreaPickerView(this, R.style.DialogTheme, addressBeans, "所在地区");
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... index) {
                // Three indexes mean a three-level pick; any other length is handled as two
                // levels, so the picker must return at least two.
                areaIndexes = index;
                if (index.length == 3) {
                    // 判断二级是否为"直辖区"或"直辖县"
                    if (
                            addressBeans.get(index[0]).getChildrens().get(index[1]).getName().equals("直辖区") ||
                                    addressBeans.get(index[0]).getChildrens().get(index[1]).getName().equals("直辖县")
                    ) {
                        register2_address.setText(
                                addressBeans.get(index[0]).getName() +
                                        addressBeans.get(index[0]).getChildrens().get(index[1]).getChildrens().get(index[2]).getName()
                        );
                    } else {
                        register2_address.setText(
                                addressBeans.get(index[0]).getName() +
                                        addressBeans.get(index[0]).getChildrens().get(index[1]).getName() +
                                        addressBeans.get(index[0]).getChildrens().get(index[1]).getChildrens().get(index[2]).getName()
                        );
                    }
                    // For a three-level pick, the code comes from the third level, not from the
                    // named second level.
                    areaCode = addressBeans.get(index[0]).getChildrens().get(index[1]).getChildrens().get(index[2]).getAreaCode();
                } else {
                    // Two-level pick: the text is the top name plus the second name, and areaCode
                    // comes from the second level.
                    register2_address.setText(
                            addressBeans.get(index[0]).getName() +
                                    addressBeans.get(index[0]).getChildrens().get(index[1]).getName()
                    );
                    areaCode = addressBeans.get(index[0]).getChildrens().get(index[1]).getAreaCode();
                }

            }
        });


        // Requested up front so terminalGroupId is likely to be present by the time the user taps
        // complete; the reply goes to getTerminalHandler.
        RequestParams params = new RequestParams();
        params.putParams("terminalId", 3);

        requst(this,"http://sso.farmsupply.example:8059/sso-server/terminal/getTerminalGroupToRegister",getTerminalHandler,4,params,"");
    }

    private void initView() {
        register2_busname = findViewById(R.id.register2_busname);
        register2_busentname = findViewById(R.id.register2_busentname);
        register2_buslicregnum = findViewById(R.id.register2_buslicregnum);
        register2_address = findViewById(R.id.register2_address);
        register2_getverificationcode = findViewById(R.id.register2_getverificationcode);
        register2_detailsaddress = findViewById(R.id.register2_detailsaddress);
        register2_complete = findViewById(R.id.register2_complete);

        // Both buttons share onClick below, which picks the action by view id.
        register2_getverificationcode.setOnClickListener(this);
        register2_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register2_getverificationcode://选择地址
                // Restores the previous selection (null before any pick) before showing the
                // dialog.
                areaPickerView.setSelect(areaIndexes);
                areaPickerView.show();
                break;
            case R.id.register2_complete:// 完成
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run top to bottom, and the first failure shows its toast and returns. Text is
        // trimmed, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(register2_busname.getText().toString().trim())) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(register2_busentname.getText().toString().trim())) {
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(register2_buslicregnum.getText().toString().trim())) {
            Toast.makeText(this, "请输入营业执照号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the picker callback sets areaCode, so this passes only after an area has been
        // chosen.
        if (TextUtils.isEmpty(areaCode)) {
            Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(register2_detailsaddress.getText().toString().trim())) {
            Toast.makeText(this, "请输入街道楼牌号等", Toast.LENGTH_SHORT).show();
            return;
        }

        // If the group-id reply has not arrived or did not succeed, this asks for it again and
        // stops. The user has to tap complete again once getTerminalHandler has stored the id.
        if (TextUtils.isEmpty(terminalGroupId)) {
            Toast.makeText(this, "注册信息获取中，请稍后重试", Toast.LENGTH_SHORT).show();
            RequestParams groupParams = new RequestParams();
            groupParams.putParams("terminalId", 3);
            requst(this,"http://sso.farmsupply.example:8059/sso-server/terminal/getTerminalGroupToRegister",getTerminalHandler,4,groupParams,"");
            return;
        }

        RequestParams params = new RequestParams();
        params.putParams("loginName", phone);
        params.putParams("password", password);
        params.putParams("busName", register2_busname.getText().toString().trim());//收货人姓名
        params.putParams("busEntName", register2_busentname.getText().toString().trim());//企业名称
        params.putParams("busLicRegNum", register2_buslicregnum.getText().toString().trim());//营业执照号
        // The picker text and the detail text are joined with no separator, so "AB" plus "1号" is
        // sent as "AB1号".
        params.putParams("address", register2_address.getText().toString().trim() + register2_detailsaddress.getText().toString().trim());
        params.putParams("areaCode", areaCode); //地区码
        params.putParams("terminalGroupId", terminalGroupId);//注册终端组id
        params.putParams("terminalId", 3);

        // Signals the progress processor before the request; registerHandler sends 2 to it first
        // on every reply.
        prgProccessor.sendEmptyMessage(8);

        requst(this, "http://sso.farmsupply.example:8059/sso-server/register/userByManageTreasure", registerHandler, 0, params, "");
    }

    /**
     * Handles the registration reply: what 1 to 3 show network-error toasts, and 4 carries the
     * response string in obj. A null string or a failed parse shows the data-error toast; code 200
     * counts as success, and any other code shows the server's message.
     */
    private Handler registerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // 请求加载完毕，关闭对话框
            prgProccessor.sendEmptyMessage(2);

            switch (msg.what) {
                case 1:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 4:

                    String resultString = (String) msg.obj;
                    if (resultString == null) {
                        Toast.makeText(RegisterBasicInfoActivity.this, getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    RspRegisterResult rspResult = (RspRegisterResult) JsonParseTools.fromJsonObject(resultString, RspRegisterResult.class);
                    if (rspResult == null) {
                        Toast.makeText(RegisterBasicInfoActivity.this, getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 200为成功
                    if (rspResult.getCode() == 200) {

                        // The phone is saved with an empty second argument here and again when the
                        // dialog is confirmed.
                        mySharePreferences.saveAccountInfo(phone, "");//保存账户

                        DlgFactory dlg = new DlgFactory();

                        DialogInfo info = new DialogInfo();
                        info.ctx = RegisterBasicInfoActivity.this;
                        info.titleText = "提示";
                        info.rightText = "确定";
                        info.contentText = "您已注册成功！点击'确定'跳转到登录";
                        // Confirming opens LoginActivity, reports RESULT_OK to the caller, and
                        // finishes so back does not return to this form.
                        info.rightListener = new ClickEvent() {

                            @Override
                            public void click() {
                                mySharePreferences.saveAccountInfo(phone, "");//保存账户

                                // 注册成功-->登录
                                Intent intent = new Intent(RegisterBasicInfoActivity.this,LoginActivity.class);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        };

                        dlg.displayDlg1(info);
                    } else {
                        Toast.makeText(RegisterBasicInfoActivity.this,rspResult.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }};

    //获取terminalGroupId
    private Handler getTerminalHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 请求加载完毕，关闭对话框
            prgProccessor.sendEmptyMessage(2);

            switch (msg.what) {
                case 1:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String resultString = (String) msg.obj;

                    RspSsoGetTerminalGroup tr = JsonParseTools.fromJsonObject(resultString, RspSsoGetTerminalGroup.class);

                    if (tr != null) {// 200为成功

                        if (tr.getCode() == 200) {
                            if (tr.getData() != null) {

                                terminalGroupId = tr.getData().getId();

                            }
                        } else {

                            Toast.makeText(RegisterBasicInfoActivity.this,tr.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }

        }
    };

    /**
     * Same flow as registerHandler, but it parses RspResult, treats nested status 2000 as success
     * and shows the nested status message on failure.
     */
    private Handler registerHandler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // 请求加载完毕，关闭对话框
            prgProccessor.sendEmptyMessage(2);

            switch (msg.what) {
                case 1:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(RegisterBasicInfoActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 4:

                    String resultString = (String) msg.obj;
                    if (resultString == null) {
                        Toast.makeText(RegisterBasicInfoActivity.this, getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    RspResult rspResult = (RspResult) JsonParseTools.fromJsonObject(resultString, RspResult.class);
                    if (rspResult == null) {
                        Toast.makeText(RegisterBasicInfoActivity.this, getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 2000为成功
                    if (rspResult.getStatus().getStatus() == 2000) {

                        mySharePreferences.saveAccountInfo(phone, "");//保存账户

                        DlgFactory dlg = new DlgFactory();

                        DialogInfo info = new DialogInfo();
                        info.ctx = RegisterBasicInfoActivity.this;
                        info.titleText = "提示";
                        info.rightText = "确定";
                        info.contentText = "您已注册成功！点击'确定'跳转到登录";
                        info.rightListener = new ClickEvent() {

                            @Override
                            public void click() {
                                mySharePreferences.saveAccountInfo(phone, "");//保存账户

                                // 注册成功-->登录
                                Intent intent = new Intent(RegisterBasicInfoActivity.this,LoginActivity.class);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        };

                        dlg.displayDlg1(info);
                    } else {
                        Toast.makeText(RegisterBasicInfoActivity.this,rspResult.getStatus().getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }};
}
