/*
 * Opens InvoiceServiceActivity with stateType 3 for a logged-in user and waits for an order number
 * in the invoiced list. It then taps the other tab and checks that a separate ListView lists one
 * product title and not another.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Invoice service: invoiced orders on one tab, orders without an invoice on the other. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceServiceActivityTest {

    @Test
    public void invoicedThenNotInvoicedOrders() {
        TestApp.server();
        TestApp.login();
        // as Navigator.openInvoiceService opens it for the invoice state (3)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceServiceActivity.class).putExtra("stateType", 3);
        InvoiceServiceActivity activity = Robolectric.buildActivity(InvoiceServiceActivity.class, intent).setup().get();
        ListView invoiced = activity.findViewById(R.id.wlv_listview);
        TestApp.await(() -> ListRows.of(invoiced).contains("D20261110003"));

        activity.findViewById(R.id.rl_uncommit).performClick();
        // Idling applies the tab switch before the second list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab uses a different list view id, so the invoiced list is not read again.
        ListView notInvoiced = activity.findViewById(R.id.listView);
        TestApp.await(() -> ListRows.of(notInvoiced).contains("三亚亚龙湾5日自由行"));
        // This absence is asserted only after the await has seen the list filled, so an empty list
        // cannot pass it.
        assertFalse(ListRows.of(notInvoiced).contains("日本东京大阪6日游"));
    }
}
