/*
 * Opens the new customers screen and checks that it lists the server's new-customer notification
 * and leaves out an order notification.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New customers: the server's "new customer" notifications, no others. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerActivityTest {

    @Test
    public void showsTheNewCustomers() {
        TestApp.server();
        TestApp.login();
        NewCustomerActivity activity = Robolectric.buildActivity(NewCustomerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_new_customer);
        TestApp.await(() -> ListRows.of(list).contains("赵乐 通过分享成为您的客户"));
        // Checked after the await, so the order notification's absence reflects filtering, not
        // loading.
        assertFalse(ListRows.of(list).contains("订单已确认"));
    }
}
