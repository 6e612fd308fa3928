/*
 * Shows a sales detail report: a paged sale list with a profit total, and a bar list of up to five
 * customers by sale price. Tabs, a custom date panel and a customer-name search all write into the
 * shared request parameter sets params and topParams, then reload page one and the top list. Each
 * request's result comes back on its own Handler. mHandler replaces the list, moreHandler appends
 * a page, and topHandler rebuilds the bars. pageNo is the one paging counter: refresh resets it,
 * loadMore advances it, and moreHandler steps it back on failure.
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
import com.obdator.nz.boss.bossapp.adapter.ReportBarAdapter;
import com.obdator.nz.boss.bossapp.adapter.SalesDetailReportAdapter3;
import com.obdator.nz.boss.bossapp.been.RspSalesDetailReportListResult;
import com.obdator.nz.boss.bossapp.been.RspSalesDetailReportTopResult;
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
import java.util.Collections;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class SalesDetailReportActivity2 extends BaseActivity {

	private PullToRefreshScrollView pull_scroll;
	private MyListView sales_detail_listview;
	private MyListView sales_detail_top_listview;
	/**
	 * Page counter shared by first-page and load-more requests; page numbering starts at 1 and
	 * each page asks for pageSize rows.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Created in intScroll, so refresh, refresh1 and loadMore only work after intScroll has run.
	 */
	private Handler handler;// 处理延迟加载的数据和界面
	private SalesDetailReportAdapter3 adapter;

	private LinearLayout custom_time_ll;
	private TextView custom_start_date;
	private TextView custom_end_date;
	private String nowTime;
	private Button custom_sure;
	/**
	 * index and currentTabIndex start at -1, meaning no tab is selected yet; afterwards they hold
	 * a position in mTabs (0 to 4).
	 */
	private int index=-1;
	private int currentTabIndex=-1;
	private Button[] mTabs;
	private int totalPage;
	private TextView sale_profit;
	private ClearEditText search_edit;
	private Button searchButton;
	/**
	 * Request parameters for the sale list, shared by paging, the date tabs, the custom date range
	 * and the customer-name search, so each request carries every filter set so far.
	 */
	private RequestParams params=new RequestParams();

	private Handler topHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Sends message 2 to prgProccessor before looking at the outcome, so it happens for
			// failures and successes alike.
			prgProccessor.sendEmptyMessage(2);
			// Codes 1 and 3 show the network-error toast, 2 shows the no-network toast, and only 4
			// carries a JSON payload in msg.obj.
			switch (msg.what) {
				case 1:

					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.net_err), Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:

					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.net_err), Toast.LENGTH_SHORT)
							.show();
					break;
				case 4:
					String json = (String) msg.obj;
					RspSalesDetailReportTopResult result = (RspSalesDetailReportTopResult) JsonParseTools.fromJsonObject(json,RspSalesDetailReportTopResult.class);
					// Bars are rebuilt only when parsing succeeds and the status code is 2000;
					// otherwise the previous bars stay on screen.
					if(result!=null&&result.getStatus().getStatus()==2000){
						if(result!=null&&result.getData()!=null&&result.getData()!=null){
							List<LineChartData> data=new ArrayList<>();
							// Takes at most the first five entries; for example, eight customers
							// in the response give five bars.
							for(int i=0;i<result.getData().size()&&i<5;i++){
								LineChartData data1=new LineChartData();
								data1.setChartColor(Color.parseColor("#E70012"));
								data1.setName(result.getData().get(i).getCustomerName());
								// The cast to int drops the fraction, so a sale price of 1234.56
								// becomes 1234 here, while setAmount keeps the full value.
								data1.setRecover_complete((int)result.getData().get(i).getSalePrice());
								data1.setAmount(result.getData().get(i).getSalePrice());
								data.add(data1);
							}
							//对list集合进行排序操作
							Collections.sort(data);
							// The bar adapter is created on the first successful response and
							// refreshed with the new list after that.
							if(reportBarAdapter==null){
								reportBarAdapter=new ReportBarAdapter(SalesDetailReportActivity2.this,data);
								sales_detail_top_listview.setAdapter(reportBarAdapter);
							}else{
								reportBarAdapter.refreshData(data);
							}
						}

					}
					BreezeLog.e("SalesRecordsActivity", json);
					break;
				default:
					break;
			}
		}
	};
	private ReportBarAdapter reportBarAdapter;
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Ends the pull-to-refresh animation first, whatever the response code, so a failed
			// request does not leave the indicator spinning.
			pull_scroll.onRefreshComplete();
			prgProccessor.sendEmptyMessage(2);
			switch (msg.what) {
				case 1:

					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.net_err), Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:

					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.net_err), Toast.LENGTH_SHORT)
							.show();
					break;
				case 4:
					String json = (String) msg.obj;
					RspSalesDetailReportListResult result = (RspSalesDetailReportListResult) JsonParseTools.fromJsonObject(json,RspSalesDetailReportListResult.class);
					if(result!=null&&result.getStatus().getStatus()==2000){
						if(result.getData()!=null){
							// The profit total is shown with the unit suffix appended; it updates
							// only for a status of 2000 with non-null data.
							sale_profit.setText(result.getData().getSaleProfit()+" 元");
							if(adapter==null){
								adapter=new SalesDetailReportAdapter3(SalesDetailReportActivity2.this, result.getData().getSaleList());
								sales_detail_listview.setAdapter(adapter);
							}else{
								// Replaces the list contents with this page, because results from
								// mHandler always come from first-page requests.
								adapter.refreshData(result.getData().getSaleList());
							}
						}
					}
					BreezeLog.e("SalesRecordsActivity", json);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_detail_report);
		// The head views must be set up by initHead before tv_head is used on the next line.
		initHead(null);
		tv_head.setText("销售明细报表");

		pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
		sales_detail_listview = (MyListView) findViewById(R.id.sales_detail_listview);
		sales_detail_top_listview=(MyListView)findViewById(R.id.sales_detail_top_listview);
		sale_profit=(TextView)findViewById(R.id.sale_profit);

		//手动选择时间想控件相关
		custom_time_ll=(LinearLayout)findViewById(R.id.custom_time_ll);
		custom_start_date=(TextView) findViewById(R.id.custom_start_date);
		custom_end_date=(TextView) findViewById(R.id.custom_end_date);
		custom_sure=(Button)findViewById(R.id.custom_sure);

		custom_time_ll.setOnClickListener(onClick);
		custom_start_date.setOnClickListener(onClick);
		custom_end_date.setOnClickListener(onClick);
		custom_sure.setOnClickListener(onClick);
		//默认使用当天时间
		custom_start_date.setText(DateTools.getNowDate());
		custom_end_date.setText(DateTools.getNowDate());

		// initView must run before any tab click, because onTabClicked indexes into mTabs.
		initView();
		// Sets up pull-to-refresh and starts the first list and top requests, before any date tab
		// has put startDate and endDate into the parameters.
		intScroll();

		search_edit=(ClearEditText)findViewById(R.id.search_edit);
		searchButton=(Button)findViewById(R.id.search_button);
		searchButton.setOnClickListener(onClick);
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the field becomes empty. It replaces any customerName set by a
				// search with an empty value and reloads page one.
				if(TextUtils.isEmpty(s.toString())){
					params.putParams("customerName","");
					refresh1();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// nowTime is the upper limit for the custom start date picker; the end date label is set
		// to it again here.
		nowTime=DateTools.getNowDate();
		custom_end_date.setText(nowTime);
	}

	private void initView(){
		mTabs=new Button[5];
		mTabs[0] = (Button) findViewById(R.id.sales_detail_date_today);
		mTabs[1] = (Button) findViewById(R.id.sales_detail_date_week);
		mTabs[2] = (Button) findViewById(R.id.sales_detail_date_month);
		mTabs[3] = (Button) findViewById(R.id.sales_detail_date_year);
		mTabs[4] = (Button) findViewById(R.id.sales_detail_custom);
	}


	/**
	 * Maps the clicked button to a tab position. The four fixed ranges (0 to 3) reload only when
	 * they differ from the current tab, so tapping the active tab again does nothing. For example,
	 * going from today (0) to week (1) calls getData(1), clears tab 0's selection and selects tab
	 * 1. The custom tab (4) only opens the date panel; loading waits for the confirm button.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
			case  R.id.sales_detail_date_today:
				index = 0;
				break;
			case R.id.sales_detail_date_week:
				index = 1;
				break;
			case R.id.sales_detail_date_month:
				index = 2;
				break;
			case R.id.sales_detail_date_year:
				index = 3;
				break;
			case R.id.sales_detail_custom:
				index = 4;
				break;
		}
		if(index<4){
			if (currentTabIndex != index) {
				getData(index);
			}
		}else{
			if(!custom_time_ll.isShown()){
				custom_time_ll.setVisibility(View.VISIBLE);
			}
		}

		if (currentTabIndex != -1) {
			mTabs[currentTabIndex].setSelected(false);
		}
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	private void intScroll() {
		handler = new Handler();
		pull_scroll.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间");
		pull_scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		pull_scroll.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");// 下来达到一定距离时，显示的提示
		// BOTH enables pull-down (first page and top list) and pull-up (next page).
		pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		// Starts the list with an empty adapter (null data) so later responses can refresh or
		// append to it.
		adapter=new SalesDetailReportAdapter3(SalesDetailReportActivity2.this,null);
		sales_detail_listview.setAdapter(adapter);
		getTop();
		// Sends message 6 to prgProccessor just before the first list request.
		prgProccessor.sendEmptyMessage(6);
		refresh();
		pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				refresh();
				getTop();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				loadMore();
			}
		});

	}
	private RequestParams topParams=new RequestParams();
	/**
	 * Sends the top-customers request with topParams, which holds only the date range, and the
	 * result goes to topHandler.
	 */
	private void getTop(){
		requst(this,"http://report-api.example/rest/mobilePhone/getSaleDetailSaleTop", topHandler, 1,topParams,null);
	}

	/**
	 * Resets pageNo inside the delayed runnable, so the reset happens 200 ms later, when the
	 * request is actually sent.
	 */
	private void refresh() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageNo=1;
				AddItemToContainer(pageNo, 1,pageSize);
			}
		}, 200);
	}
	/**
	 * Same as refresh but with a 50 ms delay, and it sends message 7 to prgProccessor first; it is
	 * used for filter changes rather than pulls.
	 */
	private void refresh1() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				prgProccessor.sendEmptyMessage(7);
				pageNo=1;
				AddItemToContainer(pageNo, 1,pageSize);
			}
		}, 50);
	}
	private void loadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Pre-increments the field, so with pageNo at 1 this requests page 2 and leaves
				// pageNo at 2.
				AddItemToContainer(++pageNo, 2,pageSize);
			}
		}, 200);
	}
	/**
	 * mType 1 sends the request to mHandler, which replaces the list, and mType 2 sends it to
	 * moreHandler, which appends; any other value sends nothing. The pageNo parameter shadows the
	 * field.
	 */
	private void AddItemToContainer(int pageNo, int mType,int pageSize) {


		if (mType == 1) {
			params.putParams("pageNo", pageNo+"");
			params.putParams("pageSize", pageSize+"");
			requst(this,"http://report-api.example/rest/mobilePhone/getSaleDetailReport", mHandler, 1,
					params,null);

		} else if (mType == 2) {
			params.putParams("pageNo", pageNo+"");
			params.putParams("pageSize", pageSize+"");
			requst(this,"http://report-api.example/rest/mobilePhone/getSaleDetailReport", moreHandler, 4,
					params,null);
		}
	}

	private Handler moreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			pull_scroll.onRefreshComplete();
			// Any non-success code undoes loadMore's increment, so the next pull-up asks for the
			// same page again.
			if(msg.what!=4){
				pageNo--;
			}
			switch (msg.what) {
				case 1:

					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.net_err), Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:

					Toast.makeText(SalesDetailReportActivity2.this,getString(R.string.net_err), Toast.LENGTH_SHORT)
							.show();
					break;
				case 4:
					String json = (String) msg.obj;
					RspSalesDetailReportListResult result = (RspSalesDetailReportListResult) JsonParseTools.fromJsonObject(json,RspSalesDetailReportListResult.class);
					if(result!=null&&result.getStatus().getStatus()==2000){

						if(result!=null&&result.getData()!=null){
							if(adapter!=null){
								adapter.addItemLast(result.getData().getSaleList());
							}
						}
					}else{
						// A parsed response with a non-2000 status also steps pageNo back, by the
						// same reasoning as for a failed request.
						pageNo--;
					}
					BreezeLog.i("stocklist", String.valueOf(result));
					break;

				default:
					break;
			}
		}
	};

		/**
		 * Turns a tab position into a start and end date, widened to the first and last second of
		 * the day, and writes them into both parameter sets. It then reloads page one and the top
		 * list. Positions outside 0 to 3 leave the dates unchanged but still reload.
		 */
		private void getData(int index) {
			String rangeStart=null;
			String rangeEnd=null;
			// This local nowTime shadows the field and is read fresh on each call.
			String nowTime= DateTools.getNowDate();
			switch (index){
				case 0:
					params.put("startDate",nowTime+" 00:00:00");
					params.put("endDate",nowTime+" 23:59:59");
					topParams.put("startDate",nowTime+" 00:00:00");
					topParams.put("endDate",nowTime+" 23:59:59");
					BreezeLog.i("startenddate",nowTime+"/"+nowTime);
					break;
				case 1:
					 rangeStart= DateTools.changeWeekFiest();
					 rangeEnd=DateTools.chanWeekLast();
					params.put("startDate",rangeStart+" 00:00:00");
					params.put("endDate",rangeEnd+" 23:59:59");
					topParams.put("startDate",rangeStart+" 00:00:00");
					topParams.put("endDate",rangeEnd+" 23:59:59");
					BreezeLog.i("startenddate",rangeStart+"/"+rangeEnd);
					break;
				case 2:
					rangeStart=DateTools.getMonthFirst();
					rangeEnd=DateTools.getMonthLast();
					params.put("startDate",rangeStart+" 00:00:00");
					params.put("endDate",rangeEnd+" 23:59:59");
					topParams.put("startDate",rangeStart+" 00:00:00");
					topParams.put("endDate",rangeEnd+" 23:59:59");
					BreezeLog.i("startenddate",rangeStart+"/"+rangeEnd);
					break;
				case 3:
					rangeStart=DateTools.getCurrYearFirst();
					rangeEnd=DateTools.getCurrYearLast();
					params.put("startDate",rangeStart+" 00:00:00");
					params.put("endDate",rangeEnd+" 23:59:59");
					topParams.put("startDate",rangeStart+" 00:00:00");
					topParams.put("endDate",rangeEnd+" 23:59:59");
					break;
			}
			refresh1();
			getTop();
		}

	BaseActivity.OnSingleClickListener onClick=new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				switch (v.getId()){
					case R.id.search_button:
						//点击搜索按钮进行搜索处理
						if(!TextUtils.isEmpty(search_edit.getText().toString().trim())){
							params.putParams("customerName",search_edit.getText().toString().trim());
							refresh1();
						}
						hideInput(SalesDetailReportActivity2.this,search_edit);
						break;
					case R.id.custom_time_ll:
						//用于隐藏布局
						if(custom_time_ll.isShown()){
							custom_time_ll.setVisibility(View.GONE);
						}
						break;
					case R.id.custom_start_date:
						//选择开始时间，晚于当前时间时重置为当前时间
						DlgFactory.createAlertDateDialog(SalesDetailReportActivity2 .this, null, new DateClickEvent() {
							@Override
							public void click(String selectDate) {
								// A start date later than today is replaced by today, using the
								// nowTime captured in onCreate.
								if(DateTools.isDateOneBigger(selectDate,nowTime)){
									Toast.makeText(SalesDetailReportActivity2 .this, "起始时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
									custom_start_date.setText(nowTime);
								}else{
									custom_start_date.setText(selectDate);
								}
							}
						},true);
						break;
					case R.id.custom_end_date:
						//选择结束时间
						DlgFactory.createAlertDateDialog(SalesDetailReportActivity2 .this, null, new DateClickEvent() {
							@Override
							public void click(String selectDate) {
								// The end date is taken as chosen, with no check against the start
								// date or today.
								custom_end_date.setText(selectDate);
							}
						},true);
						break;
					case R.id.custom_sure:
						//点击手动选择日期中的确定问题
						if(custom_time_ll.isShown()){
							custom_time_ll.setVisibility(View.GONE);
						}
						// Both dates come from the labels, which hold today's date until the user
						// picks one, and get the same 00:00:00 and 23:59:59 widening as the fixed
						// tabs.
						String start_date=custom_start_date.getText().toString().trim();
						String end_date=custom_end_date.getText().toString().trim();
						params.put("startDate",start_date+" 00:00:00");
						params.put("endDate",end_date+" 23:59:59");
						topParams.put("startDate",start_date+" 00:00:00");
						topParams.put("endDate",end_date+" 23:59:59");
						refresh1();
						getTop();
						break;
				}
			}
		};

}
