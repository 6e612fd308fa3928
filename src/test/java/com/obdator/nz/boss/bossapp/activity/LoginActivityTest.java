/*
 * Drives the login screen under Robolectric against StubServer's shared account store. Each test
 * builds a fresh LoginActivity, fills the user, password and consent fields, taps login, and then
 * polls with Await until a dialog, toast or finish shows the outcome. Account rows are edited in
 * server.store before logging in to choose the path: unpaid, legacy or paid. MySharePreferences is
 * read afterwards to check what the screen saved, and the first-run consent tests clear the
 * "share" preferences that setUp would otherwise leave marked.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.MainActivity2;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.obdator.nz.boss.bossapp.TopActivity.onTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The account server.store holds under this name; the paid test changes its row and the legacy
     * test copies it.
     */
    private static final String USER = "13800138000";
    private static final String PASSWORD = "123456";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.shared();
        app = RuntimeEnvironment.getApplication();
        // Marks the first run as done, so the consent dialog does not cover the login form; the
        // consent tests show getFirstRun is false once this state is set, and they undo it by
        // clearing the preferences.
        new MySharePreferences(app).saveFirstRun();
    }

    /**
     * Returns the screen right after the tap, before any server answer, so callers poll for the
     * result; refusals of empty fields show their toast before this returns.
     */
    private LoginActivity login(String user, String password, boolean agree) {
        LoginActivity a = onTop(Robolectric.buildActivity(LoginActivity.class).setup().get());
        ((EditText) a.findViewById(R.id.edit_input_user)).setText(user);
        ((EditText) a.findViewById(R.id.edit_input_password)).setText(password);
        ((CheckBox) a.findViewById(R.id.agree_yinsi)).setChecked(agree);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    /**
     * Gives the latest dialog only while it is showing and holds the view, and null otherwise, so
     * Await can poll on it; callers that chain findViewById on the result fail with a
     * NullPointerException when that dialog is not up.
     */
    private static Dialog dialogWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void seededAccountIsUnpaid_expiryDialogLeadsToThePaymentSteps() {
        LoginActivity a = login(USER, PASSWORD, true);
        Await.until(() -> dialogWith(R.id.go_renew) != null);
        Dialog expired = dialogWith(R.id.go_renew);
        assertEquals("服务费为600元/年", text(expired, R.id.system_charge));
        // No screen was started, so an unpaid account stays on login and never reaches the main
        // screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Each tap opens the next payment step, found by a view only that step's dialog has:
        // renew, then the QR-code choice, then the pay dialog whose next button leads to the last
        // one.
        expired.findViewById(R.id.go_renew).performClick();
        dialogWith(R.id.qrcode_payment).findViewById(R.id.qrcode_payment).performClick();
        dialogWith(R.id.wx_pay).findViewById(R.id.next).performClick();
        Dialog last = dialogWith(R.id.next);
        last.findViewById(R.id.next).performClick();
        // Closing the last step dismisses only its dialog; the login screen keeps running.
        assertFalse(last.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void legacyAccountLogsInThroughTheOldEndpoint_andIsStillChecked() {
        // deepCopy leaves the original row untouched when the copy's userName changes, so lookups
        // under USER still find the original.
        JsonObject legacy = server.store.find("accounts", "userName", USER).deepCopy();
        legacy.addProperty("userName", "13700000000");
        legacy.addProperty("legacy", true);
        server.store.table("accounts").add(legacy);

        login("13700000000", PASSWORD, true);
        Await.until(() -> dialogWith(R.id.go_renew) != null);
        // The expected charge text differs from the one the other account gets, so this assertion
        // tells apart which endpoint's answer filled the dialog.
        assertEquals("服务费为600.0元/年。服务热线：4000 -555 -000", text(dialogWith(R.id.go_renew), R.id.system_charge));
    }

    @Test
    public void paidAccountOpensTheMainScreen_andItsProfileIsSaved() {
        // LocalDate.toString gives the ISO form yyyy-MM-dd, here a date one year from today, which
        // makes the account paid.
        server.store.find("accounts", "userName", USER).addProperty("paidUntil", LocalDate.now().plusYears(1).toString());
        LoginActivity a = login(USER, PASSWORD, true);
        Await.until(a::isFinishing);
        assertEquals(MainActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MySharePreferences spf = new MySharePreferences(app);
        // The password is checked as soon as the screen finishes, while the profile is awaited,
        // since it may be saved later than the account info.
        assertEquals(PASSWORD, spf.getAccountInfo().getPassword());
        Await.until(() -> USER.equals(spf.getUserInfo1().getLoginName()));
        assertEquals("张丰收", spf.getUserInfo1().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity a = login(USER, "654321", true);
        Await.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no account, so the saved user name stays null.
        assertNull(new MySharePreferences(app).getAccountInfo().getUserName());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyFieldsAndMissingConsentAreRefusedBeforeAnyRequest() {
        // Each call builds a fresh screen; the toasts are asserted without waiting, because these
        // checks run during the click itself.
        login("", PASSWORD, true);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        login(USER, "", true);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login(USER, PASSWORD, false);
        assertEquals("您未勾选阅读“示例用户注册协议及隐私说明”", ShadowToast.getTextOfLatestToast());
        // No dialog was shown across all three refusals.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedAccountGoesStraightToTheMainScreen() {
        // The account is saved before the screen is created, so setup alone makes the screen
        // finish and start the main screen.
        new MySharePreferences(app).saveAccountInfo(USER, PASSWORD);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsCallsTheHotline() {
        // The permission is granted up front so that the tap starts the call intent directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.contact_us).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void firstRunAsksForConsentWithTheBundledStatement() {
        // Clearing the "share" file restores the first-run state that setUp removed, and commit
        // writes the change at once, before the screen reads it.
        app.getSharedPreferences("share", 0).edit().clear().commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog d = dialogWith(R.id.tv_content);
        assertTrue(text(d, R.id.tv_content).startsWith("欢迎使用农资老板！"));
        d.findViewById(R.id.tv_sure).performClick();
        assertFalse(new MySharePreferences(app).getFirstRun());
    }

    @Test
    public void refusingConsentTwiceLeavesTheApp() {
        app.getSharedPreferences("share", 0).edit().clear().commit();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancelling the first dialog does not leave the app yet; it shows a second dialog whose
        // button quits.
        dialogWith(R.id.tv_cancle).findViewById(R.id.tv_cancle).performClick();
        Dialog second = dialogWith(R.id.dlg_cancle);
        assertEquals("退出应用", text(second, R.id.dlg_cancle));
        second.findViewById(R.id.dlg_cancle).performClick();
        assertTrue(a.isFinishing());
        // Refusing consent keeps the first-run flag set.
        assertTrue(new MySharePreferences(app).getFirstRun());
    }
}
