/*
 * Runs the first registration step: the user enters a phone number, requests a verification code,
 * then enters the code and a password twice. Two network calls go through the inherited requst
 * helper, each paired with its own Handler. getCodeHandler processes the send-code reply and
 * starts a once-a-second countdown that keeps the send button disabled, while mHandler processes
 * the code check and opens RegisterBasicInfoActivity with the phone and password. The countdown
 * state (alltime, countdownTimer) is shared by that handler, the timer thread and onDestroy. When
 * the next screen returns RESULT_OK for request 1001, this screen closes too.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText register2_phone;
    private EditText register2_verificationcode;
    private Button register2_getverificationcode;
    private EditText register2_password;
    private EditText register2_confirmpassword;
    private Button register2_nextstep;
    private CheckBox agree_yinsi;
    private TextView privacy_statement;
    /**
     * Seconds left in the resend countdown. It is decremented on the timer thread and put back to
     * 45 when it reaches zero, so each countdown starts from the same value.
     */
    int alltime = 45;
    /**
     * Created anew on each successful send-code reply. It is kept as a field so the timer task can
     * stop it and onDestroy can cancel it.
     */
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, since findViewById looks up views in this
        // layout and would return null otherwise.
        setContentView(R.layout.activity_register2);
        initView();
        initHead(null);
        tv_head.setText("注册");
    }

    /**
     * 初始化页面
     */
    private void initView() {
        register2_phone = (EditText) findViewById(R.id.register2_phone);
        register2_verificationcode = (EditText) findViewById(R.id.register2_verificationcode);
        register2_getverificationcode = (Button) findViewById(R.id.register2_getverificationcode);
        register2_password = (EditText) findViewById(R.id.register2_password);
        register2_confirmpassword = (EditText) findViewById(R.id.register2_confirmpassword);
        register2_nextstep = (Button) findViewById(R.id.register2_nextstep);

        // The activity itself is the listener for both buttons and the privacy text, and onClick
        // tells them apart by view id.
        register2_getverificationcode.setOnClickListener(this);
        register2_nextstep.setOnClickListener(this);

        agree_yinsi = (CheckBox) findViewById(R.id.agree_yinsi);
        privacy_statement = (TextView) findViewById(R.id.privacy_statement);
        privacy_statement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register2_getverificationcode:
                // Both checks return before any request is built, so an empty phone or an unticked
                // agreement box sends nothing. Only emptiness is tested; the format of the number
                // is not checked here.
                if (TextUtils.isEmpty(register2_phone.getText().toString().trim())) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!agree_yinsi.isChecked()) {
                    Toast.makeText(RegisterActivity.this, "您未勾选阅读“爱农友用户注册协议及隐私说明”", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams pars = new RequestParams();
                pars.putParams("phone", register2_phone.getText().toString().trim());
                // The reply goes to getCodeHandler rather than mHandler, which keeps the countdown
                // logic apart from the registration step.
                requst(RegisterActivity.this, "https://api.registration.example/any/app/sendVerificationReg", getCodeHandler, 4, pars, "");
                break;
            case R.id.register2_nextstep:
                submit();
                break;
            case R.id.privacy_statement:
                startActivity(new Intent(RegisterActivity.this, RegistrationAgreementActivity.class));
                break;
        }
    }

    /**
     * 提交用户验证码注册数据
     */
    private void submit() {
        //手机号验证
        String phone = register2_phone.getText().toString().trim();
        // Checks run in field order and stop at the first failure, so each tap shows at most one
        // toast.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        //验证码验证
        String vcode = register2_verificationcode.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        //密码验证
        String password = register2_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String cpwd = register2_confirmpassword.getText().toString().trim();
        if (TextUtils.isEmpty(cpwd)) {
            Toast.makeText(RegisterActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values were trimmed first, so passwords differing only in leading or trailing
        // spaces count as equal.
        if (!cpwd.equals(password)) {
            Toast.makeText(RegisterActivity.this, "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the phone and code are sent here. The password is not part of this request;
        // mHandler passes it on to RegisterBasicInfoActivity instead.
        RequestParams params = new RequestParams();
        params.putParams("loginName", phone);
        params.putParams("verification", vcode);
        requst(RegisterActivity.this, "https://api.registration.example/any/app/busEnterprise/verificationCode", mHandler, 4, params, "");
    }

    /**
     * Handles the send-code reply. Codes 1 and 3 both show the generic network error, 2 shows the
     * no-network message, and 4 carries the raw response string in msg.obj.
     */
    private Handler getCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: {
                    Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 4: {
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                    } else {
                        // A null parse result or a missing status object is treated like a null
                        // body: the same data-error toast, and no countdown.
                        RspResult rspResult = JsonParseTools.fromJsonObject(result, RspResult.class);
                        if (rspResult == null || rspResult.getStatus() == null) {
                            Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                        } else {
                            // 2000 is the only status code treated as success. Any other code
                            // shows the server's own message and leaves the button enabled so the
                            // user can retry.
                            if (rspResult.getStatus().getCode() == 2000) {
                                //返回成功
                                //执行倒计时
                                Toast.makeText(RegisterActivity.this, "验证码已发送到您的手机", Toast.LENGTH_SHORT).show();
                                // The button is enabled again only when the countdown
                                // ends.
                                register2_getverificationcode.setEnabled(false);
                                countdownTimer = new Timer();
                                // Worked example: with delay 0 and period 1000 ms, the first run
                                // happens at once and drops alltime from 45 to 44, so the button
                                // reads 44s first. After 44 runs, about 44 seconds later, alltime
                                // hits 0 and the button is re-enabled.
                                countdownTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // run executes on the Timer's background thread, so every
                                        // change to the button is posted through runOnUiThread.
                                        alltime--;
                                        if (alltime <= 0) {
                                            // 倒计时结束，停止计时并复位
                                            cancel();
                                            // cancel() stops this task and countdownTimer.cancel()
                                            // ends the Timer's thread. Resetting alltime lets the
                                            // next successful send start again from 45.
                                            countdownTimer.cancel();
                                            alltime = 45;
                                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    register2_getverificationcode.setText("获取验证码");
                                                    register2_getverificationcode.setEnabled(true);
                                                }
                                            });
                                            return;
                                        } else {
                                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Shows the remaining seconds followed by the resend
                                                    // hint. The value is read when the Runnable runs on
                                                    // the UI thread.
                                                    register2_getverificationcode.setText(alltime + "s 后可重新发送");
                                                }
                                            });
                                        }
                                    }
                                }, 0, 1000);
                            } else {
                                Toast.makeText(RegisterActivity.this, rspResult.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Handles the code-check reply with the same error codes and parsing as getCodeHandler; only
     * the success branch differs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: {
                    Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 4: {
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                    } else {
                        RspResult rspResult = JsonParseTools.fromJsonObject(result, RspResult.class);
                        if (rspResult == null || rspResult.getStatus() == null) {
                            Toast.makeText(RegisterActivity.this, RegisterActivity.this.getString(R.string.data_err), Toast.LENGTH_SHORT).show();
                        } else {
                            if (rspResult.getStatus().getCode() == 2000) {
                                //返回成功
                                Intent intent = new Intent(RegisterActivity.this, RegisterBasicInfoActivity.class);
                                // Phone and password are read again from the fields when the reply
                                // arrives, not taken from the values submit() checked, so they
                                // reflect whatever the fields hold at that moment.
                                intent.putExtra("phone", register2_phone.getText().toString().trim());
                                intent.putExtra("password", register2_password.getText().toString().trim());
                                // Started for a result with request code 1001 so that
                                // onActivityResult can close this screen once the later steps
                                // report success.
                                startActivityForResult(intent, 1001);
                            } else {
                                Toast.makeText(RegisterActivity.this, rspResult.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Null until the first successful send-code reply. Cancelling stops the timer thread from
        // posting button updates after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves this screen open with its fields
        // as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                finish();
            }
        }
    }
}
