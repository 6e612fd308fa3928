/*
 * Collects a new employee's name, login phone number and password, checks them on the device, and
 * posts them to the add-employee endpoint. The click listener validates the fields and sends the
 * request. The reply comes back through mHandler as a message whose what code either selects an
 * error toast or carries the JSON body to parse. Only a parsed reply with status 2000 reports
 * RESULT_OK to the caller and closes the screen.
 */
package com.obdator.nz.boss.bossapp.employee;

import android.app.Activity;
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
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

public class AddEmployeeActivity extends BaseActivity {

	private EditText employee_name;
	private EditText employee_phone;
	private EditText employee_password;
	private Button save_employee_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_employee);
		initHead(null);
		tv_head.setText("新增员工");
		employee_phone = (EditText) findViewById(R.id.employee_phone);
		employee_password = (EditText) findViewById(R.id.employee_password);
		save_employee_btn = (Button) findViewById(R.id.save_employee_btn);
		employee_name = (EditText) findViewById(R.id.employee_name);

		// Checks run in order, and the first one that fails shows its toast and returns, so
		// nothing is sent until all four pass.
		save_employee_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				if(TextUtils.isEmpty(employee_name.getText().toString().trim())){
                    Toast.makeText(AddEmployeeActivity.this, "员工姓名",Toast.LENGTH_SHORT).show();
				    return;
                }
				
				if(TextUtils.isEmpty(employee_phone.getText().toString().trim())){
					Toast.makeText(AddEmployeeActivity.this, "登录账号不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the trimmed length is tested, so inner spaces count: "138 0000 0000" is 13
				// characters and is rejected, while any 11 characters pass.
				if(employee_phone.getText().toString().trim().length()!=11){
					Toast.makeText(AddEmployeeActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(employee_password.getText().toString().trim())){
					Toast.makeText(AddEmployeeActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				// The same trimmed text that passed validation is sent, and the phone field goes
				// out as the userName parameter.
				RequestParams params = new RequestParams();
				params.putParams("userName",employee_phone.getText().toString().trim());
				params.putParams("password",employee_password.getText().toString().trim());
				params.putParams("employeeName",employee_name.getText().toString().trim());
				requst(AddEmployeeActivity.this, "http://api.shop.example/rest/employee/addEmployee", mHandler, 4,params,"");
				
			}
		});
	}
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs on the
	 * UI thread and may show toasts and finish the screen.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(AddEmployeeActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(AddEmployeeActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(AddEmployeeActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				RspResult employeeResult = JsonParseTools.fromJsonObject((String)msg.obj, RspResult.class);
				// A body that fails to parse yields null, and the reply is then dropped without
				// any message.
				if(employeeResult!=null){
					if(employeeResult.getStatus().getStatus()==2000){
						Toast.makeText(AddEmployeeActivity.this, "添加成功", Toast.LENGTH_LONG).show();
						// Set before finish() so a caller that started this screen for a result
						// sees RESULT_OK; every other outcome leaves the result unset.
						setResult(Activity.RESULT_OK);
						finish();
					}else{
						Toast.makeText(AddEmployeeActivity.this, employeeResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
					}
					// Still runs on the success path after finish(), because finish only schedules
					// the close.
					BreezeLog.i(tag,employeeResult.toString());
				}
				
				break;
			}
		}
	};
}
