/*
 * Creates or edits a supplier. The intent's type chooses add (1, the default) or update (2), and a
 * supplier passed as "clientData" pre-fills the form. Business scope is held as a comma-separated
 * id string in busScopeId. It is shown as names, either looked up in AinyContacts.initbusScope()
 * or chosen in the DlgFactory scope dialog. Save checks three required fields, sends 1 to
 * prgProccessor and posts the form; mHandler sends 2 to prgProccessor on every reply and finishes
 * with RESULT_OK on status 2000.
 */
package com.obdator.nz.boss.bossapp.menu;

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
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspSuppliersList;
import com.obdator.nz.boss.bossapp.tools.AinyContacts;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.TypeDialogEvent;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.BaseData;

public class AddSupplierActivity extends BaseActivity {
    private TextView add_supplier_business_scope;
    private EditText add_supplier_company_name;
    private EditText add_supplier_contact;
    private EditText add_supplier_phone;
    private Button add_supplier_save;
    private EditText add_supplier_main_products;
    private String userId;
    private RspSuppliersList.SupplierData supplierData;
    private EditText add_supplier_address;
    /**
     * Comma-separated scope ids sent as busScope. They are seeded from the edited supplier and
     * replaced each time the scope dialog reports a choice; the value is null if neither happened.
     */
    private String busScopeId;
    /**
     * Chooses the title, the endpoint and the success message: 1 goes to the add endpoint, 2 to
     * the update endpoint.
     */
    private int type;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so 2 reaches prgProccessor for every reply, failure or
            // success, pairing with the 1 sent before each request.
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1:
                    Toast.makeText(AddSupplierActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(AddSupplierActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

                    break;
                case 3:
                    Toast.makeText(AddSupplierActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspResult rspResult = (RspResult) JsonParseTools.fromJsonObject((String) msg.obj, RspResult.class);
                    if (rspResult != null) {
                        if (rspResult.getStatus().getStatus() == 2000) {
                            // Only the toast text depends on type; both modes then return
                            // RESULT_OK and close.
                            switch (type) {
                                case 1:
                                    Toast.makeText(AddSupplierActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                                    break;
                                case 2:
                                    Toast.makeText(AddSupplierActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                                    break;
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A reply whose status is not 2000 shows the status message from the
                            // reply and keeps the form open with the user's input.
                            Toast.makeText(AddSupplierActivity.this, rspResult.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        BreezeLog.i(tag, rspResult.toString());
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supplier);
        initHead(null);
        tv_head.setText("新增供货商");
        // The right-hand header control is hidden on this screen.
        top_right.setVisibility(View.GONE);
        userId = getIntent().getStringExtra("userId");
        // The supplier arrives under the key "clientData". Without it the form starts empty; with
        // it the fields are pre-filled whatever the type.
        supplierData = (RspSuppliersList.SupplierData) getIntent().getSerializableExtra("clientData");
        type = getIntent().getIntExtra("type", 1);
        // Any type other than 1 gets the update title, though only 1 and 2 have a save branch.
        if (type == 1) {
            tv_head.setText("新增供货商");
        } else {
            tv_head.setText("更新供货商");
        }
        add_supplier_company_name = (EditText) findViewById(R.id.add_supplier_company_name);
        add_supplier_business_scope = (TextView) findViewById(R.id.add_supplier_business_scope);
        add_supplier_main_products = (EditText) findViewById(R.id.add_supplier_main_products);
        add_supplier_phone = (EditText) findViewById(R.id.add_supplier_phone);
        add_supplier_contact = (EditText) findViewById(R.id.add_supplier_contact);
        add_supplier_address = (EditText) findViewById(R.id.add_supplier_address);
        add_supplier_save = (Button) findViewById(R.id.add_supplier_save);
        if (supplierData != null) {
            add_supplier_company_name.setText(supplierData.getCompanyName());
            add_supplier_main_products.setText(supplierData.getSaleProducts());
            add_supplier_phone.setText(supplierData.getTel());
            add_supplier_contact.setText(supplierData.getContact());
            add_supplier_address.setText(supplierData.getAddress());
            // Rebuilds the visible scope names from the stored ids by matching each id, in order,
            // against every entry of AinyContacts.initbusScope(). For busScope "2,5", selData
            // holds the name for 2 and then the name for 5. Ids with no match add nothing, and a
            // repeated id adds its name twice.
            if (!TextUtils.isEmpty(supplierData.getBusScope())) {
                // The raw id string is kept, so saving without reopening the scope dialog resends
                // the same scope.
                busScopeId=supplierData.getBusScope();
                String[] ids = supplierData.getBusScope().split(",");
                List<BaseData> baseDatas = AinyContacts.initbusScope();
                List<String> selData = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    for (int j = 0; j < baseDatas.size(); j++) {
                        if (ids[i].equals(baseDatas.get(j).getId())) {
                            BreezeLog.i("ssssssss",baseDatas.get(j).getName());
                            selData.add(baseDatas.get(j).getName());
                        }
                    }
                }
                add_supplier_business_scope.setText(AINYTools.listToString(selData));
            }
        }
        add_supplier_business_scope.setOnClickListener(onClick);
        add_supplier_save.setOnClickListener(onClick);
    }

    BaseActivity.OnSingleClickListener onClick = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.add_supplier_business_scope:
                    // A new DlgFactory and DialogInfo are built on each click. Choose receives the
                    // selected id and name together, so the label and busScopeId are updated as a
                    // pair.
                    DlgFactory dlgFactory = new DlgFactory();
                    DialogInfo dialogInfo = new DialogInfo();
                    dialogInfo.ctx = AddSupplierActivity.this;
                    dialogInfo.titleText = "";
                    dialogInfo.typeDialogEvent = new TypeDialogEvent() {
                        @Override
                        public void Choose(String id, String name) {
                            add_supplier_business_scope.setText(name);
                            busScopeId = id;
                        }
                    };
                    dlgFactory.displayDlgBusinessScope(dialogInfo);
                    break;
                case R.id.add_supplier_save:
                    // Only company name, contact and phone are required, checked on trimmed text
                    // in that order; address, main products and scope may be empty.
                    if (TextUtils.isEmpty(add_supplier_company_name.getText().toString().trim())) {
                        Toast.makeText(AddSupplierActivity.this, "供货商名称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(add_supplier_contact.getText().toString().trim())) {
                        Toast.makeText(AddSupplierActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(add_supplier_phone.getText().toString().trim())) {
                        Toast.makeText(AddSupplierActivity.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RequestParams params = new RequestParams();
                    // Values are sent as typed, without trimming, though the checks above trimmed
                    // them. A type other than 1 or 2 passes the checks but sends nothing.
                    switch (type) {
                        case 1:
                            params.put("companyName", add_supplier_company_name.getText().toString());
                            params.put("tel", add_supplier_phone.getText().toString());
                            params.put("contact", add_supplier_contact.getText().toString());
                            params.put("address", add_supplier_address.getText().toString());
                            params.put("saleProducts", add_supplier_main_products.getText().toString());
                            params.put("busScope", busScopeId);
                            prgProccessor.sendEmptyMessage(1);
                            requst(AddSupplierActivity.this, "http://api.example/rest/supply/add", mHandler, 0, params, "");
                            break;
                        case 2:
                            // Update sends the supplier id through putParams rather than put and
                            // reads it from supplierData, so this branch depends on the caller
                            // supplying the "clientData" extra.
                            params.putParams("id", supplierData.getId());
                            prgProccessor.sendEmptyMessage(1);
                            params.put("companyName", add_supplier_company_name.getText().toString());
                            params.put("tel", add_supplier_phone.getText().toString());
                            params.put("contact", add_supplier_contact.getText().toString());
                            params.put("address", add_supplier_address.getText().toString());
                            params.put("saleProducts", add_supplier_main_products.getText().toString());
                            params.put("busScope", busScopeId);
                            // Passes 2 where the add branch passes 0 to requst; the reply goes to
                            // the same mHandler.
                            requst(AddSupplierActivity.this, "http://api.example/rest/supply/update", mHandler, 2, params, "");
                            break;
                    }
                    break;
            }
        }
    };
}
