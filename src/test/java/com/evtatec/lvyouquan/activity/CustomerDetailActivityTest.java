/*
 * Opens CustomerDetailActivity for customer C1, with IsFixedCustom false, and checks its profile,
 * its trip and browse figures, and its feed. It also checks the intents behind the phone button,
 * edit menu, remark row and more button. setUp waits for the phone number 13600000001, so each
 * test starts once the customer has loaded. The last test builds a second screen after making the
 * detail endpoint fail.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** One customer's profile, with the ways on to calling, editing and tagging. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    private StubServer server;
    private CustomerDetailActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("CustomerID", "C1").putExtra("IsFixedCustom", false);
        screen = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        // The detail arrives asynchronously, and the tests below read its fields, so the phone
        // number is awaited first.
        UiActions.awaitText(screen.getWindow().getDecorView(), "13600000001");
    }

    @Test
    public void showsTheCustomerAndLoadsTheirTrips() {
        String shown = TestApp.screenText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("陈晓"));
        // Searching the recorded requests proves the trip list was fetched for this customer: the
        // path must match and the body's CustomerId must be C1.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Customer/GetCustomerTripList")
                && "C1".equals(StubServer.str(r.body, "CustomerId"))));
        // the figures of their trips and dynamics, and the product they saved, as a product row of the feed
        assertEquals("23800.0", ((TextView) screen.findViewById(R.id.order_cost_amount)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.product_browse_count)).getText().toString());
        RecyclerView feed = screen.findViewById(R.id.rv_customer_detail);
        // The feed must reach two items; position 1 is the saved product row read below.
        TestApp.await(() -> feed.getAdapter().getItemCount() == 2);
        // The holder is created and bound by hand from the adapter, so the row's text can be read
        // whether or not the RecyclerView has laid it out.
        RecyclerView.ViewHolder saved = feed.getAdapter().createViewHolder(feed, feed.getAdapter().getItemViewType(1));
        feed.getAdapter().bindViewHolder(saved, 1);
        assertTrue(TestApp.screenText(saved.itemView).contains("三亚亚龙湾5日自由行"));
    }

    @Test
    public void phoneRowDialsTheCustomer() {
        screen.findViewById(R.id.btn_phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000001", dial.getDataString());
    }

    @Test
    public void editMenuOpensTheEditorWithThisCustomer() {
        UiActions.menu(screen, R.id.action_right);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailEditActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives the whole customer as a serializable CustomerInfoNew, not just its
        // id.
        assertEquals("C1", ((CustomerInfoNew) next.getSerializableExtra("object")).getID());
    }

    @Test
    public void remarkRowOpensTheRemarkTags() {
        screen.findViewById(R.id.rl_remark).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CusDetailRemarkOrDestinationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("客户备注标签", next.getStringExtra("toActivity"));
        assertEquals("C1", next.getStringExtra("CustomerId"));
    }

    @Test
    public void moreDoesNothingWhileTheCustomerFailedToLoad() {
        // TestApp.down is called before the second screen is built, so that screen's own detail
        // request fails; the setUp screen is left untouched.
        TestApp.down(server, "Customer/GetCustomerDetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("CustomerID", "C1").putExtra("IsFixedCustom", false);
        CustomerDetailActivity failed = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        // 服务器返回失败 is the toast shown for the failed request. Waiting for it ensures the failure
        // was handled before more is tapped.
        TestApp.await(() -> "服务器返回失败".equals(UiActions.toast()));
        failed.findViewById(R.id.btn_more).performClick();
        // Nothing is started, so the more button does nothing without loaded customer data.
        assertNull(shadowOf(failed).getNextStartedActivity());
    }
}
