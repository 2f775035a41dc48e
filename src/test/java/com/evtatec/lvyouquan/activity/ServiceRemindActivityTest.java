/*
 * Tests the service reminder list against the stub server's notifications table. One test waits
 * for a birthday reminder and checks that an order message is not listed. The other removes every
 * notification of type "3" before opening the screen. It then expects the empty page to show and
 * the refresh layout to be hidden.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The service reminders (birthdays and the like) from the server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRemindActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
    }

    @Test
    public void remindersAreListed() {
        ServiceRemindActivity screen = Robolectric.buildActivity(ServiceRemindActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_service_remind);
        TestApp.await(() -> UiActions.listed(list, "王明 9月1日生日"));
        assertFalse(UiActions.listed(list, "订单已确认")); // another kind of message
    }

    @Test
    public void noReminderShowsTheEmptyPage() {
        JsonArray all = server.table("notifications");
        // Walking backwards means removing index i does not shift entries still to be visited.
        for (int i = all.size() - 1; i >= 0; i--) {
            // Putting the "3" literal first keeps the comparison false rather than throwing when
            // the field is absent.
            if ("3".equals(StubServer.str(all.get(i).getAsJsonObject(), "APPMessageNotificationType"))) {
                all.remove(i);
            }
        }
        // The screen opens after the pruning, so its first load already sees no reminders.
        ServiceRemindActivity screen = Robolectric.buildActivity(ServiceRemindActivity.class).setup().get();
        View empty = screen.findViewById(R.id.ll_nodata_layout);
        TestApp.await(() -> empty.getVisibility() == View.VISIBLE);
        // With the empty page shown, the refresh list is expected to be gone rather than merely
        // empty.
        assertEquals(View.GONE, screen.findViewById(R.id.refresh).getVisibility());
    }
}
