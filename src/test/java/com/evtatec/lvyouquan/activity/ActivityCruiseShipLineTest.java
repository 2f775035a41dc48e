/*
 * Walks from the cruise calendar to one sailing day. It waits for the calendar, clicks the
 * 2027-02-8 cell and builds the line screen from the intent that click started. It then checks the
 * listed product and its peer price colour. The expected colour comes from replaying the line
 * screen's last product-list request on the stub server.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CalendarDateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import basequickadapter.QuickAdapter;
import stubserver.StubServer;

/** One sailing day's cruise products, reached from the cruise calendar. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCruiseShipLineTest {

    @Test
    @SuppressWarnings("unchecked")
    public void sailingDayListsItsCruises() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        ActivityCruiseShipDate calendar = Robolectric.buildActivity(ActivityCruiseShipDate.class).setup().get();
        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        QuickAdapter<CalendarDateBean> adapter = (QuickAdapter<CalendarDateBean>) days.getAdapter();
        TestApp.await(() -> adapter.getItemCount() > 0);
        int day = 0;
        // a sailing on a day 1-9 (地中海辉煌号, 2027-02-08): the app asks for the day as it writes it, without a leading zero
        while (!"2027-02-8".equals(adapter.getItem(day).getDayOfString())) {
            day++;
        }
        // Measuring and laying out the list after scrolling binds the cell, so it has a view
        // holder to click.
        days.scrollToPosition(day);
        days.measure(0, 0);
        days.layout(0, 0, 1080, 5000);
        days.findViewHolderForAdapterPosition(day).itemView.performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();

        ActivityCruiseShipLine screen = Robolectric.buildActivity(ActivityCruiseShipLine.class, next).setup().get();
        RecyclerView sailings = screen.findViewById(R.id.detailRecyclerView);
        TestApp.await(() -> UiActions.bound(sailings, "地中海辉煌号4晚5天邮轮"));
        // the peer price in the colour the server gives the sailing
        StubServer.Request asked = server.requests().stream().filter(r -> r.path.equals("Product/GetProductList")).reduce((a, b) -> b).get();
        // Replaying that path and body gives the same answer the screen received; the Color string
        // of its first product is read.
        String color = StubServer.str(server.answer(asked.path, asked.body).getAsJsonObject().getAsJsonArray("CruiseShipProductList").get(0).getAsJsonObject(), "Color");
        // Row 0 must show the peer price in that colour, as parsed by Color.parseColor.
        assertEquals(Color.parseColor(color), ((TextView) ListRows.row(sailings, 0).findViewById(R.id.peer_price_tv)).getCurrentTextColor());
    }
}
