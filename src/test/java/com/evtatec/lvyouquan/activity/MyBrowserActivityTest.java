package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My browsing history: the products I viewed, not the others. */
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
    }
}
