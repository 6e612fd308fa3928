/*
 * Drives the employee screens against the shared stub server. Each test logs in through saved
 * preferences, opens the employee list and waits for the two employees the server starts with. Add
 * and edit forms are launched by the list for a result. started() builds each form from the
 * captured intent, and save() fills it, saves it and returns RESULT_OK to the list so the list
 * reloads. Role screens are read through the checkboxes in their grid. Waits advance the main
 * looper and then poll with Await.until, because the screens fill in only after the stub server
 * answers.
 */
package com.obdator.nz.boss.bossapp.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspEmployeeResult;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EmployeeTest {
    /**
     * The one stub server from StubServer.shared(); the tests assert directly on the tables in its
     * store.
     */
    private StubServer server;
    /**
     * The list screen is rebuilt in setUp for every test; started() reads the intents it launched,
     * and save() returns results to it.
     */
    private EmployeeListActivity host;
    private ListView list;

    @Before
    public void setUp() {
        server = StubServer.shared();
        MySharePreferences prefs = new MySharePreferences(RuntimeEnvironment.getApplication());
        prefs.saveFirstRun();
        FxnzApplication.getInstance().initSDK();
        // The account is in preferences before the list screen is built below.
        prefs.saveAccountInfo("13900000001", "123456");
        host = Robolectric.buildActivity(EmployeeListActivity.class).setup().get();
        list = host.findViewById(R.id.employee_listview);
        // The stub store begins with two employees, so rows added by a test start at position 2.
        waitForList(2);
    }

    @Test
    public void addedEmployeesAreListed() throws InterruptedException {
        // The click makes the list record a start-for-result intent, which started() then takes
        // off the queue.
        host.findViewById(R.id.add_employee_btn).performClick();
        save(started(AddEmployeeActivity.class), "陈小兵", "13712345678", "111111");
        // Once save() returns RESULT_OK, the list reloads; a count of 3 shows the new employee.
        waitForList(3);
        Thread.sleep(600); // the add button ignores a second click within 500 ms
        host.findViewById(R.id.add_employee_btn).performClick();
        save(started(AddEmployeeActivity.class), "周丽", "13787654321", "222222");
        waitForList(4);
        // The second employee added sits at position 3 and the first at 2, so new entries come
        // after the two seeded ones.
        assertEquals("13787654321", employee(3).getLoginName());
        assertEquals("陈小兵", employee(2).getUserName());
    }

    @Test
    public void editedEmployeeIsSaved() {
        // Row 1 is the seeded employee with userId 202, as the store lookup below confirms.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.employee_edit_btn).performClick();
        EditEmployeeActivity edit = started(EditEmployeeActivity.class);
        // The login field is disabled while editing, so save() gets null for it and the stored
        // loginName stays 13807310002.
        assertFalse(edit.findViewById(R.id.employee_phone).isEnabled());
        save(edit, "刘大伟", null, "999999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Polls until row 1 shows the new name, which means the list has reloaded from the server.
        Await.until(() -> "刘大伟".equals(employee(1).getUserName()));
        JsonObject rec = server.store.find("employees", "userId", "202");
        assertEquals("999999", rec.get("password").getAsString());
        assertEquals("13807310002", rec.get("loginName").getAsString());
    }

    @Test
    public void rolesAreSetAndReadBack() {
        View row = list.getAdapter().getView(0, null, list);
        // Row 0's authority button opens the role screen for employee 201, the id the reread below
        // passes by hand.
        row.findViewById(R.id.employ_authority).performClick();
        AddEmployeeRoleActivity2 roles = started(AddEmployeeRoleActivity2.class);
        RecyclerView grid = roles.findViewById(R.id.recyclerview);
        // Before any click, the first three roles are checked, unchecked and checked.
        waitForRoles(grid, true, false, true);
        role(grid, 0).performClick();
        // The two clicks toggle roles 0 and 1, giving unchecked, checked, checked, which the
        // reread expects back.
        role(grid, 1).performClick();
        roles.findViewById(R.id.add_employee_jurisdiction_btn).performClick();
        // The success toast is the sign that the server has stored the new roles.
        Await.until(() -> "设置权限成功".equals(ShadowToast.getTextOfLatestToast()));

        // A separate role screen for the same employee, so its checks can come only from the
        // server and not from the first screen.
        Intent again = new Intent().putExtra("empUserId", "201");
        RecyclerView reread = Robolectric.buildActivity(AddEmployeeRoleActivity2.class, again).setup().get()
                .findViewById(R.id.recyclerview);
        waitForRoles(reread, false, true, true);
        // Roles further down the grid also read back as stored: role 4 is checked and role 5 is
        // not.
        assertTrue(role(reread, 4).isChecked());
        assertFalse(role(reread, 5).isChecked());
    }

    @Test
    public void clearingSelectAllClearsEveryRole() {
        Intent intent = new Intent().putExtra("empUserId", "201");
        AddEmployeeRoleActivity2 roles = Robolectric.buildActivity(AddEmployeeRoleActivity2.class, intent).setup().get();
        RecyclerView grid = roles.findViewById(R.id.recyclerview);
        // the employee's own roles show once both answers (all roles, the employee's roles) are in
        waitForRoles(grid, true, false, true);
        CheckBox all = roles.findViewById(R.id.jurisdiction_all);
        all.performClick();
        waitForRoles(grid, true, true, true);
        // After select-all, role 1 is unchecked so that not every role is ticked when select-all
        // is clicked again.
        role(grid, 1).performClick();
        all.performClick();
        // Even with the set only partly checked, the second select-all click clears every role.
        waitForRoles(grid, false, false, false);
        assertEquals("全选", all.getText().toString());
    }

    @Test
    public void loginNameIsRequiredAndChecked() throws InterruptedException {
        host.findViewById(R.id.add_employee_btn).performClick();
        AddEmployeeActivity add = started(AddEmployeeActivity.class);
        ((EditText) add.findViewById(R.id.employee_name)).setText("陈小兵");
        ((EditText) add.findViewById(R.id.employee_password)).setText("111111");
        // The empty login name is refused on the click itself, so the toast can be checked without
        // waiting.
        add.findViewById(R.id.save_employee_btn).performClick();
        assertEquals("登录账号不能为空", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600); // the save button ignores a second click within 500 ms
        ((EditText) add.findViewById(R.id.employee_phone)).setText("1380731000");
        add.findViewById(R.id.save_employee_btn).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600);
        ((EditText) add.findViewById(R.id.employee_phone)).setText("13807310001");
        add.findViewById(R.id.save_employee_btn).performClick();
        // 13807310001 passes the format check, and the server refuses it as taken, so the test
        // polls for that toast.
        Await.until(() -> "该登录账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // The store still holds only its two seeded employees, so the refused form wrote nothing.
        assertEquals(2, server.store.table("employees").size());
    }

    /** The screen the list started for a result. */
    private <T extends Activity> T started(Class<T> type) {
        // This takes the next start-for-result intent off the queue, so each call must follow its
        // own click.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Fills the form (a null field is left as it is), saves, and hands the result back to the list. */
    private void save(Activity form, String name, String login, String password) {
        ((EditText) form.findViewById(R.id.employee_name)).setText(name);
        if (login != null) {
            ((EditText) form.findViewById(R.id.employee_phone)).setText(login);
        }
        ((EditText) form.findViewById(R.id.employee_password)).setText(password);
        form.findViewById(R.id.save_employee_btn).performClick();
        // Saving goes through the server, so the form finishes only after the reply; polling on
        // isFinishing waits for that.
        Await.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's own intent goes back as the request, so the list can match the result to the
        // screen it started; no result data is sent.
        shadowOf(host).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
    }

    private void waitForList(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The count must match exactly, so a list that shows more rows than expected keeps the
        // wait going.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    private RspEmployeeResult.EmoloyeeData employee(int position) {
        return (RspEmployeeResult.EmoloyeeData) list.getAdapter().getItem(position);
    }

    /** Waits until the first roles show with the given checks. */
    private static void waitForRoles(RecyclerView grid, boolean... checked) {
        Await.until(() -> {
            // The grid must hold 18 roles and have bound the holder one past the last compared
            // position. For three checks, position 3 must be bound.
            if (grid.getAdapter().getItemCount() != 18 || grid.findViewHolderForAdapterPosition(checked.length) == null) {
                return false;
            }
            for (int i = 0; i < checked.length; i++) {
                // A mismatch returns false so that Await.until polls again instead of failing at
                // once.
                if (role(grid, i).isChecked() != checked[i]) {
                    return false;
                }
            }
            return true;
        });
    }

    private static CheckBox role(RecyclerView grid, int position) {
        // The holder's item view is itself the checkbox; callers wait in waitForRoles first so the
        // holder is bound.
        return (CheckBox) grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
