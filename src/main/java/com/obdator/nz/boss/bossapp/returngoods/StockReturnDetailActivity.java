/*
 * Shows one stock return: the header fields come from the "saleData" row passed by
 * StockReturnActivity, and the item list is fetched once by that return's id. The request asks for
 * page 1 of up to 100 items and is answered on mHandler, which creates or refreshes the list
 * adapter. If the extra is missing, the fields stay empty and nothing is requested.
 */
package com.obdator.nz.boss.bossapp.returngoods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ReturnInventInfo_detailAdapter;
import com.obdator.nz.boss.bossapp.been.RspReturnInventDataDetail;
import com.obdator.nz.boss.bossapp.been.RspReturnInventList;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.MyListView;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

public class StockReturnDetailActivity extends BaseActivity {
	private TextView return_no;
	private TextView return_date;

	private TextView return_to;

	private TextView return_oprate;

	private TextView return_type;

	private TextView return_total_price;

	private TextView return_total_num;

	private MyListView myListView;

	ReturnInventInfo_detailAdapter adapter_i;

	/**
	 * Row handed over by the list screen; null when the intent has no "saleData" extra.
	 */
	RspReturnInventList.ReturnInventData returnInventData;
	private int pageNo = 1;// 加载页码
	/**
	 * Only one page is requested, so at most this many items are asked for.
	 */
	private int pageSize = 100;// 数据条数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_detail_sale_info);
		initHead(null);
		returnInventData = (RspReturnInventList.ReturnInventData) getIntent().getSerializableExtra("saleData");
		tv_head.setText("库存退货详情");

		return_date = (TextView) findViewById(R.id.return_detail_date_info_s);
		return_to = (TextView) findViewById(R.id.return_detail_client_info_s);
		return_oprate = (TextView) findViewById(R.id.return_detail_no_info_s);
		return_total_num = (TextView) findViewById(R.id.total_count_return_info_s);
		return_total_price = (TextView) findViewById(R.id.total_price_return_info_s);
		return_type = (TextView) findViewById(R.id.total_type_return_info_s);

		myListView = (MyListView) findViewById(R.id.return_detail_sale_listview);

		if (returnInventData != null) {
			return_date.setText(DateTools.getStrTime_ymd_hms(returnInventData.getReturnGoodsTime()));

			return_to.setText(returnInventData.getSupplyName());
			return_oprate.setText(returnInventData.getOddNumber());

			return_total_num.setText(returnInventData.getReturnGoodsCount() + "");

			return_total_price.setText(AINYTools.subZeroAndDot(returnInventData.getReturnGoodsPrice()));

			return_type.setText(returnInventData.getReturnGoodsType()+ "");

			RequestParams params = new RequestParams();

			// Details are looked up by the row's id, using a new params set that is not shared
			// with the list screen.
			params.putParams("returnGoodsId", returnInventData.getId());
			params.putParams("pageNo", pageNo + "");
			params.putParams("pageSize", pageSize + "");
			requst(this, "http://service.example/any/rest/returnGoods/getReturnGoodsSupplyDetailListById", mHandler, 1, params, "");
		}

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what 1 and 3 show a network error and 2 shows no network; 4 carries the JSON
			// reply in obj.
			switch (msg.what) {

				case 1:
					Toast.makeText(StockReturnDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

					break;

				case 2:
					Toast.makeText(StockReturnDetailActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

					break;
				case 3:

					Toast.makeText(StockReturnDetailActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

					break;
				case 4:

					String data = (String) msg.obj;
					RspReturnInventDataDetail rspReturnInventDetail = (RspReturnInventDataDetail) JsonParseTools.fromJsonObject(data, RspReturnInventDataDetail.class);

					if (rspReturnInventDetail != null) {

						// Only status 2000 shows items: the first reply creates the adapter, and
						// any later reply replaces its data.
						if (rspReturnInventDetail.getStatus().getStatus() == 2000) {

							if (adapter_i == null) {
								adapter_i = new ReturnInventInfo_detailAdapter(StockReturnDetailActivity.this, rspReturnInventDetail.getData());
								myListView.setAdapter(adapter_i);
							} else {
								adapter_i.refreshData(rspReturnInventDetail.getData());
							}

						}

					}
					BreezeLog.e("AddReturnSaleDetail", data);

					break;

			}
		}
	};

}
