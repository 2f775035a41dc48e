package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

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

    /** Lays the list out tall enough to show every row and its footer, as a user scrolled to the end. */
    private static void scrollToEnd(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    @Test
    public void pagingStopsOnceTheLastPageIsIn() {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonArray pushes = server.table("orderPushes");
        for (int i = 2; i <= 15; i++) {
            JsonObject push = pushes.get(0).getAsJsonObject().deepCopy();
            push.addProperty("CustomerName", "客户" + i);
            pushes.add(push);
        }
        OrderMessageActivity activity = Robolectric.buildActivity(OrderMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_data);
        TestApp.await(() -> list.getAdapter().getCount() == 10 + 1); // page 1 and the footer
        scrollToEnd(list);
        TestApp.await(() -> list.getAdapter().getCount() == 15 + 1);
        scrollToEnd(list);
        TestApp.await(() -> true);
        // all 15 rows are in after page 2: no third page is asked for
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("Message/GetOrderMessageList")).count());
    }
}
