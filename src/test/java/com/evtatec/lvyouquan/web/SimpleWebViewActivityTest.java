/*
 * Drives SimpleWebViewActivity under Robolectric after starting TestApp's server and logging in.
 * It then reaches the WebView's "controller" JavaScript interface through the shadow and calls its
 * exit method by reflection, the way a page script would. The first test checks the loaded URL and
 * the state the exit call leaves. The second feeds URLs straight to the WebViewClient to see when
 * the interface is registered.
 */
package com.evtatec.lvyouquan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.LoginActivity;
import com.evtatec.lvyouquan.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** AccountSafetyActivity opens the account log-off page; the page's accountExit call logs the user off, and an outside page it links to gets no such call. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    private static final String PAGE = "https://m.travel-app.example/Account/LogOff";

    /**
     * setup() runs the activity through create, start and resume, so the WebView has already been
     * asked to load the "url" extra when the activity is returned.
     */
    private static SimpleWebViewActivity open() {
        TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class).putExtra("url", PAGE);
        return Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
    }

    /**
     * The bridge is looked up by name on every call, so this throws if no interface is registered
     * under "controller". getMethod finds only public methods, and setAccessible lets invoke reach
     * the method even when the bridge's class itself is not public.
     */
    private static void exit(WebView webView) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("controller");
        Method exit = bridge.getClass().getMethod("LYQSKBAPP_accountExit");
        exit.setAccessible(true);
        exit.invoke(bridge);
    }

    @Test
    public void logOffPageLoadsAndItsExitCallReturnsToLogin() throws Exception {
        SimpleWebViewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        exit(webView);

        // getNextStartedActivity removes the intent it returns, so only the first activity started
        // after the exit call is checked here.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("-1", AppPreferences.getLogoff(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOutsidePageTheUserFollowsGetsNoBridgeAndTheAppsOwnPageKeepsIt() throws Exception {
        SimpleWebViewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The client is called directly, as WebView would call it when a link is followed. The
        // checks after it show that the client loads the outside URL itself and that the interface
        // is no longer registered.
        client.shouldOverrideUrlLoading(webView, "https://www.example.org/news");
        assertEquals("https://www.example.org/news", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getJavascriptInterface("controller"));

        // a link back to the app's own page brings the bridge back: its exit call logs the user off
        client.shouldOverrideUrlLoading(webView, "https://m.travel-app.example/Account/Index");
        // This throws if the app's own URL did not register the interface again, because exit
        // dereferences the bridge it looks up.
        exit(webView);
        assertEquals("-1", AppPreferences.getLogoff(activity));
    }
}
