/*
 * Runs the app's main screen: a five-tab host that swaps fragments inside one container, plus the
 * startup work around it. On creation it sets up the tab bar. On first run it fetches the privacy
 * text and waits for the agreement dialog before continuing. Otherwise it goes straight to
 * initData, refetching the privacy text only if none is saved. initData starts push, asks for
 * battery and storage settings, installs the home fragment and fires several background requests.
 * Each request reports to its own Handler, which shows a network toast for what 1 to 3 and parses
 * a JSON string for what 4. Those handlers drive the update download, saved user info, deep-link
 * shop navigation and the residue-day dialog.
 */
package com.obdator.nz.boss.bossapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.obdator.nz.boss.bossapp.activity.LoginActivity;
import com.obdator.nz.boss.bossapp.activity.PendingPaymentActivity;
import com.obdator.nz.boss.bossapp.activity.RegistrationAgreementDialog;
import com.obdator.nz.boss.bossapp.been.AccountingDownloadUrlResult;
import com.obdator.nz.boss.bossapp.been.OrderGoodsResult;
import com.obdator.nz.boss.bossapp.been.RspChargStateResult;
import com.obdator.nz.boss.bossapp.been.RspPrivacyResult;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspResult2;
import com.obdator.nz.boss.bossapp.been.RspUserInfo;
import com.obdator.nz.boss.bossapp.been.UserState;
import com.obdator.nz.boss.bossapp.fragment.DownloadAccountingFragment;
import com.obdator.nz.boss.bossapp.fragment.HomeFragment2;
import com.obdator.nz.boss.bossapp.fragment.MoreFragment;
import com.obdator.nz.boss.bossapp.fragment.OrdersGoodsFragment2;
import com.obdator.nz.boss.bossapp.fragment.ReportFormFragment;
import com.obdator.nz.boss.bossapp.model.UserChargeState;
import com.obdator.nz.boss.bossapp.model.UserInfoData;
import com.obdator.nz.boss.bossapp.ordergoods.OrderGoodsDetailsActivity;
import com.obdator.nz.boss.bossapp.ordergoods.OrderShopActivity;
import com.obdator.nz.boss.bossapp.service.UserBehaviorService;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.Constants;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.ExampleUtil;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MyAnimations;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.tools.PrivacyClickEvent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.veldedor.request.XRequest;
import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.impl.OnRequestListenerAdapter;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.utils.BreezeLog;
import com.veldedor.request.utils.CLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nongzi.hyzd.com.fxnz.base.AINYTools;

public class MainActivity2 extends BaseActivity {

	private boolean areButtonsShowing;
	/**
	 * The five tab fragments in tab order, built in initData; onTabClicked and onActivityResult
	 * index into it, so it stays null until initData has run (on first run, until the user
	 * agrees).
	 */
	private Fragment[] fragments;
	// Tab按钮
	private View[] mTabs;
	// 当前显示的fragment在数组中的下标
	private int currentTabIndex = 0;
	/**
	 * Tab chosen by the latest onTabClicked, starting at 0; onActivityResult forwards results to
	 * fragments[index].
	 */
	private int index;

