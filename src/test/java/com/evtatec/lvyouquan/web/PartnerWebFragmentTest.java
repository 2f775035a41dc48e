package com.evtatec.lvyouquan.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** The partner room of the main screen for a member the top menu gives partner pages: tabs load their pages; the page's return call closes the room; a far pull reloads. */
@RunWith(RobolectricTestRunner.class)
public class PartnerWebFragmentTest {

    private static JsonObject tab(String name, String link) {
        JsonObject t = new JsonObject();
        t.addProperty("Name", name);
        t.addProperty("LinkAddress", link);
        return t;
    }

    @Test
    public void partnerTabsLoadTheirPagesAndThePageClosesTheRoom() {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject menu = server.find("misc-pages", "Path", "Home/GetTopMenu");
        menu.addProperty("VipPageUrl", "https://m.travel-app.example/Partner");
        menu.addProperty("PartnerNavigationMsg", "https://m.travel-app.example/Partner/Msg");
        JsonArray tabs = new JsonArray();
        tabs.add(tab("首页", "https://m.travel-app.example/Partner/Home"));
        tabs.add(tab("接单", "https://m.travel-app.example/Partner/Orders"));
        menu.add("PartnerNavigationDeployPageDataList", tabs);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.circle_tab).performClick();
        RadioGroup group = main.findViewById(R.id.tab_hehuoren);
        TestApp.await(() -> group.getChildCount() == 2);
        assertEquals("接单", TestApp.screenText(group.getChildAt(1)).trim());

        group.check(1);
        WebView page = main.findViewById(R.id.webView);
        assertEquals("https://m.travel-app.example/Partner/Orders", shadowOf(page).getLastLoadedUrl());

        main.showRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((PartnerWebFragment.CircleSecretaryBridge) shadowOf(page).getJavascriptInterface("controller")).LYQSKBAPP_ReturnToCircleSecretary();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.findViewById(R.id.fl_room).getVisibility());
    }

    private static void drag(WebView page, float toY) {
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 0, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void onlyAFarPullDownReloadsThePartnerPage() {
        TestApp.server();
        TestApp.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView page = main.findViewById(R.id.webView);

        drag(page, 200);
        assertEquals(0, shadowOf(page).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(page, 600);
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }
}
