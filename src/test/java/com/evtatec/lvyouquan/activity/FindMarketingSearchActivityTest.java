/*
 * Drives the marketing-material search entry under Robolectric, with the StubServer up and a user
 * logged in. It checks that a server-supplied hot word and a typed word both become the SearchKey
 * extra of the intent that starts MarketingSearchActivity. setUp builds a fresh screen for each
 * test, the test acts on it, and searched() reads back the intent it started.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Marketing-material search entry (from MarketingMaterialFragment): a word goes to MarketingSearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class FindMarketingSearchActivityTest {

    private FindMarketingSearchActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        // setup() runs create, start and resume, so whatever the screen loads on opening is
        // requested inside this line, after the server and login are in place.
        screen = Robolectric.buildActivity(FindMarketingSearchActivity.class, new Intent()).setup().get();
    }

    private String searched() {
        // getNextStartedActivity removes the intent it returns, so searched() reports each started
        // screen once; if nothing was started it returns null and the next line throws.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarketingSearchActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("SearchKey");
    }

    @Test
    public void hotWordFromTheServerSearchesMaterial() {
        View hot = screen.findViewById(R.id.id_flow_view_parent_hot_search);
        // Hot words come from the server after the screen opens, so the test waits until the chip
        // text appears before tapping it.
        TestApp.await(() -> TestApp.screenText(hot).contains("亲子"));
        FindSearchActivityTest.tapText(hot, "亲子");
        assertEquals("亲子", searched());
    }

    @Test
    public void typedWordSearchesMaterial() {
        ((EditText) screen.findViewById(R.id.id_et_search_product)).setText("海岛 游");
        screen.findViewById(R.id.id_tv_cancel_search_bar).performClick();
        // The typed "海岛 游" arrives as "海岛游", so the screen drops the inner space; the view with
        // the cancel-bar id acts as the search button.
        assertEquals("海岛游", searched());
    }
}
