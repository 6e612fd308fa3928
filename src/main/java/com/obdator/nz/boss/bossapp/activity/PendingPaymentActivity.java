/*
 * Shows a paged, pull-to-refresh list of exchange records fetched with status "0,1", and lets the
 * user pay for one through a price dialog. Paying sends the record id to the server and turns the
 * returned fields into a PayReq for the IWXAPI. The result comes back as a local broadcast, and
 * the record is then confirmed with the server. Each network call answers on its own Handler:
 * mHandler for page 1, moreHandler for later pages, payHandler for the prepay fields and
 * resultHandler for the confirmation. State shared across these is pageNo, SourceDateList, payId
 * and the params field. onCreate must build payClick before initListView, and the receiver
 * registered there is unregistered in onDestroy.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.PaymentAdapter;
import com.obdator.nz.boss.bossapp.been.RspPayData;
import com.obdator.nz.boss.bossapp.been.RspPaymentResult;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.fxnz.myview.view.ClearEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class PendingPaymentActivity extends BaseActivity {

	/**
	 * Created and registered in onCreate; payHandler uses it to hand the built PayReq on.
	 */
	private IWXAPI api;
	private PaymentAdapter adapter;
	/**
	 * Replaced by each successful page-1 load, then appended to by each load-more, so it holds the
	 * last refresh plus any later pages.
	 */
	private List<RspPaymentResult.PaymentData> SourceDateList;
	ZrcListView payment_listview;
	/**
	 * One-based page counter: refresh sets it to 1, and loadMore raises it before requesting.
	 * moreHandler lowers it again on failure, so going from page 2 to 3 and failing leaves it at 2
	 * for the retry.
	 */
	private int pageNo=1;
	private int pageSize=20;
	/**
	 * Created in initListView and used only to post refresh and loadMore 200 ms late.
	 */
	private Handler handler;
	private ClearEditText mClearEditText;
	/**
	 * Receives the page-1 list response; when what is 4, msg.obj is the JSON body as a String.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 1 to 3 show a toast, 5 and 6 only mark the refresh failed, and 4 marks it
			// successful before parsing.
			switch (msg.what){
				case 1:
					payment_listview.setRefreshFail("加载失败");
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 2:
					payment_listview.setRefreshFail("加载失败");
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
					break;
				case 3:
					payment_listview.setRefreshFail("加载失败");
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 5:
				case 6:
					payment_listview.setRefreshFail("加载失败");
					break;
				case 4:
					payment_listview.setRefreshSuccess("加载成功");
					RspPaymentResult rsp= (RspPaymentResult) JsonParseTools.fromJsonObject((String) msg.obj,RspPaymentResult.class);
					if(rsp!=null){
						// Only status 2000 changes the list; any other status keeps the old rows
						// even though the refresh was already shown as successful.
						if (rsp.getStatus().getStatus() == 2000) {
							SourceDateList = rsp.getData();
						// initListView already set an adapter with a null list, so normally the
						// else branch hands over the new list.
						if (adapter == null) {
							adapter = new PaymentAdapter(PendingPaymentActivity.this, SourceDateList,payClick);
							payment_listview.setAdapter(adapter);
						} else {
							adapter.updateListView(SourceDateList);
						}
						// Example: with totalPage 3 and pageNo 1, load-more stays enabled. With
						// totalPage 1, or 0 for an empty result, it is stopped.
						if (rsp.getPagger().getTotalPage() <= pageNo){
							payment_listview.stopLoadMore();
						}else{
							payment_listview.startLoadMore();
						}
						}
						BreezeLog.i(tag,rsp.toString());
					}
					break;
			}
		}
	};
	/**
	 * One instance shared by both list requests and by PayReceiver's confirmation call, so values
	 * put by one are sent with the other.
	 */
	private RequestParams params=new RequestParams();
	/**
	 * Receives load-more responses and appends the page to SourceDateList instead of replacing it.
	 */
	private Handler moreHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every non-success code undoes loadMore's increment before the switch runs, so pageNo
			// again names the last loaded page.
			if (msg.what != 4) pageNo--;
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 4:
					RspPaymentResult rsp= (RspPaymentResult) JsonParseTools.fromJsonObject((String) msg.obj,RspPaymentResult.class);
					if(rsp!=null){
						if (rsp.getStatus().getStatus() == 2000) {
							List<RspPaymentResult.PaymentData> data=rsp.getData();
							SourceDateList.addAll(data);

							if (adapter != null) {
								// the adapter holds SourceDateList itself, which already has the page
								adapter.updateListView(SourceDateList);
							}

							if (rsp.getPagger().getTotalPage() <= pageNo){
								payment_listview.stopLoadMore();
							}else{
								payment_listview.startLoadMore();
							}
						}else{
							// A reply that parsed but did not report 2000 also rolls the page
							// back.
							pageNo--;
						}
					}
					break;
			}
		}
	};
	private AlertDialog dialog;
	/**
	 * Receives the prepay reply for the record chosen in the pay dialog and turns it into a
	 * PayReq.
	 */
	private Handler payHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the progress state begun by sendEmptyMessage(3) in the submit listener,
			// whatever the outcome.
			prgProccessor.sendEmptyMessage(2);
			switch (msg.what){
				case 1:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 4:
					RspPayData rsp= (RspPayData) JsonParseTools.fromJsonObject((String) msg.obj,RspPayData.class);
					if(rsp!=null){
						if (rsp.getStatus().getStatus() == 2000) {
							PayReq payReq = new PayReq();
							payReq.appId = rsp.getData().getAppid();
							payReq.partnerId = rsp.getData().getPartnerid();
							payReq.prepayId = rsp.getData().getPrepayid();
							// The only field not taken from the server reply.
							payReq.packageValue = "Sign=WXPay";
							payReq.nonceStr = rsp.getData().getNoncestr();
							payReq.timeStamp = rsp.getData().getTimestamp();
							payReq.sign = rsp.getData().getSign();
							// The pay outcome is not returned here; this activity learns of it
							// only through PayReceiver.
							api.sendReq(payReq);
						}else{
							Toast.makeText(PendingPaymentActivity.this, rsp.getStatus().getMessage(),Toast.LENGTH_LONG).show();
						}
					BreezeLog.i(tag,rsp.toString());
					}
					break;
			}
		}
	};
	/**
	 * Id of the record being paid: set on submit, read by PayReceiver to confirm with the server,
	 * and cleared after a confirmed success.
	 */
	private String payId;
	/**
	 * Action that PayReceiver listens for; the broadcast carries the result as the int extra
	 * "code".
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.obdator.nz.boss.bossapp.PAYRESULT_RECEIVED_ACTION";
	private PayReceiver mPayReceiver;
	/**
	 * Receives the server's confirmation of a payment and shows the outcome in a dialog.
	 */
	private Handler resultHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			prgProccessor.sendEmptyMessage(2);
			switch (msg.what){
				case 1:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(PendingPaymentActivity.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
					break;
				case 4:
					RspPayData rsp= (RspPayData) JsonParseTools.fromJsonObject((String) msg.obj,RspPayData.class);
					if(rsp!=null){
						if (rsp.getStatus().getStatus() == 2000) {
							DlgFactory factory = new DlgFactory();
							DialogInfo info = new DialogInfo();
							info.ctx = PendingPaymentActivity.this;
							info.titleText = "提示";
							info.rightText = "确定";
							info.leftText = "取消";
							info.contentText = "支付成功";
							info.rightListener = new ClickEvent() {
								@Override
								public void click() {
								}
							};
							factory.displayDlg1(info);

							// Clearing the id keeps a repeated success broadcast from confirming
							// the same record again, and refresh reloads from page 1 so the paid
							// record's new state shows.
							payId="";
								refresh();
						}else{
							DlgFactory factory = new DlgFactory();
							DialogInfo info = new DialogInfo();
							info.ctx = PendingPaymentActivity.this;
							info.titleText = "提示";
							info.rightText = "确定";
							info.leftText = "取消";
							info.contentText = rsp.getStatus().getMessage();
							info.rightListener = new ClickEvent() {
								@Override
								public void click() {
								}
							};
							factory.displayDlg1(info);
						}
					BreezeLog.i(tag,rsp.toString());
					}
					break;
			}
		}
	};
