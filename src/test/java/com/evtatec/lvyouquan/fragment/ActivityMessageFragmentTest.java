package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        awaitFrames(() -> secondPageRequests(server) > 0);
        // (the rows' pictures, as they arrive, lay the list out and so may ask again)
        frames();
        long asked = secondPageRequests(server);
        frames();
        // not asked again and again while nothing lays the list out
        assertEquals(asked, secondPageRequests(server));

        down[0] = false;
        // the list is laid out again, as when a row's picture arrives
        list.requestLayout();
        awaitFrames(() -> list.getCount() == 12 + 1);
        assertEquals(asked + 1, secondPageRequests(server));
    }

    /** Lets frames pass (the list lays out its rows and calls its scroll listener) until done holds. */
    private static void awaitFrames(BooleanSupplier done) {
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    /** A second of frames, the server's answers handled as they come. */
    private static void frames() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
    }

    private static long secondPageRequests(StubServer server) {
        return server.requests().stream().filter(r -> r.path.equals("Message/GetActivityList")
                && "2".equals(StubServer.str(r.body, "PageIndex"))).count();
    }
}
