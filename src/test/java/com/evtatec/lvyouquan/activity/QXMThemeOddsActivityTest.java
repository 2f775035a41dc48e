/*
 * Opens the special-sale screen through its scheme link and waits until both pages are in its
 * pager. It then taps share until the share request goes out, and checks that the PageUrl sent
 * equals the offers address the stub server gives for the theme odds.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** "Special sale": the offers and theme pages (web pages, whose content is the WebView's) and sharing the shown one. */
@RunWith(RobolectricTestRunner.class)
public class QXMThemeOddsActivityTest {

    @Test
    public void offersPageIsSharedWithItsAddress() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        StubServer server = TestApp.server();
        TestApp.login();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(home, "LYQ_NH://OpenThemeAndCheap/");
        QXMThemeOddsActivity screen = Robolectric.buildActivity(QXMThemeOddsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pages = screen.findViewById(R.id.main_viewpager);
        // Two pages are expected: the offers page and the theme page.
        TestApp.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // The expected address is read from the server's own answer, so the test follows whatever
        // the fixture holds; the emptiness check keeps two empty strings from matching.
        String special = StubServer.str(server.answer("Product/GetThemeOdds", new com.google.gson.JsonObject()).getAsJsonObject(), "Special");
        assertFalse(special.isEmpty());
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/GetPageShareInfo")));
        // The tap is repeated inside the poll because it may not send anything until the page's
        // share info has arrived; polling stops once a GetShareWay request is seen.
        TestApp.await(() -> {
            screen.findViewById(R.id.btn_share).performClick();
            return server.requests().stream().anyMatch(r -> r.path.equals("Common/GetShareWay"));
        });
        TestApp.await(() -> {
            // The share fragment is added through a transaction; executing pending transactions
            // makes it findable by its tag.
            screen.getFragmentManager().executePendingTransactions();
            return screen.getFragmentManager().findFragmentByTag("productDetail") != null;
        });
        // Only the first GetShareWay request is checked, and its PageUrl must be the offers
        // address.
        assertEquals(special, StubServer.str(server.requests().stream()
                .filter(r -> r.path.equals("Common/GetShareWay")).findFirst().get().body, "PageUrl"));
    }
}
