/*
 * Shows a paged customer list with pull-to-refresh, load-more and a search filter, and returns a
 * tapped customer to the calling activity as its result. Search edits, pull-down and the first
 * automatic load all go through refresh(), which resets to page 1 after a 500 ms delay; load-more
 * asks for the next page. Responses for page 1 arrive on mHandler and replace the list, while
 * later pages arrive on moreHandler and are appended, with pageNo rolled back when that fails. All
 * list requests share one params object, so the search filter also applies to later pages. Two
 * buttons open dialogs that send a discount or credit amount for the customers ticked in the
 * adapter, and a successful update reloads page 1 through refreshUi.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.CustomerManagementAdapter;
import com.obdator.nz.boss.bossapp.been.RspClientList;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ChooseDealerFragment extends BaseFragment{

	private ZrcListView customer_listview;

	/**
	 * Set only from a successful first-page response in mHandler; both quota dialogs walk it to
	 * collect the ids of ticked customers.
	 */
	private List<RspClientList.ClientData> SourceDateList;

	private CustomerManagementAdapter adapter;

	/**
	 * Current page, counted from 1: refreshTask and refreshUi reset it to 1, loadMore
	 * pre-increments it, and moreHandler decrements it on every failure so a retry asks for the
	 * same page again, e.g. on page 3 a failed request for page 4 leaves it at 3.
	 */
	private int pageNo = 1;

	private int pageSize = 20;

	private ClearEditText mClearEditText;

	/**
	 * Shared by all list requests: pageNo, pageSize and type are overwritten on each call, but
	 * nameLike stays from the last search, so load-more pages keep the same filter.
	 */
	private RequestParams params = new RequestParams();

	/**
	 * One field serves both dialogs, so opening either one first dismisses any dialog still
	 * showing, and each cancel or submit button dismisses whatever dialog the field holds.
	 */
	private AlertDialog dialog;

	/**
	 * Request code for the two quota updates, whereas list requests pass 1 for page 1 and 4 for
	 * later pages.
	 */
	private final static int REQUEST_CODE_CLIENT = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_choose_customer,container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		customer_listview = (ZrcListView) getView().findViewById(R.id.choose_customer_listview);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText = (ClearEditText) getView().findViewById(R.id.choose_customer_search_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text still sends nameLike as an empty string, which replaces the previous
				// filter instead of leaving it in params.
				if (TextUtils.isEmpty(s.toString())) {
					params.putParams("nameLike", "");
					refresh();
				} else {
					params.putParams("nameLike", s.toString());
					// Every keystroke calls refresh, but refresh drops the pending task first, so
					// a burst of typing within 500 ms produces a single request.
					refresh();
				}
			}
		});
		// Creates the handler that refresh() posts to, so it has to run before the text watcher
		// can fire.
		initListView();
		getView().findViewById(R.id.customer_discount_quota).setOnClickListener(onClickListener);
		getView().findViewById(R.id.customer_credit_rate).setOnClickListener(onClickListener);
	}

	private Handler handler;

	/**
	 * 初始化分页加载的列表
	 * */
	private void initListView(){
		handler = new Handler();
		// 下拉刷新
		SimpleHeader header =new SimpleHeader(getActivity());
		header.setTextColor(0xff22ad38);
		header.setCircleColor(0xff22ad38);
		customer_listview.setHeadable(header);

		// 加载更多
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff22ad38);
		customer_listview.setFootable(footer);

		// 下拉刷新开始时重新加载第一页
		customer_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		// 加载更多开始时加载下一页
		customer_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});

		// The adapter starts with no data; the first successful page reaches it through
		// updateListView in mHandler.
		adapter =new CustomerManagementAdapter(getActivity(),null);
		customer_listview.setAdapter(adapter);

		// 自动刷新
		customer_listview.refresh(); 

		customer_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView zrcListView, View view, int position, long id) {
				RspClientList.ClientData clientDatas = (RspClientList.ClientData) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("clientData",clientDatas);
				// The caller reads the chosen customer from the result intent under the key
				// clientData.
				getActivity().setResult(Activity.RESULT_OK,intent);
				getActivity().finish();

			}
		});
	}
	/** 待执行的刷新；新的刷新只取消它，不取消待执行的加载更多 */
	private final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			pageNo =1;
			// Type 1 routes the response to mHandler, which replaces the whole list.
			AddItemToContainer(pageNo, 1, pageSize);
		}
	};
	private void refresh(){
		handler.removeCallbacks(refreshTask);
		// 500 ms debounce: a refresh posted while another is still pending replaces it.
		handler.postDelayed(refreshTask, 500);
	}
	private void loadMore(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pageNo is advanced when the runnable runs, not when it is scheduled.
				AddItemToContainer(++pageNo, 2, pageSize);
			}
		}, 500);

	}

	/**
	 * mType picks the response path: 1 sends to mHandler with code 1, 2 sends to moreHandler with
	 * code 4, and any other value sends nothing.
	 */
	private void AddItemToContainer(int pageNo, int mType, int pageSize) {
		if (mType == 1) {
			params.putParams("pageNo",pageNo);
			params.putParams("pageSize",pageSize);
			params.putParams("type","2");
			requst(getActivity(),"http://api.example/any/rest/customer/getCustomerList",mHandler,1,params,"");
		} else if (mType == 2) {
			params.putParams("pageNo",pageNo);
			params.putParams("pageSize",pageSize);
			params.putParams("type","2");
			requst(getActivity(),"http://api.example/any/rest/customer/getCustomerList",moreHandler,4,params,"");
			customer_listview.setLoadMoreSuccess();
		}

	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 to 3 show a network toast, 5 and 6 only mark the refresh failed, and 4
			// carries the response JSON as a String in msg.obj.
			switch(msg.what){
			case 1:
				customer_listview.setRefreshFail("加载失败");
				Toast.makeText(getActivity(),getString(R.string.net_err),Toast.LENGTH_SHORT).show();
				break;
			case 2:
				customer_listview.setRefreshFail("加载失败");
				Toast.makeText(getActivity(),getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
				break;
			case 3:
				customer_listview.setRefreshFail("加载失败");
				Toast.makeText(getActivity(),getString(R.string.net_err),Toast.LENGTH_SHORT).show();
				break;
			case 5:// 服务器错误、请求超时、无法连接、认证失败
			case 6:
				customer_listview.setRefreshFail("加载失败");
				break;
			case 4:
				RspClientList cRspclientList = JsonParseTools.fromJsonObject((String)msg.obj,RspClientList.class);
					if(cRspclientList!=null){
						// 2000 is the only status treated as success; any other status, or a body
						// that fails to parse, marks the refresh failed.
						if(cRspclientList.getStatus().getStatus()== 2000){
							customer_listview.setRefreshSuccess("加载成功"); // 通知加载成功
							SourceDateList = cRspclientList.getData();
							if(null == adapter){
								adapter = new CustomerManagementAdapter(getActivity(),SourceDateList);
								customer_listview.setAdapter(adapter);
							}else{
								adapter.updateListView(SourceDateList);
							}
							// Decides whether more pages exist, e.g. totalPage 3 with pageNo 1
							// keeps load-more on, while pageNo 3 stops it.
							if(cRspclientList.getPagger().getTotalPage()<=pageNo){
								customer_listview.stopLoadMore();
							}else{
								customer_listview.startLoadMore();
							}
				}else{
					customer_listview.setRefreshFail("加载失败");
				}
				BreezeLog.i(tag, cRspclientList.toString());
				}else{
					customer_listview.setRefreshFail("加载失败");
				}
				break;
			}
		}
	};
	private Handler moreHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				// Undoes the pre-increment from loadMore so the next attempt asks for the same
				// page again.
				pageNo--;
				Toast.makeText(getActivity(),getString(R.string.net_err),Toast.LENGTH_SHORT).show();
				break;
			case 2:
				pageNo--;
				Toast.makeText(getActivity(),getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
				break;
			case 3:
				pageNo--;
				Toast.makeText(getActivity(),getString(R.string.net_err),Toast.LENGTH_SHORT).show();
				break;
			case 5:// 服务器错误、请求超时、无法连接、认证失败
			case 6:
				pageNo--;
				break;
			case 4:
				RspClientList cRspClienList = JsonParseTools.fromJsonObject((String)msg.obj,RspClientList.class);
				// A null parse or a non-2000 status counts as a failure and rolls pageNo back as
				// well.
				if(cRspClienList != null && cRspClienList.getStatus().getStatus() == 2000){
					List<RspClientList.ClientData> datas = cRspClienList.getData();
					// The adapter holds SourceDateList itself, so this appends the
					// page to both.
					if(null != adapter){
						adapter.addItemLast(cRspClienList.getData());
					}
					// pageNo here is already the page just loaded, so loading page 3 of 3 turns
					// load-more off.
					if(cRspClienList.getPagger().getTotalPage()<=pageNo){
						customer_listview.stopLoadMore();
					}else{
						customer_listview.startLoadMore();
					}
				}else{
					pageNo--;
				}
				break;
			}
		}
	}; 

	private Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Toast.makeText(getActivity(),getString(R.string.net_err),Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getActivity(),getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getActivity(),getString(R.string.net_err),Toast.LENGTH_SHORT).show();
				break;
			case 4:
				RspResult cRspResult = JsonParseTools.fromJsonObject((String)msg.obj,RspResult.class);
				if(cRspResult!=null){
					// Only a 2000 status shows the toast and reloads; any other status is only
					// logged.
					if(cRspResult.getStatus().getStatus()==2000){
						Toast.makeText(getActivity(),"修改成功",Toast.LENGTH_LONG).show();
						refreshUi();
					}
					BreezeLog.i(tag, cRspResult.toString());
				}
				break;
			}
		}
	};

	/**优惠额度和赊账额度的点击事件*/
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch(view.getId()){
			case R.id.customer_discount_quota:
				// Closes any open dialog before replacing the field, so the old one is not left on
				// screen without a reference.
				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
				View dialogViewDiscount = getActivity().getLayoutInflater().inflate(R.layout.dialog_cstomer_discount, null);
				dialog = new AlertDialog.Builder(getActivity()).setView(dialogViewDiscount).show();
				final EditText discount_edit = (EditText) dialogViewDiscount.findViewById(R.id.dialog_discount);
				Button discount_cancle = (Button) dialogViewDiscount.findViewById(R.id.dialog_customer_discount_cancle);
				Button discount_submit = (Button) dialogViewDiscount.findViewById(R.id.dialog_customer_discount_submit);
				discount_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideInput(discount_edit.getContext(),discount_edit);
						dialog.dismiss();
					}
				});
				discount_submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The trimmed text is used only for the empty check; the untrimmed text is
						// what gets sent.
						if (TextUtils.isEmpty(discount_edit.getText().toString().trim())) {
							Toast.makeText(getActivity(),"请先填写优惠额度",Toast.LENGTH_SHORT).show();
						} else {
							List<String> ids = new ArrayList<String>();
							// Selection map keyed by customer id, read from the adapter class; ids
							// are collected in list order.
							HashMap<String, Boolean> isSelected = CustomerManagementAdapter.getIsSelected();
							for(int i=0;SourceDateList!=null && i<SourceDateList.size();i++){
								if(isSelected.get(SourceDateList.get(i).getId())){
									ids.add(SourceDateList.get(i).getId());
								}
							}
							if(ids.size()>0){
								final RequestParams params = new RequestParams();
								// All selected ids go in a single request, as one value built by
								// AINYTools.listToString.
								params.putParams("ids", AINYTools.listToString(ids));
								params.putParams("preferentialQuota", discount_edit.getText().toString());
								requst(getActivity(),"http://api.example/any/rest/customer/updateCustomerP",updateHandler,REQUEST_CODE_CLIENT,params,"");
							}else{
								Toast.makeText(getActivity(),"请先选择要设定的客户",Toast.LENGTH_SHORT).show();
							}
							// The dialog closes after any non-empty submit, even when no customer
							// was selected and nothing was sent; empty input keeps it open.
							hideInput(discount_edit.getContext(), discount_edit);
							dialog.dismiss();
						}
					}
				});
				break;
			case R.id.customer_credit_rate:
				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
				View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_cstomer_credit_rate, null);
				dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).show();
				final EditText creditEdit = (EditText) dialogView.findViewById(R.id.dialog_credit);
				Button customer_credit_cancle = (Button) dialogView.findViewById(R.id.dialog_customer_credit_cancle);
				Button customer_credit_submit = (Button) dialogView.findViewById(R.id.dialog_customer_credit_submit);
				customer_credit_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideInput(creditEdit.getContext(),creditEdit);
						dialog.dismiss();
					}
				});
				customer_credit_submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same flow as the discount dialog, but it sends amountCredit to the
						// credit endpoint.
						if (TextUtils.isEmpty(creditEdit.getText().toString().trim())) {
							Toast.makeText(getActivity(),"请先填写赊账额度",Toast.LENGTH_SHORT).show();
						} else {
							List<String> ids = new ArrayList<String>();
							HashMap<String, Boolean> isSelected = CustomerManagementAdapter.getIsSelected();
							for(int i=0;SourceDateList!=null && i<SourceDateList.size();i++){
								if(isSelected.get(SourceDateList.get(i).getId())){
									ids.add(SourceDateList.get(i).getId());
								}
							}
							if(ids.size()>0){
								final RequestParams params = new RequestParams();
								params.putParams("ids", AINYTools.listToString(ids));
								params.putParams("amountCredit", creditEdit.getText().toString());
								requst(getActivity(),"http://api.example/any/rest/customer/updateCustomerA",updateHandler,REQUEST_CODE_CLIENT,params,"");
							}else{
								Toast.makeText(getActivity(),"请先选择要设定的客户",Toast.LENGTH_SHORT).show();
							}
							hideInput(creditEdit.getContext(), creditEdit);
							dialog.dismiss();
						}
					}
				});
				break;
			}
		}
	};
	@Override
	public void refreshUi() {
		super.refreshUi();
		// Called after a successful quota update; it skips the 500 ms delay and requests page 1 at
		// once through mHandler, keeping the current search filter.
		pageNo = 1;
		AddItemToContainer(pageNo, 1,pageSize);
	}
}
