/*
 * Shows one sale in detail. The summary fields come from the SaleRecordListData passed in the
 * launching Intent under "saleData", and the product rows are fetched from the server for that
 * sale's id. onCreate binds the views, fills the summary, builds the getTotlePrice callback and
 * only then sends the request. Replies arrive on mHandler, which parses them into
 * RspSalesDetailList and gives the rows to SaleProductRecordAdapter together with that callback.
 * If the Intent carries no saleData, nothing is filled and no request is sent.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.SaleProductRecordAdapter;
import com.obdator.nz.boss.bossapp.been.RspSalesDetailList;
import com.obdator.nz.boss.bossapp.been.SaleRecordListData;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.fxnz.myview.view.MyListView;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

public class SalesRecordsDetailActivity extends BaseActivity {

    private Button make_sales_tickets;
    private TextView sale_detail_cash_money,sale_detail_prestore_money, sale_detail_prepament,sale_detail_the_integral, sale_detail_total_count, sale_detail_preferential_maling, sale_detail_totel_price, sale_detail_net_receipts, sale_detail_receivable, sale_detail_date, sale_detail_saleman, sale_detail_client, sale_detail_payment_type, sale_detail_total_amount, sale_detail_is_delivery, sale_detail_give_change, sale_detail_arrears;
    private MyListView sales_detai_listview;
    private List<RspSalesDetailList.SaleDetailData> saleDetailDatas;
    private CheckBox sale_detail_is_integral;
    private LinearLayout integral_ll;
    private SaleProductRecordAdapter adapter;
    private SaleProductRecordAdapter.GetTotlePrice getTotlePrice;
    /**
     * Last item count reported through getTotlePrice.
     */
    private int saleTotleCount;//销售数量
    private SaleRecordListData saleData;
    private int pageNo=1;
    private int pageSize=50;
    /**
     * Handles request outcomes by msg.what: 1 and 3 show a network-error toast, 2 shows a
     * no-network toast, and 4 carries the reply body as a String in msg.obj. Any other code is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(SalesRecordsDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SalesRecordsDetailActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

                    break;
                case 3:
                    Toast.makeText(SalesRecordsDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 4:
                    String result = (String) msg.obj;
                    // If parsing returns null, the list keeps what it showed before, but the raw
                    // reply is still logged below.
                    RspSalesDetailList salesResult = JsonParseTools.fromJsonObject(result,RspSalesDetailList.class);
                    if (salesResult != null) {
                        saleDetailDatas=salesResult.getData();
                        // The first reply creates and attaches the adapter, and later replies
                        // reuse it through refreshData. Both branches call getPriceTotle after the
                        // rows are set.
                        if (adapter==null){
                            adapter=new SaleProductRecordAdapter(SalesRecordsDetailActivity.this,saleDetailDatas,getTotlePrice);
                            sales_detai_listview.setAdapter(adapter);
                            adapter.getPriceTotle();
                        }else{
                            adapter.refreshData(saleDetailDatas);
                            adapter.getPriceTotle();
                        }
                    }

                    BreezeLog.e("SalesRecordsActivity", result);
                    break;

                default:
                    break;
            }
        }



    };
    /**
     * The same listener is handed to initHead and to the make_sales_tickets button.
     */
    BaseActivity.OnSingleClickListener onClick = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
            }
        }
    };
    private MySharePreferences mySharePreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_products_detail);
        // This is null when the extra is missing, so everything that reads it sits inside the null
        // check below.
        saleData = (SaleRecordListData) getIntent().getSerializableExtra("saleData");
        initHead(onClick);
        tv_head.setText("销售记录");
        sale_detail_date = (TextView) findViewById(R.id.sale_detail_date);
        sale_detail_saleman = (TextView) findViewById(R.id.sale_detail_saleman);
        sale_detail_client = (TextView) findViewById(R.id.sale_detail_client);
        sale_detail_total_amount = (TextView) findViewById(R.id.sale_detail_total_amount);
        sales_detai_listview = (MyListView) findViewById(R.id.sales_detai_listview);
        sale_detail_is_delivery = (TextView) findViewById(R.id.sale_detail_is_delivery);
        sale_detail_give_change = (TextView) findViewById(R.id.sale_detail_give_change);
        sale_detail_net_receipts = (TextView) findViewById(R.id.sale_detail_net_receipts);
        sale_detail_arrears = (TextView) findViewById(R.id.sale_detail_arrears);
        sale_detail_is_integral = (CheckBox) findViewById(R.id.sale_detail_is_integral);
        sale_detail_the_integral = (TextView) findViewById(R.id.sale_detail_the_integral);
        integral_ll=(LinearLayout) findViewById(R.id.integral_ll);
        sale_detail_total_count = (TextView) findViewById(R.id.sale_detail_total_count);
        sale_detail_preferential_maling = (TextView) findViewById(R.id.sale_detail_preferential_maling);
        sale_detail_totel_price = (TextView) findViewById(R.id.sale_detail_totel_price);
        sale_detail_receivable = (TextView) findViewById(R.id.sale_detail_receivable);
        sale_detail_payment_type = (TextView) findViewById(R.id.sale_detail_payment_type);
        make_sales_tickets = (Button) findViewById(R.id.make_sales_tickets);
        make_sales_tickets.setOnClickListener(onClick);
        sale_detail_prepament = (TextView) findViewById(R.id.sale_detail_prepament);
        sale_detail_prestore_money = (TextView) findViewById(R.id.sale_detail_prestore_money);
        sale_detail_cash_money = (TextView) findViewById(R.id.sale_detail_cash_money);
        // Only totleCount is used here, and price and totleIntegralCount are ignored. The callback
        // is created before the request is sent, so it already exists when mHandler builds the
        // adapter with it.
        getTotlePrice = new SaleProductRecordAdapter.GetTotlePrice() {
            @Override
            public void getPrice(double price, int totleCount, int totleIntegralCount) {
                sale_detail_total_count.setText(String.valueOf(totleCount));
                saleTotleCount = totleCount;
            }
        };

        mySharePreferences = new MySharePreferences(this);
        if (saleData!=null){
            sale_detail_date.setText(DateTools.getStrTime_ymd_hms(saleData.getSaleDate()));
            sale_detail_saleman.setText(saleData.getOperaterName());
            sale_detail_client.setText(saleData.getCustomerName());

        // The displayed total is receivable plus preferential. For example, receivable 95 with
        // preferential 5 shows a total of 100.
        double receivable=saleData.getReceivable();//应收
        double officialReceipts= saleData.getOfficialReceipts();//实收
        double preferential=saleData.getPreferential();//优惠
        // Preferential goes through String.valueOf, unlike the amounts below, which use
        // AINYTools.subZeroAndDot.
        sale_detail_preferential_maling.setText(String.valueOf(preferential));

        sale_detail_totel_price.setText(AINYTools.subZeroAndDot(receivable+preferential));
        sale_detail_receivable.setText(AINYTools.subZeroAndDot(receivable));
            sale_detail_net_receipts.setText(AINYTools.subZeroAndDot(officialReceipts));
            // The sign of the difference decides which of change and arrears is non-zero. Received
            // 100 against 95 due shows change 5 and arrears 0. Received 90 shows arrears 10, the
            // absolute value, and change 0. An exact match takes the else branch and shows 0 for
            // both.
            if (officialReceipts-receivable>0){
               sale_detail_give_change.setText(AINYTools.subZeroAndDot(officialReceipts-receivable)) ;
                sale_detail_arrears.setText("0");
            }else{
                sale_detail_arrears.setText(AINYTools.subZeroAndDot(Math.abs(officialReceipts-receivable))) ;
                sale_detail_give_change.setText("0");
            }
            // Only the value 1 shows 是; every other value shows 否.
            if (saleData.getIsDelivery()==1){
                sale_detail_is_delivery.setText("是");
            }else{
                sale_detail_is_delivery.setText("否");
            }
            // isIntegral is a nullable Integer. Null hides the whole points row. Otherwise the row
            // is shown, the box is ticked only for 1, and the points total is displayed. The
            // unboxing in isIntegral==1 runs only after the null check.
            Integer isIntegral=saleData.getIsIntegral();
            if (isIntegral!=null){//是否有积分获取
            integral_ll.setVisibility(View.VISIBLE);
            if (isIntegral==1){//获取了积分
                sale_detail_is_integral.setChecked(true);
            }else{//没有获取积分
                sale_detail_is_integral.setChecked(false);
            }
                sale_detail_the_integral.setText(saleData.getIntegralTotalNum()+"");
            }else{
                integral_ll.setVisibility(View.GONE);
            }

            // paytype is consulted only when neither prestoreMoney nor cashMoney is a positive
            // amount.
            int paytype=saleData.getPaymentType();//支付类型
            sale_detail_prepament.setVisibility(View.VISIBLE);
            sale_detail_prepament.setText("客户剩余预存款金额："+"￥"+AINYTools.subZeroAndDot(saleData.getPrePayment()));
            // A positive prestore deduction fills the prestore line, and also the cash line if
            // cash is positive too. Otherwise a positive cash amount fills the cash line alone.
            // Failing both, payment type 1 puts officialReceipts on the cash line and type 5 puts
            // it on the prestore line. Null amounts count as absent, and other types leave both
            // lines as they were.
            if (saleData.getPrestoreMoney()!=null&&saleData.getPrestoreMoney().signum()>0){//有预存款抵扣
                sale_detail_prestore_money.setText("预存款抵扣"+"         "+"¥"+ AINYTools.subZeroAndDot1(saleData.getPrestoreMoney()));
                if (saleData.getCashMoney()!=null&&saleData.getCashMoney().signum()>0){//有现金支付
                    sale_detail_cash_money.setText("现金支付"+"              "+"¥"+ AINYTools.subZeroAndDot1(saleData.getCashMoney()));
                }
            }else if (saleData.getCashMoney()!=null&&saleData.getCashMoney().signum()>0){//没有预存款抵扣,有现金支付
                sale_detail_cash_money.setText("现金支付"+"              "+"¥"+ AINYTools.subZeroAndDot1(saleData.getCashMoney()));
            }else if(paytype==1){
                sale_detail_cash_money.setText("现金支付"+"              "+"¥"+officialReceipts);
            }else if (paytype==5){
                sale_detail_prestore_money.setText("预存款抵扣"+"         "+"¥"+officialReceipts);
            }
            // Asks for page 1 with up to 50 rows for this sale's id. pageNo and pageSize are not
            // changed anywhere in this class.
            RequestParams requestParams = new RequestParams();
            requestParams.putParams("saleId", saleData.getId());
            requestParams.putParams("pageNo", pageNo+ "");
            requestParams.putParams("pageSize",pageSize+"");
            // The reply is delivered to mHandler.
            requst(this, "https://api.store-service.example/any/rest/sale/getSaleDetailList", mHandler, 1, requestParams, "");

        }


    }


    /**
     * 功能：添加指定空格<br>
     *
     * @param printCount 需要打印的空格数
     * @return
     */
    private StringBuffer addSpace(int printCount) {
        // Returns a buffer of printCount spaces. A count of zero or less gives an empty buffer.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < printCount; i++) {
            sb.append(" ");
        }
        return sb;
    }

}
