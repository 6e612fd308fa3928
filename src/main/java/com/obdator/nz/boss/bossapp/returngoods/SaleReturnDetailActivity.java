/*
 * Shows one sales return that the list screen passes in under the "saleData" extra. The header
 * text views are filled straight from that object. A request is then sent for the return's line
 * items, keyed by its id. The reply arrives at mHandler as message 4, and its JSON fills the list.
 * If the extra is missing, the header keeps its layout defaults and nothing is requested.
 */
package com.obdator.nz.boss.bossapp.returngoods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ReturnSaleInfo_detailAdapter;
import com.obdator.nz.boss.bossapp.been.RspReturnSaleDataDetail;
import com.obdator.nz.boss.bossapp.been.RspReturnSaleList;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.MyListView;
import com.veldedor.request.ex.RequestParams;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

public class SaleReturnDetailActivity extends BaseActivity {

    private TextView return_date,return_to,return_oprate,return_total_num,return_total_price,return_type;
    private ReturnSaleInfo_detailAdapter adapter;
    private MyListView myListView;
    private RspReturnSaleList.ReturnSaleData returnSaleData;

    /**
     * Only page 1 with up to 100 items is ever requested here, since no code advances pageNo or
     * sends a second request.
     */
    private int pageNo = 1;
    private int pageSize = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_detail_sale_info);
        initHead(null);

        // The cast relies on the sender putting a ReturnSaleData under this exact key, as
        // SalesReturnActivity does on row click. A missing extra yields null.
        returnSaleData = (RspReturnSaleList.ReturnSaleData) getIntent().getSerializableExtra("saleData");
        tv_head.setText("销售退货详情");
        return_date = ((TextView) findViewById(R.id.return_detail_date_info_s));
        return_to = ((TextView) findViewById(R.id.return_detail_client_info_s));
        return_oprate = ((TextView) findViewById(R.id.return_detail_no_info_s));
        return_total_num = ((TextView) findViewById(R.id.total_count_return_info_s));
        return_total_price = ((TextView) findViewById(R.id.total_price_return_info_s));
        return_type = ((TextView) findViewById(R.id.total_type_return_info_s));
        myListView = ((MyListView) findViewById(R.id.return_detail_sale_listview));

        if(returnSaleData != null){
            return_date.setText(DateTools.getStrTime_ymd_hms(returnSaleData.getReturnGoodsTime()));
            return_to.setText(returnSaleData.getCustomerName());
            return_oprate.setText(returnSaleData.getOddNumber());
            return_total_num.setText(String.valueOf(returnSaleData.getReturnGoodsCount()));
            return_total_price.setText(AINYTools.subZeroAndDot(returnSaleData.getReturnGoodsPrice()));
            return_type.setText(String.valueOf(returnSaleData.getReturnGoodsType()));

            RequestParams params = new RequestParams();
            // The record's id selects which return's items the server sends back. The paging
            // values below only bound the size of the reply.
            params.putParams("returnGoodsId",returnSaleData.getId());
            params.putParams("pageNo",pageNo+"");
            params.putParams("pageSize",pageSize+"");
            requst(this, "http://api.boss.example/any/rest/returnGoods/getReturnGoodsCustomDetailListById",mHandler,1,params,"");
        }

    }

    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there and may update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Codes 1 to 3 only show an error toast and leave the list as it is. Code 4 carries
            // the raw JSON reply in msg.obj.
            switch (msg.what) {
                case 1:
                    Toast.makeText(SaleReturnDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //没有可以用网络
                    Toast.makeText(SaleReturnDetailActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

                    break;
                case 3:
                    //网络连接失败
                    Toast.makeText(SaleReturnDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

                    break;
                case 4:
                    //成功返回
                    String result = (String) msg.obj;
                    RspReturnSaleDataDetail ent = (RspReturnSaleDataDetail) JsonParseTools.fromJsonObject(result, RspReturnSaleDataDetail.class);

                    // A parse failure (null) or any status other than 2000 is dropped silently,
                    // with no toast.
                    if (ent != null && ent.getStatus().getStatus() == 2000) {

                        // The first successful reply creates the adapter, but only when data is
                        // non-null. Later replies reuse it through refreshData.
                        if(adapter == null){
                            if(ent.getData() != null){
                                adapter = new ReturnSaleInfo_detailAdapter(
                                        SaleReturnDetailActivity.this, ent.getData());
                                myListView.setAdapter(adapter);
                            }
                        }else {
                            adapter.refreshData(ent.getData());
                        }

                    }

                    break;
            }
        }
    };
}
