/*
 * Opens InvoiceServiceActivity on its invoiced tab (stateType 3) against the stub server and
 * changes the list's filters. The pick helper waits for the first orders, chooses an entry from
 * the popup that a filter button opens, and waits until GetOrderStateList goes out with the
 * matching field. It then returns the order list so that a test can check whether the list is
 * shown at all. The last test caps the server at one page and hands the rest to the shared
 * scroll-retry check.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.AffairNoticeActivityTest;
import com.evtatec.lvyouquan.activity.InvoiceServiceActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The "invoiced" tab of InvoiceServiceActivity filtered by a state the server offers: no order in that state, no list. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCommitedFragmentTest {

    /** The invoiced tab's orders after picking choice from the popup that trigger opens; returns the order list. */
    private static ListView pick(StubServer server, int trigger, String choice, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceServiceActivity.class).putExtra("stateType", 3);
        InvoiceServiceActivity activity = Robolectric.buildActivity(InvoiceServiceActivity.class, intent).setup().get();
        ListView orders = activity.findViewById(R.id.wlv_listview);
        // The popup is opened only once the first load has shown an order, so the filter request
        // that follows is a reload and not the first load.
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(orders, "D20261110003") >= 0);

        activity.findViewById(trigger).performClick();
        // Robolectric keeps track of the most recently shown popup, which here is the one the
        // trigger opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.list);
        int row = CustomerListFragmentTest.rowShowing(choices, choice);
        // performItemClick needs the row view, its position and its id; the row index is passed as
        // the id as well.
        choices.performItemClick(choices.getAdapter().getView(row, null, choices), row, row);

        // Waits for a request whose body field matches the choice, so an earlier request without
        // the filter cannot end the wait.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Order/GetOrderStateList")
                && StubServer.str(r.body, key).equals(value)));
        // This condition is always true; it only gives the reply to the filtered request a turn
        // before the list is returned.
        TestApp.await(() -> true);
        return orders;
    }

    @Test
    public void pickingAStateReloadsOnlyThatStatesOrders() {
        StubServer server = TestApp.server();
        TestApp.login();
        // Choosing the "处理中" entry sends OrderState "1"; no stub order is in that state, so the
        // list view must not be shown.
        assertFalse(pick(server, R.id.tv_status, "处理中", "OrderState", "1").isShown());
    }

    @Test
    public void pickingTheLastMonthLeavesOutOlderOrders() {
        StubServer server = TestApp.server();
        TestApp.login();
        // Choosing the "近一个月" entry sends CreatedDateRang "1", and no stub order falls inside that
        // range.
        assertFalse(pick(server, R.id.tv_time, "近一个月", "CreatedDateRang", "1").isShown());
    }

    @Test
    public void aNextPageTheServerRefusesIsAskedForAgainOnceTheUserScrollsAgain() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // 11 invoiced orders, one more than a page; the second page is refused, as a busy server does
        for (int i = 0; i < 10; i++) {
            // Ten copies of O3 plus O3 itself make 11 orders, which at a page size of 10 is one
            // more than a page.
            server.table("order-records").add(server.find("order-records", "OrderId", "O3").deepCopy());
        }
        JsonObject first = new JsonObject();
        first.addProperty("StateType", 3);
        first.addProperty("PageIndex", 1);
        first.addProperty("Pagesize", 10);
        // The real first-page answer is built before the handler is replaced, so that page can
        // still be served afterwards.
        JsonElement firstPage = server.answer("Order/GetOrderStateList", first);
        // Only PageIndex "1" gets data; every later page gets a failure reply with the busy
        // message.
        server.on("Order/GetOrderStateList", (b, q) -> "1".equals(StubServer.str(b, "PageIndex")) ? firstPage : StubServer.fail("系统繁忙"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceServiceActivity.class).putExtra("stateType", 3);
        ListView orders = Robolectric.buildActivity(InvoiceServiceActivity.class, intent).setup().get().findViewById(R.id.wlv_listview);
        // ListView.getCount counts header and footer views as well, so the ten orders of page one
        // plus one extra item make 11.
        TestApp.await(() -> orders.getCount() == 10 + 1);

        AffairNoticeActivityTest.asksAgainOnceTheUserScrollsAgain(server, "Order/GetOrderStateList", orders);
    }
}
