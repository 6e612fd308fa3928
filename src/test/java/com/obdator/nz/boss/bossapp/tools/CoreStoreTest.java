/*
 * Checks the app's local storage and parsing helpers directly: JsonParseTools over a server
 * envelope and over AinyContacts.CLASSIFICATION, MySharePreferences for account and charge state,
 * StatisticsHelper rows keyed by user id, and DlgFactory when a list dialog is requested while
 * another dialog is open. Each test builds its own helper over the Robolectric application
 * context, so stored values start out absent in every test method.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.TopActivity;
import com.obdator.nz.boss.bossapp.been.RspUserInfo;
import com.obdator.nz.boss.bossapp.been.UserState;
import com.obdator.nz.boss.bossapp.data.StatisticsHelper;
import com.obdator.nz.boss.bossapp.model.BehaviorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.BaseData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local stores and the JSON rules every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoreStoreTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void jsonParsesAnswersAndTheSingleQuotedClassification() {
        // The envelope nests a status object with its own status code beside a data object, and
        // fromJsonObject maps both into RspUserInfo.
        RspUserInfo rsp = JsonParseTools.fromJsonObject(
                "{\"status\":{\"status\":2000,\"message\":\"ok\"},\"data\":{\"userName\":\"张三\",\"busEntId\":\"7\"}}", RspUserInfo.class);
        assertEquals(2000, rsp.getStatus().getStatus());
        assertEquals("张三", rsp.getData().getUserName());
        // The first classification entry's id and name are pinned, so any change to the constant's
        // order or format shows up here.
        List<BaseData> list = JsonParseTools.fromJsonList(AinyContacts.CLASSIFICATION, BaseData.class);
        assertEquals("010000", list.get(0).getId());
        assertEquals("谷物", list.get(0).getName());
    }

    @Test
    public void accountIsSavedThenPasswordAndAccountCleared() {
        MySharePreferences msp = new MySharePreferences(ctx);
        // A fresh store has no user name at all, so it reads back as null rather than an empty
        // string.
        assertNull(msp.getAccountInfo().getUserName());
        msp.saveAccountInfo("boss", "secret");
        assertEquals("boss", msp.getAccountInfo().getUserName());
        assertEquals("secret", msp.getAccountInfo().getPassword());
        // clearPsd blanks only the password, leaving an empty string and keeping the user name;
        // clearAccountInfo then removes the name, which reads as null again.
        msp.clearPsd();
        assertEquals("", msp.getAccountInfo().getPassword());
        msp.clearAccountInfo();
        assertNull(msp.getAccountInfo().getUserName());
    }

    @Test
    public void chargeStateIsKeptPerUserWithPrice200ByDefault() {
        MySharePreferences msp = new MySharePreferences(ctx);
        // A user with nothing saved still gets a UserState whose price reads "200".
        assertEquals("200", msp.getChartState("nobody").getPrice());
        UserState state = new UserState();
        state.setResidueDay(5);
        state.setOverDueStatus(true);
        // The price is set as the double 99.5 but read back as the string "99.5".
        state.setPrice(99.5);
        msp.saveChargeState("boss", state);
        assertEquals(5, msp.getChartState("boss").getResidueDay());
        assertTrue(msp.getChartState("boss").isOverDueStatus());
        assertEquals("99.5", msp.getChartState("boss").getPrice());
        // State is stored per user name, so another user's residue days stay at 0.
        assertEquals(0, msp.getChartState("other").getResidueDay());
    }

    @Test
    public void statisticsAreReadBackAndDeletedPerUser() {
        StatisticsHelper helper = new StatisticsHelper(ctx);
        helper.insertData("a", behavior("a", "1"));
        helper.insertData("a", behavior("a", "3"));
        helper.insertData("b", behavior("b", "2"));
        // Rows come back filtered by the uid passed in, so "a" gets its two rows and "b" gets one.
        List<BehaviorData> rows = helper.queryAllData("a");
        assertEquals(2, rows.size());
        assertEquals("a", rows.get(0).getUid());
        // deleteData removes only the given user's rows, and "b"'s row survives with its fid
        // intact.
        helper.deleteData("a");
        assertEquals(0, helper.queryAllData("a").size());
        assertEquals("2", helper.queryAllData("b").get(0).getFid());
    }

    /**
     * Builds a row with fixed tid, bd and ed, so only uid and fid differ between the rows inserted
     * above.
     */
    private static BehaviorData behavior(String uid, String fid) {
        BehaviorData d = new BehaviorData();
        d.setUid(uid);
        d.setTid("3");
        d.setFid(fid);
        d.setBd("1");
        d.setEd("2");
        return d;
    }

    @Test
    public void aListQueuedBehindAConfirmReopensAsThatListWhenTheConfirmCloses() {
        BaseActivity screen = TopActivity.onTop(Robolectric.buildActivity(BaseActivity.class).setup().get());
        DlgFactory factory = new DlgFactory();
        DialogInfo confirm = new DialogInfo();
        confirm.ctx = screen;
        // The confirm dialog is left showing, so the list dialog requested next cannot appear at
        // once.
        AlertDialog shown = factory.displayDlg(confirm);
        DialogInfo list = new DialogInfo();
        list.ctx = screen;
        list.titleText = "快递公司";
        BaseData courier = new BaseData();
        courier.setName("顺丰速运");
        // With a dialog already up, displayListDlg1 returns null instead of a dialog, and the
        // request is shown later.
        assertNull(factory.displayListDlg1(list, Collections.singletonList(courier)));
        shown.dismiss();
        // Idling the main looper runs whatever the dismissal posted, and that is when the queued
        // list dialog appears.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reopened = ShadowDialog.getLatestDialog();
        // The dialog is checked by its title and its single row, which shows it is the queued list
        // and not another confirm.
        assertEquals("快递公司", ((TextView) reopened.findViewById(R.id.dlg_title)).getText().toString());
        assertEquals(1, ((ListView) reopened.findViewById(R.id.listView_dialog)).getCount());
    }
}
