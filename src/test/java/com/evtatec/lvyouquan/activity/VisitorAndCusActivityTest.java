/*
 * Opens the visitor-and-customer screen on its customer tab, then switches to the visitor tab,
 * against a stub server with a logged-in user. After each step the test checks the ViewPager's
 * text and current page. It waits before each check because the lists fill from server answers.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ChooseDataActivity opens the visitor list (VisitorOrCus 0) or the customer list (1); the tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class VisitorAndCusActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
    }

    /**
     * Reads the pager's whole text, which can include the neighbouring page the ViewPager keeps
     * laid out; the getCurrentItem checks pin down which page is current.
     */
    private static boolean shows(ViewPager pager, String text) {
        return TestApp.screenText(pager).contains(text);
    }

    @Test
    public void customerTabListsAddedCustomersAndVisitorTabListsVisitors() {
        // VisitorOrCus 1 asks for the customer list, so the pager is expected to open on page 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorAndCusActivity.class).putExtra("VisitorOrCus", 1);
        VisitorAndCusActivity activity = Robolectric.buildActivity(VisitorAndCusActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TestApp.await(() -> shows(pager, "陈晓"));
        assertTrue(pager.getCurrentItem() == 1);

        // Tapping the visitor tab is expected to move the pager to page 0 and show a visitor's
        // name.
        activity.findViewById(R.id.tv_tab_visitor).performClick();
        TestApp.await(() -> shows(pager, "路人甲"));
        assertTrue(pager.getCurrentItem() == 0);
    }
}
