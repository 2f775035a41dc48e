/*
 * Tests the host screen that chooses its page by number. The screen is launched through
 * Navigator.openSimpleBack from a bare activity, so it receives the real intent. Page 8 must place
 * a CustomerListFragment under the tag "FLAG_TAG" and show its list title. An unknown page number
 * must leave the container with no child views.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.fragment.CustomerListFragment;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host that shows one page chosen by number. */
@RunWith(RobolectricTestRunner.class)
public class SimpleBackActivityTest {

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
    }

    /**
     * Builds the intent through Navigator with no extra data, then starts the host with exactly
     * that intent.
     */
    private static SimpleBackActivity open(int page) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openSimpleBack(caller, page, null);
        return Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pageNumberEightShowsTheCustomerList() {
        SimpleBackActivity screen = open(8);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("FLAG_TAG") instanceof CustomerListFragment);
        assertTrue(TestApp.screenText(screen.findViewById(R.id.container)).contains("客户列表"));
    }

    @Test
    public void unknownPageLeavesTheScreenEmpty() {
        SimpleBackActivity screen = open(99);
        // Page 99 is one the host does not know, so nothing may be added to the container.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.container)).getChildCount());
    }
}
