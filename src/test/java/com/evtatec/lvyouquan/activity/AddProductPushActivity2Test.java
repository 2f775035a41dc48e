/*
 * Checks that the alternate favourites screen, opened after the stub server starts and the user
 * logs in, lists a favourite product from the stub data.
 */
package com.evtatec.lvyouquan.activity;

import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alternate favourites list for a push. */
@RunWith(RobolectricTestRunner.class)
public class AddProductPushActivity2Test {

    @Test
    public void listsTheFavourites() {
        TestApp.server();
        TestApp.login();
        AddProductPushActivity2 screen = Robolectric.buildActivity(AddProductPushActivity2.class).setup().get();
        // The list fills asynchronously, so the row text is awaited.
        TestApp.await(() -> UiActions.bound((RecyclerView) screen.findViewById(R.id.collection_recyclerview), "三亚亚龙湾5日自由行"));
    }
}
