/*
 * Shows the stock returns list as a paged pull-to-refresh list, filtered by supplier text and a
 * date range that are both held in one shared request-parameter set. The search box, the date tabs
 * and the custom date panel only change those parameters and then call refresh(). After 200 ms
 * refresh() resets to page 1 and sends a request answered on mHandler, which replaces the
 * adapter's rows. Pulling up calls loadMore(), which asks for the next page while pageNo is below
 * totalPage and routes the reply to moreHandler, which appends rows. Tapping a row opens
 * StockReturnDetailActivity with that row as the "saleData" extra.
 */
package com.obdator.nz.boss.bossapp.returngoods;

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
import com.obdator.nz.boss.bossapp.adapter.ReturnInfoAdapter_i2;
import com.obdator.nz.boss.bossapp.been.RspReturnInventList;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import nongzi.hyzd.com.fxnz.base.DateTools;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 退货记录
 * 
 *
 */

public class StockReturnActivity extends BaseActivity {
	private ZrcListView sales_return_listview;
	private ReturnInfoAdapter_i2 adapter;
	private ClearEditText sales_return_search;
	private Button sales_return_search_button;
	private TextView sales_returns_size;

	private TextView custom_start_date;// 起始日
	private TextView custom_end_date;// 截止日
	private Button custom_sure;// 确认
	private LinearLayout custom_time_ll;

	/**
	 * Page last loaded; reset to 1 by refresh(), moved forward by loadMore() and back by
	 * moreHandler when that load fails.
	 */
	private int pageNo = 1;// 加载页码
	private int pageSize = 10;// 数据条数
	/**
	 * Page count from the last successful refresh, which loadMore() compares with pageNo. It
	 * starts at 0, so a load-more before any refresh finds nothing to fetch.
	 */
	private int totalPage;

