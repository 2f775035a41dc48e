/*
 * Drives the customer list page through SimpleBackActivity against the stub server after logging
 * in. One test adds a customer before the page opens, waits until both that customer and one
 * already held by the server are drawn, taps the latter and checks the detail screen gets its ID.
 * The other serves a list whose entry lacks the concern flag and checks the list is requested
 * exactly twice. rowShowing and addCustomer are reused by other tests in this package for finding
 * drawn rows and adding customers.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.CustomerDetailActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The customer list page (CustomerMessageFragment opens it): the server's customers (one added in the app too), a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListFragmentTest {

    /** The row of the list's adapter showing the text, drawn as the list draws it. */
    static int rowShowing(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        // The adapter null check lets callers poll before the list has been given an adapter. An
        // unset adapter returns -1, just like a missing row.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is inflated fresh with no recycled view, so the match depends only on what
            // the adapter binds for that position, not on what is laid out on screen. The first
            // row whose text contains the string wins.
            if (TestApp.screenText(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds a customer as CustomerDetailEditActivity sends a new one: a name, no IsConcern. */
    public static void addCustomer(StubServer server, String name) throws Exception {
        JsonObject customer = new JsonObject(), body = new JsonObject();
        customer.addProperty("Name", name);
        JsonArray rows = new JsonArray();
        rows.add(customer);
        body.add("CustomerList", rows);
        // Goes through the stub server's AddCustomer handler; the tests rely on the added customer
        // appearing in later list answers.
        server.answer("Customer/AddCustomer", body);
    }

    /** The customer list (SimpleBackActivity page CUSTOMERLISTFRAGMENT). */
    private static SimpleBackActivity open() {
        // The page is chosen by the integer value of the SimpleBackPage constant under
        // BUNDLE_KEY_PAGE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CUSTOMERLISTFRAGMENT.getValue());
        // setup() takes the activity through create, start and resume, so the page's views exist
        // when this returns.
        return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
    }

    @Test
    public void listsCustomersAndOpensTheTappedOne() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // Added before open() so the first list request can already include it.
        addCustomer(server, "周游");
        SimpleBackActivity activity = open();
        ListView list = activity.findViewById(R.id.customer_list);
        // The list fills asynchronously, so this waits for two names: one the server already held
        // and the one just added.
        TestApp.await(() -> rowShowing(list, "王明") >= 0 && rowShowing(list, "周游") >= 0);

        int row = rowShowing(list, "王明");
        View view = list.getAdapter().getView(row, null, list);
        // The row's own item ID is passed, as a real tap would pass it to the list's item click
        // listener.
        list.performItemClick(view, row, list.getAdapter().getItemId(row));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        // C2 is the server's ID for the tapped customer, so the extra must carry that ID.
        assertEquals("C2", next.getStringExtra("CustomerID"));
    }

    @Test
    public void aListItCannotReadIsAskedForOnceMoreOnly() {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject customer = new JsonObject(); // without the concern flag
        customer.addProperty("Name", "赵六");
        customer.addProperty("CustomerId", "C9");
        JsonObject answer = StubServer.ok();
        answer.add("CustomerList", new JsonArray());
        answer.getAsJsonArray("CustomerList").add(customer);
        // Every list request gets this same answer, not only the first.
        server.on("Customer/GetCustomerList", (b, q) -> answer);
        open();
        // Waiting for at least two requests and then asserting exactly two checks that an
        // unreadable list is asked for once more and not again.
        TestApp.await(() -> server.requests().stream().filter(r -> r.path.equals("Customer/GetCustomerList")).count() >= 2);
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("Customer/GetCustomerList")).count());
    }
}
