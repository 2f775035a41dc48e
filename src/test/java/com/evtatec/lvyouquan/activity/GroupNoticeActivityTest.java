/*
 * Tests the departure-notice screen opened from an order link. It loads trip P1 for the order and
 * customer, then can push the notice to the customer's app, open it in ProductDetailActivity, or,
 * when the customer has no app account, invite by SMS instead. setUp edits the server's trip
 * record before any screen opens, and a test can change the record further before calling open().
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A trip's departure notice, opened from the order push link: view it, push it to the customer's app, or invite by SMS. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeActivityTest {

    private StubServer server;
    private JsonObject trip;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        // trip is the JSON record held in the server table, so edits made here and updates made by
        // the server are both seen through it.
        trip = server.find("trips", "Id", "P1");
        trip.addProperty("ForOutGroupType", "2"); // the supplier has uploaded the notice
    }

    private GroupNoticeActivity open() {
        // isFromType "1" marks the order-link entry; OrderCode and CustomerId say which trip and
        // customer to load.
        Intent link = new Intent().putExtra("isFromType", "1").putExtra("OrderCode", "OD20261201001").putExtra("CustomerId", "C1");
        GroupNoticeActivity screen = Robolectric.buildActivity(GroupNoticeActivity.class, link).setup().get();
        // The customer name "陈晓" comes from the server, so its appearance shows that loading has
        // finished.
        TestApp.await(() -> TestApp.screenText(screen.getWindow().getDecorView()).contains("陈晓"));
        return screen;
    }

    @Test
    public void noticeIsPushedToTheCustomersApp() {
        GroupNoticeActivity screen = open();
        screen.findViewById(R.id.ll_send).performClick();
        // The push is done once the server sets NoticeType to "1" on the trip record.
        TestApp.await(() -> "1".equals(StubServer.str(trip, "NoticeType")));
        // Checks that the push request body carries the trip's Id; findFirst().get() throws if no
        // SendGroupNotice request was made.
        assertEquals("P1", StubServer.str(server.requests().stream().filter(r -> r.path.equals("Customer/SendGroupNotice"))
                .findFirst().get().body, "Id"));
    }

    @Test
    public void uploadedNoticeCanBeViewed() {
        GroupNoticeActivity screen = open();
        screen.findViewById(R.id.ll_check_notice).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/Trip/Notice/P1", next.getStringExtra("Url"));
    }

    @Test
    public void unboundCustomerIsInvitedBySmsInsteadOfPushed() {
        // An empty AppSkbUserId means the customer has no app account, so the push is refused with
        // a toast.
        trip.addProperty("AppSkbUserId", "");
        GroupNoticeActivity screen = open();
        screen.findViewById(R.id.ll_send).performClick();
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("无法推送"));
        screen.findViewById(R.id.rl_notice_bind).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to the customer's phone number from the trip data.
        assertEquals("smsto:13600000001", sms.getDataString());
    }
}
