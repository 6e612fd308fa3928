/*
 * Screen for creating a customer record or, when opened with from equal to 2, loading and editing
 * an existing one. onCreate binds the form views to one single-click listener and, for an existing
 * customer, requests its detail, which detailHandler writes into the form. The listener opens
 * sub-screens and pickers under request codes that onActivityResult matches to copy returned
 * values into fields or into state shared across callbacks: areaId, areaData, addCustomerInfo,
 * farmland and plantingList. Saving checks name, phone and an optional member card number, posts
 * the form to an add or update endpoint, and mHandler finishes with RESULT_OK when the server
 * status is 2000.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.IdScanActivity;
import com.obdator.nz.boss.bossapp.been.RspAreaResult;
import com.obdator.nz.boss.bossapp.been.RspClientDetail;
import com.obdator.nz.boss.bossapp.been.RspClientList;
import com.obdator.nz.boss.bossapp.been.RspIdCardResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.model.AddCustomerInfo;
import com.obdator.nz.boss.bossapp.model.Farmland;
import com.obdator.nz.boss.bossapp.model.Planting;
import com.obdator.nz.boss.bossapp.tools.ChooseAreaClickEvent;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.PopeDialog;
import com.fxnz.myview.view.DateClickEvent;
import com.karics.library.android.CaptureActivity;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.AreaListData;
import nongzi.hyzd.com.fxnz.base.DateTools;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * The mode is fixed by the "from" extra read once in onCreate. Value 1 is the add flow and 2 is
 * the detail/update flow. Any other value gets no title, no detail load and no save request.
 */
public class AddCustomerActivity2 extends BaseActivity {


    private EditText add_customer_name, add_customer_phone, add_customer_address;
    private TextView add_customer_region, account_period_start_time,add_customer_code, add_customer_modifycard;
    private Button add_customer_more_info, add_customer_field_more_info,
            add_customer_planting_more_info, add_customer_save;
    private EditText add_customer_discount, add_customer_credit, add_customer_account_period, add_customer_id_number, add_customer_id_card;

    private RadioGroup add_customer_type_group;
    private RadioButton add_customer_type1, add_customer_type2, add_customer_type3, add_customer_type4;