/**
 * Assigned in onCreate before initListView, because the adapter built there receives this
 * listener.
 */
private PaymentAdapter.PayClick payClick;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pending_payment);
		initHead(null);
		tv_head.setText("积分兑换待付款");
		payment_listview= (ZrcListView) findViewById(R.id.payment_listview);
		// Created without an app id; the id is supplied by registerApp on the next line.
		api= WXAPIFactory.createWXAPI(this, null);
		api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		payClick=new PaymentAdapter.PayClick() {
			@Override
			public void click(final RspPaymentResult.PaymentData object) {
				// Keeps only one pay dialog open when items are tapped in quick succession.
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.dialog_pay, null);
			   dialog = new AlertDialog.Builder(PendingPaymentActivity.this)
						.setView(view)
						.show();
				Window window = dialog.getWindow();
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				// The width is set after show() because the dialog window takes its attributes
				// only then.
				layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(layoutParams);
				TextView pay_price = (TextView) view.findViewById(R.id.pay_price);
				Button cancle= (Button) view.findViewById(R.id.dialog_pay_cancle);
				Button submit= (Button) view.findViewById(R.id.dialog_pay_submit);
				pay_price.setText("￥"+object.getExchangeMoney());
				cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts the progress state that payHandler ends.
						prgProccessor.sendEmptyMessage(3);
						// Stored before the request so the later broadcast knows which record to
						// confirm.
						payId=object.getId();
						RequestParams params=new RequestParams();
						params.put("id",object.getId());
						// Uses a fresh local params holding only the id, not the shared field.
						requst(PendingPaymentActivity.this,"https://api.shop.example/any/rest/sendWeiXinPay", payHandler, 4,params,"");
						dialog.dismiss();
					}
				});
			}
		};
		initListView();
		registerMessageReceiver();
	}

	private void initListView() {
		handler = new Handler();
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff22ad38);
		header.setCircleColor(0xff22ad38);
		payment_listview.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff22ad38);
		payment_listview.setFootable(footer);
		payment_listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		payment_listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		// Starts with a null list; the first successful page-1 response fills it.
		adapter = new PaymentAdapter(this, null,payClick);
		payment_listview.setAdapter(adapter);
		// Starts a refresh as soon as the screen opens.
		payment_listview.refresh();
		payment_listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * The 200 ms delay lets the refresh header show before the request. Resetting pageNo inside
	 * the runnable keeps a pending loadMore from racing it.
	 */
	private void refresh(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				AddItemToContainer(pageNo,1, pageSize);
			}
		}, 200);
	}
	/**
	 * Raises pageNo inside the delayed runnable, so the request asks for the next page.
	 */
	private void loadMore(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo++;
				AddItemToContainer(pageNo,2, pageSize);
			}
		}, 200);
	}

	/**
	 * 从服务器获取列表数据
	 *
	 */
	private void AddItemToContainer(int mPageNo, int type, int PageSize) {
		// Type 1 answers on mHandler, which replaces the list. Type 2 answers on moreHandler,
		// which appends. Both send the same three keys.
		if(type==1){
			params.putParams("pageNo",mPageNo);
			params.putParams("pageSize",PageSize);
			params.putParams("status","0,1");
			requst(this, "http://api.shop.example/any/rest/customer/getIntegralExchangeRecordList", mHandler, 1,params,"");
		}else if(type==2){
			params.putParams("pageNo",mPageNo);
			params.putParams("pageSize",PageSize);
			params.putParams("status","0,1");
			requst(this, "http://api.shop.example/any/rest/customer/getIntegralExchangeRecordList", moreHandler, 4,params,"");
			// Marks load-more as done as soon as the request is sent. moreHandler later decides
			// whether more pages may be loaded.
			payment_listview.setLoadMoreSuccess();
		}
	}

	public void registerMessageReceiver() {
		mPayReceiver = new PayReceiver();
		IntentFilter filter = new IntentFilter();
		// A high priority lets this receiver run early among receivers of the same action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mPayReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Pairs with registerMessageReceiver in onCreate; without it the receiver would outlive
		// the activity.
		super.onDestroy();
		//注销广播
		unregisterReceiver(mPayReceiver);
	}
