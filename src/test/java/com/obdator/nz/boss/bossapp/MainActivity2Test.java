package com.obdator.nz.boss.bossapp;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.activity.LoginActivity;
import com.obdator.nz.boss.bossapp.activity.PendingPaymentActivity;
import com.obdator.nz.boss.bossapp.activity.SalesRecordsActivity;
import com.obdator.nz.boss.bossapp.activity.StockRecordsActivity;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.customer.CustomerActivity;
import com.obdator.nz.boss.bossapp.data.StatisticsHelper;
import com.obdator.nz.boss.bossapp.employee.EmployeeListActivity;
import com.obdator.nz.boss.bossapp.menu.SupplierManagementActivity;
import com.obdator.nz.boss.bossapp.model.BehaviorData;
import com.obdator.nz.boss.bossapp.ordergoods.OrderGoodsDetailsActivity;
import com.obdator.nz.boss.bossapp.returngoods.SalesReturnActivity;
import com.obdator.nz.boss.bossapp.returngoods.StockReturnActivity;
import com.obdator.nz.boss.bossapp.service.UserBehaviorService;
import com.obdator.nz.boss.bossapp.stock.StockListActivity;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.Json;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import nongzi.hyzd.com.fxnz.base.AINYTools;

import static com.obdator.nz.boss.bossapp.TopActivity.onTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: consent, tabs, the home grid, the expiry check, deep links and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private static final String USER = "13800138000";
    private StubServer server;
    private Application app;
    private MySharePreferences msp;

    @Before
    public void setUp() {
        server = StubServer.shared();
        app = RuntimeEnvironment.getApplication();
        msp = new MySharePreferences(app);
    }

    /** As after an earlier consent: not a first run, the SDKs started. */
    private void consented() {
        msp.saveFirstRun();
        FxnzApplication.getInstance().initSDK();
    }

    private void loggedIn(boolean paid) {
        msp.saveAccountInfo(USER, "123456");
        server.store.find("accounts", "userName", USER).addProperty("paidUntil", paid ? LocalDate.now().plusYears(1).toString() : "");
    }

    private MainActivity2 start(Intent intent) {
        onTop(app, MainActivity2.class);
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        Await.until(() -> true);
        return a;
    }

    private static Dialog dialogWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    @Test
    public void firstRunAsksForConsentAndAgreeingShowsTheHomeTab() {
        MainActivity2 a = start(null);
        Await.until(() -> dialogWith(R.id.tv_sure) != null);
        assertNull(a.findViewById(R.id.home_grid));
        dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure).performClick();
        Await.until(() -> a.findViewById(R.id.home_grid) != null);
        assertTrue(!msp.getFirstRun());
        assertTrue(a.findViewById(R.id.btn_home).isSelected());
    }

    @Test
    public void eachTabShowsItsFragment() {
        consented();
        MainActivity2 a = start(null);
        int[] tabs = {R.id.btn_order, R.id.btn_download_accounting, R.id.btn_report, R.id.btn_more, R.id.btn_home};
        int[] index = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            a.onTabClicked(a.findViewById(tabs[i]));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int f = 1; f < 5; f++) {
                androidx.fragment.app.Fragment fragment = a.getSupportFragmentManager().findFragmentByTag("" + f);
                assertEquals(f == index[i], fragment != null && fragment.isVisible());
            }
        }
        assertTrue(a.findViewById(R.id.home_grid).isShown());
    }

    @Test
    public void homeGridOpensEachScreenWhenLoggedIn() {
        consented();
        loggedIn(true);
        MainActivity2 a = start(null);
        Class<?>[] screens = {SupplierManagementActivity.class, EmployeeListActivity.class, CustomerActivity.class,
                StockRecordsActivity.class, SalesRecordsActivity.class, StockListActivity.class,
                ArrearsInquiriesActivity.class, SalesReturnActivity.class, StockReturnActivity.class};
        GridView grid = a.findViewById(R.id.home_grid);
        shadowOf(a).clearNextStartedActivities();
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid, i, i);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeGridAsksToLogInWhenLoggedOut() {
        consented();
        MainActivity2 a = start(null);
        GridView grid = a.findViewById(R.id.home_grid);
        grid.performItemClick(grid, 2, 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        dialogWith(R.id.tip_loging_sure).findViewById(R.id.tip_loging_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidAccountSeesThisMonthsTotalsFromTheRecords() {
        consented();
        loggedIn(true);
        JsonObject sale = new JsonObject();
        sale.addProperty("id", "t1");
        sale.addProperty("createTime", LocalDate.now() + " 08:00:00");
        sale.addProperty("receivable", 321.5);
        sale.addProperty("arrears", 0);
        server.store.table("sales").add(sale);
        double expected = 0;
        for (JsonObject s : server.store.table("sales")) {
            if (Json.inRange(Json.str(s, "createTime"), LocalDate.now().withDayOfMonth(1).toString(), LocalDate.now().toString())) {
                expected += Json.num(s, "receivable");
            }
        }
        String total = AINYTools.subZeroAndDot(Math.round(expected * 100) / 100.0);
        MainActivity2 a = start(null);
        Await.until(() -> total.equals(((TextView) a.findViewById(R.id.home_sale_total)).getText().toString()));
        assertNull(dialogWith(R.id.go_renew));
    }

    @Test
    public void unpaidAccountSeesTheExpiryDialogAndClosingItLogsOut() {
        consented();
        loggedIn(false);
        MainActivity2 a = start(null);
        Await.until(() -> dialogWith(R.id.go_renew) != null);
        Dialog d = dialogWith(R.id.go_renew);
        d.findViewById(R.id.close_dialog).performClick();
        assertEquals("", msp.getAccountInfo().getPassword());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadTabFetchesTheBookkeepingAppAndOpensItsInstaller() {
        consented();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainActivity2 a = start(null);
        Await.until(() -> FxnzApplication.DOWNLOAD_URL != null);
        a.onTabClicked(a.findViewById(R.id.btn_download_accounting));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.view.ViewGroup) a.findViewById(R.id.fragment_container)).findViewById(R.id.btn_download_accounting).performClick();
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(com.obdator.nz.boss.bossapp.tools.Constants.filePath, "accounting.apk").length() > 0);
    }

    @Test
    public void newerVersionPromptsAndAPackageNotSignedAsThisAppIsNotInstalled() {
        consented();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        server.store.find("appVersions", "app", "boss").addProperty("version", "2");
        MainActivity2 a = start(null);
        Await.until(() -> dialogWith(R.id.dlg_submit) != null);
        assertEquals("App新版本已发布，请升级。", ((TextView) dialogWith(R.id.dlg_submit).findViewById(R.id.dlg_content)).getText().toString());
        dialogWith(R.id.dlg_submit).findViewById(R.id.dlg_submit).performClick();
        Await.until(() -> "更新失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(new java.io.File(com.obdator.nz.boss.bossapp.tools.Constants.filePath, "ainongyouboss.apk").length() > 0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pushMessageAsksToPayAndOpensThePendingPayments() {
        consented();
        MainActivity2 a = start(null);
        app.sendBroadcast(new Intent(MainActivity2.MESSAGE_RECEIVED_ACTION).putExtra("message", "order"));
        Await.until(() -> dialogWith(R.id.dlg_submit) != null);
        dialogWith(R.id.dlg_submit).findViewById(R.id.dlg_submit).performClick();
        assertEquals(PendingPaymentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void behaviourStatisticsAreSentToTheServerAndThenDeleted() {
        consented();
        loggedIn(true);
        StatisticsHelper stats = new StatisticsHelper(app);
        BehaviorData page = new BehaviorData();
        page.setUid(USER);
        page.setFid("3");
        stats.insertData(USER, page);
        Robolectric.buildService(UserBehaviorService.class).create().startCommand(0, 1);
        Await.until(() -> stats.queryAllData(USER).isEmpty());
        assertEquals("3", Json.str(server.store.table("behavior").get(0), "fid"));
    }

    @Test
    public void deepLinkWithGoodsIdOpensTheGoodsDetail() {
        consented();
        MainActivity2 a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("bossapp://open?goodsId=g1")));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("goodsId"));
    }

    @Test
    public void moreTabShowsTheProfileAndOpensEachEntry() {
        consented();
        loggedIn(true);
        MainActivity2 a = start(null);
        a.onTabClicked(a.findViewById(R.id.btn_more));
        Await.until(() -> "丰收农资店".equals(((TextView) a.findViewById(R.id.user_company_name)).getText().toString()));
        assertEquals(USER, ((TextView) a.findViewById(R.id.user_login_name)).getText().toString());
        int[] rows = {R.id.about_us_btn, R.id.sale_order_btn, R.id.integral_set_ll, R.id.customer_integration_pending_payment,
                R.id.customer_integration_paid, R.id.registration_greement};
        Class<?>[] screens = {com.obdator.nz.boss.bossapp.activity.AboutUsActivity.class,
                com.obdator.nz.boss.bossapp.buying.TradeOrderListActivity.class,
                com.obdator.nz.boss.bossapp.activity.IntegralSettingActivity.class, PendingPaymentActivity.class,
                com.obdator.nz.boss.bossapp.activity.MyOrderActivity.class,
                com.obdator.nz.boss.bossapp.activity.RegistrationAgreementActivity.class};
        shadowOf(a).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        a.findViewById(R.id.share_ll).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.choose_head_img).performClick();
        dialogWith(R.id.openglry).findViewById(R.id.openglry).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void loggingOutReturnsToLoginWithTheAccountCleared() {
        consented();
        loggedIn(true);
        MainActivity2 a = start(null);
        a.onTabClicked(a.findViewById(R.id.btn_more));
        Await.until(() -> "退出登录".equals(((TextView) a.findViewById(R.id.exit_button)).getText().toString()));
        a.findViewById(R.id.exit_button).performClick();
        dialogWith(R.id.dlg_submit).findViewById(R.id.dlg_submit).performClick();
        assertNull(msp.getAccountInfo().getUserName());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