	/**
	 * Created in downloadFile; down and the download failure callback cancel it, so both expect
	 * downloadFile to have run first.
	 */
	private ProgressDialog pBar;
	private static final int REQUEST_CODE = 1024;
	protected static final String TAG = "MainActivity2";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Static so other classes can read it without an instance; true between onResume and onStop.
	 */
	public static boolean isForeground = false;
	public boolean isConflict = false;
	private UserInfoData userInfoData;
	private boolean isCurrentAccountRemoved = false;
	/**
	 * Created on the thread that builds the activity, so down posts the cancel-and-install step to
	 * that thread whatever thread onDone is called on.
	 */
	private Handler handler1 = new Handler();
	/**
	 * Handles the version check. For what 4 with status 2000 and a non-empty version, it parses
	 * the version as an int and compares it with the installed version code. For example, server
	 * "35" against installed 34 shows the update dialog, while 34 or lower does nothing. A
	 * non-numeric version is caught and only printed.
	 */
	private Handler versionHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(MainActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 4:
				RspResult2 rsp = JsonParseTools.fromJsonObject((String) msg.obj, RspResult2.class);
				if (null != rsp && rsp.getStatus().getStatus() == 2000) {
					if (!TextUtils.isEmpty(rsp.getData().getVersion())) {
						try {
							int version = Integer.parseInt(rsp.getData().getVersion());
							boolean needUpdate = isNeedUpdate(version);

							if (needUpdate) {
								showUpdateDialog(rsp.getData().getDownLoadUrl());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				// Runs for every what-4 message, including when parsing gave null.
				BreezeLog.e("version", getVersion() + "111111" + String.valueOf(rsp));
				break;
			default:
				break;
			}
		}

	};
	private MessageReceiver mMessageReceiver;

	/**
	 * Receives the reply to the push-id update and only logs it when the status is 2000.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(MainActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 4:
				RspResult rsp = JsonParseTools.fromJsonObject((String) msg.obj, RspResult.class);
				if (null != rsp && rsp.getStatus().getStatus() == 2000) {
					BreezeLog.e("RegisterId", rsp.toString());

				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * On status 2000 stores the URL in the static FxnzApplication.DOWNLOAD_URL, where other
	 * classes can read it; on any other reply the previous value is kept.
	 */
	private Handler accountingHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(MainActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 4:
				AccountingDownloadUrlResult rsp = JsonParseTools.fromJsonObject((String) msg.obj, AccountingDownloadUrlResult.class);
				if (null != rsp && rsp.getStatus().getStatus() == 2000) {
					FxnzApplication.DOWNLOAD_URL = rsp.getData().getDownLoadUrl();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Saves the summary into preferences only when the status is 2000 and data is non-null.
	 */
	private Handler userHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(MainActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 4:
				String result = (String) msg.obj;
				BreezeLog.i("tag", result);
				RspUserInfo rsp = JsonParseTools.fromJsonObject(result, RspUserInfo.class);
				if (null != rsp && rsp.getStatus().getStatus() == 2000) {
					if (rsp.getData() != null) {
						mySharePreferences.saveUserInfo(rsp.getData());
					}

				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Answers the deep-link shop lookup from getExternalData. On status 2000 with at least one
	 * entry it opens OrderShopActivity with the first entry's ids; an empty list does nothing.
	 */
	private Handler installDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(MainActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;

			case 4:
				OrderGoodsResult rsp = JsonParseTools.fromJsonObject((String) msg.obj, OrderGoodsResult.class);
				if (null != rsp && rsp.getStatus().getStatus() == 2000) {
					if (null != rsp && rsp.getData().size() > 0) {

						Intent intent = new Intent(MainActivity2.this, OrderShopActivity.class);
						intent.putExtra("busEntId", rsp.getData().get(0).getBusEntId());
						// Appending "" sends userType as a String extra, so the receiver must read
						// it as a String.
						intent.putExtra("userType", rsp.getData().get(0).getUserType() + "");
						intent.putExtra("orgName", rsp.getData().get(0).getOrgName());
						startActivity(intent);

					}
				}
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Saves the privacy text whenever data is present, without checking the status code. On first
	 * run it then shows the agreement dialog, whose agree path runs initData, so first-run startup
	 * continues only through this handler.
	 */
	private final Handler privacyHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;

				case 2:
					Toast.makeText(MainActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;

				case 3:
					Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;

				case 4:
					RspPrivacyResult rsp = JsonParseTools.fromJsonObject((String) msg.obj, RspPrivacyResult.class);
					if (null != rsp) {
						if (null != rsp.getData()){
							mySharePreferences.savePrivacy(rsp.getData().getPrivacyContent());
							if (mySharePreferences.getFirstRun()) {
								yindiDlg();
							}
						}
					}
			}
		}
	};

	/**
	 * Acts only when the server reports the account as overdue. It rebuilds the saved charge state
	 * for the current account, taking only residueDay from the server, and then shows a renewal
	 * dialog.
	 */
	private final Handler residueDayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;

				case 2:
					Toast.makeText(MainActivity2.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
					break;

				case 3:
					Toast.makeText(MainActivity2.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;

				case 4:
					RspChargStateResult rsp = JsonParseTools.fromJsonObject((String) msg.obj, RspChargStateResult.class);
					if (null != rsp && rsp.getStatus().getStatus() == 2000) {
						if (rsp.getData().isOverDueStatus()) {
							// Every field except residueDay is copied from this saved state.
							UserChargeState chargeState = mySharePreferences.getChartState(mySharePreferences.getAccountName());
							UserState userState = new UserState();
							userState.setResidueDay(rsp.getData().getResidueDay());
							userState.setOverDueStatus(chargeState.isOverDueStatus());
							userState.setOverDueType(chargeState.getOverDueType());
							// An empty price or the literal text "null" becomes 0.00; anything
							// else is parsed as a double, e.g. "12.5" gives 12.5.
							if (TextUtils.isEmpty(chargeState.getPrice())) {
								userState.setPrice(0.00);
							}else {
								if (!chargeState.getPrice().equals("null")){
									userState.setPrice(Double.parseDouble(chargeState.getPrice()));
								}else {
									userState.setPrice(0.00);
								}
							}
							userState.setChargeBusId(chargeState.getChargeBusId());
							mySharePreferences.saveChargeState(mySharePreferences.getAccountName(), userState);
							// With days left, the stored password is cleared and the dialog gets
							// false and no-op callbacks, so the user stays here. With zero or
							// fewer days, the dialog gets true and closing it sends the user to
							// LoginActivity and finishes this activity.
							if (rsp.getData().getResidueDay() > 0) {
								mySharePreferences.clearPsd();
								DlgFactory.RenewInf inf = new DlgFactory.RenewInf() {
									@Override
									public void pay(int type) {
									}

									@Override
									public void close() {
									}
								};
								DlgFactory factory = new DlgFactory();
								factory.displayCheckCharge(MainActivity2.this,false,rsp.getData().getResidueDay(),rsp.getData().getPriceExplain()+"",inf);
							}else {
								DlgFactory.RenewInf inf = new DlgFactory.RenewInf() {
									@Override
									public void pay(int type) {
									}

									@Override
									public void close() {
										mySharePreferences.clearPsd();
										Intent mInent = new Intent(MainActivity2.this, LoginActivity.class);
										startActivity(mInent);
										finish();
									}
								};
								DlgFactory factory = new DlgFactory();
								factory.displayCheckCharge(MainActivity2.this,true,rsp.getData().getResidueDay(),rsp.getData().getPriceExplain()+"",inf);
							}
						}
					}
			}
		}
	};


	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs before the privacy check so mTabs exists before initData's home-fragment
		// callback can call onTabClicked.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		MyAnimations.initOffset(this);
		initView();
		// On first run only the privacy text is fetched and initData waits for the agreement
		// dialog; later runs refetch the text only if none is saved and start initData at once.
		if (mySharePreferences.getFirstRun()) {
			getPrivacy();
		} else {
			if (TextUtils.isEmpty(mySharePreferences.getPrivacy())) {
				getPrivacy();
			}
			initData();
		}

	}
	/**
	 * Uses loginrequst rather than requst; the reply lands in privacyHandler.
	 */
	private void getPrivacy() {
		RequestParams params = new RequestParams();
		loginrequst(this, "https://api.example/any/rest/getAppPrivacyContent", privacyHandler, 4, params);
	}

	private void initData() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(getApplicationContext());
		// On API 23 and above, if the app isn't exempt from battery optimisation, it opens the
		// system request screen. The screen is opened only when some activity resolves the intent,
		// which avoids ActivityNotFoundException.
		if (canMakeSmores()) {
			String packageNames = getPackageName();
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			boolean has = powerManager.isIgnoringBatteryOptimizations(packageNames);
			if (!has) {
				Intent mIntent = new Intent();
				mIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				mIntent.setData(Uri.parse("package:"+packageNames));
				if (isIntentAvailable(this, mIntent)) {
					startActivity(mIntent);
				}
			}

		}
		requestPermission();
		// Deep-link handling runs before the tab fragments exist, so it only starts other
		// activities or requests.
		getExternalData();
		FxnzApplication.getInstance().addActivity(this);
		// 初始化切换内容的Fragment控件
		HomeFragment2 homeFragment2 = new HomeFragment2();

		OrdersGoodsFragment2 ordersGoodsFragment = new OrdersGoodsFragment2();
		DownloadAccountingFragment downloadAccountingFragment = new DownloadAccountingFragment();
		ReportFormFragment reportFormFragment = new ReportFormFragment();
		MoreFragment moreFragment = new MoreFragment();

		fragments = new Fragment[] { homeFragment2, ordersGoodsFragment, downloadAccountingFragment, reportFormFragment, moreFragment };
		// 添加显示第一个fragment
		FragmentTransaction first = getSupportFragmentManager().beginTransaction();
		// Removes any fragment already in the container, such as one the fragment manager restored
		// after re-creation, so the new home fragment isn't stacked over an old copy.
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			if (restored.getId() == R.id.fragment_container) {
				first.remove(restored);
			}
		}
		first.add(R.id.fragment_container, homeFragment2).show(homeFragment2).commit();

		// When the home fragment reports index 1, switches to the order tab through the same path
		// as a tap.
		homeFragment2.getValue(new HomeFragment2.Callback() {
			@Override
			public void getIndex(int index) {
				if (index == 1) {
					onTabClicked(findViewById(R.id.btn_order));
				}
			}
		});
		// The same empty params object is reused for both version requests.
		RequestParams requestParams = new RequestParams();
		requst(this, "http://api.example/any/app/getAinongyouVersion", versionHandler, 4, requestParams, "");
		requst(this, "http://api.example/any/app/getBossAppVersionByMangage", accountingHandler, 4, requestParams, "");

		// The registration id can be empty before push has registered; the server update is then
		// skipped for this launch.
		String registID = JPushInterface.getRegistrationID(getApplicationContext());
		if (!TextUtils.isEmpty(registID)) {
			BreezeLog.e("RegistrationID---------", registID);
			if (isLogin()) {
				RequestParams params = new RequestParams();
				params.putParams("imId", registID);
				params.putParams("imType", 3);
				requst(this, "http://api.example/any/rest/im/user/updateUserIm", mHandler, 2, params, "");
			}
		}
		registerMessageReceiver();
		// Shared by the summary request and the residue-day request below.
		RequestParams params = new RequestParams();
		if (isLogin()) {
			requst(this, "http://api.example/any/rest/user/getSummary", userHandler, 4, params, "");
		}


		userInfoData = mySharePreferences.getAccountInfo();
		userInfoData.getUserName();


		// The running check matches the service by this class-name string, so renaming
		// UserBehaviorService needs this string changed too.
		if (!AINYTools.isServiceRunning(MainActivity2.this, "com.obdator.nz.boss.bossapp.service.UserBehaviorService")) {
			Intent mIntent = new Intent(this, UserBehaviorService.class);
			mIntent.setAction("android.intent.action.RESPOND_OPERATION_MESSAGE");
			startService(mIntent);
		}
		// Sent whether or not the user is logged in.
		requst(this, "http://api.example/any/rest/getBusResidueDay", residueDayHandler, 4, params, "");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Positions match the indexes used in onTabClicked.
		mTabs = new View[5];
		mTabs[0] = findViewById(R.id.btn_home);
		mTabs[1] = findViewById(R.id.btn_order);
		mTabs[2] = findViewById(R.id.btn_download_accounting);
		// Slot 2 keeps this image view; onTabClicked maps both this id and the button id to index
		// 2, so the selected state at index 2 is set on this view.
		mTabs[2] = findViewById(R.id.img_download_accounting);
		mTabs[3] = findViewById(R.id.btn_report);
		mTabs[4] = findViewById(R.id.btn_more);
		// 把第一个tab设为选中状态
		mTabs[0].setSelected(true);
		registerForContextMenu(mTabs[1]);

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Forwards every result to the last selected tab's fragment before checking the request
		// code.
		fragments[index].onActivityResult(arg0, arg1, arg2);
		if (arg0 == REQUEST_CODE){
			// All-files access exists only from API 30, so on older versions nothing is logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
				if (Environment.isExternalStorageManager()){
					Log.d("权限判断--------》","含有权限");
				}else{
					Log.d("权限判断--------》","获取权限失败");
				}
			}
		}
	}

