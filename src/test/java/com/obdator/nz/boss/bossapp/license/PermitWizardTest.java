/*
 * Runs the pesticide-permit wizard against the shared stub server for a single logged-in account.
 * Each step is reached by clicking "next", waiting until the server has answered and the next
 * screen's intent appears, then building that screen from the intent, so the steps form a chain of
 * separate activities. On the last step, document grids are fed gallery photos through a faked
 * pick result. The outcome is checked in the account's busApplies record in the stub store and by
 * reopening step one. findText walks dialog view trees so a button can be clicked by its label.
 */
package com.obdator.nz.boss.bossapp.license;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.TopActivity;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.obdator.nz.boss.bossapp.buying.TradeOrderTest.await;
import static com.obdator.nz.boss.bossapp.buying.TradeOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pesticide-permit application wizard, kept per account by the server. */
@RunWith(RobolectricTestRunner.class)
public class PermitWizardTest {
    /**
     * The stub server; tests look up the application in its busApplies table by account.
     */
    private StubServer server;

    @Before
    public void login() {
        server = StubServer.shared();
        MySharePreferences msp = new MySharePreferences(RuntimeEnvironment.getApplication());
        msp.saveFirstRun();
        FxnzApplication.getInstance().initSDK();
        // The tests later look up busApplies by this account and type the same number as the
        // contact phone.
        msp.saveAccountInfo("13800138000", "123456");
        // External storage is marked mounted before any wizard screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Buttons sharing one listener ignore a second click within 500 ms. */
    private static void pause() {
        try {
            // 600 ms clears the 500 ms window; an interrupt is rethrown as an AssertionError so
            // callers need not declare it.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks "next" and opens the screen it starts once the server has answered. */
    private static <T extends Activity> T next(Activity from, Class<T> to) {
        from.findViewById(R.id.next_button).performClick();
        // Peeking waits for the intent without taking it, and the next line then takes it off the
        // queue.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the step went to a different screen, which is how the branch choice is checked.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    private static LicenseGuideOneActivity stepOne() {
        LicenseGuideOneActivity one = Robolectric.buildActivity(LicenseGuideOneActivity.class).setup().get();
        // Fills the four step-one fields both tests rely on; the contact phone matches the
        // logged-in account.
        type(one, R.id.applicant_name, "丰收农资店");
        type(one, R.id.place_of_business, "经十路100号");
        type(one, R.id.legal_representative, "张丰收");
        type(one, R.id.contacts_phone, "13800138000");
        return one;
    }

    /** A photo picked from the gallery for the grid's document group. */
    private static void pickPhoto(LicenseGuideFourActivity four, int gridId) throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // A real 64x48 JPEG is written so the screen has an image it can decode at the returned
        // URI.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        GridView grid = four.findViewById(gridId);
        // The last cell is the add cell, so the count shifts by one after each photo added.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // In the dialog that opens, the openglry button starts an ACTION_PICK intent, which the
        // next lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.openglry).performClick();
        Intent pick = shadowOf(four).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The temp file's URI comes back as the pick result, just as a gallery would return it.
        shadowOf(four).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void withoutBranchesToTheSubmittedApplicationThenStepOneReadsItBack() throws IOException {
        LicenseGuideOneActivity one = stepOne();
        LicenseGuideTwoActivity two = next(one, LicenseGuideTwoActivity.class);
        // Step two starts on radio1, and the test switches to radio2 before moving on.
        assertTrue(((RadioButton) two.findViewById(R.id.radio1)).isChecked());
        ((RadioButton) two.findViewById(R.id.radio2)).setChecked(true);
        LicenseGuideThreeActivity three = next(two, LicenseGuideThreeActivity.class);
        // Step three starts on radio1, which goes straight to step four; radio2 goes to the branch
        // screen, as the other test shows.
        assertTrue(((RadioButton) three.findViewById(R.id.radio1)).isChecked());
        LicenseGuideFourActivity four = next(three, LicenseGuideFourActivity.class);
        pickPhoto(four, R.id.business_license_gridview);
        pickPhoto(four, R.id.id_gridview);
        // One picked photo plus the add cell makes a count of 2.
        assertEquals(2, ((GridView) four.findViewById(R.id.id_gridview)).getAdapter().getCount());
        TopActivity.onTop(four).findViewById(R.id.submit_button).performClick();
        // Waits until a dialog with a 确定 button is showing, which happens only after the server
        // has accepted the submission.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);

        JsonObject saved = server.store.find("busApplies", "account", "13800138000");
        assertEquals("submitted", saved.get("state").getAsString());
        assertEquals(0, saved.get("pesticideScope").getAsInt());
        // One legal-person ID copy is recorded, matching the single photo in the ID grid.
        assertEquals(1, saved.getAsJsonObject("materials").get("legalPersonIdentityCopyFiles").getAsInt());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Confirming the dialog finishes all four step screens together.
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing() && four.isFinishing());

        LicenseGuideOneActivity again = Robolectric.buildActivity(LicenseGuideOneActivity.class).setup().get();
        // A fresh step one loads the saved application from the server, so its fields fill in
        // later; hence the wait.
        await(() -> text(again, R.id.applicant_name).equals("丰收农资店"));
        assertEquals("13800138000", text(again, R.id.contacts_phone));
    }

    /** The view showing the text, e.g. a dialog's button. */
    private static TextView findText(View v, String text) {
        // A depth-first search that returns the first TextView whose whole text equals the label,
        // looking at children in index order. Buttons are TextViews, so dialog buttons are found
        // too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view in the tree matches.
        return null;
    }

    @Test
    public void withBranchesEachBranchNeedsItsPlacesBeforeTheLastStep() {
        LicenseGuideTwoActivity two = next(stepOne(), LicenseGuideTwoActivity.class);
        LicenseGuideThreeActivity three = next(two, LicenseGuideThreeActivity.class);
        ((RadioButton) three.findViewById(R.id.radio2)).setChecked(true);
        // With radio2 chosen, step three leads to the branch screen instead of step four.
        LicenseGuideBranchActivity branch = next(three, LicenseGuideBranchActivity.class);
        branch.findViewById(R.id.add_branch_btn).performClick();
        LinearLayout blocks = branch.findViewById(R.id.branch_view);
        // The branch screen starts with one block; the add button appends a second, which is
        // labelled 分支机构2.
        assertEquals(2, blocks.getChildCount());
        assertEquals("分支机构2", ((TextView) blocks.getChildAt(1).findViewById(R.id.branch_name)).getText().toString());
        for (int i = 0; i < 2; i++) {
            ((TextView) blocks.getChildAt(i).findViewById(R.id.branch_place_of_business)).setText("分店" + i);
        }
        ((TextView) blocks.getChildAt(0).findViewById(R.id.branch_storage_place)).setText("仓库0");
        // Clicks on one screen within 500 ms are ignored, so each "next" click waits first.
        pause();
        branch.findViewById(R.id.next_button).performClick();
        assertEquals("请填写机构场所", ShadowToast.getTextOfLatestToast());
        // The incomplete branch is refused with a toast and no screen is started.
        assertNull(shadowOf(branch).peekNextStartedActivity());

        ((TextView) blocks.getChildAt(1).findViewById(R.id.branch_storage_place)).setText("仓库1");
        pause();
        next(branch, LicenseGuideFourActivity.class);
        JsonObject saved = server.store.find("busApplies", "account", "13800138000");
        // The server's record holds both branches in order, with the second one storing 仓库1.
        assertEquals(2, saved.getAsJsonArray("embranchmentDetail").size());
        assertEquals("仓库1", saved.getAsJsonArray("embranchmentDetail").get(1).getAsJsonObject().get("storagePlace").getAsString());
    }
}
