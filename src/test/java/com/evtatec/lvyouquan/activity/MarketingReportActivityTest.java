package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share report: the totals the server counts in the header. */
@RunWith(RobolectricTestRunner.class)
public class MarketingReportActivityTest {

    @Test
    public void showsTheShareTotals() {
        TestApp.server();
        TestApp.login();
        MarketingReportActivity activity = Robolectric.buildActivity(MarketingReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_marketing_report);
        TestApp.await(() -> ListRows.of(list).contains("42"));
        String header = ListRows.of(list);
        assertTrue(header, header.contains("14"));
    }
}