	/**
	 * button点击事件
	 * 
	 * @param view
	 */
	public void onTabClicked(View view) {
		// An id not listed leaves index as it was, so the switch below does nothing and only the
		// selection flags are set again.
		switch (view.getId()) {
		case R.id.btn_home:
			index = 0;
			break;
		case R.id.btn_order:
			index = 1;
			break;
		case R.id.btn_download_accounting:
			index = 2;
			break;
		case R.id.btn_report:
			index = 3;
			break;
		case R.id.btn_more:
			index = 4;
			break;
		case R.id.img_download_accounting:
			index = 2;
			break;
		}
		// Hides the current fragment, adds the target on its first visit with its index as tag
		// ("0" to "4"), then shows it. From home (0), tapping order hides fragments[0], adds
		// fragments[1] tagged "1" and shows it.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index], "" + index);
			}
			trx.show(fragments[index]).commit();
		}
		// Selection flags are updated even when the same tab is tapped again.
		mTabs[currentTabIndex].setSelected(false);
		// 把当前tab设为选中状态
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shuts down the shared XRequest instance, which stops request work started by this
		// activity.
		XRequest.getInstance().shutdown();
		// The receiver exists only if initData ran, which doesn't happen when the first-run
		// agreement is declined.
		if (mMessageReceiver != null)
			unregisterReceiver(mMessageReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}

	@Override
	protected void onStop() {
		isForeground = false;
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_BACK != keyCode) {
			return super.onKeyDown(keyCode, event);
		}

		// The first back press sets backCnt to 1, shows a toast and consumes the event. A second
		// press within 2000 ms reaches super and takes the default back action. After 2000 ms the
		// count resets to 0.
		if (backCnt < 1) {
			backCnt++;
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (backCnt != 0) {
						backCnt = 0;
					}

				}
			}, 2000);
			return true;

		}

		return super.onKeyDown(keyCode, event);

	}

	int backCnt = 0;

	/**
	 * The download starts only when external storage is mounted; otherwise a toast is shown.
	 */
	private void showUpdateDialog(final String url) {

		DlgFactory factory = new DlgFactory();
		DialogInfo dlgInfo = new DialogInfo();
		dlgInfo.ctx = this;
		dlgInfo.rightText = "立即升级";
		dlgInfo.contentText = "App新版本已发布，请升级。";
		dlgInfo.rightListener = new ClickEvent() {

			@Override
			public void click() {

				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

					downloadFile(url);
				} else {
					Toast.makeText(MainActivity2.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
				}

			}

		};
		factory.displayDlg2(dlgInfo);

	}

	/**
	 * Only a strictly greater server code counts, so equal versions never prompt.
	 */
	private boolean isNeedUpdate(int versionC) {
		int version = getVersion();

		return (versionC > version);
	}

	/**
	 * Falls back to 1 if the package lookup fails, so isNeedUpdate then treats any server version
	 * above 1 as newer.
	 */
	private int getVersion() {
		int versionCode = 1;
		try {
			versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	void down() {
		handler1.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	/**
	 * The downloaded APK is checked against this app's signature before any install screen opens.
	 */
	void update() {
		String path = Constants.filePath;
		if (!isSignedAsThisApp(new File(path, "ainongyouboss.apk"))) {
			Toast.makeText(MainActivity2.this, "更新失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// From API 24 the file is shared through FileProvider, whose authority string must match
		// the provider declared for the app. The read-grant flag lets the installer open the
		// content URI.
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				Uri contentUri = FileProvider.getUriForFile(this, "com.obdator.nz.boss.bossapp.fileprovider", new File(path, "ainongyouboss.apk"));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Below API 24 the plain file URI is passed directly.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path, "ainongyouboss.apk")), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * Returns true only if the archive parses, carries signatures, has this app's package name,
	 * and its signature array equals the installed one element by element in order. Any missing
	 * piece or lookup failure gives false.
	 */
	private boolean isSignedAsThisApp(File apk) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void downloadFile(String url) {

		// Not cancelable, so the dialog closes only through down or the failure callback.
		pBar = new ProgressDialog(this);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setCancelable(false);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgress(0);
		pBar.show();

		String auth = "";
		String filePath = Constants.filePath;
		File file = new File(filePath);
		MySharePreferences msp = new MySharePreferences(this);
		UserInfoData info = msp.getAccountInfo();
		// auth stays empty unless a user name is saved and the URL's host is the expected service
		// host; then it is the user name and password joined by a colon.
		if (info != null && !TextUtils.isEmpty(info.getUserName()) && "api.example".equals(Uri.parse(url).getHost())) {
			auth = info.getUserName() + ":" + info.getPassword();

		}
		// Creates the target directory first so the download can write ainongyouboss.apk, the same
		// name update checks.
		if (!file.exists()) {
			file.mkdirs();
		}
		XRequest.getInstance().download(this, url, filePath, "ainongyouboss.apk", new OnRequestListenerAdapter<File>() {
			@Override
			public void onRequestDownloadProgress(Request<?> request, long transferredBytesSize, long totalSize) {
				CLog.i("正在下载， 当前进度：%d , 总大小 : %d", transferredBytesSize, totalSize);
				// Sizes are cast to int, so files over Integer.MAX_VALUE bytes would wrap.
				pBar.setMax((int) totalSize);
				pBar.setProgress((int) transferredBytesSize);
			}

			@Override
			public void onDone(Request<?> request, Map<String, String> responseHeaders, File response, DataType dataType) {
				CLog.i("下载完成 : %s", response != null ? response.toString() : "获取File为空");
				// Calls down whether or not a File came back; update's signature check fails when
				// the file can't be read.
				down();
			}

			@Override
			public void onRequestFailed(Request<?> request, HttpException e) {
				super.onRequestFailed(request, e);
				// Closes the dialog and shows the update-failed toast.
				pBar.cancel();
				Toast.makeText(MainActivity2.this, "更新失败", Toast.LENGTH_SHORT).show();
			}
		}, auth);
	}

	// 接收消息广播并弹出支付提示
	public class MessageReceiver extends BroadcastReceiver {
		@Override


		public void onReceive(Context context, Intent intent) {
			// Builds a text from the message and extras, but setCostomMsg only logs it; the dialog
			// itself shows fixed wording.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	public void registerMessageReceiver() {
		// Each call creates a new receiver and replaces the field that onDestroy unregisters.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// High priority lets this receiver get the broadcast ahead of lower-priority receivers for
		// the same action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.obdator.nz.boss.bossapp.MESSAGE_RECEIVED_ACTION";


	private void setCostomMsg(String msg) {
		DlgFactory factory = new DlgFactory();
		DialogInfo dlgInfo = new DialogInfo();
		dlgInfo.ctx = this;
		dlgInfo.titleText = "提示";
		dlgInfo.rightText = "去支付";
		dlgInfo.leftText = "取消";
		dlgInfo.contentText = "您有一笔需要支付的订单，是否跳转支付？";
		// Only the right button opens PendingPaymentActivity; the left button gets no listener
		// here.
		dlgInfo.rightListener = new ClickEvent() {

			@Override
			public void click() {
				Intent intent = new Intent(MainActivity2.this, PendingPaymentActivity.class);
				startActivity(intent);

			}

		};
		factory.displayDlg(dlgInfo);
		BreezeLog.i("msg======", msg);
	}

	private boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Used before startActivity so an intent with no matching activity is skipped instead of
		// throwing.
		return list.size() > 0;
	}

	private boolean canMakeSmores() {
		// True on API 23 and above, where the battery-optimisation exemption exists.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	private void yindiDlg() {
		new RegistrationAgreementDialog(this, new PrivacyClickEvent() {
			@Override
			public void agree() {
				// Saving the first-run flag makes later launches skip this dialog and call
				// initData directly from onCreate.
				mySharePreferences.saveFirstRun();
				FxnzApplication.getInstance().initSDK();
				initBase();
				initData();
			}

			@Override
			public void disagree() {
				// Declining closes the activity before any tabs are built.
				finish();
			}
		}).show();
	}

	private void getExternalData() {
		Intent oIntent = getIntent();
		String oAction = oIntent.getAction();
		String shopId = "";
		String goodsId = "";
		// Only ACTION_VIEW launches are read; getQueryParameter gives null for a missing key,
		// which TextUtils.isEmpty treats as empty.
		if (Intent.ACTION_VIEW.equals(oAction)) {
			Uri uri = oIntent.getData();
			if (uri != null) {
				shopId = uri.getQueryParameter("shopId");
				goodsId = uri.getQueryParameter("goodsId");
			}
		}
		// Both branches can fire: a link with shopId=7 and goodsId=9 opens the goods details and
		// also requests the shop's list.
		if (!TextUtils.isEmpty(goodsId)) {
			Intent intent = new Intent(MainActivity2.this, OrderGoodsDetailsActivity.class);
			intent.putExtra("goodsId",goodsId);
			startActivity(intent);
		}
		if (!TextUtils.isEmpty(shopId)) {
			RequestParams params = new RequestParams();
			params.putParams("shopId", shopId);
			requst(this, "http://api.example/any/rest/order/ordGoodsList", installDataHandler, 1, params, "");
		}
	}

	private void requestPermission() {
		// Asks for all-files access through XXPermissions; on permanent denial it opens the system
		// settings page for the denied permissions.
		XXPermissions.with(this)
				.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean allGranted) {
						if (allGranted){
							Log.i("permission", "获取录音和日历权限成功");
						}else {
							Log.i("permission", "获取部分权限成功，但部分权限未正常授予");
						}
					}

					@Override
					public void onDenied(List<String> permissions, boolean doNotAskAgain) {
						if (doNotAskAgain) {
							Log.i("permission", "被永久拒绝授权，请手动授予录音和日历权限");
							// 如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.startPermissionActivity(MainActivity2.this, permissions);
						} else {
							Log.i("permission", "获取录音和日历权限失败");
						}
					}
				});
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For REQUEST_CODE this only logs whether the audio permission and the calendar group are
		// granted; it changes no state.
		if (requestCode == REQUEST_CODE) {
			// 检查单项权限有没有授予
			if (XXPermissions.isGrantedPermission(this,Manifest.permission.RECORD_AUDIO) &&
					XXPermissions.isGrantedPermission(this, Permission.Group.CALENDAR)) {
				Log.i("permission", "用户已经在权限设置页授予了录音和日历权限");
			} else {
				Log.i("permission", "用户没有在权限设置页授予权限");
			}
		}
	}

	private void init(){

	}
}
