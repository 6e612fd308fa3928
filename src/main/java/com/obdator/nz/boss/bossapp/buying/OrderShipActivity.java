/*
 * Shows one trade order and lets the seller ship it by choosing a courier and entering a tracking
 * number, then posting both to the dispatch endpoint. The order arrives as a serializable intent
 * extra and is only read: InitData uses it for display, and the ship button uses it for its id.
 * The tracking number can be typed or scanned. Once it is long enough, or after a scan, it goes to
 * a recognition endpoint whose reply may fill in the courier. The courier code lives in
 * expressOrg, which the picker dialog and that reply write and the ship button reads. A successful
 * dispatch returns RESULT_OK and closes the screen.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspExpressResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.TradeOrder;
import com.obdator.nz.boss.bossapp.tools.DialogEvent1;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.karics.library.android.CaptureActivity;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

public class OrderShipActivity extends BaseActivity {
    /**
     * Extra key under which the scanner activity returns the decoded text; onActivityResult reads
     * it.
     */
    private final static String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Request code that onActivityResult uses to match the scanner's result.
     */
    private final static int REQUEST_CODE_SCAN = 0;

    /**
     * Order being shipped, taken from the "order" extra. It may be null, in which case InitData
     * fills nothing.
     */
    public TradeOrder order;
    private MySharePreferences mySpf;
    // View定义
    private Button btn_scan;
    private Button btn_company;
    private Button btn_ship_express;
    private TextView ordercode;
    private TextView orderstatus;
    private TextView goodsname;
    private TextView goodsspac;
    private TextView goodsent;
    private TextView goodsprice;
    private TextView totalamount;
    private TextView freight;
    private TextView offer;
    private TextView pay;
    private TextView realpay;
    private TextView orderno;
    private ImageView goodsimage;
    private TextView express_code;


    /**
     * Courier code sent as expressOrg when shipping. It stays null until the picker or a
     * single-match recognition reply sets it.
     */
    private String expressOrg;
    /**
     * Courier display names, parallel to codes. The entry at index i here must describe the same
     * courier as index i in codes, because both initChangeType and the picker callback rely on
     * shared indices.
     */
    static String[] names = new String[]{"百世快运", "天地华宇", "安能物流", "德邦物流", "万象物流",
            "中铁快运", "跨越速运", "优速快递", "EMS", "国通快递",
            "申通快递", "圆通速递", "中通速递", "顺丰快递", "韵达快递",
            "百世快递", "天天快递", "全峰快递", "如风达"};
    /**
     * Courier codes sent to the server, with the same length and order as names.
     */
    static String[] codes = new String[]{"BTWL", "HOAU", "ANE", "DBL", "WXWL", "ZTKY", "KYSY", "UC", "EMS",
            "GTO", "STO", "YTO", "ZTO", "SF", "YD", "HTKY", "HHTT", "QFKD", "RFD"};

    /**
     * Picker entries built once in onCreate from names and codes.
     */
    List<BaseData> baseDatas;
    BaseData mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ship);
        initHead(null);
        tv_head.setText("求购详情");
        order = (TradeOrder) getIntent().getSerializableExtra("order");
        ordercode = (TextView) findViewById(R.id.order_code_ship);
        orderstatus = (TextView) findViewById(R.id.order_status_ship);
        goodsname = (TextView) findViewById(R.id.item_order_good_name_ship);
        goodsspac = (TextView) findViewById(R.id.item_order_good_spec_ship);
        goodsent = (TextView) findViewById(R.id.item_order_ent_ship);
        goodsprice = (TextView) findViewById(R.id.item_order_price_ship);
        totalamount = (TextView) findViewById(R.id.total_amount_ship);
        freight = (TextView) findViewById(R.id.freight_ship);
        offer = (TextView) findViewById(R.id.offer_ship);
        pay = (TextView) findViewById(R.id.payables_ship);
        realpay = (TextView) findViewById(R.id.real_payment_ship);
        goodsimage = (ImageView) findViewById(R.id.item_order_good_img_ship);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_company = (Button) findViewById(R.id.btn_company);
        btn_ship_express = (Button) findViewById(R.id.btn_ship_express);
        express_code = (TextView) findViewById(R.id.express_code);

        baseDatas = initChangeType();
        mySpf = new MySharePreferences(this);

        // Watches the tracking number field. Every change that leaves at least 10 characters sends
        // a fresh recognition request, so typing a 12-character number sends requests at lengths
        // 10, 11 and 12.
        express_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String code = charSequence.toString();
                if (!TextUtils.isEmpty(code) && code.length() >= 10) {
                    RequestParams rp = new RequestParams();
                    rp.putParams("expressCode", code);
                    // The reply goes to mHandler_express rather than mHandler, so a recognition
                    // result never finishes the activity.
                    requst(OrderShipActivity.this, "http://api.example/redbean/wap/express/distinguish", mHandler_express, 1, rp, "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //激活二维码扫描
                Intent intent = new Intent(OrderShipActivity.this, CaptureActivity.class);
                // The result comes back to onActivityResult tagged with REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        btn_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DlgFactory dlg = new DlgFactory();
                DialogInfo info = new DialogInfo();
                info.ctx = OrderShipActivity.this;
                info.titleText = "快递公司";
                info.dialogEvent1 = new DialogEvent1() {
                    @Override
                    public void Choose(BaseData date, int iIndex) {
                        btn_company.setText(date.getName());
                        expressOrg = codes[iIndex];
                    }
                };
                dlg.displayListDlg1(info, baseDatas);
            }
        });

        btn_ship_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the button still shows this placeholder text, no courier counts as chosen.
                // Both places that choose a courier replace the button text together with
                // expressOrg.
                if (btn_company.getText().equals("请选择快递公司")) {
                    Toast.makeText(OrderShipActivity.this, "请选择快递公司", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(express_code.getText())) {
                    Toast.makeText(OrderShipActivity.this, "请填写快递单号", Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams rp = new RequestParams();
                    rp.putParams("userId", mySpf.getUserId());
                    // The order id is sent as an int, and the reply to this request goes to
                    // mHandler.
                    rp.putParams("orderId", order.getId().intValue());
                    rp.putParams("expressOrg", expressOrg);
                    rp.putParams("expressCode", express_code.getText()+"");
                    requst(OrderShipActivity.this, "http://api.example/redbean/rest/order/dispatch", mHandler, 0, rp, "");
                }
            }
        });

        InitData();
    }

    /**
     * Builds one BaseData per courier in array order, with the code as id and the display name as
     * name. It is static because it depends only on the two arrays.
     */
    public static List<BaseData> initChangeType() {
        List<BaseData> changetypedatas = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            BaseData bean = new BaseData();
            bean.setId(codes[i]);
            bean.setName(names[i]);
            changetypedatas.add(bean);
        }
        return changetypedatas;
    }

    private void InitData() {
        if (order != null) {
            //店内订单编号
            ordercode.setText("订单编号" + order.getOrderCode());
            //订单状态
            String orderstatusstr = "";
            // Status values 0 to 3 map to labels; any other value leaves the status text empty.
            switch (order.getOrderStatus()) {
                case 0:
                    orderstatusstr = "待付款";
                    break;
                case 1:
                    orderstatusstr = "待发货";
                    break;
                case 2:
                    orderstatusstr = "待收货";
                    break;
                case 3:
                    orderstatusstr = "已收货";
                    break;
            }
            orderstatus.setText(orderstatusstr);
            //商品名称
            goodsname.setText(order.getProductName());
            //厂家
            goodsent.setText(order.getManufacturer());
            //商品规格
            goodsspac.setText("￥" + order.getPrice() + "元/" + order.getProductUnit() + "X" + order.getBuyCount() + order.getProductUnit());
            //商品小计
            goodsprice.setText("￥" + (order.getBuyCount() * order.getPrice()) + "元");
            //商品图片
            String url = "http://www.products.example/product/rest/weixin/getProductShowPic?id=" + order.getProductId() + "&category=" + order.getProductCategory();
            imageLoader.displayImage(url, goodsimage, options);
            //订单金额
            totalamount.setText("￥" + (order.getBuyCount() * order.getPrice()) + "元");
            //运费
            freight.setText("￥" + order.getFreight() + "元");
            //优惠
            offer.setText("￥" + order.getDiscount() + "元");
            //应付金额
            pay.setText("￥" + order.getPayableAmount() + "元");
            //实付金额
            realpay.setText("￥" + order.getPaidAmount() + "元");
        }
    }

    /**
     * Handles replies to the dispatch request. A what value of 1 or 3 shows the network error
     * string, 2 shows the no-network string, and 4 carries the response body as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderShipActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderShipActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(OrderShipActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    String result1 = (String) msg.obj;
                    RspResult rspResult = JsonParseTools.fromJsonObject(result1, RspResult.class);
                    if (rspResult != null) {
                        int code = rspResult.getStatus().getStatus();
                        // Status 2000 is the only success case: it reports RESULT_OK to the caller
                        // and closes the screen. Any other status shows the server's message, and
                        // a body that fails to parse shows nothing.
                        if (code == 2000) {
                            Toast.makeText(OrderShipActivity.this, "发货成功", Toast.LENGTH_LONG).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(OrderShipActivity.this, rspResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Handles recognition replies, using the same what values as mHandler.
     */
    private Handler mHandler_express = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(OrderShipActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(OrderShipActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(OrderShipActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String result1 = (String) msg.obj;
                    RspExpressResult rspResult = JsonParseTools.fromJsonObject(result1, RspExpressResult.class);
                    if (rspResult != null) {
                        if (rspResult.isSuccess()) {
                            List<RspExpressResult.shipers> shipers = rspResult.getShippers();
                            // The courier is filled in only when recognition returns exactly one
                            // shipper. Zero or several leave the current choice, so the user picks
                            // from the dialog instead.
                            if (shipers.size() == 1) {
                                expressOrg = shipers.get(0).getShipperCode();
                                btn_company.setText(shipers.get(0).getShipperName());
                            }
                        } else {
                            Toast.makeText(OrderShipActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {

                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                // Puts the decoded text in the tracking field, then sends a recognition request
                // for it whatever its length.
                express_code.setText(content);
                RequestParams rp = new RequestParams();
                rp.putParams("expressCode", content);
                requst(OrderShipActivity.this, "http://api.example/redbean/wap/express/distinguish", mHandler_express, 1, rp, "");
                BreezeLog.i("scan",content);
            }
        }
    }
}
