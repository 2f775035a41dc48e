/*
 * Tests MessageBoxActivity against the stub server, with setUp building a fresh box for each test.
 * It checks the notices, the customer unread badge and that three fixed rows each start their own
 * screen. It also appends a notice row to the server's Message/GetMessageBox document and checks
 * that clicking that row starts nothing.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The message box: the customer badge and the server's notices; each row opens its category. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {

    private MessageBoxActivity box;

    /**
     * Kept so a test can change the server's documents before building another box.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
    }

    @Test
    public void showsUnreadCustomerMessagesAndNotices() {
        ListView notices = box.findViewById(R.id.lv_message_box);
        TestApp.await(() -> ListRows.of(notices).contains("平台通知"));
        // the newest notice, in the row the app opens as the platform notices
        assertTrue(ListRows.of(notices).contains("系统维护通知"));
        // The badge text is read only after the notice list has loaded.
        assertEquals("3", ((TextView) box.findViewById(R.id.tv_customer_count)).getText().toString());
        notices.getAdapter().getView(0, null, notices).findViewById(R.id.ll_message_box_item).performClick();
        assertEquals(ServiceNoticeActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirCategories() {
        // Parallel arrays: each row id is clicked and must start the screen at the same index.
        int[] rows = {R.id.ll_order, R.id.ll_platform, R.id.ll_transaction_notification};
        Class<?>[] screens = {OrderMessageActivity.class, ServiceNoticeActivity.class, AffairNoticeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            box.findViewById(rows[i]).performClick();
            // Each click is checked straight away, so every getNextStartedActivity call returns
            // the intent from the click just made.
            assertEquals(screens[i].getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRowOfACategoryTheAppDoesNotKnowOpensNothing() {
        JsonObject row = new JsonObject();
        row.addProperty("NoticeTitle", "活动消息");
        row.addProperty("NoticeContent", "双十二活动开始了");
        row.addProperty("NoticeDate", "12-12");
        row.addProperty("NoticeIsRed", "0");
        row.addProperty("IsShow", "1");
        // Changes the stored response in place. The box from setUp has already loaded, so a new
        // activity is built below to fetch the changed list.
        server.find("docs", "Path", "Message/GetMessageBox").getAsJsonArray("NoticeMessageBox").add(row);
        MessageBoxActivity again = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView notices = again.findViewById(R.id.lv_message_box);
        TestApp.await(() -> ListRows.of(notices).contains("活动消息"));
        notices.getAdapter().getView(1, null, notices).findViewById(R.id.ll_message_box_item).performClick();
        // A null intent shows the click on this row started no activity at all.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
