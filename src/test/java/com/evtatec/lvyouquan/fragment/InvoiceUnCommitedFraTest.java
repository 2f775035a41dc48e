/*
 * Opens InvoiceServiceActivity, switches to its not-invoiced tab and finds that tab's fragment
 * view, then waits for the orders to load in setUp. The tests press the submit button and check
 * either the invoice page it starts and the order ids in its URL, the prompt shown when nothing is
 * selected, the loading dialog after a failed request, or a teardown while requests are still
 * pending. One test loads a second page to check that an order unchecked by the user stays
 * unchecked.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.InvoiceServiceActivity;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The "not invoiced" tab of InvoiceServiceActivity: the selected orders are sent to apply for an invoice. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceUnCommitedFraTest {

    private StubServer server;
    private ActivityController<InvoiceServiceActivity> controller;
    private InvoiceServiceActivity activity;
    /**
     * The root view of the InvoiceUnCommitedFra fragment, set in setUp; every test finds its
     * buttons through this view.
     */
    private View page;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceServiceActivity.class).putExtra("stateType", 3);
        controller = Robolectric.buildActivity(InvoiceServiceActivity.class, intent).setup();
        activity = controller.get();
        // The activity starts on stateType 3, and this click switches it to the not-invoiced tab.
        activity.findViewById(R.id.rl_uncommit).performClick();
        // Lets the fragment transaction from the tab switch run so that the fragment and its view
        // exist when the loop below looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvoiceUnCommitedFra) {
                page = f.getView();
            }
        }
        ListView orders = page.findViewById(R.id.listView);
        // Each test starts with this order showing, so the orders are loaded before any button is
        // pressed.
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(orders, "海洋光谱号日韩5晚6天邮轮") >= 0);
    }

    @Test
    public void selectedOrdersOpenTheirInvoicePage() {
        page.findViewById(R.id.sort_sure_layout).performClick();
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // Both stub orders appear without any checkbox being tapped, so the list starts with every
        // loaded order selected.
        assertEquals("https://m.travel-app.example/Invoice/Commit?OrderIds=O1,O2", next.getStringExtra("Url"));
    }

    @Test
    public void nothingSelectedAsksForAnOrderAndSendsNothing() {
        // Pressing the check-all row here makes the selection empty, so the submit that follows
        // has no order to send.
        page.findViewById(R.id.rl_check).performClick();
        page.findViewById(R.id.sort_sure_layout).performClick();
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有选中"));
        // The prompt must stop the request before it is sent, not just after it fails.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Order/GetInvoiceComitInfo")));
    }

    @Test
    public void aFailedInvoiceApplicationClosesTheLoadingDialog() {
        TestApp.down(server, "Order/GetInvoiceComitInfo");
        page.findViewById(R.id.sort_sure_layout).performClick();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Order/GetInvoiceComitInfo")));
        // loadingDialog is a static field that can be null, so "not showing" covers both no dialog
        // and a dismissed one.
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
    }

    @Test
    public void leavingWhileTheOrdersOrTheInvoiceAreStillAskedForIsNoCrash() {
        page.findViewById(R.id.sort_sure_layout).performClick();
        // Starts a reload of the orders on top of the pending invoice request, so both requests
        // are still open when the activity is torn down.
        activity.findViewById(R.id.rl_uncommit).performClick();
        controller.pause().stop().destroy();
        // The test passes if handling the late replies after destroy throws nothing.
        TestApp.await(() -> true);
    }

    @Test
    public void anOrderTheUserUncheckedStaysUncheckedWhenTheNextPageLoads() {
        // Ten copies of O1 with ids N0 to N9 make 12 orders, which split into a page of 10 and a
        // page of 2.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.find("order-orders", "OrderId", "O1").deepCopy();
            copy.addProperty("OrderId", "N" + i);
            server.table("order-orders").add(copy);
        }
        ListView orders = page.findViewById(R.id.listView);
        orders.setSelection(0);
        // The tab is pressed again to reload, so the list picks up the added orders; the page
        // starts at its top because of the selection above.
        activity.findViewById(R.id.rl_uncommit).performClick();
        // ListView.getCount includes one extra item beside the 10 orders of the first page.
        TestApp.await(() -> orders.getCount() == 10 + 1);
        // Row 0 is O1, and this tap unchecks it before the next page exists.
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.checkbox).performClick();
        // Selecting the last item brings the list to its end, which asks for page two; awaitFrames
        // then waits until its 2 orders have arrived.
        orders.setSelection(orders.getCount() - 1);
        TestApp.awaitFrames(() -> orders.getCount() == 12 + 1);

        page.findViewById(R.id.sort_sure_layout).performClick();
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // O1 is absent and O2 plus N0 to N9 remain, so the orders of page two arrive selected
        // while the user's uncheck survives the load.
        assertEquals("https://m.travel-app.example/Invoice/Commit?OrderIds=O2,N0,N1,N2,N3,N4,N5,N6,N7,N8,N9",
                shadowOf(activity).getNextStartedActivity().getStringExtra("Url"));
    }
}
