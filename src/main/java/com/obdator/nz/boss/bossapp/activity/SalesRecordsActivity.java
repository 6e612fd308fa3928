/*
 * Shows a paged, filterable list of sales records and opens a detail screen for a tapped record.
 * One shared RequestParams holds the search text, date range and paging values, so every refresh
 * and load-more request carries the current filters. Date tabs, the custom date panel and the
 * search box update those params and call refresh(). refresh() and loadMore() post delayed calls
 * to AddItemToContainer, which sends the request with mHandler (refresh) or moreHandler
 * (load-more) as the response target. initListView must run before refresh() or loadMore(),
 * because it creates the Handler they post to.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.SaleRecordAdapter;
import com.obdator.nz.boss.bossapp.been.RspSalesList;
import com.obdator.nz.boss.bossapp.been.SaleRecordListData;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class SalesRecordsActivity extends BaseActivity {

	private Button sale_product_search_button;

	private boolean isEdit = false;

	private ZrcListView stock_product_listview;
	private ClearEditText mClearEditText;
	private TextView sales_size;
	private Handler handler;
	/**
	 * pageNo is the page last requested: 1 after a refresh, raised before each load-more and
	 * stepped back when that load-more fails.
	 */
	private int pageNo = 1, pageSize = 10;
	private SaleRecordAdapter adapter;
	private LinearLayout custom_time_ll;
	private TextView custom_start_date;
	private TextView custom_end_date;
	private Button custom_sure;
	/**
	 * Records shown so far; a successful refresh replaces it and each load-more appends to it.
	 */
	private List<SaleRecordListData> saleDatas;
	/**
	 * Holds queryStr, startDate, endDate, pageNo and pageSize, reused across every request so
	 * paging keeps the active filters.
	 */
	private RequestParams params = new RequestParams();
	/**
	 * Receives refresh responses. Codes 1 to 3 are failures that end the pull-down with a failure
	 * state; code 4 carries the response JSON in msg.obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(SalesRecordsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					stock_product_listview.setRefreshFail("加载失败");
					break;
				case 2:
					Toast.makeText(SalesRecordsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					stock_product_listview.setRefreshFail("加载失败");
					break;
				case 3:
					Toast.makeText(SalesRecordsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					stock_product_listview.setRefreshFail("加载失败");
					break;
				case 4:
					stock_product_listview.setRefreshSuccess("加载成功");

					String json = (String) msg.obj;
					RspSalesList saleList = (RspSalesList) JsonParseTools.fromJsonObject(json, RspSalesList.class);
					// Only status 2000 updates the list; any other status or unparsable JSON
					// leaves the old rows while the header still reports success.
					if (saleList != null && saleList.getStatus().getStatus() == 2000) {
						saleDatas = saleList.getData().getDetail();
						sales_size.setText("共" + saleList.getPagger().getTotalRec() + "条数据");
						if (adapter == null) {
							adapter = new SaleRecordAdapter(SalesRecordsActivity.this, saleList.getData().getDetail());
							stock_product_listview.setAdapter(adapter);
						} else {
							adapter.refreshData(saleList.getData().getDetail());
						}
						// Enables load-more only while pages remain; for example, totalPage 3
						// after page 1 enables it, and the load of page 3 later stops it in
						// moreHandler.
						if (saleList.getPagger().getTotalPage() <= pageNo) {
							stock_product_listview.stopLoadMore();
						} else {
							stock_product_listview.startLoadMore();
						}
					}
					BreezeLog.e("SalesRecordsFragment", json);
					break;
			}
		}
	};

	/**
	 * Receives load-more responses. loadMore() has already raised pageNo, so each failure code
	 * steps it back and the same page is requested again next time.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					pageNo--;
					Toast.makeText(SalesRecordsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					pageNo--;
					Toast.makeText(SalesRecordsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;
				case 3:
					pageNo--;
					Toast.makeText(SalesRecordsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				// Codes 5 and 6 roll the page back without showing a message.
				case 5:
				case 6:
					pageNo--;
					break;
				// Code 4 appends the new page to both saleDatas and the adapter, so the list grows
				// instead of being replaced.
				case 4:
					String json = (String) msg.obj;
					RspSalesList saleList = (RspSalesList) JsonParseTools.fromJsonObject(json, RspSalesList.class);
					if (saleList != null) {
						if (saleList.getStatus().getStatus() == 2000) {
							List<SaleRecordListData> data = saleList.getData().getDetail();
							if (data != null) {
								saleDatas.addAll(data);
								if (adapter != null) {
									adapter.addItemLast(data);
								}
								// Paging ends once the page just loaded reaches the reported total
								// page count.
								if (saleList.getPagger().getTotalPage() <= pageNo) {
									stock_product_listview.stopLoadMore();
								}
							}

						} else {
							// A non-2000 status counts as a failure, so the page number is rolled
							// back.
							pageNo--;
						}
					}
					BreezeLog.i("stocklist", String.valueOf(saleList));
					break;
			}
		}
	};
	private Button[] mTabs;
	/**
	 * index is the tab just tapped; currentTabIndex is the tab now highlighted, and -1 means none
	 * has been chosen yet.
	 */
	private int index = -1;

	private int currentTabIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_products);
		initHead(null);
		initView();
		tv_head.setText("销售记录");
		stock_product_listview = (ZrcListView) findViewById(R.id.sale_product_listview);
		sales_size = (TextView) findViewById(R.id.sales_size);
		sale_product_search_button = (Button) findViewById(R.id.sale_product_search_button);
		sale_product_search_button.setOnClickListener(onClick);
		mClearEditText = (ClearEditText) findViewById(R.id.sale_product_search);
		custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
		custom_start_date = (TextView) findViewById(R.id.custom_start_date);
		custom_end_date = (TextView) findViewById(R.id.custom_end_date);
		custom_sure = (Button) findViewById(R.id.custom_sure);
		custom_time_ll.setOnClickListener(onClick);
		custom_start_date.setOnClickListener(onClick);
		custom_end_date.setOnClickListener(onClick);
		custom_sure.setOnClickListener(onClick);
		// The custom picker starts on today's date for both ends of the range.
		custom_start_date.setText(DateTools.getNowDate());
		custom_end_date.setText(DateTools.getNowDate());
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the search box removes the text filter and reloads right away; the
				// search button handles only non-empty text.
				if (TextUtils.isEmpty(s.toString())) {
					params.putParams("queryStr", "");
					refresh();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		if (params == null) {
			params = new RequestParams();
		}
		// The first load has no text filter and an empty date range.
		params.putParams("queryStr", "");
		params.put("startDate", "");
		params.put("endDate", "");
		// Runs last because it starts the first load through the list's pull-down refresh.
		initListView();
	}

	private void initView() {
		mTabs = new Button[5];
		mTabs[0] = (Button) findViewById(R.id.sale_products_date_today);
		mTabs[1] = (Button) findViewById(R.id.sale_products_date_week);
		mTabs[2] = (Button) findViewById(R.id.sale_products_date_month);
		mTabs[3] = (Button) findViewById(R.id.sale_products_date_year);
		mTabs[4] = (Button) findViewById(R.id.sale_products_custom);
	}

	/**
	 * Tabs 0 to 3 pick a preset date range and reload only when a different tab is chosen; tab 4
	 * only opens the custom date panel, and its confirm button does the reload.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
			case R.id.sale_products_date_today:
				index = 0;
				break;
			case R.id.sale_products_date_week:
				index = 1;
				break;
			case R.id.sale_products_date_month:
				index = 2;
				break;
			case R.id.sale_products_date_year:
				index = 3;
				break;
			case R.id.sale_products_custom:
				index = 4;
				break;
		}
		if (index < 4) {
			if (currentTabIndex != index) {
				getData(index);
			}

		} else {
			// 自定义时间
			if (!custom_time_ll.isShown()) {
				custom_time_ll.setVisibility(View.VISIBLE);
			}
		}
		// Moves the highlight from the previous tab to the tapped one.
		if (currentTabIndex != -1) {
			mTabs[currentTabIndex].setSelected(false);
		}
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	private void initListView() {

		// Shared by refresh() and loadMore() for their delayed posts; both depend on this
		// assignment.
		handler = new Handler();
		SimpleHeader header = new SimpleHeader(this);
		// The header spinner, header text and footer spinner all use the same ARGB color.
		header.setTextColor(0xff22ad38);
		header.setCircleColor(0xff22ad38);
		stock_product_listview.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff22ad38);
		stock_product_listview.setFootable(footer);

		// 下拉刷新事件回调（可选）
		stock_product_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		// 加载更多事件回调（可选）
		stock_product_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		// Starts with an empty adapter so the list can display before the first response arrives;
		// mHandler then fills it through refreshData.
		adapter = new SaleRecordAdapter(this, null);
		stock_product_listview.setAdapter(adapter);
		// Calls the refresh listener set above, which sends the first page request.
		stock_product_listview.refresh(); // 主动下拉刷新
		stock_product_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				// Takes the record from the adapter at the tapped position and passes it to the
				// detail screen under the "saleData" extra.
				SaleRecordListData saleData = (SaleRecordListData) adapter.getItem(position);
				Intent intent = new Intent(SalesRecordsActivity.this, SalesRecordsDetailActivity.class);
				intent.putExtra("saleData", saleData);
				startActivity(intent);
			}
		});
	}

	/**
	 * Handles the search button, the custom date panel and its two date fields, and its confirm
	 * button.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.sale_product_search_button:
					String queryStr = mClearEditText.getText().toString().trim();
					if (!TextUtils.isEmpty(queryStr)) {
						params.putParams("queryStr", mClearEditText.getText().toString().trim());
						refresh();
					}
					break;
				case R.id.custom_time_ll:
					// Tapping the panel's own background closes it without applying the dates.
					if (custom_time_ll.isShown()) {
						custom_time_ll.setVisibility(View.GONE);
					}
					break;
				case R.id.custom_start_date:
					// Each date dialog writes only its label; nothing is sent until the confirm
					// button is pressed.
					DlgFactory.createAlertDateDialog(SalesRecordsActivity.this, null, new DateClickEvent() {
						@Override
						public void click(String date) {
							custom_start_date.setText(date);
						}
					}, true);
					break;
				case R.id.custom_end_date:
					DlgFactory.createAlertDateDialog(SalesRecordsActivity.this, null, new DateClickEvent() {
						@Override
						public void click(String date) {
							custom_end_date.setText(date);
						}
					}, true);
					break;
				case R.id.custom_sure:
					if (custom_time_ll.isShown()) {
						custom_time_ll.setVisibility(View.GONE);
					}
					String start_date = custom_start_date.getText().toString().trim();
					String end_date = custom_end_date.getText().toString().trim();
					// Extends the chosen days to whole days, from the start of the first day to
					// the last second of the last day, matching the preset tabs.
					params.put("startDate", start_date + " 00:00:00");
					params.put("endDate", end_date + " 23:59:59");
					refresh();
					break;
			}

		}
	};

	/**
	 * Every new query restarts at page 1 after a 200 ms delay, so the first refreshed page
	 * replaces the list rather than adding to it.
	 */
	private void refresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				AddItemToContainer(pageNo, 1, pageSize);
			}
		}, 200);
	}

	private void loadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Pre-increment so pageNo holds the page being requested (a failed load-more steps
				// it back); the handlers compare it with totalPage to stop paging.
				AddItemToContainer(++pageNo, 2, pageSize);
			}
		}, 200);
	}

	/**
	 * type 1 sends the response to mHandler, which replaces the list; type 2 sends it to
	 * moreHandler, which appends. Both post to the same report endpoint with the shared params.
	 */
	private void AddItemToContainer(int page, int type, int count) {

		if (type == 1) {
			params.putParams("pageNo", page + "");
			params.putParams("pageSize", count + "");
			requst(this, "http://api.example/any/rest/report/simpleSaleRpt", mHandler, 1, params, "");
		} else if (type == 2) {
			params.putParams("pageNo", page + "");
			params.putParams("pageSize", count + "");
			requst(this, "http://api.example/any/rest/report/simpleSaleRpt", moreHandler, 4, params, "");
			// The load-more footer is reset as soon as the request is sent; moreHandler later
			// stops paging once the last page arrives.
			stock_product_listview.setLoadMoreSuccess();
		}

	}

	/**
	 * type follows the tab index: 0 today, 1 this week, 2 this month, 3 this year. For example, if
	 * today's date is D, the range runs from "D 00:00:00" to "D 23:59:59".
	 */
	private void getData(int type) {
		String start_date, end_date;
		String today = DateTools.getNowDate();
		switch (type) {
			case 0:
				// 日
				start_date = today;
				end_date = today;
				params.put("startDate", start_date + " 00:00:00");
				params.put("endDate", end_date + " 23:59:59");
				BreezeLog.i("startenddate", start_date + "/" + end_date);
				break;
			case 1:
				// 周
				start_date = DateTools.changeWeekFiest();
				end_date = DateTools.chanWeekLast();
				params.put("startDate", start_date + " 00:00:00");
				params.put("endDate", end_date + " 23:59:59");
				BreezeLog.i("startenddate", start_date + "/" + end_date);
				break;
			case 2:
				// 月
				start_date = DateTools.getMonthFirst();
				end_date = DateTools.getMonthLast();
				params.put("startDate", start_date + " 00:00:00");
				params.put("endDate", end_date + " 23:59:59");
				BreezeLog.i("startenddate", start_date + "/" + end_date);
				break;
			case 3:
				// year
				start_date = DateTools.getCurrYearFirst();
				end_date = DateTools.getCurrYearLast();
				params.put("startDate", start_date + " 00:00:00");
				params.put("endDate", end_date + " 23:59:59");
				break;
		}
		// Reloads from page 1 even when the type matches no case and the previous date range is
		// kept.
		refresh();
	}
}
