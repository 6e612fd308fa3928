/*
 * Shows an order-confirmation screen for one goods item passed in the launching intent, lets the
 * user set a quantity, submits the order and then pays for it through Alipay or WeChat. Every
 * server call goes through the inherited requst helper, which answers on one of several Handlers.
 * Each handler branches on msg.what: 4 carries the JSON body, and 1, 2 and 3 show network-error
 * toasts. The flow runs in order: the delivery address loaded in onCreate fills the consignee
 * fields, submission posts them and opens the payment sheet, the pay button records orderId1 and
 * requests payment parameters, and the chosen channel's result leads to a server confirmation
 * handled by successHandler. orderId1 and params are the state shared between the payment sheet,
 * the Alipay callback and the broadcast receiver.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.AliPayResult;
import com.obdator.nz.boss.bossapp.been.AliPaySuccessorFailureResult;
import com.obdator.nz.boss.bossapp.been.CreateOrderResult;
import com.obdator.nz.boss.bossapp.been.OrderAddressResult;
import com.obdator.nz.boss.bossapp.been.OrderGoodsDetailsResult;
import com.obdator.nz.boss.bossapp.been.RspPayResult2;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.CLog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

public class ConfirmOrderActivity2 extends BaseActivity implements View.OnClickListener {
	/**
	 * msg.what the Alipay worker thread uses to post its result map to mHandler; mHandler handles
	 * no other value.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private ImageView order_bt_img;
	private TextView order_bt_name;
	private TextView order_bt_count;
	private TextView order_bt_type;
	private TextView order_bt_djzh;
	private TextView order_bt_company;
	private TextView order_tv_reduce;
	private TextView order_min_number;
	private TextView order_tv_num;
	private TextView order_tv_add;
	private EditText order_et_message;
	private Button order_bt_submission;
	private TextView order_tv_fullname;
	private TextView order_tv_address;
	private TextView confirm_order_good_source_type;
	private TextView confirm_order_good_source;
	/**
	 * Whole-unit quantity. It starts at the minimum rounded up, so a minimum of 2.5 gives 3, and
	 * only the minus and plus buttons change it afterwards.
	 */
	int buyNum;
	/**
	 * Goods read from the "data" intent extra in onCreate; it is dereferenced at once, so the
	 * activity cannot start without that extra.
	 */
	private OrderGoodsDetailsResult.DataBean data;
	private ImageView order_img_modify;
	/**
	 * Consignee fields filled by addressHandler; they stay null until a successful address
	 * response arrives, and the submit request sends them as they are.
	 */
	private String consigneeId;
	private String address;
	private String areaCode;
	private String busName;
	private String phone;
	private String busEntName;
	private String address1;
	private String address2;
	/**
	 * dialog is the payment sheet and dialog1 the pay-mode chooser opened over it; the chooser
	 * writes its pick only while dialog is still showing.
	 */
	Dialog dialog;
	Dialog dialog1;
	/**
	 * Label inside the payment sheet; its text both shows the chosen channel and is the value the
	 * pay button switches on.
	 */
	private TextView order_tv_choicemode;
	private IWXAPI api;
	/**
	 * Action PayReceiver listens for; the broadcast's int extra "code" carries the WeChat payment
	 * outcome.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.obdator.nz.boss.bossapp.PAYRESULT_RECEIVED_ACTION";
	private PayReceiver mPayReceiver;
	/**
	 * Order id recorded when the pay button is pressed; the Alipay success path and the receiver
	 * read it, and the receiver skips its check while it is empty.
	 */
	private String orderId1;
	/**
	 * One instance reused across calls: the receiver puts orderId into it and onActivityResult
	 * sends it for the address reload, so its entries persist between those requests.
	 */
	RequestParams params = new RequestParams();

	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper;
	 * this is how the Alipay result gets from the worker thread back to UI code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj is the map returned by payV2 in the worker thread started from
					// orderInfoZfbHandler.
					AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
					CLog.i("Pay", "Pay:"+payResult.getResult());
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						RequestParams requestParams = new RequestParams();
						// Asks the server to confirm the order; its reply goes to successHandler,
						// which shows the success dialog.
						requestParams.putParams("orderId", orderId1);
						requst(ConfirmOrderActivity2.this, "http://orders.example/api/rest/order/alipayPaySuccess", successHandler, 0, requestParams, "");
					} else if (TextUtils.equals(resultStatus, "6001")) {
						// 用户中途取消
						Toast.makeText(ConfirmOrderActivity2.this, "支付取消", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败
						Toast.makeText(ConfirmOrderActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * Handles the server's payment confirmation for both channels. Status 2000 shows a dialog
	 * whose confirm button finishes the activity, any other status toasts the server message, and
	 * a null parse result is ignored without feedback.
	 */
	private Handler successHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4: // 网络请求成功
					String result = (String) msg.obj;
					AliPaySuccessorFailureResult zfbresult = (AliPaySuccessorFailureResult) JsonParseTools.fromJsonObject(result, AliPaySuccessorFailureResult.class);
					if (zfbresult != null) {
						if (zfbresult.getStatus().getStatus() == 2000) {
							DlgFactory dlgFactory = new DlgFactory();
							DialogInfo dialogInfo = new DialogInfo();
							dialogInfo.ctx = ConfirmOrderActivity2.this;
							dialogInfo.rightText = "确定";
							dialogInfo.contentText = "订单支付成功";
							dialogInfo.rightListener = new ClickEvent() {
								@Override
								public void click() {
									finish();
								}
							};
							dlgFactory.displayDlg2(dialogInfo);
						} else {
							Toast.makeText(ConfirmOrderActivity2.this, zfbresult.getStatus().getMessage(), Toast.LENGTH_SHORT).show();

						}
					}
					break;
				case 1:
				case 3:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	/**
	 * Receives the Alipay payment parameters; with status 2000 it launches payment, while other
	 * statuses and null results produce no message.
	 */
	private Handler orderInfoZfbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4: // 网络请求成功
					String result = (String) msg.obj;
					final RspPayResult2 rspPayResult = (RspPayResult2) JsonParseTools.fromJsonObject(result, RspPayResult2.class);
					if (rspPayResult != null) {
						if (rspPayResult.getStatus().getStatus() == 2000) {
							// payV2 returns only after the payment UI ends, so it runs on its own
							// thread and hands the map to mHandler instead of touching views here.
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									PayTask alipay = new PayTask(ConfirmOrderActivity2.this);
									Map<String, String> result = alipay.payV2(rspPayResult.getData().getOrderString(), true);
									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						}
					}
					break;
				case 1:
				case 3:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;
			}
		}

	};
	/**
	 * Same request as orderInfoZfbHandler but for WeChat: the returned fields fill a PayReq and
	 * sendReq hands it over; the outcome arrives later through PayReceiver, not here.
	 */
	private Handler orderInfoWxHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 关闭进度框
			prgProccessor.sendEmptyMessage(2);
			switch (msg.what) {
				case 4: // 网络请求成功
					String result = (String) msg.obj;
					RspPayResult2 rspPayResult = (RspPayResult2) JsonParseTools.fromJsonObject(result, RspPayResult2.class);
					if (rspPayResult != null) {
						if (rspPayResult.getStatus().getStatus() == 2000) {
							PayReq req = new PayReq();
							req.appId = rspPayResult.getData().getAppid();
							req.partnerId = rspPayResult.getData().getPartnerid();
							req.prepayId = rspPayResult.getData().getPrepayid();
							// Fixed value; every other PayReq field comes from the server
							// response.
							req.packageValue = "Sign=WXPay";
							req.nonceStr = rspPayResult.getData().getNoncestr();
							req.timeStamp = rspPayResult.getData().getTimestamp();
							req.sign = rspPayResult.getData().getSign();
							api.sendReq(req);
						} else {
							Toast.makeText(ConfirmOrderActivity2.this, rspPayResult.getStatus().getMessage(), Toast.LENGTH_LONG).show();
						}
						CLog.i(tag, rspPayResult.toString());
					}
					break;
				case 1:
				case 3:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * Result of order creation. With 2000, the server's total, unit price and order id feed the
	 * payment sheet; 2500 toasts the server message; other statuses do nothing.
	 */
	private Handler createOrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4: // 网络请求成功
					String result = (String) msg.obj;
					CreateOrderResult createOrderResult = (CreateOrderResult) JsonParseTools.fromJsonObject(result, CreateOrderResult.class);
					if (createOrderResult != null) {
						if (createOrderResult.getStatus().getStatus() == 2000) {
							showBottomDialog(createOrderResult.getData().getSaleTotalPrices(), createOrderResult.getData().getSalePrice(), createOrderResult.getData().getOrderId());
						} else if (createOrderResult.getStatus().getStatus() == 2500) {
							Toast.makeText(ConfirmOrderActivity2.this, createOrderResult.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 1:
				case 3:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	/**
	 * Fills the address header and all consignee fields from one response; it runs after
	 * onCreate's request and again after the edit screen returns.
	 */
	private Handler addressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4: // 网络请求成功
					String result = (String) msg.obj;
					OrderAddressResult addressResult = (OrderAddressResult) JsonParseTools.fromJsonObject(result, OrderAddressResult.class);
					if (addressResult != null) {
						if (addressResult.getStatus().getStatus() == 2000) {
							order_tv_fullname.setText((addressResult.getData().getConsigneeName()) + "    " + (addressResult.getData().getConsigneePhone()));
							order_tv_address.setText("地址：    " + (addressResult.getData().getProvinceName()) + (addressResult.getData().getCityName()) + (addressResult.getData().getCountyName()) + (addressResult.getData().getConsigneeAddress()));
							consigneeId = (addressResult.getData().getConsigneeId());
							// address is the joined string sent with the order; address1
							// (province, city, county) and address2 (street part) are passed
							// separately to the edit screen.
							address = (addressResult.getData().getProvinceName()) + (addressResult.getData().getCityName()) + (addressResult.getData().getCountyName()) + (addressResult.getData().getConsigneeAddress());
							address1 = (addressResult.getData().getProvinceName()) + (addressResult.getData().getCityName()) + (addressResult.getData().getCountyName());
							address2 = addressResult.getData().getConsigneeAddress();
							areaCode = addressResult.getData().getAreaCode();
							busName = addressResult.getData().getConsigneeName();
							phone = addressResult.getData().getConsigneePhone();
							busEntName = addressResult.getData().getConsigneeBusName();

						}
					}
					break;
				case 1:
				case 3:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(ConfirmOrderActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	private String detailedAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);

		initHead(null);
		initView();
		tv_head.setText("确认订单");
		data = (OrderGoodsDetailsResult.DataBean) getIntent().getSerializableExtra("data");
		Glide.with(this).load(data.getGoodsImgUrl()).into(order_bt_img);
		order_bt_name.setText(data.getGoodsName());
		order_bt_djzh.setText("登记证号：" + data.getProductRegNum());
		order_bt_company.setText("生产厂商：" + data.getProEntName());
		order_bt_type.setText("产品分类" + data.getGoodsType());
		// The hint shows the minimum trimmed, so 2.0 reads "2", while order_tv_num gets the raw
		// double text "2.0", the same "N.0" form the buttons later write.
		order_min_number.setText("(最小购买数量为" + subZeroAndDot1(data.getMinBayNum()) + ")");
		order_tv_num.setText("" + data.getMinBayNum());
		order_bt_count.setText("X" + subZeroAndDot1(data.getMinBayNum()));
		// Rounded up so a fractional minimum still yields a whole count that is not below it.
		buyNum = (int) Math.ceil(data.getMinBayNum());
		if (data.getUserType() == 1) {
			confirm_order_good_source_type.setText("厂家直销");
		} else {
			confirm_order_good_source_type.setText("农资服务商");
		}
		confirm_order_good_source.setText(data.getBusEntName());
		order_tv_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decrement rule: it does nothing at 1 and refuses with a toast at or below the
				// minimum. For example, with a minimum of 2, plus then minus goes 2 to 3 to 2, and
				// a further minus shows the toast.
				if (buyNum == 1) {
					return;
				}
				if (buyNum < data.getMinBayNum() || buyNum == data.getMinBayNum()) {
					Toast.makeText(ConfirmOrderActivity2.this, "此商品最低购买数量为" + data.getMinBayNum(), Toast.LENGTH_SHORT).show();
				} else {
					buyNum--;
					order_tv_num.setText(buyNum + ".0");
					order_bt_count.setText("X" + buyNum);
				}
			}
		});
		// The increment has no upper bound; both labels are rewritten so the count display and the
		// submitted text agree.
		order_tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyNum++;
				order_tv_num.setText(buyNum + ".0");
				order_bt_count.setText("X" + buyNum);
			}
		});


		//获取收货地址
		requst(this, "http://orders.example/api/rest/order/getDeliveryAddress", addressHandler, 4, new RequestParams(), "");
		// Created and registered before any pay request can reach orderInfoWxHandler, which calls
		// api.sendReq.
		api = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		//注册广播
		registerMessageReceiver();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		order_bt_img = ((ImageView) findViewById(R.id.order_bt_img));
		order_bt_name = ((TextView) findViewById(R.id.order_bt_name));
		order_bt_count = ((TextView) findViewById(R.id.order_bt_count));
		order_bt_type = ((TextView) findViewById(R.id.order_bt_type));
		order_bt_djzh = ((TextView) findViewById(R.id.order_bt_djzh));
		order_bt_company = ((TextView) findViewById(R.id.order_bt_company));
		order_tv_reduce = ((TextView) findViewById(R.id.order_tv_reduce));
		order_min_number = ((TextView) findViewById(R.id.order_min_number));
		order_tv_num = ((TextView) findViewById(R.id.order_tv_num));
		order_tv_add = ((TextView) findViewById(R.id.order_tv_add));
		order_et_message = ((EditText) findViewById(R.id.order_et_message));
		order_bt_submission = ((Button) findViewById(R.id.order_bt_submission));
		order_tv_fullname = ((TextView) findViewById(R.id.order_tv_fullname));
		order_tv_address = ((TextView) findViewById(R.id.order_tv_address));
		confirm_order_good_source_type = ((TextView) findViewById(R.id.confirm_order_good_source_type));
		confirm_order_good_source = ((TextView) findViewById(R.id.confirm_order_good_source));
		order_img_modify = ((ImageView) findViewById(R.id.order_img_modify));

		order_bt_submission.setOnClickListener(this);
		order_img_modify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_bt_submission://提交
				// The strict version of the minus-button check; saleNum sent below is the label
				// text, such as "3.0", not buyNum itself.
				if (buyNum < data.getMinBayNum()) {
					Toast.makeText(ConfirmOrderActivity2.this, "此商品最低购买数量为" + data.getMinBayNum(), Toast.LENGTH_SHORT).show();
				} else {
					RequestParams requestParams = new RequestParams();
					requestParams.putParams("busAddId", consigneeId);
					requestParams.putParams("goodsId", data.getGoodsId());
					requestParams.putParams("saleNum", order_tv_num.getText().toString().trim());
					requestParams.putParams("buyerMessage", order_et_message.getText().toString().trim());
					requestParams.putParams("address", address);
					requestParams.putParams("areaCode", areaCode);
					requestParams.putParams("busName", busName);
					requestParams.putParams("phone", phone);
					requestParams.putParams("busEntName", busEntName);
					// Reply goes to createOrderHandler, which opens the payment sheet on success.
					requst(this, "http://orders.example/api/rest/order/addOrder", createOrderHandler, 0, requestParams, "");
				}
				break;
			case R.id.order_img_modify://修改
				// The edit screen gets the current consignee values; request code 100 makes
				// onActivityResult reload the address afterwards.
				Intent intent = new Intent(ConfirmOrderActivity2.this, ModifiAddressActivity.class);
				intent.putExtra("consigneeId", consigneeId);
				intent.putExtra("consigneeBusName", busEntName);
				intent.putExtra("consigneeName", busName);
				intent.putExtra("consigneePhone", phone);
				intent.putExtra("address1", address1);
				intent.putExtra("address2", address2);
				startActivityForResult(intent, 100);
				break;
		}
	}

	/**
	 * 提交订单后弹出的dialog
	 */
	private void showBottomDialog(double totaoPrice, double mprice, final String oederId) {
		// A new dialog on every call; replacing the field makes the chooser's isShowing check
		// refer to the latest sheet.
		dialog = new Dialog(this, R.style.DialogTheme);
		View view = View.inflate(this, R.layout.order_pay_dialog, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animStyle);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();

		ImageView order_pay_dialog_close = (ImageView) view.findViewById(R.id.order_pay_dialog_close);
		TextView order_pay_dialog_unitprice = (TextView) view.findViewById(R.id.order_pay_dialog_unitprice);
		TextView order_pay_dialog_count = (TextView) view.findViewById(R.id.order_pay_dialog_count);
		TextView order_pay_dialog_total = (TextView) view.findViewById(R.id.order_pay_dialog_total);
		order_tv_choicemode = (TextView) view.findViewById(R.id.order_tv_choicemode);
		Button order_pay_immediately = (Button) view.findViewById(R.id.order_pay_immediately);
		// Unit price and total come from the server response; the count is the local buyNum.
		order_pay_dialog_unitprice.setText("商品单价：" + mprice);
		order_pay_dialog_count.setText("数量：" + buyNum);
		order_pay_dialog_total.setText("总额：" + totaoPrice);
		order_pay_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		//立即支付按钮监听
		order_pay_immediately.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams requestParams = new RequestParams();
				requestParams.putParams("orderId", oederId);
				// Recorded before the channel switch so later callbacks can find it; it is set
				// even when no channel has been chosen yet.
				orderId1 = oederId;
				requestParams.putParams("tranAmt", "0.01");
				requestParams.putParams("detail", "管理宝订货");
				String trim = order_tv_choicemode.getText().toString().trim();
				// Only the two channel names written by the chooser send a request, payType 1 for
				// Alipay and 2 for WeChat, to the same endpoint with different handlers; any other
				// label text only toasts.
				switch (trim) {
					case "支付宝":
						requestParams.putParams("payType", 1);
						requst(ConfirmOrderActivity2.this, "https://orders.example/api/rest/pay/apppayByOrder", orderInfoZfbHandler, 0, requestParams, "");
						// The sheet closes only after a request for a valid channel has been sent.
						dialog.dismiss();
						break;
					case "微信":
						requestParams.putParams("payType", 2);
						requst(ConfirmOrderActivity2.this, "https://orders.example/api/rest/pay/apppayByOrder", orderInfoWxHandler, 0, requestParams, "");
						dialog.dismiss();
						break;
					default:
						Toast.makeText(ConfirmOrderActivity2.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});
		order_tv_choicemode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBottomChoicePayModeDialog();
			}
		});
	}

	/**
	 * 支付方式选择
	 */
	private void showBottomChoicePayModeDialog() {
		dialog1 = new Dialog(this, R.style.DialogTheme);
		View view = View.inflate(this, R.layout.choice_paymode, null);
		dialog1.setContentView(view);
		Window window = dialog1.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animStyle);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog1.show();

		ImageView choice_paymode_back = (ImageView) view.findViewById(R.id.choice_paymode_back);
		LinearLayout choice_paymode_wxpay = (LinearLayout) view.findViewById(R.id.choice_paymode_wxpay);
		LinearLayout choice_paymode_zfbpay = (LinearLayout) view.findViewById(R.id.choice_paymode_zfbpay);

		choice_paymode_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		choice_paymode_wxpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog is set here, because the chooser can only be opened from a label inside
				// the sheet.
				if (dialog.isShowing()) {
					order_tv_choicemode.setText("微信");
				}
				dialog1.dismiss();
			}
		});
		choice_paymode_zfbpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					order_tv_choicemode.setText("支付宝");
				}
				dialog1.dismiss();
			}
		});


	}

	/**
	 * 动态注册广播
	 */
	public void registerMessageReceiver() {
		mPayReceiver = new PayReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		// From API 33, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app;
		// older versions register without the flag.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mPayReceiver, filter);
		}
	}

	/**
	 * 接收消息的广播
	 */
	public class PayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				// A broadcast without the extra reads as 0 and so takes the success path.
				int code = intent.getIntExtra("code", 0);
				if (code == 0) {//支付成功
					// Nothing is checked if no pay button press has recorded an order id.
					if (!TextUtils.isEmpty(orderId1)) {
						params.putParams("orderId", orderId1);
						requst(ConfirmOrderActivity2.this, "http://orders.example/api/rest/order/isWeiXinPaySuccess", successHandler, 4, params, "");
					}
				} else if (code == -1) {
					DlgFactory dlgFactory = new DlgFactory();
					DialogInfo dialogInfo = new DialogInfo();
					dialogInfo.ctx = ConfirmOrderActivity2.this;
					dialogInfo.titleText = "提示";
					dialogInfo.rightText = "确定";
					dialogInfo.leftText = "取消";
					dialogInfo.contentText = getString(R.string.pay_result_callback_msg, String.valueOf(code));
					dialogInfo.rightListener = new ClickEvent() {
						@Override
						public void click() {

						}
					};
					dlgFactory.displayDlg1(dialogInfo);
				} else {
					DlgFactory dlgFactory = new DlgFactory();
					DialogInfo dialogInfo = new DialogInfo();
					dialogInfo.ctx = ConfirmOrderActivity2.this;
					dialogInfo.titleText = "提示";
					dialogInfo.rightText = "确定";
					dialogInfo.leftText = "取消";
					dialogInfo.contentText = "支付已取消";
					dialogInfo.rightListener = new ClickEvent() {
						@Override
						public void click() {

						}
					};
					dlgFactory.displayDlg1(dialogInfo);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销广播
		unregisterReceiver(mPayReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 is handled and resultCode is ignored, so the address reloads even
		// when the edit screen was left without saving.
		switch (requestCode) {
			case 100:
				requst(ConfirmOrderActivity2.this, "http://orders.example/api/rest/order/getDeliveryAddress", addressHandler, 4, params, "");
				break;
		}

	}

	/**
	 * 使用java正则表达式去掉多余的.与0
	 */

	public static String subZeroAndDot1(double s) {
		DecimalFormat decimalFormat = new DecimalFormat("###0.##");
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		String format = decimalFormat.format(s);
		// Only text containing a dot is trimmed, so integer text like "100" keeps its zeros.
		if (format.indexOf(".") > 0) {
			// Anchored at the end, so the lazy quantifier still grows to the whole trailing run of
			// zeros; "2.50" would become "2.5".
			format = format.replaceAll("0+?$", "");//去掉后面无用的零
			format = format.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
		}
		return format;
	}

}
