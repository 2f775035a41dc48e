/*
 * Checks the share report that MarketingReportActivity builds from the stub server. The first test
 * records two shares through Common/SaveShareRecord and reads the share, view and store-customer
 * counts from the header row. The second puts an undated and a dated record straight into the
 * shareRecords table. It then checks the day and month shown on the third row.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The share report: the totals the server counts in the header. */
@RunWith(RobolectricTestRunner.class)
public class MarketingReportActivityTest {

    @Test
    public void showsTheShareTotals() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject share = new JsonObject();
        share.addProperty("ShareWay", 1);
        share.addProperty("ShareUrl", "https://m.travel-app.example/Product/P1");
        // The same share is answered twice, so the header's share count is expected to be 2.
        server.answer("Common/SaveShareRecord", share);
        server.answer("Common/SaveShareRecord", share);
        MarketingReportActivity activity = Robolectric.buildActivity(MarketingReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_marketing_report);
        // Either condition shows that the adapter has been filled from the server.
        TestApp.await(() -> ListRows.of(list).contains("店铺客户") || list.getAdapter().getItemCount() > 1);
        // Row 0 is the header. ListRows.row binds a fresh view on each call, so each check below
        // binds it again.
        TextView shares = ListRows.row(list, 0).findViewById(R.id.id_tv_share_num_marketing_report);
        assertEquals("2", shares.getText().toString());
        // the seed's visitor who came through a share, and its customers
        assertEquals("1", ((TextView) ListRows.row(list, 0).findViewById(R.id.id_tv_view_num_marketing_report)).getText().toString());
        assertEquals("3", ((TextView) ListRows.row(list, 0).findViewById(R.id.id_tv_store_customer_num_marketing_report)).getText().toString());
    }

    @Test
    public void aDatedRowAfterAnUndatedOneShowsItsOwnDate() {
        StubServer server = TestApp.server();
        TestApp.login();
        // a share the server keeps with no date, then one of 3 May
        JsonObject undated = new JsonObject(), dated = new JsonObject();
        undated.addProperty("CreatedDate", "");
        dated.addProperty("CreatedDate", "2026-05-03 10:00:00");
        // Added straight to the table, with no save request, so the empty CreatedDate reaches the
        // activity as stored.
        server.table("shareRecords").add(undated);
        server.table("shareRecords").add(dated);
        MarketingReportActivity activity = Robolectric.buildActivity(MarketingReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_marketing_report);
        // The await holds until three items are bound. Row 2, the last, is the one read below.
        TestApp.await(() -> list.getAdapter().getItemCount() == 3);
        // The dated record 2026-05-03 10:00:00 must show day 3 and month 5月, not a date carried
        // over from the undated row before it.
        assertEquals("3", ((TextView) ListRows.row(list, 2).findViewById(R.id.id_tv_day_marketing_report)).getText().toString());
        assertEquals("5月", ((TextView) ListRows.row(list, 2).findViewById(R.id.id_tv_month_marketing_report)).getText().toString());
    }
}