/**
 * Handles the pay result: code 0 asks the server to confirm, -1 shows a dialog with that code, and
 * any other value shows a cancelled message. A missing extra reads as 0 and takes the success
 * path.
 */
public class PayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			int status = intent.getIntExtra("code",0);
			if (status == 0) {
				BreezeLog.i("dddd", "支付成功");
				//服务器验证支付结果
				if(!TextUtils.isEmpty(payId)){
					params.putParams("id",payId);
					requst(PendingPaymentActivity.this,"http://api.shop.example/any/rest/customer/isPaySuccess", resultHandler, 4,PendingPaymentActivity.this.params,"");
				}
			}else if (status == -1) {
				DlgFactory factory = new DlgFactory();
				DialogInfo info = new DialogInfo();
				info.ctx = PendingPaymentActivity.this;
				info.titleText = "提示";
				info.rightText = "确定";
				info.leftText = "取消";
				// Fills the formatted string with the code as text, here "-1".
				info.contentText = getString(R.string.pay_result_callback_msg, String.valueOf(status));
				info.rightListener = new ClickEvent() {
					@Override
					public void click() {
					}
				};
				factory.displayDlg1(info);
			}
			else{
								// Reached by any code other than 0 and -1.
								DlgFactory factory = new DlgFactory();
				DialogInfo info = new DialogInfo();
				info.ctx = PendingPaymentActivity.this;
				info.titleText = "提示";
				info.rightText = "确定";
				info.leftText = "取消";
				info.contentText = "支付已取消";
				info.rightListener = new ClickEvent() {
					@Override
					public void click() {
					}
				};
				factory.displayDlg1(info);
			}
		}
	}
}}
