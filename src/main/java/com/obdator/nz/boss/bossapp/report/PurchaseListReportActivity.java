/*
 * Shows a paged purchase-detail report with a top-five bar chart, filtered by a date range and a
 * search text. All filters live in one shared RequestParams, so each request resends the latest
 * date range, query, page number and page size together. The tabs and the custom date panel write
 * the date range and the search box writes the query; each then starts a delayed load. A refresh
 * resets to page 1 and goes to mHandler, which replaces the chart and the list. Pulling up loads
 * the next page through moreHandler, which appends rows and rolls the page counter back on
 * failure.
 */
package com.obdator.nz.boss.bossapp.report;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.PurchaseListAdapter;
import com.obdator.nz.boss.bossapp.adapter.ReportBarAdapter;
import com.obdator.nz.boss.bossapp.been.RspPurchaseListResult;
import com.obdator.nz.boss.bossapp.chart.LineChartData;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.fxnz.myview.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class PurchaseListReportActivity extends BaseActivity {

	private PullToRefreshScrollView pull_scroll;
	private MyListView purchase_list_listview;
	private MyListView purchase_list_top_listview;
	private TextView sale_profit;

	/**
	 * Created in intScroll before the first refresh, so the delayed loads posted by refresh,
	 * refresh1 and loadMore find it set.
	 */
	private Handler handler;
	private Button[] mTabs;
	private PurchaseListAdapter adapter;
	/**
	 * Page of the last requested list: refresh resets it to 1, loadMore increments it before
	 * requesting, and moreHandler decrements it again when that request fails.
	 */
	private int pageNo = 1;
	/**
	 * Rows per page, sent as pageSize with every request.
	 */
	private int pageSize = 10;
	/**
	 * Tab chosen by the latest onTabClicked: 0 today, 1 week, 2 month, 3 year, 4 custom range.
	 */
	private int index = -1;

	/**
	 * Tab currently highlighted, or -1 before any tab has been clicked; used to deselect it and to
	 * skip reloading when the same preset tab is clicked again.
	 */
	private int currentTabIndex = -1;

	private LinearLayout custom_time_ll;
	private TextView custom_start_date;
	private TextView custom_end_date;
	private Button custom_sure;
	private ClearEditText search_edit;
	private Button searchButton;

	private ReportBarAdapter reportBarAdapter;

	/**
	 * Holds every filter sent to the report service; entries persist across requests, so a date
	 * range chosen earlier stays in effect when the query or page changes, and the reverse.
	 */
	private RequestParams params = new RequestParams();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_list_report);
		initHead(null);
		tv_head.setText("采购明细报表");


		pull_scroll=(PullToRefreshScrollView)findViewById(R.id.pull_scroll);
		purchase_list_listview=(MyListView)findViewById(R.id.purchase_list_listview);
		purchase_list_top_listview=(MyListView)findViewById(R.id.purchase_list_top_listview);
		sale_profit=(TextView)findViewById(R.id.sale_profit);

		custom_time_ll=(LinearLayout)findViewById(R.id.custom_time_ll);
		custom_time_ll.setOnClickListener(onClick);
		custom_start_date=(TextView)findViewById(R.id.custom_start_date);
		custom_end_date=(TextView)findViewById(R.id.custom_end_date);
		custom_sure=(Button)findViewById(R.id.custom_sure);
		custom_start_date.setOnClickListener(onClick);
		custom_end_date.setOnClickListener(onClick);
		custom_sure.setOnClickListener(onClick);

		// Both custom dates start at today, so the panel shows a one-day range until the user
		// picks other dates.
		custom_start_date.setText(DateTools.getNowDate());
		custom_end_date.setText(DateTools.getNowDate());
		// initView fills mTabs, which onTabClicked indexes.
		initView();
		// Starts the first page-1 load 200 ms later, when params hold no date range or query yet.
		intScroll();

		search_edit =(ClearEditText)findViewById(R.id.search_edit);
		searchButton =(Button)findViewById(R.id.search_button);
		searchButton.setOnClickListener(onClick);
		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// clearing the search box reloads the unfiltered list
				if(TextUtils.isEmpty(s.toString())){
					params.putParams("query","");
					refresh1();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Today's date, captured once here and used as the latest allowed custom start date.
		nowTime = DateTools.getNowDate();
		custom_end_date.setText(nowTime);
	}
	private String nowTime;
	private void initView() {
		// Array order matches the index values set in onTabClicked, so mTabs[index] is the clicked
		// button.
		mTabs = new Button[5];
		mTabs[0] = (Button) findViewById(R.id.purchase_list_date_today);
		mTabs[1] = (Button) findViewById(R.id.purchase_list_date_week);
		mTabs[2] = (Button) findViewById(R.id.purchase_list_date_month);
		mTabs[3] = (Button) findViewById(R.id.purchase_list_date_year);
		mTabs[4] = (Button) findViewById(R.id.purchase_list_custom);
	}

	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.purchase_list_date_today:
			index = 0;
			break;
		case R.id.purchase_list_date_week:
			index = 1;
			break;
		case R.id.purchase_list_date_month:
			index = 2;
			break;
		case R.id.purchase_list_date_year:
			index = 3;
			break;
		case R.id.purchase_list_custom:
			index=4;
			break;

		}
		// Indexes 0 to 3 are preset ranges that reload at once, but only if a different tab was
		// active; index 4 only opens the custom date panel, and the load waits for its confirm
		// button.
		if(index<4){
			if (currentTabIndex != index) {
				getData(index);
			}
		}else
		{
			if(!custom_time_ll.isShown()){
				custom_time_ll.setVisibility(View.VISIBLE);
			}
		}
		// Moves the selection highlight from the previous tab to the clicked one.
		if (currentTabIndex != -1) {
			mTabs[currentTabIndex].setSelected(false);
		}
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}


	OnSingleClickListener onClick=new OnSingleClickListener() {

		@Override
		protected void onSingleClick(View v) {
			switch (v.getId()) {
			case R.id.custom_time_ll:
				// Tapping the panel itself closes it without changing the range.
				if(custom_time_ll.isShown())
				{
					custom_time_ll.setVisibility(View.GONE);
				}
				break;
			case R.id.custom_start_date:

				DlgFactory.createAlertDateDialog(PurchaseListReportActivity.this, null, new DateClickEvent() {

					@Override
					public void click(String str) {
						// A start date later than today is rejected and reset to today; the end
						// date is taken as picked, with no check against the start.
						if(DateTools.isDateOneBigger(str, nowTime)){
							Toast.makeText(PurchaseListReportActivity.this, "起始时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
							custom_start_date.setText(nowTime);
						}else{
							custom_start_date.setText(str);
						}
					}
				},true);

				break;
			case R.id.custom_end_date:

				DlgFactory.createAlertDateDialog(PurchaseListReportActivity.this, null, new DateClickEvent() {

					@Override
					public void click(String str) {
						custom_end_date.setText(str);
					}
				},true);

				break;
			case R.id.custom_sure:

				if(custom_time_ll.isShown()){
					custom_time_ll.setVisibility(View.GONE);
				}


				String dateStart=custom_start_date.getText().toString().trim();
				String dateEnd=custom_end_date.getText().toString().trim();

				// The picked days become a full-day range: the start day from 00:00:00 and the end
				// day up to 23:59:59, so picking the same day twice covers that whole day.
				params.put("startDate", dateStart+" 00:00:00");
				params.put("endDate", dateEnd+" 23:59:59");
				refresh1();


				break;
				case R.id.search_button:

				// A blank search is ignored and the last query stays in params; the keyboard is
				// hidden in either case.
				if(!TextUtils.isEmpty(search_edit.getText().toString().trim())){
					params.putParams("query", search_edit.getText().toString().trim());
					refresh1();
				}
				hideInput(PurchaseListReportActivity.this, search_edit);
					break;
			default:
				break;
			}
		}
	};
	private void intScroll() {
		handler=new Handler();

		pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
		pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
		// BOTH enables pull down to reload page 1 and pull up to load the next page.
		pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		prgProccessor.sendEmptyMessage(6);
		refresh();
		pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				loadMore();
			}
		});

	}

	/**
	 * Waits 200 ms, then reloads from page 1; the reply goes to mHandler, which replaces rather
	 * than appends.
	 */
	private void refresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				AddItemToContainer(pageNo, 1,pageSize);
			}
		}, 200);
	}
	/**
	 * Like refresh but with a 50 ms delay and message 7 to prgProccessor before the request; used
	 * after the user changes the date range or the query.
	 */
	private void refresh1() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				prgProccessor.sendEmptyMessage(7);
				pageNo = 1;
				AddItemToContainer(pageNo, 1,pageSize);
			}
		}, 50);
	}
	/**
	 * Increments pageNo before the request, so with page 1 shown page 2 is requested; moreHandler
	 * undoes the increment if the request fails.
	 */
	private void loadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AddItemToContainer(++pageNo, 2,pageSize);
			}
		}, 200);
	}

	/**
	 * Type 1 sends the reply to mHandler and type 2 to moreHandler; any other type sends nothing.
	 * Page number and size are written into params first, so they go out with the current filters.
	 */
	private void AddItemToContainer(int pageindex,int type,int pageSize){
		if(type==1){//刷新
			params.putParams("pageNo", pageindex+"");
			params.putParams("pageSize", pageSize+"");
			requst(this, "http://report.example/any/rest/mobilePhone/purchaseDetail", mHandler,1, params,null);
		}else if(type==2){//加载
			params.putParams("pageNo", pageindex+"");
			params.putParams("pageSize", pageSize+"");
			requst(this, "http://report.example/any/rest/mobilePhone/purchaseDetail", moreHandler,4, params,null);
		}
	}
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {

			// Stops the pull spinner and sends message 2 to prgProccessor on every reply, success
			// or failure.
			pull_scroll.onRefreshComplete();
			prgProccessor.sendEmptyMessage(2);
			int msgWhat=msg.what;
			switch (msgWhat) {
			// Message 4 carries the response body as a string; it is used only when it parses and
			// the inner status is 2000.
			case 4:
				String result =(String) msg.obj;
				RspPurchaseListResult rspPurchaseListResult= (RspPurchaseListResult) JsonParseTools.fromJsonObject(result, RspPurchaseListResult.class);

				if(rspPurchaseListResult!=null&&rspPurchaseListResult.getStatus().getStatus()==2000){

					if(rspPurchaseListResult.getData()!=null){

						if(rspPurchaseListResult.getData().getPurchaseGoodsSort()!=null){
							// top five goods by purchase amount for the bar chart
							List<LineChartData> chartDatas=new ArrayList<LineChartData>();
							// At most the first five entries of getPurchaseGoodsSort become bars,
							// in the order the server sent them.
							for (int i =0; i <rspPurchaseListResult.getData().getPurchaseGoodsSort().size()&&i<5; i++) {
								LineChartData line=new LineChartData();
								line.setChartColor(Color.parseColor("#E70012"));
								line.setName(rspPurchaseListResult.getData().getPurchaseGoodsSort().get(i).getGoodsName());
								// Bar length takes the money value truncated to int, e.g. 1234.56
								// becomes 1234, while the amount keeps the unrounded value.
								line.setRecover_complete((int)(rspPurchaseListResult.getData().getPurchaseGoodsSort().get(i).getPurchaseTotalMoney()));
								line.setAmount(rspPurchaseListResult.getData().getPurchaseGoodsSort().get(i).getPurchaseTotalMoney());

								chartDatas.add(line);
							}

							// Built on the first reply that has sort data, then reused, so later
							// replies only swap its data.
							if(reportBarAdapter==null){
								reportBarAdapter=new ReportBarAdapter(PurchaseListReportActivity.this, chartDatas);
								purchase_list_top_listview.setAdapter(reportBarAdapter);
							}else
							{
								reportBarAdapter.refreshData(chartDatas);
							}

						}



						// Page-1 results replace whatever rows the list held, including pages
						// appended by earlier pull-ups.
						if(adapter==null){
							adapter = new PurchaseListAdapter(
									PurchaseListReportActivity.this, rspPurchaseListResult.getData().getPurchaseGoodsDetail());
							purchase_list_listview.setAdapter(adapter);
						}else{
							adapter.refreshData(rspPurchaseListResult.getData().getPurchaseGoodsDetail());
						}
					}

				}
				BreezeLog.e("SalesRecordsActivity", result);
				break;

			// Code 2 shows a no-network message; codes 1 and 3 show a network-error message.
			case 2:
				Toast.makeText(PurchaseListReportActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(PurchaseListReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

				break;
			case 1:
				Toast.makeText(PurchaseListReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	private int totalPage;
	private Handler moreHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Any reply other than 4 is a failure, so the counter returns to the last loaded page;
			// e.g. pageNo moved from 3 to 4 by loadMore goes back to 3.
			if (msg.what != 4) pageNo--;
			pull_scroll.onRefreshComplete();
			int msgWhat=msg.what;
			switch (msgWhat) {
			case 4:
				String result =(String) msg.obj;
				RspPurchaseListResult rspPurchaseListResult= (RspPurchaseListResult) JsonParseTools.fromJsonObject(result, RspPurchaseListResult.class);

				if(rspPurchaseListResult!=null&&rspPurchaseListResult.getStatus().getStatus()==2000){

					if(rspPurchaseListResult.getData()!=null){


						// Rows are appended only if a page-1 reply has already created the
						// adapter; otherwise this page is dropped.
						if(adapter!=null){
							adapter.addItemLast(rspPurchaseListResult.getData().getPurchaseGoodsDetail());
						}
					}



				}else{
					// A reply that fails to parse or has a status other than 2000 also rolls the
					// page back, so the next pull-up asks for the same page again.
					pageNo--;
				}
				BreezeLog.i("stocklist",String.valueOf(rspPurchaseListResult));
				break;

			case 2:
				Toast.makeText(PurchaseListReportActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(PurchaseListReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();

				break;
			case 1:
				Toast.makeText(PurchaseListReportActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};


	/**
	 * Turns a preset tab index into a date range from DateTools, stores it in params as full days,
	 * then reloads page 1 after 200 ms. An index outside 0 to 3 leaves the previous range in
	 * params and still reloads.
	 */
	private void getData(int id){

		String today= DateTools.getNowDate();
		String startTime;
		String endTime;
		switch (id) {
		case 0://今天
			startTime=today;
			endTime=today;
			params.put("startDate", startTime+" 00:00:00");
			params.put("endDate", endTime+" 23:59:59");
			BreezeLog.i("startenddate", startTime+"/"+endTime);
			break;
		case 1://本周
			 startTime=DateTools.changeWeekFiest();
			 endTime=DateTools.chanWeekLast();
			params.put("startDate", startTime+" 00:00:00");
			params.put("endDate", endTime+" 23:59:59");
			BreezeLog.i("startenddate", startTime+"/"+endTime);

			break;
		case 2://本月
			 startTime=DateTools.getMonthFirst();
			 endTime=DateTools.getMonthLast();
			params.put("startDate", startTime+" 00:00:00");
			params.put("endDate", endTime+" 23:59:59");
			BreezeLog.i("startenddate", startTime+"/"+endTime);

			break;

		case 3://本年
			 startTime=DateTools.getCurrYearFirst();
			 endTime=DateTools.getCurrYearLast();
			params.put("startDate", startTime+" 00:00:00");
			params.put("endDate", endTime+" 23:59:59");
			break;
		default:
			break;
		}
		refresh();


	}
}
