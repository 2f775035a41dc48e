/*
 * Opens CustomerPreferPriceActivity for customer C2 with 请选择 as the current choice, taps the
 * 3000元以下 range and saves from the toolbar. It then checks that the StubServer's customerTags
 * store holds that range as C2's tag.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Picking a customer's preferred price range. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPreferPriceActivityTest {

    @Test
    public void pickedRangeIsSavedForTheCustomer() {
        StubServer server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerPreferPriceActivity.class)
                .putExtra("selectPosition", "请选择").putExtra("CustomerId", "C2");
        CustomerPreferPriceActivity screen = Robolectric.buildActivity(CustomerPreferPriceActivity.class, intent).setup().get();
        RecyclerView ranges = screen.findViewById(R.id.recycle_single_select);
        View row = UiActions.awaitRow(ranges, "3000元以下");
        // Waiting until the row's adapter position is 0 makes the click land on a holder already
        // bound to the first range.
        TestApp.await(() -> ranges.getChildViewHolder(row).getAdapterPosition() == 0);
        row.performClick();
        UiActions.menu(screen, R.id.action_right);
        // Finishing marks the save as answered, so the store is read only afterwards.
        TestApp.await(screen::isFinishing);
        assertEquals("3000元以下", StubServer.str(server.find("customerTags", "DistributionCustomerId", "C2"), "TagName"));
    }
}