	private Handler handler;
	/**
	 * Five date tabs: indices 0 to 3 are preset ranges passed to getData(), and index 4 opens the
	 * custom range panel.
	 */
	private Button[] mTabs;
	/**
	 * Tab chosen by the latest click; -1 until any tab has been clicked.
	 */
	private int index = -1;
	/**
	 * Tab currently shown as selected, so a repeat click on the same preset tab sends no new
	 * request; -1 means none is selected.
	 */
	private int currentTabIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_return);
		initHead(null);
		tv_head.setText("库存退货查询");
		sales_return_search = (ClearEditText) findViewById(R.id.sales_return_search);
		sales_return_search.setHint("输入退货单号或供货商名称");
		sales_return_search_button = (Button) findViewById(R.id.sales_return_search_button);
		sales_returns_size = (TextView) findViewById(R.id.sales_returns_size);

		sales_return_listview = (ZrcListView) findViewById(R.id.sales_return_listview);

		custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
		custom_start_date = (TextView) findViewById(R.id.custom_start_date);
		custom_end_date = (TextView) findViewById(R.id.custom_end_date);
		custom_sure = (Button) findViewById(R.id.custom_sure);

		custom_time_ll.setOnClickListener(onClick);
		custom_start_date.setOnClickListener(onClick);
		custom_end_date.setOnClickListener(onClick);
		custom_sure.setOnClickListener(onClick);

		custom_start_date.setText(DateTools.getNowDate());
		custom_end_date.setText(DateTools.getNowDate());

		initView();
		initListView();

		// Clearing the search box drops the supplier filter and reloads at once, while typing
		// non-empty text sends nothing until the search button is pressed.
		sales_return_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString())) {
					params.putParams("supplyName", "");
					refresh();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		sales_return_search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A text search clears the date range, so results are filtered by the supplier
				// text alone; with an empty box the supplyName already in params is kept.
				params.putParams("startDate", "");
				params.putParams("endDate", "");
				if (!TextUtils.isEmpty(sales_return_search.getText().toString().trim())) {
					params.putParams("supplyName", sales_return_search.getText().toString().trim());
				}
				refresh();
			}
		});
	}

	private void initView() {
		mTabs = new Button[5];
		mTabs[0] = (Button) findViewById(R.id.sales_return_date_today);
		mTabs[1] = (Button) findViewById(R.id.sales_return_date_week);
		mTabs[2] = (Button) findViewById(R.id.sales_return_date_month);
		mTabs[3] = (Button) findViewById(R.id.sales_return_date_year);
		mTabs[4] = (Button) findViewById(R.id.sales_return_custom);
	}

	/**
	 * Maps the clicked tab's id to an index from 0 to 4.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
			case R.id.sales_return_date_today:
				index = 0;
				break;
			case R.id.sales_return_date_week:
				index = 1;
				break;
			case R.id.sales_return_date_month:
				index = 2;
				break;
			case R.id.sales_return_date_year:
				index = 3;
				break;

			case R.id.sales_return_custom:
				index = 4;
				break;

			default:
				break;
		}
		// Preset tabs reload only when they differ from the selected tab, while the custom tab
		// just opens the date panel and waits for its confirm button.
		if (index < 4) {
			if (currentTabIndex != index) {
				getData(index);
			}
		} else {
			if (!custom_time_ll.isShown()) {
				custom_time_ll.setVisibility(View.VISIBLE);
			}
		}

		// Moves the selected state from the previous tab to the new one.
		if (currentTabIndex != -1) {
			mTabs[currentTabIndex].setSelected(false);
		}
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	private void initListView() {
		// Handler on the thread running onCreate, used here only to delay refresh() and loadMore()
		// by 200 ms.
		handler = new Handler();
		// header
		final SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff22AD38);
		header.setCircleColor(0xff22AD38);
		sales_return_listview.setHeadable(header);

		// footer
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff22AD38);
		sales_return_listview.setFootable(footer);

		// listener
		sales_return_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		sales_return_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		// Starts with no rows; mHandler fills it through refreshData() once the first reply
		// arrives.
		adapter = new ReturnInfoAdapter_i2(this, null);
		sales_return_listview.setAdapter(adapter);
		sales_return_listview.refresh();
		// The tapped row object is passed whole under "saleData", the key that
		// StockReturnDetailActivity reads back.
		sales_return_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				RspReturnInventList.ReturnInventData numbers = (RspReturnInventList.ReturnInventData) adapter.getItem(position);
				Intent intent = new Intent(StockReturnActivity.this, StockReturnDetailActivity.class);
				intent.putExtra("saleData", numbers);
				startActivity(intent);
			}
		});
	}

	/**
	 * Every filter change ends here: after 200 ms it restarts at page 1 with the current params,
	 * and the reply goes to mHandler, which replaces the list.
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
				
				// Example: with totalPage 3 after a refresh, successive pulls load page 2, then
				// page 3, and at pageNo 3 the else branch ends load-more.
				if (totalPage > pageNo) {
					// pageNo is raised before the request; moreHandler lowers it again if the load
					// fails.
					AddItemToContainer(++pageNo, 2, pageSize);
				} else {
					
					// Nothing is left to fetch, so the footer is closed without sending a request.
					sales_return_listview.setLoadMoreSuccess();
					sales_return_listview.stopLoadMore();
				}
			}
		}, 200);
	}

	/**
	 * 添加数据事件
	 * 
	 * @param pageNo
	 */
	private void AddItemToContainer(int pageNo, int mType, int pageSize) {
		// Both modes write the page into the shared params, so each request also carries whatever
		// supplyName and date range are set. Mode 1 is answered on mHandler and mode 2 on
		// moreHandler; any other mode sends nothing.
		if (mType == 1) {
			params.putParams("pageNo", pageNo + "");
			params.putParams("pageSize", pageSize + "");
			requst(this, "http://service.example/any/rest/returnGoods/getReturnGoodsSupplyListByStr", mHandler, 1, params, "");
		} else if (mType == 2) {
			params.putParams("pageNo", pageNo + "");
			params.putParams("pageSize", pageSize + "");
			requst(this, "http://service.example/any/rest/returnGoods/getReturnGoodsSupplyListByStr", moreHandler, 4, params, "");
			// Marks load-more as done as soon as the request is issued, before moreHandler sees
			// the reply.
			sales_return_listview.setLoadMoreSuccess();

		}

	}

	/**
	 * Handles the refresh reply by msg.what: 1 and 3 show a network error and 2 shows no network,
	 * each marking the refresh as failed. Code 4 carries the JSON text in obj.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					Toast.makeText(StockReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					sales_return_listview.setRefreshFail("加载失败");

					break;

				case 2:
					Toast.makeText(StockReturnActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					sales_return_listview.setRefreshFail("加载失败");

					break;
				case 3:

					Toast.makeText(StockReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					sales_return_listview.setRefreshFail("加载失败");

					break;
				case 4:

					sales_return_listview.setRefreshSuccess("加载成功");

					String data = (String) msg.obj;
					RspReturnInventList rspReturnInventList = (RspReturnInventList) JsonParseTools.fromJsonObject(data, RspReturnInventList.class);

					if (rspReturnInventList != null) {

						// Only status 2000 updates the list; a null parse or any other status
						// leaves the old rows and totalPage as they were, though the header
						// already shows success.
						if (rspReturnInventList.getStatus().getStatus() == 2000) {

							// Kept for loadMore(); only a refresh updates it.
							totalPage = rspReturnInventList.getPagger().getTotalPage();

							sales_returns_size.setText("共" + rspReturnInventList.getPagger().getTotalRec() + "条数据");
							// 数据刷新， 获取操作表的总共条数，和每次每页显示条数（）
							if (rspReturnInventList.getData() != null) {
								if (adapter==null) {
									adapter = new ReturnInfoAdapter_i2(StockReturnActivity.this,
											rspReturnInventList.getData().getReturnGoodsSupplyItem());
									sales_return_listview.setAdapter(adapter);
								} else {
									adapter.refreshData(rspReturnInventList.getData().getReturnGoodsSupplyItem());

								}
								// pageNo is 1 here after refresh(), so load-more is enabled only
								// when the reply reports more than one page.
								if (rspReturnInventList.getPagger().getTotalPage() <= pageNo) {
									sales_return_listview.stopLoadMore();
								} else {
									sales_return_listview.startLoadMore();
								}

							}
						}
					}

					BreezeLog.e("SalesRecordsActivity", data);

					break;

			}
		}
	};

	/**
	 * Handles load-more replies using the same msg.what codes as mHandler.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				// Each failure, and any unknown code, undoes the ++pageNo from loadMore(), so the
				// next pull asks for the same page again.
				case 1:
					pageNo--;
					Toast.makeText(StockReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

					break;

				case 2:
					pageNo--;
					Toast.makeText(StockReturnActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();

					break;
				case 3:
					pageNo--;
					Toast.makeText(StockReturnActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

					break;

				case 4:

					String data = (String) msg.obj;

					RspReturnInventList rspReturnInventList = (RspReturnInventList) JsonParseTools.fromJsonObject(data, RspReturnInventList.class);

					if (rspReturnInventList != null) {

						if (rspReturnInventList.getStatus().getStatus() == 2000) {

							if (rspReturnInventList.getData() != null) {
								if (adapter != null) {

									// Appends the page after the rows already shown instead of
									// replacing them.
									adapter.addItemLast(rspReturnInventList.getData().getReturnGoodsSupplyItem());
								}

								// Compares pageNo with totalPage from this reply, and closes
								// load-more once the last page has arrived.
								if (rspReturnInventList.getPagger().getTotalPage() <= pageNo) {
									sales_return_listview.stopLoadMore();
								}
							}
						}

					}
					BreezeLog.i("stocklist", String.valueOf(rspReturnInventList));
					break;

				default:
					pageNo--;
					break;
			}
		}
	};

	/**
	 * Shared by every request: keys set by the search, the tabs or the custom panel stay until
	 * overwritten, so pageNo, pageSize, supplyName and the dates all combine.
	 */
	private RequestParams params = new RequestParams();

	/**
	 * Writes a preset date range for tabs 0 to 3 into params and then refreshes; any other value
	 * keeps the current range.
	 */
	private void getData(int mType) {
		String nowDate = DateTools.getNowDate();
		switch (mType) {
			case 0:
				// Full-day bounds: the range runs from 00:00:00 on its first day to 23:59:59 on
				// its last.
				params.put("startDate", nowDate + " 00:00:00");
				params.put("endDate", nowDate + " 23:59:59");
				BreezeLog.i("startenddate", nowDate + "/" + nowDate);
				break;
			case 1:
				String fiestdate = DateTools.changeWeekFiest();
				String weekLast = DateTools.chanWeekLast();
				params.put("startDate", fiestdate + " 00:00:00");
				params.put("endDate", weekLast + " 23:59:59");
				BreezeLog.i("startenddate", fiestdate + "/" + weekLast);
				break;
			case 2:

				String firestMounth = DateTools.getMonthFirst();
				String monthLast = DateTools.getMonthLast();
				params.put("startDate", firestMounth + " 00:00:00");
				params.put("endDate", monthLast + " 23:59:59");
				BreezeLog.i("startenddate", firestMounth + "/" + monthLast);

				break;
			case 3:

				String currYearFirst = DateTools.getCurrYearFirst();
				String currYearLast = DateTools.getCurrYearLast();
				// The year bounds are used exactly as DateTools returns them, with no time
				// appended.
				params.put("startDate", currYearFirst);
				params.put("endDate", currYearLast);

				break;

			default:

				break;
		}
		refresh();
	}

	/**
	 * Clicks for the custom date panel: each of the two date fields opens a date dialog that
	 * writes the chosen text back into that field.
	 */
	OnSingleClickListener onClick = new OnSingleClickListener() {

		@Override
		protected void onSingleClick(View view) {
			switch (view.getId()) {

				case R.id.custom_start_date:
					DlgFactory.createAlertDateDialog(StockReturnActivity.this, null, new DateClickEvent() {

						@Override
						public void click(String str) {
							custom_start_date.setText(str);
						}
					}, true);
					break;
				case R.id.custom_end_date:
					DlgFactory.createAlertDateDialog(StockReturnActivity.this, null, new DateClickEvent() {

						@Override
						public void click(String str) {
							custom_end_date.setText(str);
						}
					}, true);
					break;
				case R.id.custom_sure:
					// Confirm hides the panel and sends the two field texts as the range; both
					// start as today's date, set in onCreate.
					if (custom_time_ll.isShown()) {
						custom_time_ll.setVisibility(View.GONE);
					}
					String startdate = custom_start_date.getText().toString().trim();
					String enddate = custom_end_date.getText().toString().trim();
					params.put("startDate", startdate);
					params.put("endDate", enddate);

					StockReturnActivity.this.refresh();
					break;
				// Tapping the panel itself hides it without changing the range.
				case R.id.custom_time_ll:
					if (custom_time_ll.isShown()) {
						custom_time_ll.setVisibility(View.GONE);
					}
					break;

				default:
					break;
			}

		}
	};

}
