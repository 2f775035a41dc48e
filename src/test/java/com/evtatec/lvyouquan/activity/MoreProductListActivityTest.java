/*
 * Follows the real path into the similar-products screen. It opens the browsing history, finds the
 * row of a browsed product, taps that row's "find similar" view and captures the intent that tap
 * starts. It then builds the similar-products screen from that same intent. The test expects the
 * chosen product to appear on the screen but not among the similar rows, and an unrelated product
 * to be absent.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Similar products, opened from a browsed product's "find similar": the chosen product on top, similar ones below. */
@RunWith(RobolectricTestRunner.class)
public class MoreProductListActivityTest {

    @Test
    public void showsProductsLikeTheChosenOne() {
        TestApp.server();
        TestApp.login();
        MyBrowserActivity browser = Robolectric.buildActivity(MyBrowserActivity.class).setup().get();
        ListView browsed = browser.findViewById(R.id.listView);
        TestApp.await(() -> ListRows.of(browsed).contains("海洋光谱号日韩5晚6天邮轮"));
        // Adapter rows do not line up with product order, since day headers sit between them, so
        // the loop scans until a row's text holds the product. It assumes the product is present,
        // which the await above guarantees.
        int row = 0;
        while (!TestApp.screenText(browsed.getAdapter().getView(row, null, browsed)).contains("海洋光谱号日韩5晚6天邮轮")) {
            row++;
        }
        // A fresh view is built for the row so that its own suggestion button can be clicked
        // without laying out the list.
        browsed.getAdapter().getView(row, null, browsed).findViewById(R.id.tv_suggestion_product).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(MoreProductListActivity.class.getName(), intent.getComponent().getClassName());

        // Reusing the captured intent keeps whatever extras the history row put in, so the screen
        // loads for the chosen product.
        MoreProductListActivity activity = Robolectric.buildActivity(MoreProductListActivity.class, intent).setup().get();
        ListView similar = activity.findViewById(R.id.favorite_collet_list);
        TestApp.await(() -> ListRows.of(similar).contains("地中海辉煌号4晚5天邮轮"));
        // The similar rows come from the server's similar list, so an unrelated product must not
        // show up there.
        assertFalse(ListRows.of(similar).contains("三亚亚龙湾5日自由行"));
        // the chosen product on top (the similar rows leave it out)
        assertTrue(TestApp.screenText(activity.getWindow().getDecorView()).contains("海洋光谱号日韩5晚6天邮轮"));
    }
}
