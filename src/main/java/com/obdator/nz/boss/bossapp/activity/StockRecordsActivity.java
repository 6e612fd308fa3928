/*
 * Lists purchase records from a paged HTTP endpoint in a pull-to-refresh list. All query state
 * lives in params: search text, start and end datetimes, page number and page size. The search
 * button, the date tabs and the custom-range confirm each update params and call refresh(), which
 * reloads page 1 after a short delay. load() sends the request, and mHandler takes the reply: it
 * replaces the rows on page 1, appends them on later pages, and steps pageNo back when a later
 * page fails.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.StockProductRecordAdapter;
import com.obdator.nz.boss.bossapp.been.RspStockDetailList;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.DateClickEvent;
import com.veldedor.request.ex.RequestParams;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.DateTools;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 进货查询: the purchased goods lines, paged, narrowed by search text (goods, supplier or order number) and by the
 * today/week/month/year/custom date tabs, as the sales records screen does for sales.
 */
public class StockRecordsActivity extends BaseActivity {

	private static final String URL = "http://api.example/any/rest/purchase/getPurchaseRecordList";
	private ZrcListView stock_records_listview;
	private ClearEditText stock_records_search;
	private TextView stock_records_size;
	private LinearLayout custom_time_ll;
	private TextView custom_start_date;
	private TextView custom_end_date;
	private Button[] mTabs;
	/**
	 * Index into mTabs of the selected tab; it is -1 until a tab is clicked, so there is no
	 * earlier tab to deselect.
	 */
	private int currentTabIndex = -1;
	/**
	 * Used only to delay refresh(); it is separate from mHandler, which receives responses.
	 */
	private Handler handler;
	/**
	 * pageNo is the page last requested; load() sets it before sending, and mHandler reads it to
	 * tell a refresh from a load-more.
	 */
	private int pageNo = 1, pageSize = 10;
	private StockProductRecordAdapter adapter;
	private List<RspStockDetailList.StockDetailData> records = new ArrayList<>();
	/**
	 * Filled by the search, the date choices and load(), then passed whole to each request.
	 */
	private RequestParams params = new RequestParams();

