package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order messages: the server's order pushes in a list. */
@RunWith(RobolectricTestRunner.class)
public class OrderMessageActivityTest {

    @Test
    public void showsTheOrderPushes() {
        TestApp.server();
        TestApp.login();
        OrderMessageActivity activity = Robolectric.buildActivity(OrderMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_data);
        TestApp.await(() -> ListRows.of(list).contains("陈晓"));
        assertTrue(ListRows.of(list).contains("新订单"));
    }
}
