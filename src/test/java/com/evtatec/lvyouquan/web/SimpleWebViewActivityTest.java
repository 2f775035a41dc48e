package com.evtatec.lvyouquan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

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

/** AccountSafetyActivity opens the account log-off page; the page's accountExit call logs the user off. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    @Test
    public void logOffPageLoadsAndItsExitCallReturnsToLogin() throws Exception {
        TestApp.server();
        TestApp.login();
        String page = "https://m.travel-app.example/Account/LogOff";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class).putExtra("url", page);
        SimpleWebViewActivity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        Object bridge = shadowOf(webView).getJavascriptInterface("controller");
        Method exit = bridge.getClass().getMethod("LYQSKBAPP_accountExit");
        exit.setAccessible(true);
        exit.invoke(bridge);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("-1", AppPreferences.getLogoff(activity));
        assertTrue(activity.isFinishing());
    }
}
