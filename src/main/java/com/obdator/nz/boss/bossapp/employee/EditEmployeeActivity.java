/*
 * Edits an existing employee passed in as a serialized extra. The form is filled from that
 * employee and the phone field is locked. Saving posts the user id, phone, password and name to
 * the employee endpoint. A reply with status 2000 sets RESULT_OK and closes the screen, which
 * makes the launching list reload; any other status shows the server's message.
 */
package com.obdator.nz.boss.bossapp.employee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspEmployeeResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

public class EditEmployeeActivity extends BaseActivity {

    /**
     * Employee to edit, read from the "emoloyee" extra. When it is absent the form stays blank and
     * the save button does nothing.
     */
    private RspEmployeeResult.EmoloyeeData emoloyee;
    private EditText employee_phone, employee_password, employee_name;
    private Button save_employee_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-employee layout; only the title and the disabled phone field mark this
        // screen as an edit.
        setContentView(R.layout.activity_add_employee);
        initHead(null);
        tv_head.setText("编辑员工");
        employee_phone = (EditText) findViewById(R.id.employee_phone);
        // The login name cannot be changed here, but its shown value is still sent as userName.
        employee_phone.setEnabled(false);
        employee_password = (EditText) findViewById(R.id.employee_password);
        save_employee_btn = (Button) findViewById(R.id.save_employee_btn);
        employee_name = (EditText) findViewById(R.id.employee_name);
        emoloyee = (RspEmployeeResult.EmoloyeeData) getIntent().getSerializableExtra("emoloyee");
        if (emoloyee != null) {
            employee_phone.setText(emoloyee.getLoginName());
            employee_password.setText(emoloyee.getPassword());
            employee_name.setText(emoloyee.getUserName());
        }
        save_employee_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (emoloyee != null) {
                    // Only the password is required; a blank name is sent as an empty string.
                    // Values are trimmed first, so a password made only of spaces counts as empty.
                    if (TextUtils.isEmpty(employee_password.getText().toString().trim())) {
                        Toast.makeText(EditEmployeeActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RequestParams params = new RequestParams();
                    // empUserId comes from the passed employee, not the form, so every save
                    // carries the employee's original id.
                    params.putParams("empUserId", emoloyee.getUserId());
                    params.putParams("userName", employee_phone.getText().toString().trim());
                    params.putParams("password", employee_password.getText().toString().trim());
                    params.putParams("employeeName", employee_name.getText().toString().trim());
                    String url = "http://service.example/any/rest/employee/addEmployee";
                    requst(EditEmployeeActivity.this, url, mHandler, 4, params, "");
                }
            }
        });
    }

    /**
     * Codes 1 to 3 are network failures shown as toasts, leaving the screen open for another try.
     * Code 4 carries the reply body as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(EditEmployeeActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(EditEmployeeActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(EditEmployeeActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String ret = (String) msg.obj;
                    RspResult retResult = JsonParseTools.fromJsonObject(ret, RspResult.class);
                    if (retResult != null) {
                        if (retResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(EditEmployeeActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            // EmployeeListActivity launches this screen with request code 101 and
                            // reloads its list when RESULT_OK comes back.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(EditEmployeeActivity.this, retResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Logged only when the reply parsed, under the tag field inherited from
                        // BaseActivity.
                        BreezeLog.i(tag, retResult.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
