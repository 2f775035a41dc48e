package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message box: the customer badge and the server's notices; each row opens its category. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {

    private MessageBoxActivity box;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
    }

    @Test
    public void showsUnreadCustomerMessagesAndNotices() {
        ListView notices = box.findViewById(R.id.lv_message_box);
        TestApp.await(() -> ListRows.of(notices).contains("平台通知"));
        // the newest notice, in the row the app opens as the platform notices
        assertTrue(ListRows.of(notices).contains("系统维护通知"));
        assertEquals("3", ((TextView) box.findViewById(R.id.tv_customer_count)).getText().toString());
        notices.getAdapter().getView(0, null, notices).findViewById(R.id.ll_message_box_item).performClick();
        assertEquals(ServiceNoticeActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirCategories() {
        int[] rows = {R.id.ll_order, R.id.ll_platform, R.id.ll_transaction_notification};
        Class<?>[] screens = {OrderMessageActivity.class, ServiceNoticeActivity.class, AffairNoticeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            box.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
