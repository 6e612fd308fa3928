/*
 * Checks the farm-produce screens and the message and contacts screens under Robolectric. The
 * tests look at which screen each button starts, which child fragment of the district is visible,
 * and which tabs the pagers hold. Started screens are read from Robolectric's record of started
 * intents and are not run, except where a test builds one from that intent. Only the first test
 * calls StubServer.shared().
 */
package com.obdator.nz.boss.bossapp.district;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.AddressListActivity;
import com.obdator.nz.boss.bossapp.activity.MessageListActivity;
import com.obdator.nz.boss.bossapp.fragment.HomeFragment2;
import com.obdator.nz.boss.bossapp.fragment.MessageFragment;
import com.obdator.nz.boss.bossapp.ordergoods.AgricultureProductsReleaseActivity;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The farm-produce district reached from the home screen's produce-release entry, and the message screens. */
@RunWith(RobolectricTestRunner.class)
public class DistrictTest {

    /**
     * Clicks the produce image on the home tab, builds the release screen from the intent that
     * click started, and switches its district between supplier and purchaser.
     */
    @Test
    public void homeOpensProduceReleaseWhichSwitchesBetweenSupplierAndPurchaser() {
        // Called before any screen is built, so the home tab's requests find the server.
        StubServer.shared();
        // the home tab, hosted alone (the main screen's start-up is not this area's)
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomeFragment2 home = new HomeFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.agricultureproducts_img).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AgricultureProductsReleaseActivity.class.getName(), open.getComponent().getClassName());

        AgricultureProductsReleaseActivity screen = Robolectric.buildActivity(AgricultureProductsReleaseActivity.class, open).setup().get();
        // The district fragment sits in the release screen's container and holds the supplier and
        // purchase fragments as children.
        DistrictFragment district = (DistrictFragment) screen.getSupportFragmentManager().findFragmentById(R.id.agriculture_products_container);
        assertTrue(shown(district) instanceof SupplierDistrictFragment);
        // The supplier list starts with no rows.
        assertEquals(0, ((ListView) district.getView().findViewById(R.id.supplier_district_listview)).getCount());

        screen.findViewById(R.id.district_purchaser).performClick();
        // The looper is idled so the switch has run before the check of which child is showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(district) instanceof PurchaseDistrictFragment);

        screen.findViewById(R.id.district_supplier).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(district) instanceof SupplierDistrictFragment);
    }

    /**
     * Each button only starts a screen; nextStarted takes each intent off the record, so the next
     * check sees the next one.
     */
    @Test
    public void districtButtonsOpenReleaseMessagesAndMyDistrict() {
        AgricultureProductsReleaseActivity screen = Robolectric.buildActivity(AgricultureProductsReleaseActivity.class).setup().get();
        screen.findViewById(R.id.district_release).performClick();
        assertEquals(DistrictReleaseActivity.class.getName(), nextStarted(screen));
        screen.findViewById(R.id.district_image_right).performClick();
        assertEquals(MessageListActivity.class.getName(), nextStarted(screen));
        screen.findViewById(R.id.district_my_business_district).performClick();
        assertEquals(MyBusinessDistrictActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void releaseScreenHasPurchaseAndSupplyTabs() {
        DistrictReleaseActivity screen = Robolectric.buildActivity(DistrictReleaseActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.district_release_viewpager);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ReleasePurchasingFragment);

        // Clicking the second tab label selects page 1, disables that label and leaves the first
        // one enabled.
        screen.findViewById(R.id.district_release_paper_tv2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof ReleaseSupplyFragment);
        assertFalse(screen.findViewById(R.id.district_release_paper_tv2).isEnabled());
        assertTrue(screen.findViewById(R.id.district_release_paper_tv1).isEnabled());
    }

    /**
     * Checks that the message list has two tabs, that the second label selects page 1, and that
     * the menu button shows a popup window.
     */
    @Test
    public void messagesOpenWithTheirTwoTabsAndTheirMenu() {
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        assertEquals("消息列表", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.message_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof MessageFragment);
        screen.findViewById(R.id.message_paper2).performClick();
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.top_right).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void contactsScreenOpens() {
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        assertEquals("通讯录", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
    }

    /**
     * Returns the one child fragment that is not hidden, or null if all are hidden; a second
     * visible child fails the test.
     */
    private static Fragment shown(DistrictFragment district) {
        Fragment visible = null;
        for (Fragment f : district.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * getNextStartedActivity gives null when no screen was started, so this call then throws
     * instead of returning a name.
     */
    private static String nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}
