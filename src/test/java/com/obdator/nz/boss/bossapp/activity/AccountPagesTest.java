/*
 * Checks the agreement page, the first-run agreement dialog, the about screen and the
 * cancel-account dialog against the shared StubServer. Preferences are written in setUp. Dialogs
 * are reached through ShadowDialog, or by keeping the one DlgFactory returns. Callbacks append to
 * lists, so each list's printed form shows both which callbacks ran and how often.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.app.Application;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.tools.PrivacyClickEvent;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.obdator.nz.boss.bossapp.TopActivity.onTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private Application app;

    @Before
    public void setUp() {
        // The server is obtained before any screen, since the agreement page's statement is
        // expected to arrive from it.
        StubServer.shared();
        app = RuntimeEnvironment.getApplication();
        new MySharePreferences(app).saveFirstRun();
    }

    @Test
    public void agreementShowsTheBundledPage_andKeepsTheServersStatementForNextTime() {
        RegistrationAgreementActivity a = Robolectric.buildActivity(RegistrationAgreementActivity.class).setup().get();
        WebView web = (WebView) a.findViewById(R.id.internet_webview);
        assertEquals("file:///android_asset/privacyThat.html", shadowOf(web).getLastLoadedUrl());
        MySharePreferences spf = new MySharePreferences(app);
        // The page shown is the bundled asset. The server's statement only has to land in
        // preferences, checked by waiting until getPrivacy contains its title.
        Await.until(() -> spf.getPrivacy().contains("用户注册协议及隐私说明"));
    }

    @Test
    public void firstRunAgreementDialog_declineOffersASecondChance() {
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        new RegistrationAgreementDialog(host, new PrivacyClickEvent() {
            @Override
            public void agree() {
                answers.add("agree");
            }

            @Override
            public void disagree() {
                answers.add("disagree");
            }
        }).show();
        // Declining does not call disagree at once; it opens a second dialog that asks again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("进入农资老板前，需先同意隐私声明，否则将退出应用", ((TextView) second.findViewById(R.id.dlg_content)).getText().toString());
        // Confirming the second dialog counts as agreeing. answers then holds only "agree", so the
        // first decline reported nothing.
        second.findViewById(R.id.dlg_submit).performClick();
        assertEquals("[agree]", answers.toString());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) a.findViewById(R.id.about_us_version)).getText().toString());
    }

    @Test
    public void cancelAccountNeedsTheRiskTick_andItsLinkOpensTheTips() {
        // onTop makes AboutUsActivity the top of the running task, which TopActivity states
        // DlgFactory dialogs need in order to show.
        AboutUsActivity host = onTop(Robolectric.buildActivity(AboutUsActivity.class).setup().get());
        List<String> confirmed = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.ctx = host;
        info.contentText = "是否注销";
        info.leftText = "否";
        info.rightText = "是";
        info.rightListener = () -> confirmed.add("yes");
        Dialog d = new DlgFactory().cancleAccountDlg(info);

        // Without the risk tick, submit only toasts; the dialog stays up and rightListener is not
        // run.
        d.findViewById(R.id.dlg_submit).performClick();
        assertEquals("您还没有同意风险提示", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // The tips link starts CancleAccountTipActivity from the host activity.
        d.findViewById(R.id.tips).performClick();
        assertEquals(CancleAccountTipActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ((CheckBox) d.findViewById(R.id.check)).setChecked(true);
        // With the box ticked, submit closes the dialog and runs rightListener exactly once.
        d.findViewById(R.id.dlg_submit).performClick();
        assertFalse(d.isShowing());
        assertEquals("[yes]", confirmed.toString());
    }
}