	/**
	 * what 1 to 3 are failures; 4 carries the JSON of a page. Page 1 replaces the rows, later pages are appended.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Header status comes first. On page 1, a what of 4 marks the refresh as a success and
			// any other value as a failure. On later pages, a failure code steps pageNo back so
			// the next load-more asks for the same page again.
			if (pageNo == 1 && msg.what == 4) {
				stock_records_listview.setRefreshSuccess("加载成功");
			} else if (pageNo == 1) {
				stock_records_listview.setRefreshFail("加载失败");
			} else if (msg.what != 4) {
				pageNo--;
			}
			switch (msg.what) {
				case 1:
				case 3:
					Toast.makeText(StockRecordsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(StockRecordsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;
				case 4:
					RspStockDetailList result = JsonParseTools.fromJsonObject((String) msg.obj, RspStockDetailList.class);
					// Rows are used only when parsing succeeded, the inner status is 2000 and data
					// is present.
					if (result != null && result.getStatus().getStatus() == 2000 && result.getData() != null) {
						if (pageNo == 1) {
							// Page 1 replaces the list; later pages append to the same records
							// list, which is handed to the adapter again each time.
							records.clear();
						}
						records.addAll(result.getData());
						adapter.refreshData(records);
						stock_records_size.setText("共" + result.getPagger().getTotalRec() + "条数据");
						// Load-more is stopped once totalPage is at most the page just loaded, and
						// re-armed otherwise; e.g. with totalPage 3, pages 1 and 2 re-arm it and
						// page 3 stops it.
						if (result.getPagger().getTotalPage() <= pageNo) {
							stock_records_listview.stopLoadMore();
						} else {
							stock_records_listview.startLoadMore();
						}
					} else if (pageNo > 1) {
						// A rejected or empty later page steps pageNo back so it can be requested
						// again; on page 1 the existing rows are kept.
						pageNo--;
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_records);
		initHead(null);
		tv_head.setText("进货查询");
		stock_records_listview = (ZrcListView) findViewById(R.id.stock_records_listview);
		stock_records_search = (ClearEditText) findViewById(R.id.stock_records_search);
		stock_records_size = (TextView) findViewById(R.id.stock_records_size);
		custom_time_ll = (LinearLayout) findViewById(R.id.custom_time_ll);
		custom_start_date = (TextView) findViewById(R.id.custom_start_date);
		custom_end_date = (TextView) findViewById(R.id.custom_end_date);
		// The order matters: onTabClicked works by index into this array, with 0 to 3 being today,
		// week, month and year, and 4 the custom range.
		mTabs = new Button[]{(Button) findViewById(R.id.stock_records_date_today), (Button) findViewById(R.id.stock_records_date_week),
				(Button) findViewById(R.id.stock_records_date_month), (Button) findViewById(R.id.stock_records_date_year),
				(Button) findViewById(R.id.stock_records_custom)};
		findViewById(R.id.stock_records_search_button).setOnClickListener(onClick);
		custom_start_date.setOnClickListener(onClick);
		custom_end_date.setOnClickListener(onClick);
		findViewById(R.id.custom_sure).setOnClickListener(onClick);
		// Both custom date labels start at today's date, while the first request sends an empty
		// query and empty dates.
		custom_start_date.setText(DateTools.getNowDate());
		custom_end_date.setText(DateTools.getNowDate());
		params.putParams("queryStr", "");
		params.putParams("startDate", "");
		params.putParams("endDate", "");

		handler = new Handler();
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff22ad38);
		header.setCircleColor(0xff22ad38);
		stock_records_listview.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff22ad38);
		stock_records_listview.setFootable(footer);
		stock_records_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// A pull-down always restarts from page 1.
				load(1);
			}
		});
		stock_records_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Load-more asks for the page after the one last requested.
				load(pageNo + 1);
			}
		});
		adapter = new StockProductRecordAdapter(this, null);
		stock_records_listview.setAdapter(adapter);
		stock_records_listview.refresh();
	}

	/**
	 * Tabs 0 to 3 set a preset range and reload when the chosen tab changes; tab 4 opens the custom date panel.
	 */
	public void onTabClicked(View view) {
		// view must be one of the buttons in mTabs, because the index is found by identity.
		int index = 0;
		while (mTabs[index] != view) {
			index++;
		}
		// The custom tab only opens the panel; its range is applied when custom_sure is pressed,
		// and the panel opens again even if the tab is already selected.
		if (index == 4) {
			custom_time_ll.setVisibility(View.VISIBLE);
		} else if (index != currentTabIndex) {
			// The rows follow the tab order (day, week, month, year), each giving a first and last
			// date.
			String[][] ranges = {{DateTools.getNowDate(), DateTools.getNowDate()},
					{DateTools.changeWeekFiest(), DateTools.chanWeekLast()},
					{DateTools.getMonthFirst(), DateTools.getMonthLast()},
					{DateTools.getCurrYearFirst(), DateTools.getCurrYearLast()}};
			setRange(ranges[index][0], ranges[index][1]);
		}
		// The selected state moves from the previous tab to this one; the custom tab is marked
		// selected as soon as its panel opens.
		if (currentTabIndex != -1) {
			mTabs[currentTabIndex].setSelected(false);
		}
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	private void setRange(String start, String end) {
		// Each date is widened to a whole day: a start D1 and an end D2 become "D1 00:00:00" and
		// "D2 23:59:59", so both end days are fully included.
		params.putParams("startDate", start + " 00:00:00");
		params.putParams("endDate", end + " 23:59:59");
		refresh();
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.stock_records_search_button:
					// The trimmed search text is stored as queryStr, and the list reloads from
					// page 1 with the current date range.
					params.putParams("queryStr", stock_records_search.getText().toString().trim());
					refresh();
					break;
				case R.id.custom_start_date:
				case R.id.custom_end_date:
					// The date is written back to the clicked label itself, so one dialog serves
					// both start and end.
					final TextView date = (TextView) v;
					DlgFactory.createAlertDateDialog(StockRecordsActivity.this, null, new DateClickEvent() {
						@Override
						public void click(String string) {
							date.setText(string);
						}
					}, true);
					break;
				case R.id.custom_sure:
					// The range is read from the two labels exactly as they show after the panel
					// is hidden.
					custom_time_ll.setVisibility(View.GONE);
					setRange(custom_start_date.getText().toString().trim(), custom_end_date.getText().toString().trim());
					break;
			}
		}
	};

	private void refresh() {
		// Reloads page 1 after 200 ms on the main-thread handler rather than at once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				load(1);
			}
		}, 200);
	}

	private void load(int page) {
		// pageNo is set before the request goes out so that mHandler, which reads it when the
		// reply arrives, knows which page the reply belongs to.
		pageNo = page;
		params.putParams("pageNo", page + "");
		params.putParams("pageSize", pageSize + "");
		requst(this, URL, mHandler, page == 1 ? 1 : 4, params, "");
		if (page > 1) {
			stock_records_listview.setLoadMoreSuccess();
		}
	}
}
