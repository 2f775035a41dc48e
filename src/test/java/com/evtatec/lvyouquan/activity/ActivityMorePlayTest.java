/*
 * Builds a play with two sub-plays from JSON and opens the more-play screen with it as the plays
 * extra. It waits until both sub-play rows are laid out. Tapping the second row must then start a
 * product search for that row's PlaySearchKey.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A product "play" with its sub-plays; a sub-play searches its products. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMorePlayTest {

    @Test
    public void subPlayOpensItsProductSearch() {
        // Parsed with the app's own Gson setup, so the field names match what the screen reads.
        ProductSearchInfo.PlaysBean play = ApiParamUtil.createGson().fromJson("{\"Title\":\"海岛玩法\",\"PlayImg\":\"https://img.travel-app.example/play.jpg\","
                + "\"ChildList\":[{\"Index\":\"1\",\"ImgUrl\":\"https://img.travel-app.example/p1.jpg\",\"PlaySearchKey\":\"潜水\"},"
                + "{\"Index\":\"2\",\"ImgUrl\":\"https://img.travel-app.example/p2.jpg\",\"PlaySearchKey\":\"海钓\"}]}", ProductSearchInfo.PlaysBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMorePlay.class).putExtra("plays", play);
        ActivityMorePlay screen = Robolectric.buildActivity(ActivityMorePlay.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_more_play);
        // Each poll advances the main looper by 50 ms, letting posted layout work run until the
        // list has both rows as children.
        TestApp.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return list.getChildCount() == 2;
        });
        list.getChildAt(1).findViewById(R.id.ll_more_play_item).performClick();
        // The started activity is read from the application's shadow rather than from the
        // activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("海钓", next.getStringExtra("SearchKey"));
    }
}
