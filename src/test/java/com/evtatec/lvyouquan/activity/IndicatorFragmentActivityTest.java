/*
 * Exercises the tabbed base screen through RecommendActivity, which setUp builds fresh after
 * preparing the stub server and login. One test moves the ViewPager to its second page and checks
 * the page title. The other opens the toolbar's right-hand menu popup and checks that each of its
 * two entries starts the expected activity.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The tabbed recommendations base, as RecommendActivity ("OpenTodayRecommend") shows it. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorFragmentActivityTest {

    /**
     * setUp rebuilds this before every test, so tests share no pager position or started intents.
     */
    private RecommendActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(RecommendActivity.class, new Intent()).setup().get();
    }

    @Test
    public void switchingToYesterdaysTabRetitlesThePage() {
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Idling the main looper for a second lets posted page-change work run before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("昨日推荐", ((TextView) screen.findViewById(R.id.pageTitle)).getText().toString());
    }

    @Test
    public void menuOffersProductSearchAndPortSwitch() {
        // Pending main-thread work from setup runs first, so the toolbar menu is filled before the
        // action is performed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((TextView) popup.findViewById(R.id.substation_indicator)).getText().toString().startsWith("切换口岸("));
        popup.findViewById(R.id.find_product).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // port-switch start.
        assertEquals(FindSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        popup.findViewById(R.id.substation_indicator).performClick();
        assertEquals(SubstationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
