/*
 * Opens the pesticide, seed and fertilizer look-up screens with the search text in the
 * "registration_number" extra. It checks how many rows each query yields from StubServer and what
 * the first row shows. The search helper waits for the adapter's first change notification, so
 * every query, including one with no match, must notify the adapter for the wait to end. start
 * runs before each test: it prepares the server, records the first run and calls initSDK before
 * any screen is built.
 */
package com.obdator.nz.boss.select;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obdator.nz.boss.bossapp.buying.TradeOrderTest.await;
import static org.junit.Assert.assertEquals;

/** The product look-ups as the home page opens them: the search text as `registration_number`. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    @Before
    public void start() {
        StubServer.shared();
        new MySharePreferences(RuntimeEnvironment.getApplication()).saveFirstRun();
        FxnzApplication.getInstance().initSDK();
    }

    /** The rows the screen shows for the search text, and the first row's text in the view `id`. */
    private static String search(Class<? extends Activity> screen, int listId, String text, int rows, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("registration_number", text);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = a.findViewById(listId);
        // A one-element array lets the anonymous observer set a flag that the enclosing method can
        // read.
        boolean[] answered = new boolean[1];
        // The observer is registered only after setup, so a result delivered during setup itself
        // would never set the flag.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        await(() -> answered[0]);
        assertEquals(rows, list.getAdapter().getCount());
        // With no rows there is no first view to read, so the id argument goes unused; callers
        // pass 0.
        if (rows == 0) {
            return null;
        }
        // Passing a null convertView asks the adapter for a fresh row view, so the text is read
        // without the list having laid out.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void pesticidesByRegistrationNumberAndByName() {
        // The same screen matches either a registration number or a name, and the first match's
        // other field is read back.
        assertEquals("吡虫啉", search(PesticideInfoActivity.class, R.id.pesticideinfo_listview, "PD20120456", 1, R.id.chemical_name));
        assertEquals("PD20130789", search(PesticideInfoActivity.class, R.id.pesticideinfo_listview, "多菌灵", 1, R.id.permit_code));
        search(PesticideInfoActivity.class, R.id.pesticideinfo_listview, "PD99999999", 0, 0);
    }

    @Test
    public void seedsByLicenceNumberAndByVariety() {
        // Seed look-ups match both the licence number and the variety name.
        assertEquals("济麦22", search(SeedInfoActivtiy.class, R.id.seedinfo_listview, "(2018)第0031号", 1, R.id.variety_name));
        assertEquals("大豆", search(SeedInfoActivtiy.class, R.id.seedinfo_listview, "冀豆12", 1, R.id.crop_name));
        search(SeedInfoActivtiy.class, R.id.seedinfo_listview, "水稻", 0, 0);
    }

    @Test
    public void fertilizersByLicenceNumberAndByProductName() {
        assertEquals("大量元素水溶肥料", search(FertilizeInfoActivity.class, R.id.fertilize_listview, "16789", 1, R.id.goods_name));
        assertEquals("山东绿丰生物肥业有限公司", search(FertilizeInfoActivity.class, R.id.fertilize_listview, "有机肥", 1, R.id.company_name));
        search(FertilizeInfoActivity.class, R.id.fertilize_listview, "钾肥", 0, 0);
    }
}
