/*
 * Tests supplier management against the shared stub server, logged in with a saved user whose area
 * code is 430102. setUp builds the list screen and waits for its three seeded suppliers. Add and
 * edit screens are started from the list for a result and built from the captured intent. save()
 * fills and saves them, then returns the result to the list so it reloads. Search, paging and a
 * licence photo upload for area 430121 are checked through the list adapter and the stub's
 * suppliers table.
 */
package com.obdator.nz.boss.bossapp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspSuppliersList;
import com.obdator.nz.boss.bossapp.been.UserInfo;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import zrc.widget.ZrcListView;

@RunWith(RobolectricTestRunner.class)
public class SupplierManagementTest {
    private StubServer server;
    private SupplierManagementActivity host;
    /**
     * secondPageIsAddedOnce replaces both the host and this list after seeding more suppliers.
     */
    private ZrcListView list;

    @Before
    public void setUp() {
        server = StubServer.shared();
        Context ctx = RuntimeEnvironment.getApplication();
        MySharePreferences prefs = new MySharePreferences(ctx);
        prefs.saveFirstRun();
        FxnzApplication.getInstance().initSDK();
        prefs.saveAccountInfo("13900000001", "123456");
        UserInfo user = new UserInfo();
        user.setAreaCode("430102");
        // Only the area code is set on the saved user; the photo test later replaces it with
        // 430121.
        prefs.saveUserInfo(user);
        host = Robolectric.buildActivity(SupplierManagementActivity.class).setup().get();
        list = host.findViewById(R.id.supplier_listview);
        // The stub store begins with three suppliers.
        waitForList(3);
    }

    @Test
    public void addedSuppliersAreListedAndFoundBySearch() {
        save(add(), "金丰肥业", "13911112222");
        waitForList(4);
        save(add(), "金穗种子行", "13933334444");
        waitForList(5);
        // The second supplier added is at position 0 and the first at 1, so the newest entries are
        // listed first.
        assertEquals("金穗种子行", name(0));
        assertEquals("金丰肥业", name(1));

        ((EditText) host.findViewById(R.id.supplier_search_edit)).setText("金");
        host.findViewById(R.id.supplier_search_button).performClick();
        // Searching for 金 narrows the list to the two added suppliers, still newest first.
        waitForList(2);
        assertEquals("金丰肥业", name(1));
    }

