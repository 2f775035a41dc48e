/*
 * Drives the air-ticket screen under Robolectric against the stub server. Setup fires the scheme
 * link from a plain host activity and builds the screen from the intent that the link started, so
 * the link's routing is exercised too. Each test then acts on the tab pager or on the share icon.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Air tickets: the international and domestic tabs, and sharing the page. */
@RunWith(RobolectricTestRunner.class)
public class ProductAirTicketActivityTest {

    private StubServer server;
    private ProductAirTicketActivity<?> screen;
    private ViewPager pages;

    @Before
    public void setUp() throws Exception {
        // The static loading dialog is cleared first so that one left by an earlier test does not
        // carry over.
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(home, "LYQ_NH://PlaneTicket/");
        screen = Robolectric.buildActivity(ProductAirTicketActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pages = screen.findViewById(R.id.viewpager);
        // The tests read the pager's count and current page, so they wait until its adapter is
        // set.
        TestApp.await(() -> pages.getAdapter() != null);
    }

    @Test
    public void domesticTabShowsTheSecondPage() {
        assertEquals(2, pages.getAdapter().getCount());
        // Clicking intenate_ll selects page 1 and home_ll selects page 0, so the switch is checked
        // in both directions.
        screen.findViewById(R.id.intenate_ll).performClick();
        assertEquals(1, pages.getCurrentItem());
        screen.findViewById(R.id.home_ll).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void shareOpensTheShareSheet() {
        screen.findViewById(R.id.share_iv).performClick();
        TestApp.await(() -> {
            screen.getFragmentManager().executePendingTransactions();
            return screen.getFragmentManager().findFragmentByTag("productDetail") != null;
        });
        // The share request is looked up in the stub server's log, and findFirst().get() fails the
        // test if no such request was sent.
        assertEquals("FX00001", StubServer.str(server.requests().stream()
                .filter(r -> r.path.equals("Common/GetShareInfo")).findFirst().get().body, "CustomCode"));
    }
}
