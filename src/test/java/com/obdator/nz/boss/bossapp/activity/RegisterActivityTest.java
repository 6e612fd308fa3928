/*
 * Walks through account registration across two screens. RegisterActivity asks StubServer for a
 * texted code, checks it together with the password, and starts RegisterBasicInfoActivity for a
 * result; that screen takes the shop's details and an area from a three-level picker dialog, then
 * submits the new account. verify performs the first step and records the screen in counting, so
 * endCountdown can stop its countdown after each test. basicInfo opens the second step directly
 * and waits until it has loaded. Results are checked in the "accounts" and "verificationCodes"
 * tables and in MySharePreferences.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.Json;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.obdator.nz.boss.bossapp.TopActivity.onTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13912345678";
    private StubServer server;
    private Application app;
    private RegisterActivity counting;

    /**
     * The code button's 45-second countdown runs on a Timer thread that posts to the main thread: it is brought to its
     * end here, so that no tick of this test's screen runs in a later test.
     */
    @After
    public void endCountdown() {
        if (counting != null) {
            // Sets the private field alltime to 1 by reflection, then holds the test until the
            // button shows its original label again.
            ReflectionHelpers.setField(counting, "alltime", 1);
            TextView button = counting.findViewById(R.id.register2_getverificationcode);
            Await.until(() -> "获取验证码".equals(button.getText().toString()));
        }
    }

    @Before
    public void setUp() {
        server = StubServer.shared();
        app = RuntimeEnvironment.getApplication();
        // Marks the first run as done, so no consent dialog opens over the form.
        new MySharePreferences(app).saveFirstRun();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on the first step and answers it with the code the server made, or with another one. */
    private RegisterActivity verify(boolean rightCode) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register2_phone, PHONE);
        ((CheckBox) a.findViewById(R.id.agree_yinsi)).setChecked(true);
        a.findViewById(R.id.register2_getverificationcode).performClick();
        // The code is read from the store only after the toast confirms it was sent.
        Await.until(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        // Recorded only after the code was sent, so endCountdown acts only on screens whose
        // countdown started.
        counting = a;
        // Takes the code from the server's verificationCodes row for this phone, the same code the
        // text message carries.
        String sent = Json.str(server.store.find("verificationCodes", "phone", PHONE), "code");
        // The wrong code is the right one plus one, wrapped to six digits: "123456" gives "123457"
        // and "999999" gives "000000", so for any six-digit code it differs from the one sent.
        type(a, R.id.register2_verificationcode, rightCode ? sent : String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
        type(a, R.id.register2_password, "abc123");
        type(a, R.id.register2_confirmpassword, "abc123");
        a.findViewById(R.id.register2_nextstep).performClick();
        return a;
    }

    private static void pick(Dialog picker, int list, int position) {
        ListView l = (ListView) picker.findViewById(list);
        // Clicks the row at that position with the view the adapter builds for it, using the
        // position as the row id as well.
        l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
    }

    private RegisterBasicInfoActivity basicInfo(String phone) {
        Intent it = new Intent(app, RegisterBasicInfoActivity.class).putExtra("phone", phone).putExtra("password", "abc123");
        RegisterBasicInfoActivity b = onTop(Robolectric.buildActivity(RegisterBasicInfoActivity.class, it).setup().get());
        // Waits until the screen has set its private terminalGroupId field before the form is
        // filled.
        Await.until(() -> ReflectionHelpers.getField(b, "terminalGroupId") != null);
        return b;
    }

    @Test
    public void registersANewAccountWithTheTextedCode() {
        RegisterActivity a = verify(true);
        // peek leaves the intent in place, so the get that follows still finds it.
        Await.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RegisterBasicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));

        // The second screen is built from the same intent the first step started, which carries
        // the phone and the password.
        RegisterBasicInfoActivity b = onTop(Robolectric.buildActivity(RegisterBasicInfoActivity.class, next).setup().get());
        Await.until(() -> ReflectionHelpers.getField(b, "terminalGroupId") != null);
        type(b, R.id.register2_busname, "李四");
        type(b, R.id.register2_busentname, "四海农资");
        type(b, R.id.register2_buslicregnum, "91370100MA000000XX");
        b.findViewById(R.id.register2_getverificationcode).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Province 1, city 0 and county 0 give the region asserted below and area code 370102; the
        // picker closes after the county is picked.
        pick(picker, R.id.area_picker_province, 1);
        pick(picker, R.id.area_picker_city, 0);
        pick(picker, R.id.area_picker_county, 0);
        assertFalse(picker.isShowing());
        assertEquals("山东省济南市历下区", ((TextView) b.findViewById(R.id.register2_address)).getText().toString());
        type(b, R.id.register2_detailsaddress, "经十路1号");
        b.findViewById(R.id.register2_complete).performClick();

        // Completing the form opens a confirm dialog, and its submit button returns to login with
        // RESULT_OK.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_submit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        JsonObject acc = server.store.find("accounts", "userName", PHONE);
        assertEquals("abc123", Json.str(acc, "password"));
        assertEquals("370102", Json.str(acc, "areaCode"));
        // The stored address is the picked region followed by the detail address.
        assertEquals("山东省济南市历下区经十路1号", Json.str(acc, "address"));
        // The new phone is also saved locally as the account's user name.
        assertEquals(PHONE, new MySharePreferences(app).getAccountInfo().getUserName());
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegisterActivity a = verify(false);
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No next step was started after the wrong code.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void areaPickerLeavesOutDirectlyGovernedLevels_andStopsAtACityWithoutCounties() {
        RegisterBasicInfoActivity b = basicInfo(PHONE);
        TextView address = (TextView) b.findViewById(R.id.register2_address);
        b.findViewById(R.id.register2_getverificationcode).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, R.id.area_picker_province, 0);
        pick(picker, R.id.area_picker_city, 0);
        pick(picker, R.id.area_picker_county, 0);
        // Province 0, city 0, county 0 yields a city and district with no separate province part
        // in the text.
        assertEquals("北京市东城区", address.getText().toString());

        b.findViewById(R.id.register2_getverificationcode).performClick();
        picker = ShadowDialog.getLatestDialog();
        // Province 3, city 1 has no counties, so the picker closes right after the city is picked
        // and the text ends with the city.
        pick(picker, R.id.area_picker_province, 3);
        pick(picker, R.id.area_picker_city, 1);
        assertFalse(picker.isShowing());
        assertEquals("海南省儋州市", address.getText().toString());
    }

    @Test
    public void requiredFieldsAndATakenNameAreRefused() {
        // This phone is the name of the account already in the store, so the final submit is
        // refused.
        RegisterBasicInfoActivity b = basicInfo("13800138000");
        b.findViewById(R.id.register2_complete).performClick();
        // With all fields empty, the name is the first field refused; the area is checked only
        // after the typed fields pass.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(b, R.id.register2_busname, "王五");
        type(b, R.id.register2_busentname, "五谷农资");
        type(b, R.id.register2_buslicregnum, "91370100MA000000YY");
        b.findViewById(R.id.register2_complete).performClick();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());

        b.findViewById(R.id.register2_getverificationcode).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, R.id.area_picker_province, 1);
        pick(picker, R.id.area_picker_city, 0);
        pick(picker, R.id.area_picker_county, 0);
        type(b, R.id.register2_detailsaddress, "泉城路2号");
        b.findViewById(R.id.register2_complete).performClick();
        Await.until(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // Only the existing account remains, because the refused registration added no row.
        assertEquals(1, server.store.table("accounts").size());
    }
}
