/*
 * Tests for OddsFragment's web page inside QXMThemeOddsActivity, opened as a user would: a scheme
 * link handled from a plain activity, whose started intent builds the screen. setUp finds the
 * fragment's WebView and takes the client and chrome client it installed from the WebView's
 * shadow. navigateTo plays a URL the WebView is about to load and returns the activity started for
 * it, or null when the page keeps the URL. Load progress and history entries are set by hand to
 * tell a tapped link from a redirect.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.QXMThemeOddsActivity;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offers page of "special sale" (QXMThemeOddsActivity page 0): links in its web page open the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class OddsFragmentTest {

    private QXMThemeOddsActivity screen;
    private WebView page;
    private WebViewClient client;
    private WebChromeClient chrome;

    @Before
    public void setUp() {
        OrderFragmentTest.forgetLeftDialog();
        TestApp.server();
        TestApp.login();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The scheme link is turned into a started intent on home, which the next line uses to
        // build the screen.
        Navigator.handleSchemeLink(home, "LYQ_NH://OpenThemeAndCheap/");
        screen = Robolectric.buildActivity(QXMThemeOddsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The offers fragment is added after start, so the wait lasts until it exists with a view.
        TestApp.await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OddsFragment && f.getView() != null));
        page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OddsFragment).findFirst().get().getView().findViewById(R.id.webview);
        // The clients come from the WebView's shadow because the fragment installs them itself.
        client = shadowOf(page).getWebViewClient();
        chrome = shadowOf(page).getWebChromeClient();
        // the offers address is the page's first history entry
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
    }

    /** A link tapped, or a redirect met: the WebView asks the client whether to load it. */
    private Intent navigateTo(String url) {
        client.shouldOverrideUrlLoading(page, url);
        // Null here means no new screen was started and the page loaded the URL itself.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachLinkTappedOpensTheDetailScreen() {
        // Progress 100 marks the page as loaded, so the following URLs count as tapped links.
        chrome.onProgressChanged(page, 100);
        assertEquals("https://m.travel-app.example/p/1", navigateTo("https://m.travel-app.example/p/1").getStringExtra("Url"));
        Intent second = navigateTo("https://m.travel-app.example/p/2");
        assertEquals(ProductDetailActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/p/2", second.getStringExtra("Url"));
    }

    @Test
    public void theRedirectReloadedOnGoingBackStaysInThePage() {
        // the offers address redirects once while loading, then the page loads
        String landing = "https://m.travel-app.example/offers/landing";
        // Before the page has finished loading, the redirect stays in the page and opens no
        // screen.
        assertNull(navigateTo(landing));
        shadowOf(page).pushEntryToHistory(landing);
        chrome.onProgressChanged(page, 100);
        assertEquals("https://m.travel-app.example/p/1", navigateTo("https://m.travel-app.example/p/1").getStringExtra("Url"));
        // the page went back to the redirecting address, which redirects again
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // Progress 10 marks the page as loading again, so the next URL is treated as a redirect.
        chrome.onProgressChanged(page, 10);
        assertNull(navigateTo(landing));
        // The page loaded the redirect target itself.
        assertEquals(landing, shadowOf(page).getLastLoadedUrl());
    }
}
