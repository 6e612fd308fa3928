/*
 * Shows a paged, searchable list of customers fetched from the server and lets the user set each
 * customer's isIntegral flag to 1 or 0. The flag can be sent for one customer through the
 * adapter's row callback, for the customers ticked in the list, or with an empty customerIds value
 * through the header's right-hand button. refresh() and loadMore() wait 200 ms and then call
 * AddItemToContainer, which posts the list request. Replies arrive at mHandler or moreHandler, and
 * update replies arrive at updateHandler. The request paths share the params field, pageNo and
 * SourceDateList, and row selection lives in the adapter's static isSelected map keyed by customer
 * id.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.CustomerIntegralAdapter;
import com.obdator.nz.boss.bossapp.adapter.CustomerIntegralAdapter.IntegralClick;
import com.obdator.nz.boss.bossapp.adapter.CustomerIntegralAdapter.ViewHolder;
import com.obdator.nz.boss.bossapp.been.RspClientList2;
import com.obdator.nz.boss.bossapp.been.RspClientList2.ClientData2;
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
import zrc.widget.ZrcListView.OnStartListener;

public class CustomerIntegralSetting extends BaseActivity {

	private ZrcListView customerListView;
	private Handler handler;
	private CustomerIntegralAdapter adapter;
	/**
	 * One-based page counter: refresh() resets it to 1, loadMore() raises it before the request,
	 * and moreHandler lowers it again when that request fails.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Shared list query: it keeps customerLike from the search box together with pageNo and
	 * pageSize, so the search filter also applies to every later page.
	 */
	private RequestParams params = new RequestParams();
	private ClearEditText mClearEditText;
	private Button customer_set_up;
	/**
	 * Holds the one dialog that may be open: each dialog path dismisses a showing one before
	 * building a new one, and the cancel buttons dismiss whatever this field holds when clicked.
	 */
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_integral);
		initHead(onSingleClickListener);
		tv_head.setText("客户积分设置");
		top_save.setText("统一设置");
		customerListView = (ZrcListView) findViewById(R.id.customer_listview);
		customer_set_up = (Button) findViewById(R.id.customer_set_up);
		mClearEditText = (ClearEditText) findViewById(R.id.customer_search);
		// 监听输入框改变数据
		mClearEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Each text change posts its own delayed reload from page 1. Clearing the box stores
			// an empty customerLike instead of removing the key.
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					params.putParams("customerLike", "");
					refresh();
				} else {
					params.putParams("customerLike", s.toString());
					refresh();
				}
			}
		});
		customer_set_up.setOnClickListener(onSingleClickListener);
		// Must be assigned before initListView(), because the adapter built there receives this
		// callback; in the other order the adapter would get null.
		integralClick = new IntegralClick() {

			@Override
			public void click(final ClientData2 object) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				View dialogView = getLayoutInflater().inflate(
						R.layout.dialog_customer_integral, null);
				// This dialog and the top_right dialog fill the screen width, while the
				// customer_set_up dialog uses 80% of it.
				dialog = new AlertDialog.Builder(CustomerIntegralSetting.this)
						.setView(dialogView).show();
				Window window = dialog.getWindow();
				LayoutParams params = window.getAttributes();
				params.width = LayoutParams.MATCH_PARENT;
				params.height = LayoutParams.WRAP_CONTENT;
				window.setAttributes(params);
				final RadioGroup is_integral = (RadioGroup) dialogView
						.findViewById(R.id.is_integral);
				final RadioButton integral_yes = (RadioButton) dialogView
						.findViewById(R.id.integral_yes);
				Button cancle = (Button) dialogView
						.findViewById(R.id.dialog_customer_integral_cancle);
				Button submit = (Button) dialogView
						.findViewById(R.id.dialog_customer_integral_submit);
				cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A fresh RequestParams, so the search and paging keys in the shared field
						// are not sent with the update; the same holds in the other submit
						// handlers.
						RequestParams params = new RequestParams();
						params.put("customerIds", object.getId());
						// If the user checks neither option, the request still goes out with
						// isIntegral 0.
						if (integral_yes.isChecked()) {
							params.put("isIntegral", 1);
						} else {
							params.put("isIntegral", 0);
						}
						requst(CustomerIntegralSetting.this,
								"http://api.example/any/rest/customer/setCustomerIntegralSetting",
								updateHandler, 2, params, "");
						dialog.dismiss();
					}
				});
			}
		};
		initListView();
	}

	private void initListView() {
		// refresh() and loadMore() post through this handler, so they must not run before this
		// line.
		handler = new Handler();
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff2aad38);
		header.setCircleColor(0xff2aad38);
		customerListView.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff2aad38);
		customerListView.setFootable(footer);
		// 下拉刷新事件回调（可选）
		customerListView.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		// 加载更多事件回调（可选）
		customerListView.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		// The adapter starts with no data; mHandler fills it through updateListView once the first
		// page arrives.
		adapter = new CustomerIntegralAdapter(CustomerIntegralSetting.this,
				null, integralClick);
		customerListView.setAdapter(adapter);
		customerListView.refresh();// 主动刷新
		customerListView
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						// Toggles the row's radio button and stores its new state under the
						// customer id in the shared map. The redraw then lets rows show the state
						// from that map.
						ClientData2 clientData2 = (ClientData2) adapter
								.getItem(position);
						ViewHolder viewHolder = (ViewHolder) view.getTag();
						viewHolder.customer_management_list_item_radio.toggle();
						CustomerIntegralAdapter.getIsSelected().put(
								clientData2.getId(),
								viewHolder.customer_management_list_item_radio
										.isChecked());
						adapter.notifyDataSetChanged();
					}
				});
	}

	private List<ClientData2> SourceDateList;
	/**
	 * Handles replies to page-1 requests. Codes 1 and 3 show a network-error toast, 2 shows a
	 * no-network toast, 5 and 6 fail silently, and 4 carries the JSON reply in msg.obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
			case 3:
				customerListView.setRefreshFail("加载失败");
				Toast.makeText(CustomerIntegralSetting.this,
						getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				customerListView.setRefreshFail("加载失败");
				Toast.makeText(CustomerIntegralSetting.this,
						getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:
			case 6:
				customerListView.setRefreshFail("加载失败");
				break;
			case 4:
				// The list is marked successful before parsing, so a parse failure or a status
				// other than 2000 leaves the old rows in place.
				customerListView.setRefreshSuccess("加载成功");
				String json = (String) msg.obj;
				RspClientList2 rspClientList2 = (RspClientList2) JsonParseTools
						.fromJsonObject(json, RspClientList2.class);
				if (rspClientList2 != null) {
					if (rspClientList2.getStatus().getStatus() == 2000) {
						SourceDateList = rspClientList2.getData();
						if (adapter == null) {
							adapter = new CustomerIntegralAdapter(
									CustomerIntegralSetting.this,
									SourceDateList, integralClick);
							customerListView.setAdapter(adapter);
						} else {
							adapter.updateListView(SourceDateList);
						}
						// With totalPage 5 and pageNo 1, more pages can be loaded; with totalPage
						// 1, the footer stops.
						if (rspClientList2.getPagger().getTotalPage() <= pageNo) {
							customerListView.stopLoadMore();
						} else {
							customerListView.startLoadMore();
						}
					}
					BreezeLog.i(tag, rspClientList2.toString());
				}
				break;
			}
		};
	};

	/**
	 * Starts over from page 1 and replaces the whole list when the reply comes.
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

	/**
	 * Example: on page 3 this requests page 4; if that fails, moreHandler sets pageNo back to 3,
	 * so the next attempt asks for page 4 again.
	 */
	private void loadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageNo = pageNo + 1;
				AddItemToContainer(pageNo, 2, pageSize);
			}
		}, 200);
	}

	/**
	 * mType 1 sends the reply to mHandler, which replaces the list; mType 2 sends it to
	 * moreHandler, which appends. Both write the page into the shared params first.
	 */
	private void AddItemToContainer(int pageNo, int mType, int pageSize) {
		if (mType == 1) {
			params.putParams("pageNo", pageNo);
			params.putParams("pageSize", pageSize);
			requst(this,
					"http://api.example/any/rest/customer/getCustomerIntegralSettingList",
					mHandler, 1, params, "");
		} else if (mType == 2) {
			params.putParams("pageNo", pageNo);
			params.putParams("pageSize", pageSize);
			requst(this,
					"http://api.example/any/rest/customer/getCustomerIntegralSettingList",
					moreHandler, 4, params, "");
			// This runs as soon as the request is issued, not when its reply arrives.
			customerListView.setLoadMoreSuccess();
		}
	}

	/**
	 * Handles replies to load-more requests. Every failure code, and a reply without status 2000,
	 * undoes the pageNo increment.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
			case 3:
				pageNo = pageNo - 1;
				Toast.makeText(CustomerIntegralSetting.this,
						getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				pageNo = pageNo - 1;
				Toast.makeText(CustomerIntegralSetting.this,
						getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:
			case 6:
				pageNo = pageNo - 1;
				break;
			case 4:
				String json = (String) msg.obj;
				RspClientList2 rspClientList2 = (RspClientList2) JsonParseTools
						.fromJsonObject(json, RspClientList2.class);
				if (rspClientList2 != null
						&& rspClientList2.getStatus().getStatus() == 2000) {
					List<ClientData2> data = rspClientList2.getData();
					if (data != null) {
						// Appends to the list from the last refresh, which customer_set_up scans
						// for selected ids, so a page-1 load must have succeeded first.
						SourceDateList.addAll(data);
					}
					if (adapter != null) {
						adapter.addItemLast(rspClientList2.getData());
					}
					if (rspClientList2.getPagger().getTotalPage() <= pageNo) {
						customerListView.stopLoadMore();
					} else {
						customerListView.startLoadMore();
					}
				} else {
					pageNo = pageNo - 1;
				}
				break;
			}
		};
	};

	@SuppressWarnings("deprecation")
	private Handler updateHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
			case 3:
				Toast.makeText(CustomerIntegralSetting.this,
						getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(CustomerIntegralSetting.this,
						getString(R.string.no_avilable_net), Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				String json = (String) msg.obj;
				RspResult rspResult = (RspResult) JsonParseTools
						.fromJsonObject(json, RspResult.class);
				if (rspResult != null) {
					if (rspResult.getStatus().getStatus() == 2000) {
						Toast.makeText(CustomerIntegralSetting.this, "设置成功",
								Toast.LENGTH_LONG).show();
						refresh();
					}
					BreezeLog.i(tag, rspResult.toString());
				}
				break;
			}
		};
	};

	OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {

		@Override
		protected void onSingleClick(View v) {
			switch (v.getId()) {
			case R.id.customer_set_up:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				View dialogView = getLayoutInflater().inflate(
						R.layout.dialog_customer_integral, null);
				// Built with create(), shown, and only then given its content view.
				dialog = new AlertDialog.Builder(CustomerIntegralSetting.this)
						.create();
				dialog.show();
				dialog.setContentView(dialogView);
				Window window = dialog.getWindow();
				LayoutParams params = window.getAttributes();
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				// Example: on a 1080-pixel-wide screen the dialog is 864 pixels wide.
				params.width = (int) (dm.widthPixels * 0.8);
				params.height = LayoutParams.WRAP_CONTENT;
				window.setAttributes(params);
				final RadioGroup is_integral = (RadioGroup) dialogView
						.findViewById(R.id.is_integral);
				final RadioButton integral_yes = (RadioButton) dialogView
						.findViewById(R.id.integral_yes);
				final RadioButton integral_no = (RadioButton) dialogView
						.findViewById(R.id.integral_no);
				Button cancle = (Button) dialogView
						.findViewById(R.id.dialog_customer_integral_cancle);
				Button submit = (Button) dialogView
						.findViewById(R.id.dialog_customer_integral_submit);
				cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// 给客户ids集合一个来中选中了那些客户的长度不同、数据不同来判断
				List<String> ids = new ArrayList<String>();
				HashMap<String, Boolean> isSelected = CustomerIntegralAdapter
						.getIsSelected();
				// Ends up holding the index of the last selected customer; it is read only when
				// exactly one customer is selected.
				int selectedIndex = 0;
				for (int i = 0; SourceDateList != null && i < SourceDateList.size(); i++) {
					// The map can lack an id that was never tapped; Boolean.TRUE.equals counts
					// such a missing entry as unselected.
					if (Boolean.TRUE.equals(isSelected.get(SourceDateList.get(i).getId()))) {
						ids.add(SourceDateList.get(i).getId());
						selectedIndex = i;
					}
				}
				// 只选中一个客户时按该客户当前的设置预选
				if (ids.size() > 0 && ids.size() == 1) {
					// Pre-checks the option matching the single selected customer's current flag.
					// Any flag value other than 1 or 0 leaves both options unchecked.
					if (SourceDateList.get(selectedIndex).getIsIntegral() == 1) {
						integral_yes.setChecked(true);
					} else if (SourceDateList.get(selectedIndex).getIsIntegral() == 0) {
						integral_no.setChecked(true);
					}
				}
				submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// ids was collected when the dialog opened. With nothing selected a toast
						// appears; with neither option checked the dialog closes without a
						// request.
						if (ids.size() > 0) {
							RequestParams params = new RequestParams();
							params.put("customerIds",
									AINYTools.listToString(ids));
							if (integral_yes.isChecked()) {
								params.put("isIntegral", 1);
							} else if (integral_no.isChecked()) {
								params.put("isIntegral", 0);
							}else {
								dialog.dismiss();
								return;
							}
							requst(CustomerIntegralSetting.this,
									"http://api.example/any/rest/customer/setCustomerIntegralSetting",
									updateHandler, 2, params, "");
						}else{
							Toast.makeText(CustomerIntegralSetting.this, "请先选择要设定的客户", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});
				break;
			// Same dialog, but submit sends an empty customerIds value and ignores the row
			// selection.
			case R.id.top_right:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				View dialogView1 = getLayoutInflater().inflate(
						R.layout.dialog_customer_integral, null);
				dialog = new AlertDialog.Builder(CustomerIntegralSetting.this)
						.setView(dialogView1).show();
				Window window1 = dialog.getWindow();
				LayoutParams params1 = window1.getAttributes();
				params1.width = LayoutParams.MATCH_PARENT;
				params1.height = LayoutParams.WRAP_CONTENT;
				window1.setAttributes(params1);
				final RadioGroup is_integral1 = (RadioGroup) dialogView1
						.findViewById(R.id.is_integral);
				final RadioButton integral_yes1 = (RadioButton) dialogView1
						.findViewById(R.id.integral_yes);
				final RadioButton integral_no1 = (RadioButton) dialogView1
						.findViewById(R.id.integral_no);
				Button cancle1 = (Button) dialogView1
						.findViewById(R.id.dialog_customer_integral_cancle);
				Button submit1 = (Button) dialogView1
						.findViewById(R.id.dialog_customer_integral_submit);
				cancle1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				submit1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						RequestParams params = new RequestParams();
						params.put("customerIds", "");
						if (integral_yes1.isChecked()) {
							params.put("isIntegral", 1);
						} else {
							params.put("isIntegral", 0);
						}
						requst(CustomerIntegralSetting.this,
								"http://api.example/any/rest/customer/setCustomerIntegralSetting",
								updateHandler, 2, params, "");
						dialog.dismiss();
					}
				});
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Row callback handed to the adapter; it opens the single-customer dialog for the ClientData2
	 * it receives.
	 */
	private IntegralClick integralClick;
}
