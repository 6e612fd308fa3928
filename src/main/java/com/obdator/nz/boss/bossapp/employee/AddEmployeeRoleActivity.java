/*
 * Shows 18 numbered permission boxes plus a select-all box for one employee, loads that employee's
 * current role codes from the server, and posts the chosen codes back. jurisdictionList holds the
 * shared state. The box listener keeps it in step with the boxes, getHandler seeds it from the
 * load reply, and onClick serialises it for the save request. Each role code is one of the strings
 * "1" to "18" and is tied to the box with the same number. initView must run before any reply or
 * box change arrives, because both paths read the box fields as well as the list.
 */
package com.obdator.nz.boss.bossapp.employee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.EmployeeRoleResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AddEmployeeRoleActivity extends BaseActivity implements	View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private CheckBox jurisdiction_all;
	private CheckBox jurisdiction_1;
	private CheckBox jurisdiction_2;
	private CheckBox jurisdiction_3;
	private CheckBox jurisdiction_4;
	private CheckBox jurisdiction_5;
	private CheckBox jurisdiction_6;
	private CheckBox jurisdiction_7;
	private CheckBox jurisdiction_8;
	private CheckBox jurisdiction_9;
	private CheckBox jurisdiction_10;
	private CheckBox jurisdiction_11;
	private CheckBox jurisdiction_12;
	private CheckBox jurisdiction_13;
	private CheckBox jurisdiction_14;
	private CheckBox jurisdiction_15;
	private CheckBox jurisdiction_16;
	private CheckBox jurisdiction_17;
	private CheckBox jurisdiction_18;
	private Button add_employee_jurisdiction_btn;
	/**
	 * Id of the employee being edited, taken from the starting intent and sent with both the load
	 * request and the save request.
	 */
	private String empUserId;
	/**
	 * Selected role codes, in the order they were added. The box listener checks contains before
	 * adding, so that path never adds a code twice, while select-all rebuilds the list in
	 * ascending order.
	 */
	private List<String> jurisdictionList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_employee_role);
		initHead(null);
		tv_head.setText("员工权限设置");
		empUserId = getIntent().getStringExtra("empUserId");
		initView();
		// Created before the load request, so the list exists by the time the reply or the first
		// box change reaches it.
		jurisdictionList = new ArrayList<>();
        RequestParams params = new RequestParams();
        params.put("empUserId",empUserId);
		// The reply arrives later through getHandler. Until then the list is empty and a save
		// would send an empty array.
		requst(this, "http://api.shop.example/rest/employee/getEmployeeRole", getHandler, 4, params, "");
	}
	
	
	/**
	 * Handles the load reply: what codes 1 to 3 show network toasts, and 4 carries the JSON body.
	 */
	private Handler getHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Toast.makeText(AddEmployeeRoleActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(AddEmployeeRoleActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(AddEmployeeRoleActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				EmployeeRoleResult employeeDataResult = JsonParseTools.fromJsonObject((String)msg.obj, EmployeeRoleResult.class);
               // Boxes are ticked only when the reply parses and has status 2000. Anything else
               // leaves the selection as it was and shows no message.
               if(employeeDataResult!=null&&employeeDataResult.getStatus().getStatus()==2000){
            	   if(employeeDataResult.getData()!=null){
            		   List<String> roleJson = employeeDataResult.getData().getRoleJson();
            		   // The list is filled before any box is ticked. When each setChecked(true)
            		   // below fires onCheckedChanged, the contains check finds the code already
            		   // present and adds nothing.
            		   jurisdictionList.clear();
            		   jurisdictionList.addAll(roleJson);
            		   for(String role:jurisdictionList){
            			   // A code outside "1" to "18" ticks no box but stays in the list, so it
            			   // is sent back on save unless select-all rebuilds the list first.
            			   switch(role){
            			   case "1":
            				   jurisdiction_1.setChecked(true);
            				   break;
            			   case "2":
            				   jurisdiction_2.setChecked(true);
            				   break;
            			   case "3":
            				   jurisdiction_3.setChecked(true);
            				   break;
            			   case "4":
            				   jurisdiction_4.setChecked(true);
            				   break;
            			   case "5":
            				   jurisdiction_5.setChecked(true);
            				   break;
            			   case "6":
            				   jurisdiction_6.setChecked(true);
            				   break;
            			   case "7":
            				   jurisdiction_7.setChecked(true);
            				   break;
            			   case "8":
            				   jurisdiction_8.setChecked(true);
            				   break;
            			   case "9":
            				   jurisdiction_9.setChecked(true);
            				   break;
            			   case "10":
            				   jurisdiction_10.setChecked(true);
            				   break;
            			   case "11":
            				   jurisdiction_11.setChecked(true);
            				   break;
            			   case "12":
            				   jurisdiction_12.setChecked(true);
            				   break;
            			   case "13":
            				   jurisdiction_13.setChecked(true);
            				   break;
            			   case "14":
            				   jurisdiction_14.setChecked(true);
            				   break;
            			   case "15":
            				   jurisdiction_15.setChecked(true);
            				   break;
            			   case "16":
            				   jurisdiction_16.setChecked(true);
            				   break;
            			   case "17":
            				   jurisdiction_17.setChecked(true);
            				   break;
            			   case "18":
            				   jurisdiction_18.setChecked(true);
            				   break;
            			   }
            		   }
				}
			   }
			}
		}
	};
	/**
	 * Looks up every box and registers this activity as the listener for the save button and all
	 * 19 boxes. The box fields stay null until this runs.
	 */
	private void initView() {
		jurisdiction_all = (CheckBox)findViewById(R.id.jurisdiction_all);
		jurisdiction_1 = (CheckBox)findViewById(R.id.jurisdiction_1);
		jurisdiction_2 = (CheckBox)findViewById(R.id.jurisdiction_2);
		jurisdiction_3 = (CheckBox)findViewById(R.id.jurisdiction_3);
		jurisdiction_4 = (CheckBox)findViewById(R.id.jurisdiction_4);
		jurisdiction_5 = (CheckBox)findViewById(R.id.jurisdiction_5);
		jurisdiction_6 = (CheckBox)findViewById(R.id.jurisdiction_6);
		jurisdiction_7 = (CheckBox)findViewById(R.id.jurisdiction_7);
		jurisdiction_8 = (CheckBox)findViewById(R.id.jurisdiction_8);
		jurisdiction_9 = (CheckBox)findViewById(R.id.jurisdiction_9);
		jurisdiction_10 = (CheckBox)findViewById(R.id.jurisdiction_10);
		jurisdiction_11 = (CheckBox)findViewById(R.id.jurisdiction_11);
		jurisdiction_12 = (CheckBox)findViewById(R.id.jurisdiction_12);
		jurisdiction_13 = (CheckBox)findViewById(R.id.jurisdiction_13);
		jurisdiction_14 = (CheckBox)findViewById(R.id.jurisdiction_14);
		jurisdiction_15 = (CheckBox)findViewById(R.id.jurisdiction_15);
		jurisdiction_16 = (CheckBox)findViewById(R.id.jurisdiction_16);
		jurisdiction_17 = (CheckBox)findViewById(R.id.jurisdiction_17);
		jurisdiction_18 = (CheckBox)findViewById(R.id.jurisdiction_18);
		add_employee_jurisdiction_btn = (Button)findViewById(R.id.add_employee_jurisdiction_btn);
		add_employee_jurisdiction_btn.setOnClickListener(this);
		jurisdiction_all.setOnCheckedChangeListener(this);
		jurisdiction_1.setOnCheckedChangeListener(this);
		jurisdiction_2.setOnCheckedChangeListener(this);
		jurisdiction_3.setOnCheckedChangeListener(this);
		jurisdiction_4.setOnCheckedChangeListener(this);
		jurisdiction_5.setOnCheckedChangeListener(this);
		jurisdiction_6.setOnCheckedChangeListener(this);
		jurisdiction_7.setOnCheckedChangeListener(this);
		jurisdiction_8.setOnCheckedChangeListener(this);
		jurisdiction_9.setOnCheckedChangeListener(this);
		jurisdiction_10.setOnCheckedChangeListener(this);
		jurisdiction_11.setOnCheckedChangeListener(this);
		jurisdiction_12.setOnCheckedChangeListener(this);
		jurisdiction_13.setOnCheckedChangeListener(this);
		jurisdiction_14.setOnCheckedChangeListener(this);
		jurisdiction_15.setOnCheckedChangeListener(this);
		jurisdiction_16.setOnCheckedChangeListener(this);
		jurisdiction_17.setOnCheckedChangeListener(this);
		jurisdiction_18.setOnCheckedChangeListener(this);
	}
	/**
	 * Serialises the selection as a JSON array of strings. For example, a list of "3" then "1"
	 * becomes ["3","1"], so the order follows the list rather than the box numbers, and an empty
	 * list sends [].
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_employee_jurisdiction_btn:
            RequestParams params = new RequestParams();
            JSONArray str= new JSONArray();
			for(String role:jurisdictionList){
				str.put(role);
			}
			params.putParams("dataJson",str.toString());
			params.put("empUserId",empUserId);
			// The reply is handled by commitHandler, not getHandler, so the boxes are not reloaded
			// after a save.
			requst(this, "http://api.shop.example/rest/employee/addEmployeeRole", commitHandler, 0, params, "");
			
			break;
		}
	}
	
	
/**
 * Handles the save reply with the same what codes as the load reply. Status 2000 only shows a
 * toast and the screen stays open; any other status shows the server's message.
 */
