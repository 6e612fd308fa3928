/*
 * Drives the customer screens under Robolectric against the shared StubServer, and reads its store
 * back to check what the screens sent. Robolectric does not run a screen started for a result, so
 * each test takes the intent a click started, builds that activity by hand, and returns its result
 * with receiveResult. Work a screen posts for later is run by idling the main looper, and server
 * answers are awaited with Await.until. Clicks on one screen are spaced by sleeping past the
 * screens' 500 ms double-click guard. The helpers at the end read list rows, type into fields and
 * send touch gestures.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.TopActivity;
import com.obdator.nz.boss.bossapp.activity.ChooseAreaActivity;
import com.obdator.nz.boss.bossapp.activity.IdScanActivity;
import com.obdator.nz.boss.bossapp.been.RspClientList;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.fxnz.myview.view.WheelView;
import com.karics.library.android.CaptureActivity;
import com.obdator.nz.boss.stub.Json;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The customer screens against the stand-in server: list, search, paging, add, edit, area, ID card, contacts. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * The Robolectric application, used to save the account and to grant the contacts permission.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Obtained through StubServer.shared(); the assertions read its store tables, such as
     * customers and idcards, directly.
     */
    private StubServer server;

    /**
     * Runs before each test and saves account "boss" in preferences before any screen is built.
     */
    @Before
    public void logIn() {
        server = StubServer.shared();
        new MySharePreferences(app).saveAccountInfo("boss", "123456");
    }

    /**
     * Adds two customers through the add screen, one with member card and ID number and one with
     * both empty. It checks that the server kept those fields, and that searching the shared
     * prefix finds exactly those two, the one added last first.
     */
    @Test
    public void addedCustomersAreFoundBySearch() throws Exception {
        CustomerActivity list = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        // The first page holds 20 rows; settle runs the refresh the list posts for later before
        // waiting.
        settle(() -> names(list).size() == 20);
        for (String[] c : new String[][]{{"测试客户甲", "13900000001", "111111110", "110101199001011234"}, {"测试客户乙", "13900000002", "", ""}}) {
            Thread.sleep(510); // the screens drop a second click within 500 ms
            list.findViewById(R.id.add_customer_btn).performClick();
            // The click only records the intent; the add screen is built from it on the next line.
            Intent started = shadowOf(list).getNextStartedActivity();
            AddCustomerActivity2 add = Robolectric.buildActivity(AddCustomerActivity2.class, started).setup().get();
            type(add, R.id.add_customer_name, c[0]);
            type(add, R.id.add_customer_phone, c[1]);
            type(add, R.id.add_customer_id_card, c[2]);
            type(add, R.id.add_customer_id_number, c[3]);
            add.findViewById(R.id.add_customer_save).performClick();
            Await.until(add::isFinishing);
            // The list's result callback is called by hand with RESULT_OK; the wait on the next
            // line needs the list to show the new name after it.
            shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
            Await.until(() -> names(list).contains(c[0]));
        }
        // The member card field is stored as membershipIdNum and the ID number as card on the
        // server record.
        assertEquals("111111110", Json.str(server.store.find("customers", "tel", "13900000001"), "membershipIdNum"));
        assertEquals("110101199001011234", Json.str(server.store.find("customers", "tel", "13900000001"), "card"));
        type(list, R.id.customer_search_edit, "测试客户");
        // Typing into the search box is all it takes to start the search; settle runs it and 2
        // rows remain.
        settle(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("测试客户乙", "测试客户甲"), names(list));
        // The count line follows the search result, 2, not the full 27.
        assertEquals("共有2个客户", text(list, R.id.customer_size));
    }

    /**
     * The server holds 27 customers and the first page brings 20. Selecting the last row asks for
     * the next page, which brings the other 7, so index 26 is the last customer.
     */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        CustomerActivity list = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        settle(() -> names(list).size() == 20);
        // The total is shown before every page is loaded, so it comes from the server's answer,
        // not from the rows.
        assertEquals("共有27个客户", text(list, R.id.customer_size));
        ListView lv = list.findViewById(R.id.customer_listview);
        lv.setSelection(lv.getCount() - 1);
        settle(() -> names(list).size() == 27);
        assertEquals("王建国", names(list).get(26));
    }

    /**
     * Makes the second-page request fail, then checks that the list keeps its 20 rows and that
     * asking again loads that same page, not the one after it.
     */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        CustomerActivity list = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        settle(() -> names(list).size() == 20);
        assertEquals("共有27个客户", text(list, R.id.customer_size));
        ListView lv = list.findViewById(R.id.customer_listview);
        // the second page finds no server: a closed loopback port
        String serverUrl = System.getProperty("bossapp.server");
        // The app reads the server address from this property; the finally block puts the old
        // value back so later requests and tests reach the server again.
        System.setProperty("bossapp.server", "http://127.0.0.1:1");
        try {
            lv.setSelection(lv.getCount() - 1);
            // Waiting for the cannot-connect toast shows the failed request has finished before
            // the address is restored.
            settle(() -> "无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("bossapp.server", serverUrl);
        }
        // A failed page adds nothing.
        assertEquals(20, names(list).size());
        // the list asks for more again once its items change; the same page must come this time
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        lv.setSelection(lv.getCount() - 1);
        settle(() -> names(list).size() > 20);
        // 27 and not 34: the retry fetched page two once, 20 + 7.
        assertEquals(27, names(list).size());
        assertEquals("王建国", names(list).get(26));
    }

    /**
     * Opens 宋刚 (id 124) from the list and changes the phone, discount and member card. It checks
     * that the server saved those and kept the ID number that was set directly on the record.
     */
    @Test
    public void editingACustomerSavesTheChanges() throws Exception {
        CustomerActivity list = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        settle(() -> names(list).size() == 20);
        ListView lv = list.findViewById(R.id.customer_listview);
        int pos = names(list).indexOf("宋刚");
        // Set in the store before the click, so the edit screen loads this ID number along with
        // the customer.
        server.store.find("customers", "id", "124").addProperty("card", "110101198001011234");
        lv.performItemClick(null, pos, pos);
        Intent started = shadowOf(list).getNextStartedActivity();
        AddCustomerActivity2 edit = Robolectric.buildActivity(AddCustomerActivity2.class, started).setup().get();
        // The edit screen fills its fields from a server answer, so the name is awaited.
        Await.until(() -> text(edit, R.id.add_customer_name).equals("宋刚"));
        // The more-info screen is opened only to check that it gets the loaded ID number; its
        // result is never handed back.
        edit.findViewById(R.id.add_customer_more_info).performClick();
        Intent toMain = shadowOf(edit).getNextStartedActivity();
        AddCustomerMainInfoActivity main = Robolectric.buildActivity(AddCustomerMainInfoActivity.class, toMain).setup().get();
        assertEquals("110101198001011234", text(main, R.id.add_customer_main_id_card));
        Thread.sleep(510);
        assertEquals("13800000124", text(edit, R.id.add_customer_phone));
        type(edit, R.id.add_customer_phone, "13911112222");
        type(edit, R.id.add_customer_discount, "8");
        // The card is changed through the scanner: the click starts CaptureActivity, and the
        // scanned code comes back under the codedContent extra.
        edit.findViewById(R.id.add_customer_modifycard).performClick();
        Intent toScan = shadowOf(edit).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), toScan.getComponent().getClassName());
        shadowOf(edit).receiveResult(toScan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "111111110"));
        Thread.sleep(510);
        edit.findViewById(R.id.add_customer_save).performClick();
        Await.until(edit::isFinishing);
        JsonObject rec = server.store.find("customers", "id", "124");
        assertEquals("13911112222", Json.str(rec, "tel"));
        // The discount typed as 8 is stored as preferentialQuota.
        assertEquals(8, Json.num(rec, "preferentialQuota"), 0);
        assertEquals("111111110", Json.str(rec, "membershipIdNum"));
        // The ID number is still the one set before the edit, so saving did not clear it.
        assertEquals("110101198001011234", Json.str(rec, "card"));
    }

    /**
     * Exercises the save button's checks in their order, one per click: name, then phone, then the
     * member card's format, then the server's duplicate-phone answer.
     */
    @Test
    public void theFormRefusesMissingFieldsABadCardAndADuplicatePhone() throws Exception {
        AddCustomerActivity2 add = Robolectric.buildActivity(AddCustomerActivity2.class).setup().get();
        add.findViewById(R.id.add_customer_save).performClick();
        assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_customer_name, "重复");
        Thread.sleep(510);
        add.findViewById(R.id.add_customer_save).performClick();
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_customer_phone, "13800000101");
        type(add, R.id.add_customer_id_card, "111111111");
        Thread.sleep(510);
        add.findViewById(R.id.add_customer_save).performClick();
        // 111111111 fails the format check, while 111111110 passes in the other tests.
        assertEquals("会员卡号不符合规范", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_customer_id_card, "");
        Thread.sleep(510);
        add.findViewById(R.id.add_customer_save).performClick();
        // 13800000101 already belongs to a customer on the server; only this last check needs a
        // server round trip, so only it is awaited.
        Await.until(() -> "联系电话为13800000101的客户已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the form open and writes no record.
        assertFalse(add.isFinishing());
        assertNull(server.store.find("customers", "customerName", "重复"));
    }

    /**
     * Chooses province, city and district from within the main-info screen, and checks that the
     * district reaches the area object of the saved customer.
     */
    @Test
    public void areaChosenInTheMainInfoIsSaved() throws Exception {
        AddCustomerActivity2 add = Robolectric.buildActivity(AddCustomerActivity2.class).setup().get();
        type(add, R.id.add_customer_name, "地区客户");
        type(add, R.id.add_customer_phone, "13900000009");
        add.findViewById(R.id.add_customer_more_info).performClick();
        Intent toMain = shadowOf(add).getNextStartedActivity();
        AddCustomerMainInfoActivity main = Robolectric.buildActivity(AddCustomerMainInfoActivity.class, toMain).setup().get();
        // The name typed on the add screen is passed on to the main-info screen.
        assertEquals("地区客户", text(main, R.id.add_customer_main_name));
        main.findViewById(R.id.add_customer_main_region).performClick();
        Intent toArea = shadowOf(main).getNextStartedActivity();
        ChooseAreaActivity area = Robolectric.buildActivity(ChooseAreaActivity.class, toArea).setup().get();
        ListView areas = area.findViewById(R.id.choose_area_list);
        // The list's items change after each click, so the position is searched again for each
        // name, in level order.
        for (String name : new String[]{"北京市", "直辖区", "西城区"}) {
            int pos = 0;
            while (!name.equals(areas.getItemAtPosition(pos))) {
                pos++;
            }
            areas.performItemClick(null, pos, pos);
        }
        // After the third level the area screen sets RESULT_OK with the chosen area.
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
        shadowOf(main).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        // The region line joins the three names without separators.
        assertEquals("北京市直辖区西城区", text(main, R.id.add_customer_main_region));
        Thread.sleep(510);
        main.findViewById(R.id.add_customer_main_save).performClick();
        // The main-info result reaches the add screen by hand, the same way the area result did.
        shadowOf(add).receiveResult(toMain, Activity.RESULT_OK, shadowOf(main).getResultIntent());
        Thread.sleep(510);
        add.findViewById(R.id.add_customer_save).performClick();
        Await.until(add::isFinishing);
        JsonObject rec = server.store.find("customers", "tel", "13900000009");
        // The area object's name is the last level chosen, the district.
        assertEquals("西城区", Json.str(rec.getAsJsonObject("area"), "name"));
    }

    /**
     * Fills the field and planting screens once and returns their results. It then reopens each
     * from the add screen and checks that the add screen handed back what was typed.
     */
    @Test
    public void fieldAndPlantingInfoIsShownAgainWhenReopened() throws Exception {
        AddCustomerActivity2 add = Robolectric.buildActivity(AddCustomerActivity2.class).setup().get();
        add.findViewById(R.id.add_customer_field_more_info).performClick();
        Intent toField = shadowOf(add).getNextStartedActivity();
        AddCustomerFieldActivity field = Robolectric.buildActivity(AddCustomerFieldActivity.class, toField).setup().get();
        // Empty before anything was entered.
        assertEquals("", text(field, R.id.add_customer_field_crop));
        type(field, R.id.add_customer_field_crop, "小麦");
        field.findViewById(R.id.add_customer_field_save).performClick();
        shadowOf(add).receiveResult(toField, Activity.RESULT_OK, shadowOf(field).getResultIntent());
        Thread.sleep(510);
        add.findViewById(R.id.add_customer_planting_more_info).performClick();
        Intent toPlanting = shadowOf(add).getNextStartedActivity();
        AddCustomerPlantingActivity planting = Robolectric.buildActivity(AddCustomerPlantingActivity.class, toPlanting).setup().get();
        type(planting, R.id.add_customer_raise_crops, "玉米");
        planting.findViewById(R.id.add_customer_planting_save).performClick();
        shadowOf(add).receiveResult(toPlanting, Activity.RESULT_OK, shadowOf(planting).getResultIntent());

        // The second round builds each screen from a new intent of the add screen, so the values
        // can only come from what the add screen kept.
        Thread.sleep(510);
        add.findViewById(R.id.add_customer_field_more_info).performClick();
        field = Robolectric.buildActivity(AddCustomerFieldActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        assertEquals("小麦", text(field, R.id.add_customer_field_crop));
        Thread.sleep(510);
        add.findViewById(R.id.add_customer_planting_more_info).performClick();
        planting = Robolectric.buildActivity(AddCustomerPlantingActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        assertEquals("玉米", text(planting, R.id.add_customer_raise_crops));
    }

    /**
     * Puts an ID card in the server's idcards table and scans through IdScanActivity. It checks
     * that the name, address and ID number land in the add form.
     */
    @Test
    public void aScannedIdCardFillsTheForm() throws Exception {
        JsonObject card = new JsonObject();
        // the picture Robolectric's camera takes is empty: the stand-in service knows the card by its bytes' hash
        card.addProperty("imageSha1", String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(new byte[0]))));
        card.addProperty("name", "赵六");
        card.addProperty("address", "北京市西城区某街1号");
        card.addProperty("id", "110102199001011234");
        // Added before the scan starts; %040x writes the digest as lowercase hex, zero-padded to
        // 40 digits.
        server.store.table("idcards").add(card);
        AddCustomerActivity2 add = Robolectric.buildActivity(AddCustomerActivity2.class).setup().get();
        // top_right on the add screen opens the ID scan screen.
        add.findViewById(R.id.top_right).performClick();
        Intent toScan = shadowOf(add).getNextStartedActivity();
        IdScanActivity scan = Robolectric.buildActivity(IdScanActivity.class, toScan).setup().get();
        scan.findViewById(R.id.takePic).performClick();
        // The scan screen finishes once the answer for the picture is in.
        Await.until(scan::isFinishing);
        shadowOf(add).receiveResult(toScan, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals("赵六", text(add, R.id.add_customer_name));
        assertEquals("北京市西城区某街1号", text(add, R.id.add_customer_address));
        assertEquals("110102199001011234", text(add, R.id.add_customer_id_number));
    }

    /**
     * Registers a contacts provider holding three contacts, grants READ_CONTACTS, and imports two
     * of them as customers.
     */
    @Test
    public void checkedContactsAreImported() {
        // PhoneContacts answers every query on the contacts authority with the same three rows.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        CustomerActivity list = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        list.findViewById(R.id.customer_import_contacts).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        PhoneContactsActivity contacts = Robolectric.buildActivity(PhoneContactsActivity.class, started).setup().get();
        RecyclerView rv = contacts.findViewById(R.id.rv_contacts);
        // Lets the contacts list bind its rows before the view holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        // sorted by the names' pinyin letter, the letter shown above the first of each
        assertEquals("李四", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.contacts_item_name));
        // The order is 李四 (L), 王五 (W), 张三 (Z); row 1 is 王五, the first name under W, so its header
        // is shown.
        assertEquals("W", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.contacts_item_header));
        assertEquals("张三", text(rv.findViewHolderForAdapterPosition(2).itemView, R.id.contacts_item_name));
        // Checks rows 0 and 2, 李四 and 张三, and leaves 王五 out.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        contacts.findViewById(R.id.comtacts_submit).performClick();
        Await.until(contacts::isFinishing);
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        // 张三's number 137 0000 0001 is found as 13700000001, so spaces are stripped, and 李四's
        // dashes likewise on the next line.
        assertNotNull(server.store.find("customers", "tel", "13700000001"));
        assertEquals("李四", Json.str(server.store.find("customers", "tel", "13700000002"), "customerName"));
        // The unchecked contact was not imported.
        assertNull(server.store.find("customers", "tel", "13700000003"));
    }

    /**
     * Hosts the picker fragment alone and checks two customers. It sets discount 9 through the
     * dialog and checks that the unchecked third customer keeps 6.
     */
    @Test
    public void thePickerSetsTheDiscountOfTheCheckedCustomers() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ChooseCustomerFragment picker = new ChooseCustomerFragment();
        // commitNow builds the fragment's views before the list is looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        ListView lv = host.findViewById(R.id.choose_customer_listview);
        // More than 2 child rows means rows 0 and 2 exist to click.
        settle(() -> lv.getChildCount() > 2);
        assertEquals("宋刚", ((RspClientList.ClientData) lv.getItemAtPosition(0)).getCustomerName());
        // Row 0 is 宋刚 (id 124); row 2 is the customer the checks below identify as id 122.
        lv.getChildAt(0).findViewById(R.id.customer_management_list_item_radio).performClick();
        lv.getChildAt(2).findViewById(R.id.customer_management_list_item_radio).performClick();
        host.findViewById(R.id.customer_discount_quota).performClick();
        // The discount dialog is the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_discount)).setText("9");
        dialog.findViewById(R.id.dialog_customer_discount_submit).performClick();
        Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, Json.num(server.store.find("customers", "id", "124"), "preferentialQuota"), 0);
        assertEquals(9, Json.num(server.store.find("customers", "id", "122"), "preferentialQuota"), 0);
        // Id 123 was not checked and keeps 6.
        assertEquals(6, Json.num(server.store.find("customers", "id", "123"), "preferentialQuota"), 0);
    }

    /**
     * Scrolls the picker to its end and checks that every customer of type 3 appears exactly once,
     * so no page was requested twice.
     */
    @Test
    public void thePickerLoadsEachPageOnce() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChooseCustomerFragment()).commitNow();
        ListView lv = host.findViewById(R.id.choose_customer_listview);
        settle(() -> lv.getChildCount() > 2);
        lv.setSelection(lv.getCount() - 1);
        // The expected count is taken from the store's type-3 records, the ones the picker lists.
        long customers = server.store.table("customers").stream().filter(r -> Json.str(r, "type").equals("3")).count();
        // >= rather than ==, so that a duplicated page also ends the wait and then fails the
        // checks below.
        settle(() -> ids(lv).size() >= customers);
        assertEquals(customers, ids(lv).size());
        // The set drops duplicates; equal sizes mean no id repeats.
        assertEquals(customers, new HashSet<>(ids(lv)).size());
    }

    /**
     * Drags the province wheel to the last province and its city wheel to the second city. It then
     * drags back to the first province, which has one city, and checks the region that is
     * confirmed.
     */
    @Test
    public void draggingBackToAOneCityProvinceShowsItsOwnCity() {
        AddCustomerActivity2 add = TopActivity.onTop(Robolectric.buildActivity(AddCustomerActivity2.class).setup().get());
        add.findViewById(R.id.add_customer_region).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The region dialog uses the birth_year and birth_month wheels for province and city.
        WheelView province = dialog.findViewById(R.id.birth_year);
        WheelView city = dialog.findViewById(R.id.birth_month);
        // the finger drags the provinces to the last, 海南省, then its cities to the second, 儋州市
        drag(province, -1000);
        drag(city, -1000);
        assertEquals(3, province.getCurrentItem());
        assertEquals(1, city.getCurrentItem());
        // and the provinces back to 北京市, which has one city only: the wheels start again on its first city and area
        drag(province, 1000);
        // The district written is the first one of the first city, because the city wheel started
        // again on its first item.
        dialog.findViewById(R.id.choose_sure).performClick();
        assertEquals("北京市直辖区东城区", text(add, R.id.add_customer_region));
    }

    /** The phone's contacts: numbers written with spaces and dashes. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored; the columns are named as the
            // contacts columns display_name and data1.
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            // The rows are not in name order, so the list's order can only come from the screen's
            // own sort.
            c.addRow(new Object[]{"张三", "137 0000 0001"});
            c.addRow(new Object[]{"李四", "137-0000-0002"});
            c.addRow(new Object[]{"王五", "13700000003"});
            return c;
        }

        /**
         * Nothing here needs a MIME type, insert, delete or update; these methods only return null
         * or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs what the screen posted for later (the list's refresh comes 500 ms on), then waits for the answers. */
    private static void settle(BooleanSupplier done) {
        // One second of looper time covers the 500 ms delay; only after it is there a request to
        // wait for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(done);
    }

    /**
     * Collects the customer names in list order; items of any other type are skipped, so the
     * result counts customers only.
     */
    private static List<String> names(Activity list) {
        ListView lv = list.findViewById(R.id.customer_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.getItemAtPosition(i) instanceof RspClientList.ClientData) {
                names.add(((RspClientList.ClientData) lv.getItemAtPosition(i)).getCustomerName());
            }
        }
        return names;
    }

    /**
     * Collects ids the same way names does, for the duplicate check.
     */
    private static List<String> ids(ListView lv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.getItemAtPosition(i) instanceof RspClientList.ClientData) {
                ids.add(((RspClientList.ClientData) lv.getItemAtPosition(i)).getId());
            }
        }
        return ids;
    }

    /** A finger put on the wheel, moved by dy pixels, held still and lifted: the wheel stops there (no fling). */
    private static void drag(View wheel, int dy) {
        long t = SystemClock.uptimeMillis();
        // All events share the down time t; the second MOVE repeats the first position 990 ms
        // later, so the finger has no speed at UP.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    /**
     * setText also fires any TextWatcher on the field, as typing on a keyboard would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads a TextView found under the activity's views.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView under one view, here a RecyclerView row's item view.
     */
    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
