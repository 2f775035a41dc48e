package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.InvoiceServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The "invoiced" tab of InvoiceServiceActivity filtered by a state the server offers: no order in that state, no list. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCommitedFragmentTest {

    @Test
    public void pickingAStateReloadsOnlyThatStatesOrders() {
        StubServer server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceServiceActivity.class).putExtra("stateType", 3);
        InvoiceServiceActivity activity = Robolectric.buildActivity(InvoiceServiceActivity.class, intent).setup().get();
        ListView orders = activity.findViewById(R.id.wlv_listview);
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(orders, "D20261110003") >= 0);

        activity.findViewById(R.id.tv_status).performClick();
        PopupWindow states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = states.getContentView().findViewById(R.id.list);
        int processing = CustomerListFragmentTest.rowShowing(choices, "处理中");
        choices.performItemClick(choices.getAdapter().getView(processing, null, choices), processing, processing);

        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Order/GetOrderStateList")
                && StubServer.str(r.body, "OrderState").equals("1")));
        TestApp.await(() -> true);
        assertFalse(orders.isShown());
    }

    @Test
    public void pickingTheLastMonthLeavesOutOlderOrders() {
        StubServer server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceServiceActivity.class).putExtra("stateType", 3);
        InvoiceServiceActivity activity = Robolectric.buildActivity(InvoiceServiceActivity.class, intent).setup().get();
        ListView orders = activity.findViewById(R.id.wlv_listview);
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(orders, "D20261110003") >= 0);

        activity.findViewById(R.id.tv_time).performClick();
        PopupWindow ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = ranges.getContentView().findViewById(R.id.list);
        int month = CustomerListFragmentTest.rowShowing(choices, "近一个月");
        choices.performItemClick(choices.getAdapter().getView(month, null, choices), month, month);

        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Order/GetOrderStateList")
                && StubServer.str(r.body, "CreatedDateRang").equals("1")));
        TestApp.await(() -> true);
        assertFalse(orders.isShown());
    }
}
