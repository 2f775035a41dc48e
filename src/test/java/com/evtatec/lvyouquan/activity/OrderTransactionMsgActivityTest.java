/*
 * Reaches the order and transaction notice screen through Navigator.handleSchemeLink with the
 * app's own scheme link. It checks that the order tab loads first, and that tapping the
 * transaction tab replaces the rows of the same ListView.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order and transaction notifications, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class OrderTransactionMsgActivityTest {

    @Test
    public void orderTabThenTransactionTab() {
        TestApp.server();
        TestApp.login();
        // the app's own link to the screen
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Navigator starts the screen from a plain host activity; the started intent is read back
        // and used to build the real screen.
        Navigator.handleSchemeLink(from, "LYQ_NH://OpenOrderAffairMessgae/type=1");
        Intent intent = shadowOf(from).getNextStartedActivity();
        OrderTransactionMsgActivity activity = Robolectric.buildActivity(OrderTransactionMsgActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_affair_notice);
        TestApp.await(() -> ListRows.of(list).contains("订单已确认"));

        activity.findViewById(R.id.rv_transactionmsg).performClick();
        TestApp.await(() -> ListRows.of(list).contains("收款通知"));
        // Both tabs share one ListView, so the order notice must be gone after the switch, not
        // kept alongside the new rows.
        assertFalse(ListRows.of(list).contains("订单已确认"));
    }
}
