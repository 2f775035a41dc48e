/*
 * Opens the paged similar-products list for product P3 and checks that its rows hold the similar
 * products served for it and not an unrelated one. The list fills asynchronously, so the test
 * waits for a known row first.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paged list of similar products (nothing in the app starts this screen yet). */
@RunWith(RobolectricTestRunner.class)
public class MoreProductListActivity2Test {

    @Test
    public void listsSimilarProducts() {
        TestApp.server();
        TestApp.login();
        // The product id travels in the "id" extra. Without it, the screen has nothing to look up
        // similar products for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreProductListActivity2.class).putExtra("id", "P3");
        MoreProductListActivity2 activity = Robolectric.buildActivity(MoreProductListActivity2.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.collection_recyclerview);
        TestApp.await(() -> ListRows.of(list).contains("地中海辉煌号4晚5天邮轮"));
        // Checked only after the await, so a missing row here means it was filtered out rather
        // than not yet loaded.
        assertFalse(ListRows.of(list).contains("日本东京大阪6日游"));
    }
}
