package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** My browsing history: the products I viewed, not the others; one I open joins it. */
@RunWith(RobolectricTestRunner.class)
public class MyBrowserActivityTest {

    @Test
    public void showsTheBrowsedProducts() {
        TestApp.server();
        TestApp.login();
        MyBrowserActivity activity = Robolectric.buildActivity(MyBrowserActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        TestApp.await(() -> ListRows.of(list).contains("海洋光谱号日韩5晚6天邮轮"));
        assertTrue(ListRows.of(list).contains("三亚亚龙湾5日自由行"));
        assertFalse(ListRows.of(list).contains("日本东京大阪6日游"));
        // each day's rows stand under that day's date
        assertTrue(ListRows.of(list), ListRows.of(list).contains("20261216") && ListRows.of(list).contains("20261215"));

        // a product the user opens joins the history
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(home, "LYQ_NH://OpenProductDetail?id=P2");
        Robolectric.buildActivity(ProductActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MyBrowserActivity again = Robolectric.buildActivity(MyBrowserActivity.class).setup().get();
        TestApp.await(() -> ListRows.of((ListView) again.findViewById(R.id.listView)).contains("日本东京大阪6日游"));
    }

    @Test
    public void aRowAfterOneViewedMinutesAgoShowsItsDay() {
        StubServer server = TestApp.server();
        TestApp.login();
        // a view of a few minutes ago comes as "2分钟", without the 8-character day; it heads the list
        server.find("product-products", "ID", "P2").addProperty("Viewed", "2分钟");
        MyBrowserActivity activity = Robolectric.buildActivity(MyBrowserActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        TestApp.await(() -> ListRows.of(list).contains("日本东京大阪6日游"));
        assertTrue(ListRows.of(list), ListRows.of(list).contains("海洋光谱号日韩5晚6天邮轮") && ListRows.of(list).contains("20261216"));
    }
}
