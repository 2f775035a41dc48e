/*
 * Opens the order list with stateType 1 and checks that a complaint order appears while an order
 * of another kind does not, which shows the screen filters the server's orders by the passed type.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orders of one service type (here complaints). Nothing in the app starts this screen yet. */
@RunWith(RobolectricTestRunner.class)
public class OrderStateActivityTest {

    @Test
    public void listsTheComplaintOrders() {
        TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStateActivity.class).putExtra("stateType", 1);
        OrderStateActivity activity = Robolectric.buildActivity(OrderStateActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.wlv_listview);
        // Waiting for the expected row first matters: without it the absence check below would
        // also pass on a still-empty list.
        TestApp.await(() -> ListRows.of(list).contains("海洋光谱号日韩5晚6天邮轮"));
        assertFalse(ListRows.of(list).contains("三亚亚龙湾5日自由行"));
    }
}
