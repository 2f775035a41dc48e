/*
 * Starts MarketingSearchActivity with the extras a search page passes and waits for matching
 * material in the list. It checks that one more match is listed and that unrelated material is
 * not. It then clicks the search box and expects the activity to finish.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Marketing material found for the keyword typed on the search page; tapping the box goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class MarketingSearchActivityTest {

    @Test
    public void showsTheMaterialForTheKeyword() {
        TestApp.server();
        TestApp.login();
        // as FindMarketingSearchActivity starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingSearchActivity.class)
                .putExtra("SearchKey", "海报").putExtra("SearchSource", "1").putExtra("position", 0);
        MarketingSearchActivity activity = Robolectric.buildActivity(MarketingSearchActivity.class, intent).setup().get();
        // Runs pending main-thread work so the search started at launch goes out before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_marketing_material);
        TestApp.await(() -> ListRows.of(list).contains("三亚冬季海报"));
        assertTrue(ListRows.of(list).contains("邮轮早鸟海报"));
        // Asserted only after the await has seen the list filled, so an empty list cannot pass it.
        assertFalse(ListRows.of(list).contains("出境游市场周报"));

        activity.findViewById(R.id.search_edittext).performClick();
        // isFinishing turns true once finish is called, so the box click closes this screen.
        assertTrue(activity.isFinishing());
    }
}
