/*
 * Runs the ordering screens end to end under Robolectric against the shared stub server, logged in
 * through preferences written in setUp. Each test builds a screen, taps its views, passes the
 * started intent on to the next screen and waits for answers from the server. Several tests also
 * read or edit rows in server.store, the server's in-memory data, which every test shares through
 * StubServer.shared(). Waiting goes through Await.until, or through settle when the screen posts
 * delayed work that needs the main looper's clock to move. The very tall screen qualifier lets
 * lists lay out many rows at once, and goodsNames reads names from the laid-out rows.
 */
package com.obdator.nz.boss.bossapp.ordergoods;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdator.nz.boss.bossapp.Await;
import com.obdator.nz.boss.bossapp.MainActivity2;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.PendingPaymentActivity;
import com.obdator.nz.boss.bossapp.been.UserInfo;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static com.obdator.nz.boss.bossapp.TopActivity.onTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering goods against the stand-in server, logged in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OrderingTest {
    /**
     * Login name saved in setUp; orderTab also uses it to find this account's row in the store.
     */
    private static final String USER = "13800138000";
    /**
     * Set in setUp from StubServer.shared(), so every test works against the same store, and a
     * change one test makes can still be there for a later test.
     */
    private StubServer server;

    /**
     * Runs before each test so every screen opens as this user, with the area code that the order
     * tab's ads are chosen by.
     */
    @Before
    public void setUp() {
        server = StubServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        MySharePreferences spf = new MySharePreferences(app);
        spf.saveFirstRun();
        spf.saveAccountInfo(USER, "123456");
        UserInfo info = new UserInfo();
        info.setLoginName(USER);
        info.setAreaCode("370102");
        spf.saveUserInfo(info);
    }

    /**
     * A first page of 10 goods grows to 13 after a scroll; the category button narrows the list to
     * five pesticides, and a popup entry narrows it to one. The all button and a name search then
     * find a single goods, whose row opens the details screen for g5.
     */
    @Test
    public void orderTab_loadsMore_filtersByCategorySecondCategoryAndName_andOpensTheGoods() {
        MainActivity2 host = orderTab();
        // settle rather than a plain wait, because the list loads through work posted on the main
        // looper.
        settle(() -> goodsNames(host).size() == 10);
        ((RecyclerView) host.findViewById(R.id.ordergoodslist_listview)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The idle scroll state passed to the list just above makes it ask for the next page; a
        // rise from 10 to 13 shows three goods appended to the first page rather than a page that
        // replaced it.
        settle(() -> goodsNames(host).size() == 13);

        host.findViewById(R.id.order_rb_pesticides).performClick();
        settle(() -> goodsNames(host).equals(Arrays.asList("吡虫啉可湿性粉剂", "阿维菌素乳油", "多菌灵悬浮剂", "草甘膦水剂", "噻虫嗪种子处理剂")));
        // The category button opens a popup window whose content is a ListView of second
        // categories; popupContent reads the latest popup from the application shadow.
        ListView popup = (ListView) popupContent();
        // Positions are zero-based, so position 2 is the third entry, and the label and the one
        // remaining goods checked next belong to it; the view argument may be null here.
        popup.performItemClick(null, 2, 2);
        settle(() -> goodsNames(host).equals(Arrays.asList("多菌灵悬浮剂")));
        assertEquals("杀菌剂", ((TextView) host.findViewById(R.id.second_type)).getText().toString());

        // Clears the category filter first, so the name search below runs over all goods and not
        // just one category.
        host.findViewById(R.id.order_rb_all2).performClick();
        ((EditText) host.findViewById(R.id.order_product_search)).setText("尿素");
        host.findViewById(R.id.order_product_search_button).performClick();
        settle(() -> goodsNames(host).equals(Arrays.asList("尿素")));
        ((View) findByText(host.findViewById(R.id.ordergoodslist_listview), "尿素").getParent()).performClick();
        // findByText, just above, returns the name TextView, and the row view is its parent. Each
        // getNextStartedActivity call takes the next intent from the shadow's queue.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderGoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("g5", open.getStringExtra("goodsId"));
    }

    /**
     * Waits for the top ad to become visible, which means the area's ads have arrived. It then
     * checks where each ad leads: banner entry 1 to shop s1, the left ad to goods g8, the top ad
     * to promotion a1, and the header's right text to the order list.
     */
    @Test
    public void orderTab_showsTheAdsOfTheUsersArea_andOpensWhatTheyLinkTo() {
        MainActivity2 host = orderTab();
        settle(() -> host.findViewById(R.id.order_advertising_top_activity).getVisibility() == View.VISIBLE);
        ViewGroup banner = (ViewGroup) host.findViewById(R.id.order_advertising_top_banner);
        assertEquals(2, banner.getChildCount());
        // The banner holds two ads, and index 1 is the second of them.
        banner.getChildAt(1).performClick();
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s1", shop.getStringExtra("busEntId"));
        host.findViewById(R.id.order_advertising_left).performClick();
        assertEquals("g8", shadowOf(host).getNextStartedActivity().getStringExtra("goodsId"));
        host.findViewById(R.id.order_advertising_top_activity).performClick();
        assertEquals("a1", shadowOf(host).getNextStartedActivity().getStringExtra("activityId"));
        host.findViewById(R.id.top_fragment_right_tv).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the tab's goods list comes before the next test starts, not into it
        settle(() -> goodsNames(host).size() == 10);
    }

    /**
     * Starts with 2 goods and 5 shops; the seed tab narrows the goods to 1, and the second tab
     * shows the shops list, whose row button opens the full shop list.
     */
    @Test
    public void commonlyUsedListsTheCommonGoodsAndTheShops() {
        OrderCommonlyUsedActivity a = Robolectric.buildActivity(OrderCommonlyUsedActivity.class).setup().get();
        ListView goods = (ListView) a.findViewById(R.id.order_commonly_used_listview1);
        ListView shops = (ListView) a.findViewById(R.id.order_commonly_used_listview2);
        // The shops adapter is checked for null first because it can still be unset while the
        // goods have already loaded.
        Await.until(() -> goods.getAdapter().getCount() == 2 && shops.getAdapter() != null && shops.getAdapter().getCount() == 5);
        assertEquals("阿维菌素乳油", text(row(goods, 0), R.id.ordergoodslist_item_name2));
        a.findViewById(R.id.order_commonly_used_seed).performClick();
        settle(() -> goods.getAdapter().getCount() == 1);
        assertEquals("郑单958玉米种", text(row(goods, 0), R.id.ordergoodslist_item_name));
        a.findViewById(R.id.order_commonly_used_rb2).performClick();
        assertEquals(View.VISIBLE, shops.getVisibility());
        // Builds the first shop row straight from the adapter instead of finding it on screen.
        shops.getAdapter().getView(0, null, shops).findViewById(R.id.order_commonly_used_head_bt).performClick();
        assertEquals(OrderShopListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Submits goods g1 with a quantity of 2, finds the new order first in the order list, opens
     * it, and cancels it from the details screen. The list then shows it as cancelled once the
     * details screen's result is handed back.
     */
    @Test
    public void confirmAnOrderOfTwo_seeItInTheList_openAndCancelIt() {
        ConfirmOrderActivity2 confirm = openConfirm("g1");
        // Raises the quantity from g1's minimum of 1 to 2; a total of 30.0 then means a unit price
        // of 15, as 2 × 15 = 30.0.
        confirm.findViewById(R.id.order_tv_add).performClick();
        confirm.findViewById(R.id.order_bt_submission).performClick();
        Await.until(() -> dialogWith(R.id.order_pay_dialog_total) != null);
        assertEquals("总额：30.0", text(dialogWith(R.id.order_pay_dialog_total), R.id.order_pay_dialog_total));
        // The new order is read as the last row of the goodsOrders table.
        JsonObject order = server.store.table("goodsOrders").get(server.store.table("goodsOrders").size() - 1);
        assertEquals(2.0, order.get("saleNum").getAsDouble(), 0);
        assertEquals(30.0, order.get("saleTotalPrices").getAsDouble(), 0);

        OrderListActivity list = onTop(Robolectric.buildActivity(OrderListActivity.class).setup().get());
        ListView rows = (ListView) list.findViewById(R.id.order_list_listview);
        // Seven rows, with row 0 checked as the order just submitted, so the list puts the newest
        // order first.
        Await.until(() -> rows.getAdapter().getCount() == 7);
        assertEquals("待付款", text(row(rows, 0), R.id.order_list_item_state));
        assertEquals("订单号" + order.get("orderCode").getAsString(), text(row(rows, 0), R.id.order_list_item_orderId));
        rows.performItemClick(row(rows, 0), 0, 0);
        // The list opens the details screen for a result, so the intent is taken from the
        // for-result queue and is used again for receiveResult below.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(order.get("orderId").getAsString(), open.getStringExtra("orderId"));

        OrderDetailsActivity details = onTop(Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get());
        Await.until(() -> "待付款".equals(text(details, R.id.order_details_state1)));
        assertEquals("取消订单", text(details, R.id.order_details_operation1));
        details.findViewById(R.id.order_details_operation1).performClick();
        // Cancelling closes the details screen once the server has answered.
        Await.until(details::isFinishing);
        // Read from the same JsonObject taken at submission, so the stub server changed the stored
        // row in place.
        assertEquals(6, order.get("orderState").getAsInt());
        // Separately built activities do not pass results to each other here, so the test hands
        // RESULT_OK to the list itself; the list then reloads, and row 0 shows the cancelled
        // state.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        Await.until(() -> "交易取消".equals(text(row(rows, 0), R.id.order_list_item_state)));
    }

    /**
     * From the list's six rows, row 5 is a cancelled order whose second action deletes it from the
     * list and from the store; row 2 is a shipped order whose second action, after a confirm
     * dialog, marks it signed for.
     */
    @Test
    public void orderListActions_deleteACancelledOrder_signForAShippedOne() {
        OrderListActivity list = onTop(Robolectric.buildActivity(OrderListActivity.class).setup().get());
        ListView rows = (ListView) list.findViewById(R.id.order_list_listview);
        Await.until(() -> rows.getAdapter().getCount() == 6);
        // row builds a fresh view from the adapter, so its buttons are tapped without the row
        // being on screen.
        View cancelled = row(rows, 5);
        assertEquals("交易取消", text(cancelled, R.id.order_list_item_state));
        cancelled.findViewById(R.id.order_item_tv_operation2).performClick();
        Await.until(() -> rows.getAdapter().getCount() == 5);
        assertEquals(null, server.store.find("goodsOrders", "orderId", "o6"));

        // The deleted order was the last row, so the shipped order is still at index 2 after the
        // delete.
        View shipped = row(rows, 2);
        assertEquals("已发货", text(shipped, R.id.order_list_item_state));
        shipped.findViewById(R.id.order_item_tv_operation2).performClick();
        // The latest dialog is the sign-for confirmation opened by the tap above.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order_signfor_sure).performClick();
        Await.until(() -> "顾客已签收".equals(text(row(rows, 2), R.id.order_list_item_state)));
    }

    /**
     * The delivery address is edited on a separate screen. An empty phone is refused with a toast
     * and the screen stays open; valid values close it with RESULT_OK, and the confirm screen then
     * shows the new name and the combined address.
     */
    @Test
    public void changeTheDeliveryAddress_andAnEmptyPhoneIsRefused() {
        ConfirmOrderActivity2 confirm = openConfirm("g1");
        confirm.findViewById(R.id.order_img_modify).performClick();
        // The confirm screen opens the edit screen for a result, and the same intent is later
        // passed to receiveResult.
        Intent edit = shadowOf(confirm).getNextStartedActivityForResult().intent;
        ModifiAddressActivity m = onTop(Robolectric.buildActivity(ModifiAddressActivity.class, edit).setup().get());
        assertEquals("张丰收", text(m, R.id.modifi_address_busname));
        assertEquals("山东省济南市历下区", text(m, R.id.modifi_address_address));

        ((EditText) m.findViewById(R.id.modifi_address_phone)).setText("");
        // The phone field was emptied just above, so this submission has to fail.
        m.findViewById(R.id.order_bt_submission).performClick();
        Await.until(() -> "修改失败，请再试一次".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());

        ((EditText) m.findViewById(R.id.modifi_address_phone)).setText("13911112222");
        ((EditText) m.findViewById(R.id.modifi_address_busname)).setText("王收货");
        ((EditText) m.findViewById(R.id.modifi_address_detailsaddress)).setText("解放路8号");
        m.findViewById(R.id.order_bt_submission).performClick();
        Await.until(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // The result is handed back by hand, as with the order list; the address line that follows
        // joins the region text to the new detailed address.
        shadowOf(confirm).receiveResult(edit, Activity.RESULT_OK, null);
        Await.until(() -> text(confirm, R.id.order_tv_fullname).startsWith("王收货"));
        assertEquals("地址：    山东省济南市历下区解放路8号", text(confirm, R.id.order_tv_address));
    }

    /**
     * Order o1 shows a pay action with a total of 33.0. Choosing Alipay in the mode dialog and
     * paying gives a failure toast, o1's state in the store stays 0, and the screen stays open.
     */
    @Test
    public void payingWithAlipayAnswersUnpaid_andTheOrderStaysUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", "o1");
        OrderDetailsActivity details = onTop(Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get());
        Await.until(() -> "付款".equals(text(details, R.id.order_details_operation2)));
        details.findViewById(R.id.order_details_operation2).performClick();
        // Kept in a variable because the payment mode dialog opened next becomes the latest
        // dialog.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("总额：33.0", text(pay, R.id.order_pay_dialog_total));
        pay.findViewById(R.id.order_tv_choicemode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_paymode_zfbpay).performClick();
        pay.findViewById(R.id.order_pay_immediately).performClick();
        Await.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.find("goodsOrders", "orderId", "o1").get("orderState").getAsInt());
        assertFalse(details.isFinishing());
    }

    /**
     * After the tap on pay, a success result is posted straight to the screen's private handler;
     * the screen confirms the payment, shows a success toast and finishes. After destroy, no
     * receiver is left for the screen's payment broadcast action.
     */
    @Test
    public void anAlipaySuccessIsConfirmedForThisOrder_andTheClosedScreenNoLongerHearsPayResults() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", "o1");
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
        OrderDetailsActivity details = onTop(screen.get());
        Await.until(() -> "付款".equals(text(details, R.id.order_details_operation2)));
        details.findViewById(R.id.order_details_operation2).performClick();
        // Gives o1 a pay time in the store before the success result is posted, so the screen's
        // check with the server finds the order paid.
        server.store.find("goodsOrders", "orderId", "o1").addProperty("payTime", "1740900600000");
        // test code alone: Alipay's answer that the payment went through
        Field zfb = OrderDetailsActivity.class.getDeclaredField("zfbHandler");
        // The handler field is private, so it has to be made accessible before it can be read.
        zfb.setAccessible(true);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        ((Handler) zfb.get(details)).obtainMessage(1, paid).sendToTarget();
        Await.until(details::isFinishing);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        // Destroying the screen must unregister its receiver; the assertion then finds no receiver
        // for that action in the application.
        screen.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(OrderDetailsActivity.MESSAGE_RECEIVED_ACTION)).isEmpty());
    }

    /**
     * Pays a freshly submitted order with Alipay and gets the same failure as for o1. A payment
     * broadcast carrying code 0 then makes the confirm screen check with the server, which still
     * finds the order unpaid, so the screen stays open.
     */
    @Test
    public void payingANewOrderWithAlipayAnswersUnpaid_andAWeChatResultIsCheckedWithTheServer() {
        ConfirmOrderActivity2 confirm = openConfirm("g1");
        confirm.findViewById(R.id.order_bt_submission).performClick();
        Await.until(() -> dialogWith(R.id.order_pay_immediately) != null);
        Dialog pay = dialogWith(R.id.order_pay_immediately);
        JsonObject order = server.store.table("goodsOrders").get(server.store.table("goodsOrders").size() - 1);
        pay.findViewById(R.id.order_tv_choicemode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_paymode_zfbpay).performClick();
        pay.findViewById(R.id.order_pay_immediately).performClick();
        Await.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.get("orderState").getAsInt());

        // Sent with PendingPaymentActivity's action constant, which the confirm screen listens
        // for.
        confirm.sendBroadcast(new Intent(PendingPaymentActivity.MESSAGE_RECEIVED_ACTION).putExtra("code", 0));
        Await.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());
    }

    /**
     * g2's minimum is 2, so the quantity starts at 2.0, and reducing it shows a toast and leaves
     * it unchanged.
     */
    @Test
    public void quantityBelowTheMinimumIsRefused() {
        ConfirmOrderActivity2 confirm = openConfirm("g2");
        assertEquals("(最小购买数量为2)", text(confirm, R.id.order_min_number));
        confirm.findViewById(R.id.order_tv_reduce).performClick();
        assertEquals("此商品最低购买数量为2.0", ShadowToast.getTextOfLatestToast());
        assertEquals("2.0", text(confirm, R.id.order_tv_num));
    }

    /**
     * Sets g1's minimum to 1.5 in the shared seed, checks that the confirm screen opens and
     * submits it, and puts the minimum back afterwards.
     */
    @Test
    public void aFractionalMinimumOpensTheConfirmScreen_andIsOrdered() {
        JsonObject g1 = server.store.find("goods", "goodsId", "g1");
        // Edits the shared row while holding the store's monitor, so the edit cannot interleave
        // with other code that locks the same store.
        synchronized (server.store) {
            g1.addProperty("minBayNum", 1.5);
        }
        // The finally block restores g1's minimum to 1 even if an assertion fails, since other
        // tests order g1 and count on that minimum.
        try {
            ConfirmOrderActivity2 confirm = openConfirm("g1"); // a minimum that is not whole crashed the screen on opening
            assertEquals("(最小购买数量为1.5)", text(confirm, R.id.order_min_number));
            assertEquals("1.5", text(confirm, R.id.order_tv_num));
            confirm.findViewById(R.id.order_bt_submission).performClick();
            Await.until(() -> dialogWith(R.id.order_pay_dialog_total) != null);
            // The quantity stays at the minimum, 1.5 at the unit price of 15 gives 1.5 × 15 =
            // 22.5.
            assertEquals("总额：22.5", text(dialogWith(R.id.order_pay_dialog_total), R.id.order_pay_dialog_total));
        } finally {
            synchronized (server.store) {
                g1.addProperty("minBayNum", 1);
            }
        }
    }

    /**
     * g13 has no price, so its details show a price hotline instead, and buying only opens a
     * dialog. g14 is off the shelf, so it shows a toast and leaves the name empty.
     */
    @Test
    public void goodsWithoutPriceCannotBeBought_andGoodsOffTheShelfAreNotShown() {
        OrderGoodsDetailsActivity d = goods("g13");
        Await.until(() -> "询价热线：4001234567".equals(text(d, R.id.order_details_section_price)));
        d.findViewById(R.id.order_details_buy).performClick();
        assertEquals("此产品暂不支持购买，询价热线：4001-234-567", text(ShadowDialog.getLatestDialog(), R.id.dlg_content));
        // A null here means the buy tap started no screen.
        assertEquals(null, shadowOf(d).getNextStartedActivity());

        OrderGoodsDetailsActivity off = goods("g14");
        Await.until(() -> "该商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(off, R.id.order_details_name));
    }

    /**
     * For order o4 the shipped step is visible with its courier line, together with the company
     * and tracking number line.
     */
    @Test
    public void logisticsShowTheStepsTheOrderHasReached() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class).putExtra("orderId", "o4");
        LogisticsInfoActivity a = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        Await.until(() -> text(a, R.id.logistics_info_shipped_tv2).startsWith("送货人：李师傅"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.logistics_info_shipped_tv2).getVisibility());
        assertEquals("公司：顺丰速运  编号：SF1234567890", text(a, R.id.logistics_info_proentshipped_tv2));
    }

    /**
     * Shop s3 lists its goods, and the shop list goes from 4 entries to 2 after a name search; the
     * first match opens shop s2 with userType "2".
     */
    @Test
    public void shopPageListsItsGoods_andTheShopListSearchesByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderShopActivity.class)
                .putExtra("busEntId", "s3").putExtra("userType", "1").putExtra("orgName", "绿源种业有限公司");
        OrderShopActivity shop = Robolectric.buildActivity(OrderShopActivity.class, intent).setup().get();
        ListView goods = (ListView) shop.findViewById(R.id.order_shop_listview);
        Await.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        assertEquals("厂家直销", text(shop, R.id.order_shop_source_type));
        assertEquals("郑单958玉米种", text(row(goods, 0), R.id.ordergoodslist_item_name));
        assertEquals("济麦22小麦种", text(row(goods, 0), R.id.ordergoodslist_item_name2));

        OrderShopListActivity shops = Robolectric.buildActivity(OrderShopListActivity.class).setup().get();
        ListView list = (ListView) shops.findViewById(R.id.order_shoplist_listview);
        Await.until(() -> list.getAdapter().getCount() == 4);
        ((EditText) shops.findViewById(R.id.order_shoplist_search)).setText("服务");
        shops.findViewById(R.id.order_shoplist_search_button).performClick();
        settle(() -> list.getAdapter().getCount() == 2);
        // The enter-shop button in the first matching row starts the shop screen with that shop's
        // id and type.
        row(list, 0).findViewById(R.id.shop_source_entershop).performClick();
        Intent open = shadowOf(shops).getNextStartedActivity();
        assertEquals("s2", open.getStringExtra("busEntId"));
        assertEquals("2", open.getStringExtra("userType"));
    }

    /**
     * Promotion a1 loads its start time and the two shops taking part, listed in order.
     */
    @Test
    public void promotionPageListsTheShopsTakingPart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdavertistingActivityActivity.class).putExtra("activityId", "a1");
        AdavertistingActivityActivity a = Robolectric.buildActivity(AdavertistingActivityActivity.class, intent).setup().get();
        ListView shops = (ListView) a.findViewById(R.id.adavertisting_activity_listview);
        settle(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
        assertEquals("开始时间：2026-03-01", text(a, R.id.adavertisting_activity_stime));
        assertEquals("参会厂家：鲁丰化工有限公司", text(row(shops, 0), R.id.item_adavertising_participants_anufactor));
        assertEquals("参会厂家：绿源种业有限公司", text(row(shops, 1), R.id.item_adavertising_participants_anufactor));
    }

    // ---- helpers

    /** The main screen, past its package check (paid in test code), showing the order tab. */
    private MainActivity2 orderTab() {
        // Sets paidUntil on the account row to a year from today, so that the main screen's
        // package check passes.
        server.store.find("accounts", "userName", USER).addProperty("paidUntil", LocalDate.now().plusYears(1).toString());
        MainActivity2 main = onTop(Robolectric.buildActivity(MainActivity2.class).setup().get());
        // Switches the main screen to the order tab.
        main.findViewById(R.id.btn_order).performClick();
        return main;
    }

    /**
     * Opens the goods details screen for the given id and passes it to onTop.
     */
    private OrderGoodsDetailsActivity goods(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailsActivity.class).putExtra("goodsId", goodsId);
        return onTop(Robolectric.buildActivity(OrderGoodsDetailsActivity.class, intent).setup().get());
    }

    /** Opens the goods and buys: the confirm screen with the delivery address loaded. */
    private ConfirmOrderActivity2 openConfirm(String goodsId) {
        OrderGoodsDetailsActivity d = goods(goodsId);
        // A non-empty name means the goods has loaded, and buying before that could start nothing.
        Await.until(() -> !text(d, R.id.order_details_name).isEmpty());
        d.findViewById(R.id.order_details_buy).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity2.class.getName(), next.getComponent().getClassName());
        ConfirmOrderActivity2 c = onTop(Robolectric.buildActivity(ConfirmOrderActivity2.class, next).setup().get());
        // Returns only once the delivery address has loaded, which the tests that follow count on.
        Await.until(() -> text(c, R.id.order_tv_fullname).startsWith("张丰收"));
        return c;
    }

    /** Runs the main looper, letting its clock move on, until the condition holds. */
    private static void settle(BooleanSupplier done) {
        // Each check first runs the main looper with its clock moved on by 300 ms, so delayed
        // posts and paging requests get to run; Await.until repeats the check.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return done.getAsBoolean();
        });
    }

    private static View row(ListView list, int position) {
        // Adds the header count so that position counts data rows only; getView builds a new row
        // that is not attached to the list.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Reads goods names from the laid-out rows of the order list, in view order, so only rows that
     * are laid out are counted.
     */
    private static List<String> goodsNames(Activity host) {
        List<String> names = new ArrayList<>();
        collect(host.findViewById(R.id.ordergoodslist_listview), names);
        return names;
    }

    /**
     * Walks the view tree depth-first and stops going down at a name view.
     */
    private static void collect(View v, List<String> names) {
        if (v.getId() == R.id.ordergoodslist_item_name) {
            names.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), names);
            }
        }
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given text exactly,
     * or null when none does.
     */
    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View popupContent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Dialog dialogWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and contains the view, so waits keep
        // polling until the right dialog appears.
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    /**
     * Each text overload casts the found view to TextView, so a missing id or a view of another
     * type makes the test fail with an exception.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
