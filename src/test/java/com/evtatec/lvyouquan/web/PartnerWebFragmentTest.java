/*
 * Runs MainActivity against the StubServer for a logged-in member whose top menu has partner
 * pages. It checks that the partner room's tabs match the menu records and load their link into
 * the WebView, and that the page's return-to-circle bridge call hides the room. Two more tests
 * drag the WebView to check that only a long pull-down reloads, and that leaving the screen while
 * the pull's delayed reset is pending does not throw.
 */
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

/** The partner room of the main screen for a member the top menu gives partner pages: tabs load their pages; the page's return call closes the room; a far pull reloads. */
@RunWith(RobolectricTestRunner.class)
public class PartnerWebFragmentTest {

    @Test
    public void partnerTabsLoadTheirPagesAndThePageClosesTheRoom() {
        StubServer server = TestApp.server();
        TestApp.login();
        // The tab records come from the StubServer's top-menu response, so the expected names and
        // links match what the app loads.
        JsonArray tabs = server.find("misc-pages", "Path", "Home/GetTopMenu").getAsJsonArray("PartnerNavigationDeployPageDataList");
        JsonObject last = tabs.get(tabs.size() - 1).getAsJsonObject();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.circle_tab).performClick();
        RadioGroup group = main.findViewById(R.id.tab_hehuoren);
        // The tab buttons are added after the menu answer arrives, so the test waits for one
        // button per record.
        TestApp.await(() -> group.getChildCount() == tabs.size());
        // the circle tab's switch opens the room
        main.findViewById(R.id.fl_switch_tab).findViewById(R.id.tv_btn_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // rl_room is hidden once the switch has opened the room.
        assertEquals(View.GONE, main.findViewById(R.id.rl_room).getVisibility());

        View lastTab = group.getChildAt(tabs.size() - 1);
        // The tab's visible text is the record's Name.
        assertEquals(StubServer.str(last, "Name"), TestApp.screenText(lastTab).trim());
        lastTab.performClick();
        WebView page = main.findViewById(R.id.webView);
        // Tapping a tab loads that record's LinkAddress.
        assertEquals(StubServer.str(last, "LinkAddress"), shadowOf(page).getLastLoadedUrl());

        ((PartnerWebFragment.CircleSecretaryBridge) shadowOf(page).getJavascriptInterface("controller")).LYQSKBAPP_ReturnToCircleSecretary();
        // After the page's return call, idling lets the close run on the main thread, and fl_room
        // ends up hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.findViewById(R.id.fl_room).getVisibility());
    }

    /**
     * One downward pull at x 100: two moves from y 0 to toY, then an up at toY, so the pulled
     * distance equals toY.
     */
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
        // A 200 pixel pull is too short to reload.
        assertEquals(0, shadowOf(page).getReloadInvocations());
        // Idling a second lets the first pull's reset run before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(page, 600);
        // A 600 pixel pull reloads exactly once.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void leavingWhileAPullReloadsDoesNotCrash() {
        TestApp.server();
        TestApp.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView page = controller.get().findViewById(R.id.webView);

        drag(page, 600);
        // The reload shows the pull took effect, so its reset is now pending.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // the user leaves the main screen before the pull's 750 ms reset has run
        controller.pause().stop().destroy();
        // Idling past the reset runs it after destroy; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
