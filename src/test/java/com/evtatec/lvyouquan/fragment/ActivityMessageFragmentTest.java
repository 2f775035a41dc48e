package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.ServiceNoticeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.StubServer;

/** The activity notices page of ServiceNoticeActivity lists the platform's activities (banner and visit count); a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMessageFragmentTest {

    @Test
    public void listsPlatformActivitiesAndOpensTheTappedOne() {
        TestApp.server();
        TestApp.login();
        ServiceNoticeActivity activity = Robolectric.buildActivity(ServiceNoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_activity_message);
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(list, "18") >= 0);

        int row = CustomerListFragmentTest.rowShowing(list, "18");
        list.getAdapter().getView(row, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("ProductDetailActivity"));
        assertEquals("https://m.travel-app.example/Activity/1", next.getStringExtra("Url"));
    }

    @Test
    public void aFailedNextPageOfActivitiesIsAskedForAgainWhenTheListIsLaidOutAgain() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // 12 activity notices, two pages of 10, from a second server that answers while the first is busy
        StubServer answering = new StubServer();
        JsonArray notices = answering.table("notices");
        JsonObject activity = answering.find("notices", "Channel", "activity");
        for (int i = 1; i <= 11; i++) {
            JsonObject more = activity.deepCopy();
            more.addProperty("VistCount", String.valueOf(100 + i));
            notices.add(more);
        }
        boolean[] down = {true};
        // the second page fails, as a busy server answers, until the server is back
        server.on("Message/GetActivityList", (b, q) -> down[0] && "2".equals(StubServer.str(b, "PageIndex"))
                ? StubServer.fail("系统繁忙") : answering.answer("Message/GetActivityList", b));
        ServiceNoticeActivity screen = Robolectric.buildActivity(ServiceNoticeActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_activity_message);
        TestApp.await(() -> list.getCount() == 10 + 1);
        TestApp.awaitFrames(() -> TestApp.secondPageRequests(server, "Message/GetActivityList") > 0);
        // (the rows' pictures, as they arrive, lay the list out and so may ask again)
        TestApp.frames();
        long asked = TestApp.secondPageRequests(server, "Message/GetActivityList");
        TestApp.frames();
        // not asked again and again while nothing lays the list out
        assertEquals(asked, TestApp.secondPageRequests(server, "Message/GetActivityList"));

        down[0] = false;
        // the list is laid out again, as when a row's picture arrives
        list.requestLayout();
        TestApp.awaitFrames(() -> list.getCount() == 12 + 1);
        assertEquals(asked + 1, TestApp.secondPageRequests(server, "Message/GetActivityList"));
    }
}
