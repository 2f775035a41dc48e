/*
 * Checks MainActivity's bottom tabs. After setup the home page must be shown. Each tab is then
 * clicked in turn, and the visible fragment in the tab container must have the expected class and,
 * once loaded, contain the expected text.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.fragment.CircleSecretaryFragment;
import com.evtatec.lvyouquan.fragment.CustomerMessageFragment;
import com.evtatec.lvyouquan.fragment.NewHomePageFragment;
import com.evtatec.lvyouquan.fragment.NewMeFragment;
import com.evtatec.lvyouquan.fragment.OrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home shell: each bottom tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the one visible fragment in R.id.tab_content, or null if none is visible. The
     * assertEquals inside fails the test if a second visible fragment is found there.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.tab_content && f.isVisible()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void eachTabShowsItsPage() {
        TestApp.server();
        TestApp.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays are parallel by index. Home comes last, so the loop ends back on the
        // page checked first at startup.
        int[] tabs = {R.id.circle_tab, R.id.order_tab, R.id.customer_tab, R.id.my_tab, R.id.home_tab};
        Class<?>[] pages = {CircleSecretaryFragment.class, OrderFragment.class, CustomerMessageFragment.class,
                NewMeFragment.class, NewHomePageFragment.class};
        // what each page shows; the circle (top menu), me (user name) and home (start city) texts come from the server
        String[] shows = {"营销学院", "全部订单", "客户动态", "林小游", "上海"};
        assertEquals(NewHomePageFragment.class, shown(main).getClass());
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling commits the click's fragment transaction before the visible fragment is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = shown(main);
            assertEquals(pages[i], page.getClass());
            // Copied to a local because the lambda cannot capture the changing loop index i.
            String text = shows[i];
            TestApp.await(() -> TestApp.screenText(page.getView()).contains(text));
        }
    }
}