private Handler commitHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Toast.makeText(AddEmployeeRoleActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(AddEmployeeRoleActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(AddEmployeeRoleActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				RspResult resultData =  JsonParseTools.fromJsonObject((String)msg.obj, RspResult.class);
               if(resultData!=null){
            	   if(resultData.getStatus().getStatus()==2000){
            		   Toast.makeText(AddEmployeeRoleActivity.this, "设置权限成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(AddEmployeeRoleActivity.this,resultData.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
				}
               }
				
				break;
			}
	
		}
	};


	/**
	 * Keeps jurisdictionList and the select-all box in step with the boxes. A setChecked call from
	 * code also fires this method whenever it changes a box's state, so the cases below call back
	 * into one another.
	 */
	@Override
	public void onCheckedChanged(CompoundButton check, boolean checked) {
		switch (check.getId()) {
		// Clearing first means ticking select-all leaves exactly the 18 codes in ascending order,
		// and unticking it leaves the list empty.
		case R.id.jurisdiction_all:
			jurisdictionList.clear();
				if (checked) {
				// The label swaps between the two select-all texts to match the box state.
				// setCancel and setJurisdictionAllTrue set the same texts, so the label stays
				// consistent whichever path changes the box.
				jurisdiction_all.setText("取消全选");
				jurisdictionList.add("1");
				jurisdictionList.add("2");
				jurisdictionList.add("3");
				jurisdictionList.add("4");
				jurisdictionList.add("5");
				jurisdictionList.add("6");
				jurisdictionList.add("7");
				jurisdictionList.add("8");
				jurisdictionList.add("9");
				jurisdictionList.add("10");
				jurisdictionList.add("11");
				jurisdictionList.add("12");
				jurisdictionList.add("13");
				jurisdictionList.add("14");
				jurisdictionList.add("15");
				jurisdictionList.add("16");
				jurisdictionList.add("17");
				jurisdictionList.add("18");
				
				// Each call re-enters this method only for a box that was clear. Its code is
				// already in the list, and setJurisdictionAllTrue finds select-all already ticked,
				// so a setChecked(true) that does not change the state fires nothing further.
				jurisdiction_1.setChecked(true);
				jurisdiction_2.setChecked(true);
				jurisdiction_3.setChecked(true);
				jurisdiction_4.setChecked(true);
				jurisdiction_5.setChecked(true);
				jurisdiction_6.setChecked(true);
				jurisdiction_7.setChecked(true);
				jurisdiction_8.setChecked(true);
				jurisdiction_9.setChecked(true);
				jurisdiction_10.setChecked(true);
				jurisdiction_11.setChecked(true);
				jurisdiction_12.setChecked(true);
				jurisdiction_13.setChecked(true);
				jurisdiction_14.setChecked(true);
				jurisdiction_15.setChecked(true);
				jurisdiction_16.setChecked(true);
				jurisdiction_17.setChecked(true);
				jurisdiction_18.setChecked(true);
			} else {
				jurisdiction_all.setText("全选");
				// Each box that was ticked re-enters through setCancel. That removes a code that
				// is already gone and finds select-all clear, so the list stays empty.
				jurisdiction_1.setChecked(false);
				jurisdiction_2.setChecked(false);
				jurisdiction_3.setChecked(false);
				jurisdiction_4.setChecked(false);
				jurisdiction_5.setChecked(false);
				jurisdiction_6.setChecked(false);
				jurisdiction_7.setChecked(false);
				jurisdiction_8.setChecked(false);
				jurisdiction_9.setChecked(false);
				jurisdiction_10.setChecked(false);
				jurisdiction_11.setChecked(false);
				jurisdiction_12.setChecked(false);
				jurisdiction_13.setChecked(false);
				jurisdiction_14.setChecked(false);
				jurisdiction_15.setChecked(false);
				jurisdiction_16.setChecked(false);
				jurisdiction_17.setChecked(false);
				jurisdiction_18.setChecked(false);
			}
			
			break;
		// The same pattern repeats for every numbered box: ticking adds its code at most once and
		// may tick select-all, and unticking goes through setCancel.
		case R.id.jurisdiction_1:
			if(checked){
				if(!jurisdictionList.contains("1")){
					jurisdictionList.add("1");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("1");
			}
			break;
		case R.id.jurisdiction_2:
			if(checked){
				if(!jurisdictionList.contains("2")){
					jurisdictionList.add("2");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("2");
			}
			break;
		case R.id.jurisdiction_3:
			if(checked){
				if(!jurisdictionList.contains("3")){
				jurisdictionList.add("3");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("3");
			}
			break;
		case R.id.jurisdiction_4:
			if(checked){
				if(!jurisdictionList.contains("4")){
				jurisdictionList.add("4");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("4");
			}
			break;
		case R.id.jurisdiction_5:
			if(checked){
				if(!jurisdictionList.contains("5")){
				jurisdictionList.add("5");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("5");
			}
			break;
		case R.id.jurisdiction_6:
			if(checked){
				if(!jurisdictionList.contains("6")){
				jurisdictionList.add("6");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("6");
			}
			break;
		case R.id.jurisdiction_7:
			if(checked){
				if(!jurisdictionList.contains("7")){
				jurisdictionList.add("7");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("7");
			}
			break;
		case R.id.jurisdiction_8:
			if(checked){
				if(!jurisdictionList.contains("8")){
				jurisdictionList.add("8");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("8");
			}
			break;
		case R.id.jurisdiction_9:
			if(checked){
				if(!jurisdictionList.contains("9")){
				jurisdictionList.add("9");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("9");
			}
			break;
		case R.id.jurisdiction_10:
			if(checked){
				if(!jurisdictionList.contains("10")){
				jurisdictionList.add("10");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("10");
			}
			break;
		case R.id.jurisdiction_11:
			if(checked){
				if(!jurisdictionList.contains("11")){
				jurisdictionList.add("11");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("11");
			}
			break;
		case R.id.jurisdiction_12:
			if(checked){
				if(!jurisdictionList.contains("12")){
				jurisdictionList.add("12");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("12");
			}
			break;
		case R.id.jurisdiction_13:
			if(checked){
				if(!jurisdictionList.contains("13")){
				jurisdictionList.add("13");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("13");
			}
			break;
		case R.id.jurisdiction_14:
			if(checked){
				if(!jurisdictionList.contains("14")){
				jurisdictionList.add("14");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("14");
			}
			break;
		case R.id.jurisdiction_15:
			if(checked){
				if(!jurisdictionList.contains("15")){
				jurisdictionList.add("15");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("15");
			}
			break;
		case R.id.jurisdiction_16:
			if(checked){
				if(!jurisdictionList.contains("16")){
				jurisdictionList.add("16");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("16");
			}
			break;
		case R.id.jurisdiction_17:
			if(checked){
				if(!jurisdictionList.contains("17")){
				jurisdictionList.add("17");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("17");
			}
			break;
		case R.id.jurisdiction_18:
			if(checked){
				if(!jurisdictionList.contains("18")){
				jurisdictionList.add("18");
				}
				setJurisdictionAllTrue();
			}else{
				setCancel("18");
			}
			break;
		}
	}

	/**
	 * Removes the code, which does nothing if the code is absent. If select-all was ticked, it is
	 * cleared without triggering its own case, so the other boxes keep their state.
	 */
	private void setCancel(String jurisdiction) {
		jurisdictionList.remove(jurisdiction);
		if(jurisdiction_all.isChecked()){
			jurisdiction_all.setText("全选");
			// detach the listener so unchecking "all" does not clear the other boxes
			jurisdiction_all.setOnCheckedChangeListener(null);
			jurisdiction_all.setChecked(false);
			jurisdiction_all.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Ticks select-all only once all 18 boxes are ticked. For example, with boxes 1 to 17 ticked,
	 * ticking 18 reaches this point, and select-all changes to ticked. Its listener case then
	 * clears the list and rebuilds it as "1" to "18", so an order like "5","1",… is replaced by
	 * ascending order.
	 */
	private void setJurisdictionAllTrue() {
		if(jurisdiction_1.isChecked()&&jurisdiction_2.isChecked()&&jurisdiction_3.isChecked()&&
				jurisdiction_4.isChecked()&&jurisdiction_5.isChecked()&&jurisdiction_6.isChecked()&&
				jurisdiction_7.isChecked()&&jurisdiction_8.isChecked()&&jurisdiction_9.isChecked()&&
				jurisdiction_10.isChecked()&&jurisdiction_11.isChecked()&&jurisdiction_12.isChecked()&&
				jurisdiction_13.isChecked()&&jurisdiction_14.isChecked()&&jurisdiction_15.isChecked()&&
				jurisdiction_16.isChecked()&&jurisdiction_17.isChecked()&&jurisdiction_18.isChecked()){
			jurisdiction_all.setText("取消全选");
			jurisdiction_all.setChecked(true);
		}
	}
}
