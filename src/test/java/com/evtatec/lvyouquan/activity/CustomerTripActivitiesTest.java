/*
 * Follows customer trips from two entry points after login. In the first, MainActivity's customer
 * tab leads through the 行程提醒 item to CustomerTripListActivity and on to one trip's
 * CustomerTripDetailActivity. In the second, the detail of trip P1 is opened directly, and its
 * order link opens the web ProductDetailActivity. Each next screen is built from the intent the
 * previous one started, so the extras travel exactly as the app sets them.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Customer trips: the trip-reminder list (the customer tab's 行程提醒 menu) and one trip's detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTripActivitiesTest {

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
    }

    @Test
    public void tripReminderMenuOfTheCustomerTabListsTheTripsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.customer_tab).performClick();
        // The 行程提醒 entry is awaited after selecting the customer tab and before clicking it.
        UiActions.awaitText(main.getWindow().getDecorView(), "行程提醒");
        UiActions.clickText(main.getWindow().getDecorView(), "行程提醒");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerTripListActivity.class.getName(), next.getComponent().getClassName());
        CustomerTripListActivity screen = Robolectric.buildActivity(CustomerTripListActivity.class, next).setup().get();
        // The row text joins the customer's name with the departure date, and clicking it must
        // start the detail with the trip's Id.
        UiActions.awaitText(screen.getWindow().getDecorView(), "陈晓 12月28日出发");
        UiActions.clickText(screen.getWindow().getDecorView(), "陈晓 12月28日出发");
        Intent trip = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerTripDetailActivity.class.getName(), trip.getComponent().getClassName());
        // P1 is the same Id the second test uses to open the detail directly.
        assertEquals("P1", trip.getStringExtra("Id"));
    }

    @Test
    public void tripDetailShowsTheTripAndOpensItsOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerTripDetailActivity.class).putExtra("Id", "P1");
        CustomerTripDetailActivity screen = Robolectric.buildActivity(CustomerTripDetailActivity.class, intent).setup().get();
        UiActions.awaitText(screen.getWindow().getDecorView(), "马尔代夫6日自由行");
        // The order number shown here is the one the order page's Url must end with.
        UiActions.awaitText(screen.getWindow().getDecorView(), "订单编号： OD20261201001");
        screen.findViewById(R.id.ll_check_order).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order opens as a web page in ProductDetailActivity, passed through the Url extra.
        assertEquals("https://m.travel-app.example/Order/Detail/OD20261201001", next.getStringExtra("Url"));
    }
}
