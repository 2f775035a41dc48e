package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.ServiceNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activity notices page of ServiceNoticeActivity lists the platform's activities (banner and visit count); a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMessageFragmentTest {

    @Test
    public void listsPlatformActivitiesAndOpensTheTappedOne() {
        TestApp.server();
        TestApp.login();
        ServiceNoticeActivity activity = Robolectric.buildActivity(ServiceNoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_activity_message);
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(list, "18") >= 0);

        int row = CustomerListFragmentTest.rowShowing(list, "18");
        list.getAdapter().getView(row, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("ProductDetailActivity"));
        assertEquals("https://m.travel-app.example/Activity/1", next.getStringExtra("Url"));
    }
}
