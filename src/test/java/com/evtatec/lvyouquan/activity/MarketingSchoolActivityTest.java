/*
 * Opens MarketingSchoolActivity for a logged-in user and waits for an article title in its list.
 * It then clicks the first row's show_market_school view. The started intent must target the
 * detail screen and carry the article's URL in marketSchoolDetailURL.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The marketing school: the server's articles; a tap opens the article. */
@RunWith(RobolectricTestRunner.class)
public class MarketingSchoolActivityTest {

    @Test
    public void listsArticlesAndOpensOne() {
        TestApp.server();
        TestApp.login();
        MarketingSchoolActivity activity = Robolectric.buildActivity(MarketingSchoolActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestApp.await(() -> ListRows.of(list).contains("如何用朋友圈卖出邮轮"));

        // The row view is built from the adapter directly, since Robolectric lays out no rows. The
        // click goes to the inner show_market_school view, not to the row itself.
        list.getAdapter().getView(0, null, list).findViewById(R.id.show_market_school).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketingSchoolListDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/School/1", next.getStringExtra("marketSchoolDetailURL"));
    }
}
