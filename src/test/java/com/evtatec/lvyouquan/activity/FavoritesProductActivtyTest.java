/*
 * One Robolectric test for FavoritesProductActivty: with a logged-in user on the stub server, the
 * first two rows of the list must show two known favourite products from the stub data.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older favourites list (no caller in the app): my favourite products from the server. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesProductActivtyTest {

    @Test
    public void listsMyFavouriteProducts() {
        TestApp.server();
        TestApp.login();
        FavoritesProductActivty screen = Robolectric.buildActivity(FavoritesProductActivty.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.favorite_collet_list);
        // Waiting for more than two rows means the server's list has loaded before the first two
        // rows are read.
        TestApp.await(() -> list.getAdapter().getCount() > 2);
        // The text of the first two rows is joined so that either order passes, and the joined
        // text is the assertion message when a check fails.
        String rows = TestApp.screenText(list.getAdapter().getView(0, null, list)) + TestApp.screenText(list.getAdapter().getView(1, null, list));
        assertTrue(rows, rows.contains("三亚亚龙湾5日自由行"));
        assertTrue(rows, rows.contains("地中海辉煌号4晚5天邮轮"));
    }
}
