/*
 * Tests the two-tab platform notice screen against the stub server. One test opens on the activity
 * tab with type "0", waits for that tab's notice, and taps the right title to switch the pager to
 * page 1. It then waits for a service notice. The other test pads the service channel with extra
 * entries and makes the second page request fail. It then hands the loaded list to a shared
 * helper, which checks that scrolling again asks for that page once more.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.fragment.ServiceMessageFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubserver.StubServer;

/** The platform notices: activity messages and service messages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceNoticeActivityTest {

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
    }

    @Test
    public void bothTabsShowTheirNotices() {
        // as UrlRouter's OpenPlatNotice opens it on the activity tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceNoticeActivity.class).putExtra("type", "0");
        ServiceNoticeActivity screen = Robolectric.buildActivity(ServiceNoticeActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        UiActions.awaitText(root, "18"); // the activity's visit count (its title is in its banner picture)
        screen.findViewById(R.id.id_view_right_title).performClick();
        // Page 1 of the pager is the service tab, so the tap must move the pager there.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        UiActions.awaitText(root, "系统维护通知");
    }

    @Test
    public void aFailedNextPageOfServiceNoticesIsAskedForAgainOnceTheUserScrollsAgain() throws Exception {
        StubServer server = TestApp.server();
        JsonArray notices = server.table("notices");
        JsonObject service = server.find("notices", "Channel", "service");
        // Ten titled copies of the service notice give the channel enough entries to need a second
        // page request.
        for (int i = 1; i <= 10; i++) {
            // A deep copy is needed so that setting Title changes only the new row, not the
            // original service notice.
            JsonObject more = service.deepCopy();
            more.addProperty("Title", "系统维护通知" + i);
            notices.add(more);
        }
        // The failure is set before the screen opens, so the first page succeeds and only the next
        // page request fails.
        AffairNoticeActivityTest.secondPageFails(server, "Message/GetNoticeList");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceNoticeActivity.class).putExtra("type", "1");
        ServiceNoticeActivity screen = Robolectric.buildActivity(ServiceNoticeActivity.class, intent).setup().get();
        // The service tab is found by type among the manager's fragments; get() throws if it is
        // not there.
        ServiceMessageFragment tab = (ServiceMessageFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceMessageFragment).findFirst().get();
        ListView list = tab.getView().findViewById(R.id.lv_activity_message);
        // Waits for eleven rows before the shared helper starts scrolling.
        TestApp.await(() -> list.getCount() == 10 + 1);

        AffairNoticeActivityTest.asksAgainOnceTheUserScrollsAgain(server, "Message/GetNoticeList", list);
    }
}
