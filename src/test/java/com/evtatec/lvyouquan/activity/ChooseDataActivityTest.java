/*
 * Checks the customer-management data report on the day's figures. Setup adds one share and one
 * customer for today, then waits until the report shows the share count. Tests then read the
 * counters, check that choosing the week popup sends a report request starting seven days back,
 * and follow the visitor row.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.fragment.CustomerListFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

/** The customer-management data report. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDataActivityTest {

    /**
     * Stub server whose recorded requests the week test searches.
     */
    private StubServer server;
    private ChooseDataActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
        // today: one share and one customer of the tester's own (the seed's rows are of earlier days)
        JsonObject share = new JsonObject();
        share.addProperty("PageUrl", "https://m.travel-app.example/Shop/D1");
        // Sends the share to the server's share-record handler, so today's share count becomes 1.
        server.answer("Common/SaveShareRecord", share);
        // Adds one customer today, which makes the new-customer count 1.
        CustomerListFragmentTest.addCustomer(server, "周游");
        screen = Robolectric.buildActivity(ChooseDataActivity.class).setup().get();
        // Waits for the share count, so each test reads a report that has finished loading.
        TestApp.await(() -> "1".contentEquals(((TextView) screen.findViewById(R.id.tv_share_quantity)).getText()));
    }

    @Test
    public void showsTheDaysFigures() {
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_newadd_customer_quantity)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_share_visit_quantity)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_newadd_visitor_quantity)).getText().toString());
        // Shop browsing has no figure and shows as "---" rather than a number.
        assertEquals("---", ((TextView) screen.findViewById(R.id.tv_shop_browse_quantity)).getText().toString());
        // The total of 4 includes the customers seeded on earlier days as well as today's.
        assertEquals("4", ((TextView) screen.findViewById(R.id.tv_customer_quantity)).getText().toString());
    }

    @Test
    public void weekChoiceAsksForTheLastSevenDays() {
        // This row opens a period popup, and the test takes it as the app's latest popup window.
        screen.findViewById(R.id.rv_content).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rb_week).performClick();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        // The expected StartDate is today minus 7 days, written with dots, such as year.month.day
        // with two-digit month and day.
        String start = new SimpleDateFormat("yyyy.MM.dd").format(weekAgo.getTime());
        // Report requests run asynchronously, so the test polls the recorded requests for one with
        // that start date.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Business/GetManagementDataReport")
                && start.equals(StubServer.str(r.body, "StartDate"))));
    }

    @Test
    public void visitorsRowOpensTheVisitorList() {
        screen.findViewById(R.id.rv_visitor).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VisitorAndCusActivity.class.getName(), next.getComponent().getClassName());
        // 0 asks for visitors; the default of -1 makes a missing extra fail the check.
        assertEquals(0, next.getIntExtra("VisitorOrCus", -1));
    }
}
