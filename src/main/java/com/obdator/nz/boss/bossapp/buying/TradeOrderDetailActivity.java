/*
 * Shows one trade order fetched by its id and lets the user go on to ship it. onCreate binds the
 * views, sends the detail request with the handler as its callback, and wires the ship button. The
 * handler turns message codes into error toasts or, on code 4, parses the reply into orderDetail
 * and fills the header, goods, amounts, address, operation list and express section. orderDetail
 * is the state shared by the handler, initLv and the ship button, so the button and the lists only
 * work once a successful reply has arrived.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ExpressAdapter;
import com.obdator.nz.boss.bossapp.adapter.OperaAdapter;
import com.obdator.nz.boss.bossapp.been.RspTradeOrderDetailResult;
import com.obdator.nz.boss.bossapp.been.TradeOrder;
import com.obdator.nz.boss.bossapp.been.TradeOrderDetail;
import com.obdator.nz.boss.bossapp.tools.ComparatorTo;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.MyListView;
import com.veldedor.request.ex.RequestParams;

import java.util.Collections;

public class TradeOrderDetailActivity extends BaseActivity {

    private TextView ordercode, orderstatus, goodsspac, goodsname, goodsent, goodsprice, totalamount,
            freight, offer, pay, realpay, receiver, tel, addr, orderno,company,express_no;
    private ImageView goodsimage;
    private Button btn_ship;
    private String orderId;
    LinearLayout div_btn;
    /**
     * Prefix put before the order code in both code labels; the status branch below declares its
     * own local str, which hides this field there.
     */
    private String str="订单编号";

    private MyListView lv_operation,lv_express;
    /**
     * Display names matched by index to codes below, so both arrays must keep the same length and
     * order.
     */
    static String[] names = {"百世快运","天地华宇","安能物流","德邦物流","万象物流","中铁快运","跨越速运","优速快递"
    ,"EMS","国通快递","申通快递","圆通速递","中通速递","顺丰快递","韵达快递","百世快递","天天快递","全峰快递","如风达"};

    static String[] codes= {"BTWL","HOAU","ANE","DBL","WXWL","ZTKY","KYSY","UC","EMS","GTO","STO"
            ,"YTO","ZTO","SF","YD","HTKY","HHTT","QFKD","RFD"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_order_detail);
        initHead(null);
        tv_head.setText("求购详情");
        // Null when the starting intent carries no "orderId" extra; it is sent as is as the
        // request parameter.
        orderId = getIntent().getStringExtra("orderId");
        ordercode = (TextView) findViewById(R.id.order_code);
        orderstatus = (TextView) findViewById(R.id.order_status);
        goodsname = (TextView) findViewById(R.id.item_order_good_name);
        goodsspac = (TextView) findViewById(R.id.item_order_good_spec);
        goodsent = (TextView) findViewById(R.id.item_order_ent);
        goodsprice = (TextView) findViewById(R.id.item_order_price);
        totalamount = (TextView) findViewById(R.id.total_amount);
        freight = (TextView) findViewById(R.id.freight);
        offer = (TextView) findViewById(R.id.offer);
        pay = (TextView) findViewById(R.id.payables);
        realpay = (TextView) findViewById(R.id.real_payment);
        receiver = (TextView) findViewById(R.id.order_receiver);
        tel = (TextView) findViewById(R.id.tel);
        addr = (TextView) findViewById(R.id.receiver_address);
        goodsimage = (ImageView) findViewById(R.id.item_order_good_img);
        orderno=(TextView)findViewById(R.id.order_No);
        btn_ship=(Button)findViewById(R.id.btn_Ship);
        div_btn=(LinearLayout)findViewById(R.id.div_btn);
        lv_operation=(MyListView)findViewById(R.id.lv_operationsRecord);
        lv_express=(MyListView)findViewById(R.id.lv_expressRecord);
        company=(TextView)findViewById(R.id.company);
        express_no=(TextView)findViewById(R.id.express_no);

        RequestParams params = new RequestParams();
        params.putParams("orderId", this.orderId);
        // The reply comes back through mhandler, which this activity builds on its creating
        // thread, so the UI updates in handleMessage run there.
        requst(this, "http://api.example/redbean/rest/order/detail", mhandler, 1, params, "");

        btn_ship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a successful reply sets orderDetail, taps do nothing.
                if (orderDetail==null)
                {
                    return;
                }
                Intent intent=new Intent(TradeOrderDetailActivity.this,OrderShipActivity.class);
                // Passes the order to the shipping screen as an intent extra, so TradeOrder must
                // be storable in an Intent.
                intent.putExtra("order",orderDetail.getTradeOrder());
                startActivity(intent);
            }
        });

    }

    /**
     * Must run only after orderDetail is set, because it reads the operation record list from it.
     */
    private void initLv()
    {
        OperaAdapter adapter=new OperaAdapter(TradeOrderDetailActivity.this,orderDetail.getOperationRecordList());
        lv_operation.setAdapter(adapter);
    }

    /**
     * Written only by the handler on a reply with status 2000, and read by the button listener and
     * initLv.
     */
    TradeOrderDetail orderDetail;

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 1 and 3 both show the generic network error toast, and code 2 shows the
                // no-network toast.
                case 1:
                    Toast.makeText(TradeOrderDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(TradeOrderDetailActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(TradeOrderDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // Code 4 carries the raw JSON body as a String in msg.obj.
                    RspTradeOrderDetailResult rspTradeOrderDetailResult = JsonParseTools.fromJsonObject((String) msg.obj, RspTradeOrderDetailResult.class);
                    // Only status 2000 counts as success; a null parse or any other status leaves
                    // the screen and orderDetail unchanged.
                    if (rspTradeOrderDetailResult != null && rspTradeOrderDetailResult.getStatus().getStatus() == 2000) {
                        orderDetail = rspTradeOrderDetailResult.getData();
                        if (null!=orderDetail)
                        {
                            if (orderDetail.getTradeOrder()!=null)
                            {
                                TradeOrder order=orderDetail.getTradeOrder();
                                ordercode.setText(str+order.getOrderCode());
                                orderno.setText(str+order.getOrderCode());
                                // Order results 4, 5 and 6 skip the status text, so the label
                                // keeps whatever the layout or an earlier reply set.
                                if (order.getOrderResult()==4||order.getOrderResult()==5||order.getOrderResult()==6)
                                {

                                }else {
                                    String str="";
                                    // Status and result combine: status 0 with result 2, or status
                                    // 1 with result 3, reads as expired. Otherwise 0 is awaiting
                                    // payment, 1 awaiting shipment, 2 awaiting receipt and 3
                                    // received, and any other status leaves str empty so the label
                                    // is cleared.
                                    switch (order.getOrderStatus()) {
                                        case 0:
                                             if (order.getOrderResult()==2)
                                             {
                                                 str="已失效";
                                             }else
                                                 str="待付款";
                                            break;
                                        case 1:
                                            if (order.getOrderResult()==3){
                                                str="已失效";
                                             }else
                                                str="待发货";
                                            break;
                                        case 2:
                                            str="待收货";
                                            break;
                                        case 3:
                                            str="已收货";
                                            break;
                                    }
                                    orderstatus.setText(str);
                                }
                                goodsname.setText(order.getProductName());
                                goodsent.setText(order.getManufacturer());
                                // Builds a line of unit price per unit times count, e.g. price 10,
                                // unit "box", count 3 gives ￥10元/boxX3box.
                                goodsspac.setText("￥"+order.getPrice()+"元/"+order.getProductUnit()+"X"+order.getBuyCount()+""+order.getProductUnit());
                                // Line total is count times unit price, so 3 at 10 shows 30; the
                                // same product is reused as the total amount below.
                                goodsprice.setText("￥"+order.getBuyCount()*order.getPrice()+"元");
                                // The image URL is keyed by product id and category, and the
                                // shared image loader fetches it into the view.
                                String imgUrl="http://shop.example/product/rest/weixin/getProductShowPic?id="+order.getProductId()+"&category="+order.getProductCategory();
                                imageLoader.displayImage(imgUrl, goodsimage, options);
                                totalamount.setText("￥"+order.getBuyCount()*order.getPrice()+"元");
                                freight.setText("￥"+order.getFreight()+"元");
                                offer.setText("￥"+order.getDiscount()+"元");
                                pay.setText("￥"+order.getPayableAmount()+"元");
                                realpay.setText("￥"+order.getPaidAmount()+"元");

                            }
                            // The address and the steps after it run even when the trade order is
                            // null, as they sit outside that check.
                            receiver.setText("收货人:"+orderDetail.getAddress().getName());
                            tel.setText(orderDetail.getAddress().getTel());
                            addr.setText(orderDetail.getAddress().getProvinceAreaName()+orderDetail.getAddress().getCityAreaName()+
                                    orderDetail.getAddress().getAreaName()+orderDetail.getAddress().getDetailAddress());
                            // Fills the operation record list now that orderDetail is set.
                            initLv();
                            // The ship button area stays visible only for status 1, the
                            // awaiting-shipment state.
                            if (orderDetail.getTradeOrder().getOrderStatus()!=1)
                            {
                                div_btn.setVisibility(View.GONE);
                            }


                            // The express section is filled only when an express object exists and
                            // reports success.
                            if (orderDetail.getExpress()!=null&&orderDetail.getExpress().isSuccess())
                            {
                                  // Linear scan mapping the shipper code to its display name; with
                                  // no match the company label keeps its layout text.
                                  for (int i=0;i<codes.length;i++)
                                  {
                                      if (orderDetail.getExpress().getShipperCode().equals(codes[i]))
                                      {
                                          company.setText("物流公司:"+names[i]);
                                      }
                                  }

                                express_no.setText("物流单号:"+orderDetail.getExpress().getLogisticCode());
                                // A null or empty trace list skips sorting and leaves the express
                                // list without an adapter.
                                if (orderDetail.getExpress().getTraces()!=null&&orderDetail.getExpress().getTraces().size()>0)
                                {
                                    // Sorts the trace list in place with ComparatorTo, so the
                                    // adapter and orderDetail see the same reordered list.
                                    ComparatorTo comparatorTo=new ComparatorTo();
                                    Collections.sort(orderDetail.getExpress().getTraces(), comparatorTo);

                                    ExpressAdapter expressAdapter=new ExpressAdapter(TradeOrderDetailActivity.this,orderDetail.getExpress().getTraces());
                                    lv_express.setAdapter(expressAdapter);
                                }

                            }
                        }


                    }
                    // Any other message code is ignored.
                    break;

            }
        }
    };

}
