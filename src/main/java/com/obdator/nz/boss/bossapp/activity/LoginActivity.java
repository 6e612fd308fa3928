/*
 * Handles sign-in for the app. onCreate either jumps straight to MainActivity2 when a username and
 * password are already stored, or builds the login form, the first-run privacy dialog and one
 * shared click listener. The login button validates the input and posts to the SSO endpoint, whose
 * reply arrives in ssologinHandler. A code of 300 there falls back to a second login endpoint,
 * answered by loginHandler. Both login handlers use mySpf to persist credentials and charge state
 * and block expired or overdue accounts with dialogs. On success they fire a user-summary request
 * answered by userHandler, then move to MainActivity2.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.MainActivity2;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspLoginResult;
import com.obdator.nz.boss.bossapp.been.RspLoginState;
import com.obdator.nz.boss.bossapp.been.RspUserInfo;
import com.obdator.nz.boss.bossapp.model.UserInfoData;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.tools.PrivacyClickEvent;
import com.obdator.nz.boss.bossapp.tools.PrivacyDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    private EditText edit_input_user;
    private EditText edit_input_password;
    private Button login_btn;
    private TextView login_register;
    private TextView privacy_statement;
    private Button login_regist_btn;
    private ImageView contact_us;
    /**
     * Trimmed copies of the inputs, set on each login click and used only to reject
     * whitespace-only entries; the request itself sends the untrimmed field text.
     */
    private String currentUsername;
    private String currentPassword;
    private CheckBox remember_psd;
    private CheckBox agree_yinsi;
    private boolean progressShow;


    private MySharePreferences mySpf;
    private ProgressDialog pd;


    /**
     * Number dialled by the contact button through call(); it is placed as-is after the tel:
     * scheme.
     */
    private String telNum = "4000000000";
    /**
     * Set in onCreate when stored credentials let the screen skip straight to MainActivity2;
     * onResume checks it and returns at once.
     */
    private boolean autoLogin = false;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            "android.hardware.camera",
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            "android.hardware.camera.autofocus"
    };

    /**
     * 根据返回状态分析
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Every reply, whatever its what code, first sends 2 to prgProccessor, as
            // ssologinHandler does, before any branch runs.
            prgProccessor.sendEmptyMessage(2);
            // Codes 1 and 3 toast the net_err string and 2 toasts no_avilable_net; only 4 carries
            // a JSON body as a String in obj.
            switch (message.what) {
                case 1:
                    Toast.makeText(LoginActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4://成功
                    String result = (String) message.obj;
                    // Parsed as RspLoginResult, whose success is a nested status of 2000, unlike
                    // the flat code 200 of the SSO reply; a null parse skips every branch,
                    // including the log at the end.
                    RspLoginResult loginResult = JsonParseTools.fromJsonObject(result, RspLoginResult.class);
                    if (loginResult != null) {
                        if (loginResult.getStatus().getStatus() == 2000) {
                            if (loginResult.getData() != null) {
                                // Accounts without an area combo get a notice whose two buttons do
                                // nothing, stay on this screen, and have nothing saved.
                                if (!loginResult.getData().isHasAreaCombo()) {
                                    DlgFactory dlg = new DlgFactory();
                                    DialogInfo info = new DialogInfo();
                                    info.ctx = LoginActivity.this;
                                    info.contentText = "您的账号已过期，请联系客服4000 000 000查询";
                                    info.rightText = "确定";
                                    info.leftText = "取消";
                                    info.rightListener = new ClickEvent() {
                                        @Override
                                        public void click() {

                                        }
                                    };
                                    info.leftListener = new ClickEvent() {
                                        @Override
                                        public void click() {

                                        }
                                    };
                                    dlg.displayDlg2(info);

                                } else if (loginResult.getData().isOverDueStatus() && loginResult.getData().getResidueDay() <= 0) {
                                    DlgFactory dlg = new DlgFactory();
                                    dlg.displayCheckCharge(LoginActivity.this, true, loginResult.getData().getResidueDay(),
                                            "" + loginResult.getData().getPrice());
                                } else {
                                    // Stores the untrimmed form text through saveAccountInfo;
                                    // onCreate skips the form whenever getAccountInfo returns a
                                    // non-empty username and password.
                                    mySpf.saveAccountInfo(edit_input_user.getText().toString(), edit_input_password.getText().toString());

                                    // Charge state is keyed by the trimmed username, while the
                                    // account info above uses the untrimmed text.
                                    mySpf.saveChargeState(edit_input_user.getText().toString().trim(), loginResult.getData());

                                    // The summary request is sent only when isLogin() holds; its
                                    // reply goes to userHandler, which only persists user data,
                                    // while this activity moves on without waiting.
                                    if (isLogin()) {
                                        //登录成功后获取用户信息
                                        RequestParams rp = new RequestParams();
                                        requst(LoginActivity.this, "http://api.example/any/rest/user/getSummary", userHandler, 4, rp, "");

                                    }
                                    // startActivity followed by finish removes this form from the
                                    // back stack, so back from MainActivity2 does not return here.
                                    Intent it = new Intent(LoginActivity.this, MainActivity2.class);
                                    startActivity(it);
                                    finish();
                                }

                            } else {
                                // Status 2000 with no data is treated as a failure here and only
                                // shows the server message.
                                BreezeLog.i("00000", loginResult.getStatus().getMessage());
                                Toast.makeText(LoginActivity.this, loginResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            BreezeLog.i("00000", loginResult.getStatus().getMessage());
                            Toast.makeText(LoginActivity.this, loginResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Logs the whole parsed result for every non-null parse, whether or not
                        // login succeeded.
                        BreezeLog.i("loginResult", loginResult.toString());
                    }
                    break;
            }
        }


    };

    private Handler ssologinHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            prgProccessor.sendEmptyMessage(2);
            switch (message.what) {
                case 1:
                    Toast.makeText(LoginActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4://成功
                    String result = (String) message.obj;
                    // SSO replies parse as RspLoginState with a flat code: 200 succeeds, 300
                    // triggers the fallback login, and any other code toasts msg.
                    RspLoginState loginResult = JsonParseTools.fromJsonObject(result, RspLoginState.class);
                    if (loginResult != null) {
                        if (loginResult.getCode() == 200) {
                            if (loginResult.getData() != null) {
                                // Same expired-account notice as in loginHandler; with no area
                                // combo nothing is saved and the user stays on this screen.
                                if (!loginResult.getData().isHasAreaCombo()) {
                                    DlgFactory dlg = new DlgFactory();
                                    DialogInfo info = new DialogInfo();
                                    info.ctx = LoginActivity.this;
                                    info.contentText = "您的账号已过期，请联系客服4000 000 000查询";
                                    info.rightText = "确定";
                                    info.leftText = "取消";
                                    info.rightListener = new ClickEvent() {
                                        @Override
                                        public void click() {

                                        }
                                    };
                                    info.leftListener = new ClickEvent() {
                                        @Override
                                        public void click() {

                                        }
                                    };
                                    dlg.displayDlg2(info);

                                } else {
                                    // Overdue with no remaining days: unlike loginHandler, this
                                    // branch saves the typed credentials before the charge dialog.
                                    // The dialog's pay and close callbacks do nothing, and the
                                    // return keeps the user on this screen without saving charge
                                    // state.
                                    if (loginResult.getData().isOverDueStatus() && loginResult.getData().getResidueDay() <= 0) {
                                        mySpf.saveAccountInfo(edit_input_user.getText().toString(), edit_input_password.getText().toString());

                                        DlgFactory dlg = new DlgFactory();
                                        // This dialog gets getPriceExplain() and a RenewInf
                                        // callback, whereas loginHandler passes getPrice() and no
                                        // callback.
                                        dlg.displayCheckCharge(LoginActivity.this, true, loginResult.getData().getResidueDay(),
                                                "" + loginResult.getData().getPriceExplain(), new DlgFactory.RenewInf() {
                                            @Override
                                            public void pay(int type) {

                                            }

                                            @Override
                                            public void close() {

                                            }
                                        });
                                        return;
                                    }

                                    mySpf.saveAccountInfo(edit_input_user.getText().toString(), edit_input_password.getText().toString());

                                    mySpf.saveChargeState(edit_input_user.getText().toString().trim(), loginResult.getData());

                                    if (isLogin()) {
                                        //登录成功后获取用户信息
                                        RequestParams rp = new RequestParams();
                                        requst(LoginActivity.this, "http://api.example/any/rest/user/getSummary", userHandler, 4, rp, "");

                                    }
                                    Intent it = new Intent(LoginActivity.this, MainActivity2.class);
                                    startActivity(it);
                                    finish();
                                }

                            } else {
                                // A 200 reply with no data skips the saves and charge checks
                                // entirely and goes straight to the main screen.
                                if (isLogin()) {
                                    //登录成功后获取用户信息
                                    RequestParams rp = new RequestParams();
                                    requst(LoginActivity.this, "http://api.example/any/rest/user/getSummary", userHandler, 4, rp, "");

                                }
                                Intent it = new Intent(LoginActivity.this, MainActivity2.class);
                                startActivity(it);
                                finish();
                            }
                        } else if (loginResult.getCode() == 300) {
                            // Code 300 resends the same untrimmed credentials, without the source
                            // field, to the mobile login endpoint. Its reply goes to loginHandler,
                            // so one click can lead to two login requests.
                            RequestParams params = new RequestParams();
                            params.putParams("userName", edit_input_user.getText().toString());
                            params.putParams("password", edit_input_password.getText().toString());
                            params.putParams("registrationId", JPushInterface.getRegistrationID(getApplicationContext()));
                            params.putParams("modelCode", "boss");
                            loginrequst(LoginActivity.this, "http://api.example/any/rest/user/loginByMobileBoss", loginHandler, 4, params);
                        } else {
                            // Any code other than 200 or 300 only toasts the server's msg and
                            // leaves the form as it is.
                            Toast.makeText(LoginActivity.this, loginResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mySpf = new MySharePreferences(this);
        // Stored credentials short-circuit the whole form: both username and password must be
        // non-empty, otherwise the screen is built normally.
        UserInfoData userInfo = mySpf.getAccountInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserName()) &&
                !TextUtils.isEmpty(userInfo.getPassword())) {
            autoLogin = true;
            startActivity(new Intent(LoginActivity.this, MainActivity2.class));
            finish();
            return;
        }
        // Shows the privacy dialog only when the base class's mySharePreferences reports a first
        // run; the dialog's agree path records it through mySpf in yindiDlg.
        if (mySharePreferences.getFirstRun()) {
            yindiDlg();
        }
        edit_input_user = (EditText) findViewById(R.id.edit_input_user);
        edit_input_password = (EditText) findViewById(R.id.edit_input_password);
        login_register = (TextView) findViewById(R.id.login_register);
        login_btn = (Button) findViewById(R.id.login_btn);
        remember_psd = (CheckBox) findViewById(R.id.remember_psd);
        contact_us = (ImageView) findViewById(R.id.contact_us);
        login_regist_btn = (Button) findViewById(R.id.login_regist_btn);

        // All clickable views share one listener that dispatches on view id.
        login_btn.setOnClickListener(onClick);
        contact_us.setOnClickListener(onClick);
        login_regist_btn.setOnClickListener(onClick);
        login_register.setOnClickListener(onClick);

        agree_yinsi = (CheckBox) this.findViewById(R.id.agree_yinsi);
        privacy_statement = (TextView) this.findViewById(R.id.privacy_statement);
        privacy_statement.setOnClickListener(onClick);
        // Prefills both fields from stored account info before the TextWatcher below is attached,
        // so setting the username here does not trigger the password wipe.
        if (userInfo.getUserName() != null){
            edit_input_user.setText(mySpf.getAccountInfo().getUserName());
            edit_input_password.setText(mySpf.getAccountInfo().getPassword());
        }
        edit_input_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit of the username, even one character, empties the password field, so a
                // restored password never stays paired with a changed username.
                edit_input_password.setText(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.READ_PHONE_STATE
    };
    List<String> mPermissionList = new ArrayList<>();

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, so CALL_PHONE must
     * already be granted; the contact button calls this only after RxPermissions reports the
     * grant.
     */
    private void call(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_btn:
                    // Checks run in this order: network, raw emptiness, trimmed emptiness, privacy
                    // checkbox. The first failure toasts and returns before any progress message
                    // or request.
                    if (!isNetWorkConnected(LoginActivity.this)) {
                        Toast.makeText(LoginActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(edit_input_user.getText().toString())) {
                        Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (TextUtils.isEmpty(edit_input_password.getText().toString())) {
                        Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
                        return;

                    }
                    // An input of three spaces passes the raw isEmpty check above but trims to
                    // empty and is rejected below with the string-resource message.
                    currentUsername = edit_input_user.getText().toString().trim();
                    currentPassword = edit_input_password.getText().toString().trim();


                    if (TextUtils.isEmpty(currentUsername)) {
                        Toast.makeText(LoginActivity.this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(currentPassword)) {
                        Toast.makeText(LoginActivity.this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Login is refused until the agreement checkbox is ticked, even when every
                    // field is valid.
                    if (!agree_yinsi.isChecked()) {
                        Toast.makeText(LoginActivity.this, "您未勾选阅读“示例用户注册协议及隐私说明”", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Message 5 goes to prgProccessor only after every check has passed; the SSO
                    // reply handler sends 2 as its first step.
                    prgProccessor.sendEmptyMessage(5);


                    RequestParams params = new RequestParams();
                    params.putParams("userName", edit_input_user.getText().toString());
                    params.putParams("password", edit_input_password.getText().toString());
                    params.putParams("registrationId", JPushInterface.getRegistrationID(getApplicationContext()));
                    params.putParams("modelCode", "boss");
                    // source is sent only on this SSO request, not on the code-300 fallback in
                    // ssologinHandler.
                    params.putParams("source", 3);

                    // The SSO request passes 0 as its fourth argument, while the fallback and
                    // summary requests pass 4; its reply lands in ssologinHandler.
                    loginrequst(LoginActivity.this, "http://sso.example:8059/sso-server/user/login/common", ssologinHandler, 0, params);
                    // The keyboard is hidden after the request is dispatched, using the password
                    // field as the reference view.
                    hideInput(LoginActivity.this, edit_input_password);
                    break;
                case R.id.login_register:
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.contact_us:
                    // requestEach emits one Permission result per requested name, so this consumer
                    // runs once for CALL_PHONE.
                    new RxPermissions(LoginActivity.this)
                            .requestEach(Manifest.permission.CALL_PHONE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        call(telNum);
                                    } else {
                                        // A denial with shouldShowRequestPermissionRationale false
                                        // means the user chose not to be asked again, so
                                        // showSetPermission is shown; an ordinary denial does
                                        // nothing.
                                        if (!permission.shouldShowRequestPermissionRationale) {
                                            showSetPermission("拨打电话，需要开启“打电话权限”！");
                                        }
                                    }
                                }
                            });
                    break;
                case R.id.privacy_statement:
                    Intent intent2 = new Intent(LoginActivity.this, RegistrationAgreementActivity.class);
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the user-summary reply. Unlike the login handlers it sends nothing to prgProccessor
     * and navigates nowhere.
     */
    private Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    Toast.makeText(LoginActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4://成功
                    String result = (String) message.obj;
                    BreezeLog.i("tag", result);
                    RspUserInfo loginResult = JsonParseTools.fromJsonObject(result, RspUserInfo.class);
                    // User data is saved only when the parse succeeds, the nested status is 2000
                    // and data is present; any other reply is dropped without a message.
                    if (loginResult != null && loginResult.getStatus().getStatus() == 2000 && loginResult.getData() != null) {
                        mySpf.saveUserInfo(loginResult.getData());
                    }
                    break;
            }

        }
    };

    private void login() {


    }

    /**
     * True on API level 23 and above, the levels where dangerous permissions are granted at
     * runtime.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When onCreate has already redirected to MainActivity2, nothing else runs here.
        if (autoLogin) {
            return;
        }

    }

    /**
     * Returns false for a null context or when there is no active network; otherwise the network
     * must be both available and connected.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    private void yindiDlg() {
        // Agreeing records the first run through mySpf and initializes the SDKs through
        // FxnzApplication; disagreeing finishes this activity.
        PrivacyDialog.yinsiDialog(LoginActivity.this, new PrivacyClickEvent() {
            @Override
            public void agree() {
                mySpf.saveFirstRun();
                FxnzApplication.getInstance().initSDK();
            }

            @Override
            public void disagree() {
                finish();
            }
        });
    }
}
