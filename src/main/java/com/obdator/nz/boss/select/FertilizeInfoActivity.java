/*
 * Shows a paged, pull-to-refresh list of fertilizer records filtered by the licence number and
 * company name passed in the launching Intent. Pull-to-refresh and load-more gestures on the
 * ZrcListView schedule refresh or loadMore. These set the page counter and call AddItemToContainer
 * to send the request. Replies come back as messages to mHandler for the first page, which
 * replaces the adapter's data, or to moreHandler for later pages, which appends them. The shared
 * pageNo is advanced before a page is fetched and stepped back by moreHandler whenever that page
 * does not arrive, and both handlers compare it with the server's total page count to switch
 * load-more on or off.
 */
package com.obdator.nz.boss.select;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspFertilizeInfo;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/** 化肥信息查询 */
public class FertilizeInfoActivity extends BaseActivity {
	
	private ZrcListView fertilize_listview;
	private FertilizeInfoAdapter adapter;
	private Handler handler;
	/**
	 * Page most recently requested; it starts at 1 and every refresh resets it to 1.
	 */
	private int pageNo = 1;
	private int pageSize = 15;
	private String registration_number;
	private String manufacturer;
	/**
	 * Reused by every first-page request; load-more requests build their own parameter set
	 * instead.
	 */
	private RequestParams params = new RequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fertilize_info);
		initHead(null);
		tv_head.setText("化肥信息查询");
		// Both extras come from InfoSelectFragment; if the screen is started without them they are
		// null and are sent as they are.
		registration_number = getIntent().getStringExtra("registration_number");
		manufacturer = getIntent().getStringExtra("manufacturer");
		fertilize_listview = (ZrcListView) findViewById(R.id.fertilize_listview);
		initListView();
	}

	private void initListView() {
		handler = new Handler();
		// 设置下拉刷新的样式(可选，但如果没有Header则无法下拉刷新)
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff22ad38);
		header.setCircleColor(0xff22ad38);
		fertilize_listview.setHeadable(header);

		// 设置加载更多的样式(可选)
		SimpleFooter footer = new SimpleFooter(FertilizeInfoActivity.this);
		footer.setCircleColor(0xff22ad38);
		fertilize_listview.setFootable(footer);

		// 下拉刷新事件回调(可选)
		fertilize_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		// 加载更多事件回调(可选)
		fertilize_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});

		// 设置适配器
		adapter = new FertilizeInfoAdapter(FertilizeInfoActivity.this, null);
		fertilize_listview.setAdapter(adapter);

		// 自动刷新(可选)
		fertilize_listview.refresh(); // 自动刷新, 请求下拉刷新的数据(也可以不调用该方法而直接由用户下拉刷新)

		// ListView的列表项点击监听(可选)
		fertilize_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
			}
		});
	}

	private void refresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread 500 ms after the gesture; page 1 with mode 1 routes the
				// reply to mHandler.
				pageNo = 1;
				AddItemToContainer(pageNo, 1, pageSize);
			}
		}, 500);
	}

	private void loadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Incremented before the request so the reply handler compares the new page with
				// totalPage. For example, from page 1 this asks for page 2, and if that fails
				// moreHandler steps back to 1, so the next load-more asks for page 2 again.
				pageNo++;
				AddItemToContainer(pageNo, 2, pageSize);
			}
		}, 500);
	}


	/**
	 * mType selects the reply path: 1 sends to mHandler with request code 1, 2 sends to
	 * moreHandler with code 4, and any other value sends nothing.
	 */
	private void AddItemToContainer(int pageNo, int mType, int pageSize) {
		if (mType == 1) {
			params.putParams("licenseNo", registration_number);
			params.putParams("enterpriseName", manufacturer);
			params.putParams("pageNo", pageNo);
			params.putParams("pageSize", pageSize);
			requst(FertilizeInfoActivity.this, "http://api.example:9081/nz_baike/ITools/goodsValidator/manure", mHandler, 1, params, "");
		} else if (mType == 2) {
			RequestParams params = new RequestParams();
			params.putParams("licenseNo", registration_number);
			params.putParams("enterpriseName", manufacturer);
			params.putParams("pageNo", pageNo);
			params.putParams("pageSize", pageSize);
			requst(FertilizeInfoActivity.this, "http://api.example:9081/nz_baike/ITools/goodsValidator/manure", moreHandler, 4, params, "");
			fertilize_listview.setLoadMoreSuccess();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 to 3, 5 and 6 all end the refresh animation as failed; only 1 to 3 also show
			// a toast, and code 2 uses the no-network text.
			switch (msg.what) {
			case 1:
				fertilize_listview.setRefreshFail("加载失败");
				Toast.makeText(FertilizeInfoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				fertilize_listview.setRefreshFail("加载失败");
				Toast.makeText(FertilizeInfoActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				fertilize_listview.setRefreshFail("加载失败");
				Toast.makeText(FertilizeInfoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 5:
			case 6:
				fertilize_listview.setRefreshFail("加载失败");
				break;
			case 4:
				// The refresh is marked successful as soon as a code-4 reply arrives, before it is
				// parsed or its status is checked.
				fertilize_listview.setRefreshSuccess("加载成功");
				String result = (String) msg.obj;
				RspFertilizeInfo info = JsonParseTools.fromJsonObject(result, RspFertilizeInfo.class);
				if(info!=null){
					// Only status 2000 counts as success; any other status shows the server's
					// message and leaves the list unchanged.
					if(info.getStatus().getStatus()==2000){
						if(adapter==null){
							adapter = new FertilizeInfoAdapter(FertilizeInfoActivity.this, info.getData());
							fertilize_listview.setAdapter(adapter);
						}else{
							// Replaces the whole list, so a refresh drops the pages loaded before
							// it.
							adapter.updateListView(info.getData());
						}
						// With totalPage 3, load-more stays on after page 1 and is switched off
						// once pageNo reaches 3; a single-page result turns it off at once.
						if(info.getPagger().getTotalPage()<=pageNo){
							fertilize_listview.stopLoadMore();//关闭加载更多
						}else{
							fertilize_listview.startLoadMore();//允许加载更多
						}
					}else{
						Toast.makeText(FertilizeInfoActivity.this, info.getStatus().getMessage(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		};
	};
	
	// 更多加载
	@SuppressLint("HandlerLeak")
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// loadMore advanced the page counter before the request, so each failure steps it
				// back and the next attempt asks for the same page.
				pageNo--;
				Toast.makeText(FertilizeInfoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				pageNo--;
				Toast.makeText(FertilizeInfoActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				pageNo--;
				Toast.makeText(FertilizeInfoActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				String result = (String) msg.obj;
				RspFertilizeInfo info = JsonParseTools.fromJsonObject(result, RspFertilizeInfo.class);
				if(info!=null){
					if(info.getStatus().getStatus()==2000){
						if(adapter!=null){
							// Appends to the existing rows instead of replacing them.
							adapter.addItemLast(info.getData());
						}
						if(info.getPagger().getTotalPage()<=pageNo){
							fertilize_listview.stopLoadMore();//关闭加载更多
						}else{
							fertilize_listview.startLoadMore();//允许加载更多
						}
					}else{
						// A non-2000 status also counts as a missed page and rolls the counter
						// back.
						pageNo--;
						Toast.makeText(FertilizeInfoActivity.this, info.getStatus().getMessage(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				// 5 and 6: server error, timeout, no connection or refused login; the page was not received.
				pageNo--;
				break;
			}
		};
	};
}
