/*
 * Edits an order's delivery address and submits the change. onCreate fills the form from Intent
 * extras, loads an area tree from the raw resource R.raw.area, and builds an AreaPickerView over
 * it. The picker callback writes selectedAreaIndexes and areaCode and sets the region text.
 * onClick reads that shared state, either to reopen the picker on the last selection or to post
 * the trimmed form fields with consigneeId and areaCode. addressHandler shows a toast for failure
 * codes. On status 2000 it sets RESULT_OK and finishes the activity.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspAreaResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.myview.AreaPickerView;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.AreaListData;

public class ModifiAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText modifi_address_busentname;
    private EditText modifi_address_busname;
    private EditText modifi_address_phone;
    private TextView modifi_address_address;
    private EditText modifi_address_detailsaddress;
    private Button order_bt_submission;
    private String consigneeId;
    private String consigneeBusName;
    private String consigneeName;
    private String consigneePhone;
    /**
     * address1 fills the tappable region field and address2 the street-detail field; only the
     * detail field's current text is submitted as "address".
     */
    private String address1;
    private String address2;

    private AreaPickerView areaPickerView;
    private List<AreaListData> addressBeans;
    private int[] selectedAreaIndexes;// 选择的地区索引
    /**
     * areaCode stays null until the picker callback runs, and is then sent unchanged on submit.
     */
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifi_address);
        initView();
        initHead(null);
        tv_head.setText("修改地址");

        Intent intent = getIntent();
        consigneeId= intent.getStringExtra("consigneeId");
        consigneeBusName = intent.getStringExtra("consigneeBusName");
        consigneeName = intent.getStringExtra("consigneeName");
        consigneePhone = intent.getStringExtra("consigneePhone");
        address1 = intent.getStringExtra("address1");
        address2 = intent.getStringExtra("address2");
        modifi_address_busentname.setText(consigneeBusName);
        modifi_address_busname.setText(consigneeName);
        modifi_address_phone.setText(consigneePhone);
        modifi_address_address.setText(address1);
        modifi_address_detailsaddress.setText(address2);

        String rawJson = AINYTools.getFromRaw(this, R.raw.area);
        // When the raw JSON is null, addressBeans stays null and the picker is built over a null
        // list.
        if (rawJson != null) {
        	RspAreaResult result = JsonParseTools.fromJsonObject(rawJson, RspAreaResult.class);
            addressBeans = result.getData();
        }
        areaPickerView = new AreaPickerView(this, R.style.DialogTheme, addressBeans, "配送至");
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... args) {
                // The indexes are kept so that the next tap on the region field reopens the picker
                // on the same choice.
                selectedAreaIndexes = args;
                // Three indexes walk addressBeans, then its childrens, then their childrens. Any
                // other length is read as two indexes, using only the first two levels.
                if (args.length == 3) {
                    // When the middle level is named "直辖区" or "直辖县", its name is left out of the
                    // shown text. For indexes [0,1,2] that gives the top name plus the third-level
                    // name; otherwise the three names are joined with no separator.
                    if (addressBeans.get(args[0]).getChildrens().get(args[1]).getName().equals("直辖区")
                            || addressBeans.get(args[0]).getChildrens().get(args[1]).getName().equals("直辖县")
                            ) {
                        modifi_address_address.setText(addressBeans.get(args[0]).getName()
                                + addressBeans.get(args[0]).getChildrens().get(args[1]).getChildrens().get(args[2]).getName());
                    } else {
                        modifi_address_address.setText(addressBeans.get(args[0]).getName()
                                + addressBeans.get(args[0]).getChildrens().get(args[1]).getName()
                                + addressBeans.get(args[0]).getChildrens().get(args[1]).getChildrens().get(args[2]).getName());
                    }
                    // The submitted code always comes from the deepest node chosen, here the third
                    // level.
                    areaCode = addressBeans.get(args[0]).getChildrens().get(args[1]).getChildrens().get(args[2]).getAreaCode();
                } else {
                    modifi_address_address.setText(addressBeans.get(args[0]).getName()
                            + addressBeans.get(args[0]).getChildrens().get(args[1]).getName());
                    // With two levels, the code comes from the second-level node.
                    areaCode = addressBeans.get(args[0]).getChildrens().get(args[1]).getAreaCode();
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        modifi_address_busentname = (EditText) findViewById(R.id.modifi_address_busentname);
        modifi_address_busname = (EditText) findViewById(R.id.modifi_address_busname);
        modifi_address_phone = (EditText) findViewById(R.id.modifi_address_phone);
        modifi_address_address = (TextView) findViewById(R.id.modifi_address_address);
        modifi_address_detailsaddress = (EditText) findViewById(R.id.modifi_address_detailsaddress);
        order_bt_submission = (Button) findViewById(R.id.order_bt_submission);
        order_bt_submission.setOnClickListener(this);
        modifi_address_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifi_address_address:
                // 地址选择器
                areaPickerView.setSelect(selectedAreaIndexes);
                areaPickerView.show();
                break;
            case R.id.order_bt_submission:
                // Field values are trimmed but not validated, so empty inputs go to the server as
                // empty strings.
                RequestParams requestParams= new RequestParams();
                requestParams.putParams("consigneeId", consigneeId);
                requestParams.putParams("busEntName", modifi_address_busentname.getText().toString().trim());
                requestParams.putParams("busName", modifi_address_busname.getText().toString().trim());
                requestParams.putParams("phone", modifi_address_phone.getText().toString().trim());
                requestParams.putParams("address", modifi_address_detailsaddress.getText().toString().trim());
                requestParams.putParams("areaCode", areaCode);
                // Replies arrive in addressHandler. Nothing stops a second tap from sending the
                // same update again while the first is pending.
                requst(this, "http://api.example/any/rest/order/updateDeliveryAddress", addressHandler, 2, requestParams, "");
                break;
        }
    }

    private Handler addressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(ModifiAddressActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(ModifiAddressActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(ModifiAddressActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // A null parse result skips both toasts, so the form stays open with no
                    // message.
                    RspResult result = JsonParseTools.fromJsonObject((String) msg.obj, RspResult.class);
                    if (result != null) {
                        if (result.getStatus().getStatus() == 2000) {
                            Toast.makeText(ModifiAddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // RESULT_OK lets the activity that started this one for a result know
                            // the address changed, before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On a non-2000 status the form stays open with its inputs intact, so
                            // the user can resubmit.
                            Toast.makeText(ModifiAddressActivity.this, "修改失败，请再试一次", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };
}
