/*
 * Lets a user pick which roles an employee holds and saves that choice. onCreate reads the
 * employee's id from the intent and sends two lookups: one for every available role, answered in
 * getAllHandler, and one for the roles this employee already has, answered in getHandler. The
 * sorted role list feeds a three-column grid adapter, and the employee's current role ids go to
 * that adapter as the chosen set. The save button reads the adapter's id-to-checked map, collects
 * the checked ids into jurisdictionList and posts them as a JSON array; commitHandler reports the
 * outcome. A select-all checkbox hands checking or clearing every role to the adapter.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.EmployeeRoleResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspRoleResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AddEmployeeRoleActivity2 extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Role ids as strings. getHandler fills it with the employee's current roles, and onClick
     * clears and rebuilds it from the adapter's checked map. It stays the one list object passed
     * to setChooseList.
     */
    private List<String> jurisdictionList;
    private CheckBox jurisdiction_all;
    private RecyclerView recyclerview;
    private Button add_employee_jurisdiction_btn;
    /**
     * Every available role from the server. It stays null until getAllHandler accepts a reply, and
     * the save button does nothing while it is null.
     */
    private List<RspRoleResult.RoleData> roleDataList;
    private RoleAdapter roleAdapter;
    /**
     * Id of the employee being edited, taken from the launching intent. It is sent with both the
     * current-roles lookup and the save request.
     */
    private String empUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee_role2);
        initHead(null);
        tv_head.setText("员工权限设置");
        empUserId = getIntent().getStringExtra("empUserId");
        jurisdictionList = new ArrayList<>();
        initView();
        // Both lookups pass the same extra arguments to requst but send replies to different
        // handlers, so the full role list and the employee's own roles are handled separately.
        RequestParams params = new RequestParams();
        String url = "http://service.example/any/rest/employee/getAllEmployeeRole";
        requst(this, url, getAllHandler, 4, params, "", 2);

        RequestParams param = new RequestParams();
        param.put("empUserId", empUserId);
        String url2 = "http://service.example/any/rest/employee/getEmployeeRole";
        requst(this, url2, getHandler, 4, param, "", 2);
    }

    private void initView() {
        jurisdiction_all = (CheckBox) findViewById(R.id.jurisdiction_all);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        add_employee_jurisdiction_btn = (Button) findViewById(R.id.add_employee_jurisdiction_btn);
        add_employee_jurisdiction_btn.setOnClickListener(this);
        jurisdiction_all.setOnCheckedChangeListener(this);
        // Three role items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(layoutManager);
        // Starts with no rows; they arrive through refreshData once the role list is loaded.
        roleAdapter = new RoleAdapter(R.layout.item_role, null);
        recyclerview.setAdapter(roleAdapter);
    }

    /**
     * Handler fields are set up when the activity object is built, which is before onCreate, so
     * they exist by the time requst is called. Codes 1 and 3 show the generic network error and
     * code 2 the no-network notice. Code 4 carries the response body as a String in obj, used only
     * when its parsed status is 2000.
     */
    private Handler getAllHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String ret = (String) msg.obj;
                    RspRoleResult userResult = JsonParseTools.fromJsonObject(ret, RspRoleResult.class);
                    if (userResult != null && userResult.getStatus().getStatus() == 2000) {
                        // Assigned before the null check, so a 2000 reply with no data leaves
                        // roleDataList null and saving stays disabled.
                        roleDataList = userResult.getData();
                        if (userResult.getData() != null) {
                            // Sorted in place by the role type's own ordering before the adapter
                            // sees it, so the grid and the save loop follow that order.
                            Collections.sort(userResult.getData());
                            roleAdapter.refreshData(userResult.getData());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On status 2000 with data, the employee's role id strings replace the contents of
     * jurisdictionList, and the list goes to the adapter as the chosen set.
     */
    private Handler getHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String ret = (String) msg.obj;
                    EmployeeRoleResult userResult = JsonParseTools.fromJsonObject(ret, EmployeeRoleResult.class);
                    if (userResult != null && userResult.getStatus().getStatus() == 2000) {
                        if (userResult.getData() != null) {
                            List<String> list = userResult.getData().getRoleJson();
                            // Refilled in place, so jurisdictionList stays the same object given
                            // to setChooseList and later rebuilt by onClick.
                            jurisdictionList.clear();
                            jurisdictionList.addAll(list);
                            roleAdapter.setChooseList(jurisdictionList);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports the save. Status 2000 shows a success toast and any other status shows the server's
     * message; the screen stays open either way.
     */
    private Handler commitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(AddEmployeeRoleActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String ret = (String) msg.obj;
                    RspResult rspResult = JsonParseTools.fromJsonObject(ret, RspResult.class);
                    if (rspResult != null) {
                        if (rspResult.getStatus().getStatus() == 2000) {
                            Toast.makeText(AddEmployeeRoleActivity2.this, "设置权限成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddEmployeeRoleActivity2.this, rspResult.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_employee_jurisdiction_btn:
                // Saving needs the full role list, because checked ids are collected by walking it
                // in its sorted order.
                if (roleDataList != null) {
                    jurisdictionList.clear();
                    Map<Integer, Boolean> map = roleAdapter.getMap();
                    for (int i = 0; i < roleDataList.size(); i++) {
                        // Each role's checked state is looked up in the adapter's map by its
                        // Integer id.
                        boolean is = map.get(roleDataList.get(i).getId());
                        if (is) {
                            // Ids are sent as strings. Example: roles 3, 5 and 8 with the map
                            // marking 3 and 8 true give jurisdictionList ["3","8"], and dataJson
                            // becomes ["3","8"].
                            jurisdictionList.add(roleDataList.get(i).getId() + "");
                        }
                    }
                    RequestParams params = new RequestParams();
                    JSONArray array = new JSONArray();
                    for (String s : jurisdictionList) {
                        array.put(s);
                    }
                    // An empty selection still sends the request, with dataJson [].
                    params.putParams("dataJson", array.toString());
                    params.put("empUserId", empUserId);
                    String url = "http://service.example/any/rest/employee/addEmployeeRole";
                    requst(this, url, commitHandler, 0, params, "");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.jurisdiction_all:
                // Unchecking relabels the box as select-all and tells the adapter to clear every
                // role. Checking relabels it as cancel-all and tells the adapter to select every
                // role.
                if (!isChecked) {//全不选
                    jurisdiction_all.setText("全选");
                    roleAdapter.neverall();
                } else {//选中全选
                    jurisdiction_all.setText("取消全选");
                    roleAdapter.All();
                }
                break;
        }
    }
}