    @Test
    public void editedSupplierIsSaved() {
        // Row 0 is the seeded supplier with id 103, 惠农植保科技, as the store lookup confirms.
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
        AddSupplierActivity2 screen = Robolectric.buildActivity(AddSupplierActivity2.class, edit).setup().get();
        // Opened with an existing supplier, the add screen shows the update title and prefilled
        // fields.
        assertEquals("更新供货商", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        assertEquals("惠农植保科技", text(screen, R.id.add_supplier_company_name));
        // The screen shows 农药, while the store holds the code 01 for it, as checked after saving.
        assertEquals("农药", text(screen, R.id.add_supplier_business_scope));

        ((EditText) screen.findViewById(R.id.add_supplier_contact)).setText("钱多多");
        screen.findViewById(R.id.add_supplier_save).performClick();
        Await.until(screen::isFinishing);
        JsonObject rec = server.store.find("suppliers", "id", "103");
        assertEquals("钱多多", rec.get("contact").getAsString());
        // Changing only the contact leaves the stored scope code at 01.
        assertEquals("01", rec.get("busScope").getAsString());
    }

    @Test
    public void emptyOrTakenNameIsRefused() throws InterruptedException {
        AddSupplierActivity2 screen = add();
        ((EditText) screen.findViewById(R.id.add_supplier_phone)).setText("13911112222");
        screen.findViewById(R.id.add_supplier_save).performClick();
        // An empty name is refused on the click itself, before any request.
        assertEquals("供货商名称不能为空", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600); // the save button ignores a second click within 500 ms
        ((EditText) screen.findViewById(R.id.add_supplier_company_name)).setText("绿野种业");
        screen.findViewById(R.id.add_supplier_save).performClick();
        // 绿野种业 passes the empty check, and the server refuses it as an existing name, so the test
        // polls for that toast.
        Await.until(() -> "供货商名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The table still has its three seeded suppliers, so nothing was written.
        assertEquals(3, server.store.table("suppliers").size());
    }

    @Test
    public void licencePhotoIsUploadedInArea430121() throws Exception {
        UserInfo user = new UserInfo();
        user.setAreaCode("430121");
        // The new area is saved before the add screen is built, and that screen then shows the
        // licence photo section.
        new MySharePreferences(host).saveUserInfo(user);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddSupplierActivity2 screen = add();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_supplier_ll).getVisibility());
        GridView photos = screen.findViewById(R.id.add_supplier_gridview);
        ImageView addCell = photos.getChildAt(0).findViewById(R.id.item_grida_image);
        // The add cell's image may be set after layout, so the test polls for it before comparing.
        Await.until(() -> addCell.getDrawable() != null);
        BitmapFactory.Options rgb565 = new BitmapFactory.Options();
        rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap addPhoto = BitmapFactory.decodeResource(screen.getResources(), 0x7f0700e9, rgb565);
        // The resource is decoded with the same RGB_565 config, so sameAs compares bitmaps of the
        // same pixel format.
        assertTrue(((BitmapDrawable) addCell.getDrawable()).getBitmap().sameAs(addPhoto));
        photos.performItemClick(null, 0, 0);
        // The openglry button in the dialog starts an ACTION_PICK intent, as the next lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.openglry).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 20x10 PNG is written so the screen can decode the returned URI.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Runs the queued main-looper work so the picked image is handled before saving.
        shadowOf(Looper.getMainLooper()).idle();

        save(screen, "金丰肥业", "13911112222");
        JsonObject rec = server.store.find("suppliers", "companyName", "金丰肥业");
        // The stored image name ends in _0.jpg even though the picked file was a PNG.
        assertTrue(rec.get("supplyImgName").getAsString().endsWith("_0.jpg"));
    }

    @Test
    public void secondPageIsAddedOnce() {
        // Eighteen extra suppliers plus the three seeded ones make 21.
        for (int i = 0; i < 18; i++) {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", "9" + i);
            rec.addProperty("companyName", "供应商" + i);
            server.store.table("suppliers").add(rec);
        }
        // A new list screen is built so that the added rows are part of its first load, which
        // holds 20.
        host = Robolectric.buildActivity(SupplierManagementActivity.class).setup().get();
        list = host.findViewById(R.id.supplier_listview);
        waitForList(20);
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The wait ends on any change in count; exactly 21 shows one page was added once, and its
        // single row is 丰收农资有限公司.
        Await.until(() -> list.getAdapter().getCount() != 20);
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("丰收农资有限公司", name(20));
    }

    /** Opens the add screen from the list's add button. */
    private AddSupplierActivity2 add() {
        host.findViewById(R.id.add_supplier_btn).performClick();
        // Takes the start-for-result intent off the queue, so each call needs its own click.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddSupplierActivity2.class, intent).setup().get();
    }

    /** Fills the name and phone, saves, and hands the screen's result back to the list. */
    private void save(AddSupplierActivity2 screen, String name, String tel) {
        ((EditText) screen.findViewById(R.id.add_supplier_company_name)).setText(name);
        ((EditText) screen.findViewById(R.id.add_supplier_phone)).setText(tel);
        screen.findViewById(R.id.add_supplier_save).performClick();
        // The save waits for the server's reply before the screen finishes.
        Await.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screen's own intent goes back as the request, letting the list match the result; no
        // data is sent.
        shadowOf(host).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
    }

    private void waitForList(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The count must match exactly, so both missing and extra rows keep the wait going.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    private String name(int position) {
        return ((RspSuppliersList.SupplierData) list.getAdapter().getItem(position)).getCompanyName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
