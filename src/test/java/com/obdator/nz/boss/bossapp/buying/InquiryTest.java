/*
 * Covers buy inquiries: BuyListActivity lists and searches them, BuyingDetailsActivity shows one
 * with its offers and a supply button, and ReplyToBuyActivity sends an offer. Once the reply
 * returns its result, the detail reloads its offers from StubServer. setUp logs in with a saved
 * phone and password and a profile whose user id is "u1", which the checks on others' prices and
 * the supply button rely on. Waiting uses TradeOrderTest.await, so delayed refreshes run before
 * the condition is polled.
 */
package com.obdator.nz.boss.bossapp.buying;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.UserInfo;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obdator.nz.boss.bossapp.buying.TradeOrderTest.await;
import static com.obdator.nz.boss.bossapp.buying.TradeOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Buy inquiries: the detail with its offers, and answering one with an offer. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    @Before
    public void login() {
        StubServer.shared();
        Context ctx = RuntimeEnvironment.getApplication();
        MySharePreferences msp = new MySharePreferences(ctx);
        msp.saveFirstRun();
        FxnzApplication.getInstance().initSDK();
        msp.saveAccountInfo("13800138000", "123456");
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        // The saved profile carries only the user id u1.
        msp.saveUserInfo(user);
    }

    private static BuyingDetailsActivity openDetail(String inquiryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyingDetailsActivity.class);
        intent.putExtra("inquiryId", inquiryId);
        BuyingDetailsActivity detail = Robolectric.buildActivity(BuyingDetailsActivity.class, intent).setup().get();
        // The goods name is filled only once the detail has arrived.
        await(() -> text(detail, R.id.buying_details_good_name).length() > 0);
        return detail;
    }

    /**
     * The started intent is handed back through request[0], so the caller can pass the same intent
     * to receiveResult when the reply ends.
     */
    private static ReplyToBuyActivity openReply(BuyingDetailsActivity detail, Intent[] request) {
        detail.findViewById(R.id.buying_details_supply_btn).performClick();
        request[0] = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ReplyToBuyActivity.class, request[0]).setup().get();
    }

    @Test
    public void searchInquiriesByProductNameAndOpenOne() {
        BuyListActivity list = Robolectric.buildActivity(BuyListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.buy_list_listview);
        // All three inquiries appear before the search narrows them.
        await(() -> rows.getAdapter().getCount() == 3);
        ((TextView) list.findViewById(R.id.buy_list_search)).setText("复合");
        list.findViewById(R.id.buy_list_search_button).performClick();
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("共1条数据", text(list, R.id.buy_list_size));
        // The click passes no view, only position and id 0.
        rows.performItemClick(null, 0, 0);
        assertEquals("7002", shadowOf(list).getNextStartedActivity().getStringExtra("inquiryId"));
    }

    @Test
    public void replyToAnInquiryThenItsDetailShowsTheReply() {
        BuyingDetailsActivity detail = openDetail("7001");
        assertEquals("【求购】草甘膦异丙胺盐水剂", text(detail, R.id.buying_details_good_name));
        ListView offers = detail.findViewById(R.id.buying_details_business_offer);
        // One offer exists before the reply.
        assertEquals(1, offers.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buying_details_supply_btn).getVisibility());

        Intent[] request = new Intent[1];
        ReplyToBuyActivity reply = openReply(detail, request);
        assertEquals("元/瓶", text(reply, R.id.reply_good_unit));
        ((TextView) reply.findViewById(R.id.reply_good_price)).setText("22.5");
        ((TextView) reply.findViewById(R.id.reply_to_buy_description)).setText("现货充足");
        reply.findViewById(R.id.reply_to_buy_button).performClick();
        await(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // Feeding RESULT_OK back on the reply's own request intent makes the detail reload its
        // offers.
        shadowOf(detail).receiveResult(request[0], Activity.RESULT_OK, null);
        await(() -> offers.getAdapter().getCount() == 2);
        // The new offer is the second row, showing the price just entered with the per-bottle unit
        // the reply screen showed.
        View mine = offers.getAdapter().getView(1, null, offers);
        assertEquals("丰收农资店", ((TextView) mine.findViewById(R.id.offer_user_name)).getText().toString());
        assertEquals("￥22.5/瓶", ((TextView) mine.findViewById(R.id.offer_price)).getText().toString());
        // After the user has offered, the supply button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.buying_details_supply_btn).getVisibility());
    }

    @Test
    public void othersPricesAreHiddenAnEmptyPriceIsRefusedAndThePublisherCannotSupply() {
        BuyingDetailsActivity detail = openDetail("7001");
        ListView offers = detail.findViewById(R.id.buying_details_business_offer);
        View other = offers.getAdapter().getView(0, null, offers);
        // Another user's price is masked with asterisks.
        assertEquals("￥**/瓶", ((TextView) other.findViewById(R.id.offer_price)).getText().toString());
        ReplyToBuyActivity reply = openReply(detail, new Intent[1]);
        // Sending with no price is refused, and the reply screen stays open.
        reply.findViewById(R.id.reply_to_buy_button).performClick();
        await(() -> "请填写商品价格".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());

        // By the test's name, 7003 is published by the logged-in user, so the supply button stays
        // hidden.
        BuyingDetailsActivity own = openDetail("7003");
        assertEquals(View.GONE, own.findViewById(R.id.buying_details_supply_btn).getVisibility());
    }
}