    /**
     * Filled from the raw area resource when the region picker opens.
     */
    private List<AreaListData> areaListDatas, townListDatas;
    /**
     * areaData is the last area picked, by the city dialog or the AREACODE result. It is forwarded
     * to the main-info screen.
     */
    private AreaListData areaDataCity, areaDataTown, areaData;
    /**
     * Parts of the area label returned under AREACODE, forwarded unchanged to the main-info
     * screen.
     */
    private String region, town, village;
    private Dialog dialog;
    /**
     * Request codes 1 to 4 for sub-screens. The scanners use 1001 and 1002, so onActivityResult
     * can tell every source apart.
     */
    private final int MAINCODE = 0x00001;
    private final int FIELDCODE = 0x00002;
    private final int PLANTINGCODE = 0x00003;
    private final int AREACODE=0x00004;
    /**
     * Every get and set happens in UI-thread callbacks, so in practice this acts as a single slot
     * owned by the main thread. It stays empty until the main-info screen is first opened or
     * returns data.
     */
    private final ThreadLocal<AddCustomerInfo> addCustomerInfo = new ThreadLocal<AddCustomerInfo>();
    /**
     * Starts empty, so a save before any area is chosen sends an empty areaId.
     */
    private String areaId = "";
    /**
     * Comes from the starting Intent. In mode 2 its id keys both the detail request and the update
     * request.
     */
    private RspClientList.ClientData clientData;
    /**
     * Set only by a successful detail response. The main-info button edits it in place before
     * passing it on.
     */
    private RspClientDetail.ClientDetailData clientDetailData;
    private int from;
    private Farmland farmland;
    private List<Planting> plantingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer2);
        // Defaults to 1, so a missing extra opens the add flow.
        from = getIntent().getIntExtra("from", 1);
        clientData = (RspClientList.ClientData) getIntent().getSerializableExtra("clientData");
        initHead(onClick);

        if (from == 1) {
            tv_head.setText("新增客户");
        } else if (from == 2) {
            tv_head.setText("客户详情");
        }
        // The header's right button is repurposed to start an ID card scan; onClick handles it as
        // R.id.top_right.
        top_save.setText("身份证扫描添加");
        add_customer_name = (EditText) findViewById(R.id.add_customer_name);
        add_customer_phone = (EditText) findViewById(R.id.add_customer_phone);
        add_customer_address = (EditText) findViewById(R.id.add_customer_address);
        add_customer_region = (TextView) findViewById(R.id.add_customer_region);
        add_customer_more_info = (Button) findViewById(R.id.add_customer_more_info);
        add_customer_field_more_info = (Button) findViewById(R.id.add_customer_field_more_info);
        add_customer_planting_more_info = (Button) findViewById(R.id.add_customer_planting_more_info);
        add_customer_save = (Button) findViewById(R.id.add_customer_save);
        add_customer_discount = (EditText) findViewById(R.id.add_customer_discount);
        add_customer_credit = (EditText) findViewById(R.id.add_customer_credit);
        add_customer_account_period = (EditText) findViewById(R.id.add_customer_account_period);
        account_period_start_time = (TextView) findViewById(R.id.account_period_start_time);
        add_customer_type1 = (RadioButton) findViewById(R.id.add_customer_type1);
        add_customer_type2 = (RadioButton) findViewById(R.id.add_customer_type2);
        add_customer_type3 = (RadioButton) findViewById(R.id.add_customer_type3);
        add_customer_type4 = (RadioButton) findViewById(R.id.add_customer_type4);
        add_customer_id_number= (EditText) findViewById(R.id.add_customer_id_number);
        add_customer_id_card= (EditText) findViewById(R.id.add_customer_id_card);
        add_customer_modifycard= (TextView) findViewById(R.id.add_customer_modifycard);

        add_customer_save.setOnClickListener(onClick);
        add_customer_region.setOnClickListener(onClick);
        add_customer_more_info.setOnClickListener(onClick);
        add_customer_field_more_info.setOnClickListener(onClick);
        add_customer_planting_more_info.setOnClickListener(onClick);
        account_period_start_time.setOnClickListener(onClick);
        add_customer_id_card.setOnClickListener(onClick);
        add_customer_modifycard.setOnClickListener(onClick);


        // Only the existing-customer mode shows the card rescan link and loads the stored record;
        // detailHandler fills the form when the reply arrives.
        if (from == 2) {
            add_customer_modifycard.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("customerId", clientData.getId());
            requst(this, "http://api.example/rest/customer/getCustomerDetail", detailHandler, 1, params, "");
        }

        //过滤会员卡号中的特殊字符
        add_customer_id_card.addTextChangedListener(new TextWatcher() {

            private int cou=0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // cou is overwritten a few lines below and nothing in the filter depends on it.
               cou=before+count;
                // The whole field is refiltered on every change, not just the inserted span.
                // Pasted or scanned text loses the characters stringFilter strips, e.g. "12:3/4"
                // becomes "1234".
                String a = add_customer_id_card.getText().toString();
                String c = stringFilter(a);
                if (!a.equals(c)) {
                    // setText fires this callback again. On that nested pass the text already
                    // equals its filtered form, so no further setText happens and the recursion
                    // stops after one level.
                    add_customer_id_card.setText(c);
                }
                // Moves the cursor to the end after a possible replacement, which would otherwise
                // reset its position.
                add_customer_id_card.setSelection(add_customer_id_card.length());
                cou=add_customer_id_card.length();
            }

            int selectionEnd=0;
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens are ignored, so existing form values and state stay as
        // they were.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case MAINCODE://基本信息
                    if (data != null) {
                        // The returned copy replaces the stored one and becomes what the main-info
                        // screen receives next time in add mode.
                        addCustomerInfo.set((AddCustomerInfo) data.getSerializableExtra("addCustomer"));
                        if (addCustomerInfo.get() != null) {
                            add_customer_region.setText(addCustomerInfo.get().getAreaName());
                            add_customer_phone.setText(addCustomerInfo.get().getTel());
                            add_customer_address.setText(addCustomerInfo.get().getAddress());
                            add_customer_name.setText(addCustomerInfo.get().getCustomerName());
                            // An empty returned id keeps the area already picked, instead of
                            // blanking areaId.
                            if (!TextUtils.isEmpty(addCustomerInfo.get().getAreaId())) {
                                areaId = addCustomerInfo.get().getAreaId();
                            }
                        }
                    }
                    break;
                case FIELDCODE://田端信息
                    farmland = (Farmland) data.getSerializableExtra("farmland");
                    break;
                case PLANTINGCODE://种植信息
                    // Replaces the whole list with what the planting screen returned. It is passed
                    // back to that screen on the next visit.
                    plantingList = (List<Planting>) data.getSerializableExtra("plantingList");
                    break;
                case AREACODE:
                    if (data != null) {
                        areaData = (AreaListData) data.getSerializableExtra("area");
                        areaId = areaData.getId();
                        region = data.getStringExtra("region");
                        town = data.getStringExtra("town");
                        village = data.getStringExtra("village");
                        // The label is the plain concatenation, e.g. region "A", town "B", village
                        // "C" shows "ABC".
                        add_customer_region.setText(region + town + village);
                    }

                    break;
                case 1001://身份证扫描返回信息
                    if (data != null) {
                        RspIdCardResult r = (RspIdCardResult) data.getSerializableExtra("idCardInfo");

                        if (r != null) {
                            add_customer_name.setText(r.getName());
                            add_customer_address.setText(r.getAddress());
                            // A scan brings name, address and ID number but no phone. The phone is
                            // cleared so a previous customer's number is not kept by mistake.
                            add_customer_phone.setText("");
                            add_customer_id_number.setText(r.getId());
                        }

                    }

                    break;
                case 1002://二维码扫描返回信息
                    String code = data.getStringExtra("codedContent");
                        // Setting the text runs the TextWatcher, so special characters in the
                        // scanned content are stripped before display.
                        add_customer_id_card.setText(code);

                    break;
            }
        }

    }

    /**
     * Handles the add/update reply. what 1 and 3 are network errors, 2 is no network, and 4
     * carries the response body as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Sent for every outcome. It pairs with the message 1 sent to prgProccessor just
            // before the save request.
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {

                case 1://网络异常
                    Toast.makeText(AddCustomerActivity2.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;

                case 2://无网络
                    Toast.makeText(AddCustomerActivity2.this,
                            getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

                    break;
                case 3://网络异常
                    Toast.makeText(AddCustomerActivity2.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 4://提交结果
                    String result = (String) msg.obj;
                    RspResult rsp = JsonParseTools.fromJsonObject(result, RspResult.class);
                    if (rsp != null) {
                        // Status 2000 is treated as success: the caller gets RESULT_OK and this
                        // screen closes. Any other status shows the server's message and keeps the
                        // form for another try.
                        if (rsp.getStatus().getStatus() == 2000) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(AddCustomerActivity2.this,
                                    rsp.getStatus().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                        BreezeLog.i(tag, rsp.toString());
                    }

                    break;
            }
        }
    };
    /**
     * Handles the customer-detail reply with the same what codes as mHandler. No prgProccessor
     * message is sent here, and none is sent before the detail request either.
     */
    private Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://网络异常
                    Toast.makeText(AddCustomerActivity2.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 2://无网络
                    Toast.makeText(AddCustomerActivity2.this,
                            getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

                    break;
                case 3://网络异常
                    Toast.makeText(AddCustomerActivity2.this,
                            getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;

                case 4:
                    String result = (String) msg.obj;
                    RspClientDetail rsp = JsonParseTools.fromJsonObject(result, RspClientDetail.class);
                    if (rsp != null) {
                        if (rsp.getStatus().getStatus() == 2000) {
                            clientDetailData = rsp.getData();
                            if (clientDetailData != null) {
                                add_customer_name.setText(clientDetailData.getCustomerName());
                                add_customer_address.setText(clientDetailData.getAddress());
                                add_customer_phone.setText(clientDetailData.getTel());
                                if (clientDetailData.getArea() != null) {
                                    add_customer_region.setText(clientDetailData.getArea().getName());
                                }

                                // Numeric values are shown through subZeroAndDot before the user
                                // edits them.
                                add_customer_discount.setText(AINYTools.subZeroAndDot(clientDetailData.getPreferentialQuota()));

                                add_customer_credit.setText(AINYTools.subZeroAndDot(clientDetailData.getAmountCredit()));

                                add_customer_account_period.setText(String.valueOf(clientDetailData.getAccountPeriod()));

                                // The creation date is formatted by DateTools.getStrTime_ymd_hms.
                                // That text is sent back as cusCreateDate on update unless the
                                // date picker replaces it.
                                account_period_start_time.setText(DateTools.getStrTime_ymd_hms(clientDetailData.getCusCreateDate()));
                                add_customer_id_number.setText(clientDetailData.getCard());
                                add_customer_id_card.setText(clientDetailData.getMembershipIdNum());

                                // Groups 0 to 3 map to type1 to type4, the same mapping the save
                                // branch uses in reverse. Any other value leaves the radio group
                                // as the layout set it.
                                if (clientDetailData.getCustomerGroup() == 0) {
                                    add_customer_type1.setChecked(true);
                                } else if (clientDetailData.getCustomerGroup() == 1) {
                                    add_customer_type2.setChecked(true);
                                } else if (clientDetailData.getCustomerGroup() == 2) {
                                    add_customer_type3.setChecked(true);
                                } else if (clientDetailData.getCustomerGroup() == 3) {
                                    add_customer_type4.setChecked(true);
                                }
                            }
                        }

                        BreezeLog.i(tag, rsp.toString());
                    }
                    break;
            }
        }
    };


    /**
     * One listener serves every clickable view here, dispatched by view id. OnSingleClickListener
     * comes from BaseActivity.
     */
    BaseActivity.OnSingleClickListener onClick = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.top_right:
                    Intent intent = new Intent(AddCustomerActivity2.this,IdScanActivity.class);
                    startActivityForResult(intent,1001);
                    break;
                case R.id.add_customer_region:
                    // The area tree is read and parsed from the raw resource on each click. If the
                    // read returns null, no dialog is shown.
                    String city = AINYTools.getFromRaw(AddCustomerActivity2.this, R.raw.area);
                    if (city != null) {
                        RspAreaResult rsp = JsonParseTools.fromJsonObject(city,
                                RspAreaResult.class);

                        areaListDatas = rsp.getData();

                        dialog = PopeDialog.createAlertCityDialog(AddCustomerActivity2.this,
                                areaListDatas, new ChooseAreaClickEvent() {
                                    @Override
                                    public void click(String name, AreaListData data) {

                                        if (data != null) {
                                            areaDataCity = data;
                                            areaData = data;
                                            areaId = areaData.getId();

                                            add_customer_region.setText(name);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }

                    break;
                case R.id.add_customer_more_info:
                    intent = new Intent(AddCustomerActivity2.this, AddCustomerMainInfoActivity.class);

                    switch (from) {
                        case 1:

                            // Lazily creates the holder, then overwrites it with the current form
                            // values so edits made here reach the main-info screen.
                            if (addCustomerInfo.get() == null) {
                                addCustomerInfo.set(new AddCustomerInfo());
                            }

                            addCustomerInfo.get().setCustomerName(add_customer_name.getText().toString().trim());
                            addCustomerInfo.get().setTel(add_customer_phone.getText().toString().trim());
                            addCustomerInfo.get().setAddress(add_customer_address.getText().toString().trim());
                            addCustomerInfo.get().setAreaName(add_customer_region.getText().toString().trim());
                            addCustomerInfo.get().setAreaId(areaId);

                            intent.putExtra("addCustomer", addCustomerInfo.get());
                            break;
                        case 2:
                            // In update mode the holder is only forwarded if a previous main-info
                            // result filled it. The loaded detail record is passed separately with
                            // the latest name, phone and address edits.
                            if (addCustomerInfo.get() != null) {
                                intent.putExtra("addCustomer", addCustomerInfo.get());
                            }


                            if (clientDetailData != null) {
                                clientDetailData.setCustomerName(add_customer_name.getText().toString().trim());
                                clientDetailData.setTel(add_customer_phone.getText().toString().trim());
                                clientDetailData.setAddress(add_customer_address.getText().toString().trim());

                                intent.putExtra("clientDetail", clientDetailData);
                            }
                            break;
                    }
                    // Area data is sent in both modes. Each extra may still be null if no area was
                    // picked in this session.
                    intent.putExtra("area", areaData);
                    intent.putExtra("region", region);
                    intent.putExtra("town", town);
                    intent.putExtra("village", village);
                    startActivityForResult(intent, MAINCODE);


                    break;
                case R.id.add_customer_field_more_info:
                    intent = new Intent(AddCustomerActivity2.this, AddCustomerFieldActivity.class);
                    // Passes the current farmland, which is null until the field screen first
                    // returns one.
                    intent.putExtra("farmer", farmland);
                    startActivityForResult(intent, FIELDCODE);
                    break;
                case R.id.add_customer_planting_more_info:
                    intent = new Intent(AddCustomerActivity2.this, AddCustomerPlantingActivity.class);
                    // The cast selects the Serializable overload of putExtra. The list's runtime
                    // class must implement Serializable.
                    intent.putExtra("plantingList", (Serializable) plantingList);
                    startActivityForResult(intent, PLANTINGCODE);
                    break;
                case R.id.add_customer_save:
                    // Checks run in order and the first failure shows a toast and returns, so
                    // nothing is sent. Name and phone are required; the member card number is
                    // checked only when filled in.
                    if (TextUtils.isEmpty(add_customer_name.getText().toString().trim())) {
                        Toast.makeText(AddCustomerActivity2.this, "客户姓名不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(add_customer_phone.getText().toString().trim())) {
                        Toast.makeText(AddCustomerActivity2.this, "联系电话不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(add_customer_id_card.getText().toString().trim())){
                        if(!checkCardNum(add_customer_id_card.getText().toString().trim())){
                            Toast.makeText(AddCustomerActivity2.this, "会员卡号不符合规范", Toast.LENGTH_LONG).show();
                            return;
                        }

                    }


                    RequestParams params = new RequestParams();
                    params.putParams("customerName", add_customer_name.getText().toString().trim());
                    params.putParams("areaId", areaId);
                    params.putParams("address", add_customer_address.getText().toString().trim());
                    params.putParams("tel", add_customer_phone.getText().toString().trim());
                    // type is always 3 in requests built here.
                    params.putParams("type", 3);
                    // The first checked button decides customerGroup. If none is checked, the
                    // parameter is left out of the request.
                    if (add_customer_type1.isChecked()) {
                        params.putParams("customerGroup", 0);
                    } else if (add_customer_type2.isChecked()) {
                        params.putParams("customerGroup", 1);
                    } else if (add_customer_type3.isChecked()) {
                        params.putParams("customerGroup", 2);
                    } else if (add_customer_type4.isChecked()) {
                        params.putParams("customerGroup", 3);
                    }
                    params.putParams("cusCreateDate", account_period_start_time.getText().toString().trim());
                    params.putParams("amountCredit", add_customer_credit.getText().toString().trim());
                    params.putParams("accountPeriod", add_customer_account_period.getText().toString().trim());
                    params.putParams("preferentialQuota", add_customer_discount.getText().toString().trim());
                    params.putParams("membershipIdNum", add_customer_id_card.getText().toString());
                    params.putParams("card", add_customer_id_number.getText().toString().trim());
                    // Both modes show progress before the request. Update also adds the existing
                    // id so the server changes that record instead of creating one.
                    switch (from) {
                        case 1:
                            prgProccessor.sendEmptyMessage(1);
                            requst(AddCustomerActivity2.this, "http://api.example/rest/customer/add",
                                    mHandler, 0, params, "");

                            break;
                        case 2:
                            prgProccessor.sendEmptyMessage(1);

                            params.putParams("id", clientData.getId());
                            requst(AddCustomerActivity2.this, "http://api.example/rest/customer/update",
                                    mHandler, 2, params, "");

                            break;
                    }

                    break;
                case R.id.account_period_start_time://日期选择
                    // The picked date string replaces the label text, which the save branch sends
                    // as cusCreateDate.
                    DlgFactory.createAlertDateDialog(AddCustomerActivity2.this, null,
                            new DateClickEvent() {

                                @Override
                                public void click(String date) {
                                    account_period_start_time.setText(date);
                                }

                            }, false);
                    break;
                // Both this link and the card field open the QR scanner with code 1002. The scan
                // result is written into the member card field.
                case R.id.add_customer_modifycard://二维码扫描
                    Intent intent1 = new Intent(AddCustomerActivity2.this,CaptureActivity.class);
                    startActivityForResult(intent1,1002);

                    break;
                case R.id.add_customer_id_card://二维码扫描
                     intent1 = new Intent(AddCustomerActivity2.this,CaptureActivity.class);
                    startActivityForResult(intent1,1002);

                    break;

                default:
                    break;
            }


        }
    };

    /**
     * @param str 待过滤的字符串
     * @return 去除特殊字符后的字符串
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[/\\:*?<>|\"\n\t]"; //要过滤掉的字符

        // The class removes slash, colon, asterisk, question mark, angle brackets, pipe, double
        // quote, newline and tab. The colon comes from the escaped "\\:" pair, and the pattern is
        // compiled again on every call.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
    /**
     * 校验会员卡号是否合法
     *
     * @param cardNum
     *            输入卡号
     * @return true：合法，false：非法
     */
    public  boolean checkCardNum(String cardNum) {
        // sum1 collects odd digits and sum2 even digits of the first eight characters.
        int sum1 = 0;
        int sum2 = 0;
        // Only exactly nine characters, all digits according to NumberUtils.isDigits, get past
        // this point, so the parseInt calls below receive only digits.
        if (cardNum.length() != 9||!NumberUtils.isDigits(cardNum)) {
            return false;
        }
        else {
            // num is the first eight digits, num1 the last six (indexes 3 to 8) and num2 the final
            // check digit.
            String num =cardNum.substring(0, cardNum.length()-1);
            String num1=cardNum.substring(3, cardNum.length());
            String num2 =cardNum.substring(cardNum.length()-1,cardNum.length());

            // A 4 anywhere in the last six digits, or a final 9, rejects the number before the
            // checksum is computed.
            if(num1.contains("4")||num2.equals("9")){
                return false ;
            }

            char[] numArray = num.toCharArray();
            for (int i = 0; i < num.length(); i++) {
                int tmp = Integer.parseInt(String.valueOf(numArray[i]));
                if (tmp % 2 == 0)
                    sum2 += tmp;
                else
                    sum1 += tmp;
            }

            // The check digit must equal (sum of odd digits × sum of even digits) mod 9. For
            // example, "123000008" gives odd sum 1+3=4 and even sum 2; 4×2=8 and 8 mod 9 is 8,
            // which matches the last digit, so it passes.
            if(String.valueOf(sum1*sum2%9).equals(num2)){
                return true ;
            }
            else {
                return false ;
            }
        }
    }

}
