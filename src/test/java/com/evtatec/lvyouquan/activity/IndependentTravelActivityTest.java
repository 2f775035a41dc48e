/*
 * Drives IndependentTravelActivity under Robolectric against the stub server from TestApp, after a
 * login. The first test waits for a product title to show in the page text, then checks the body
 * of the first Product/GetProductList request. The second opens the departure-city popup and
 * checks which cities its recycler binds and that the city list was fetched only once. It then
 * taps a city and waits for a new product request and for the old title to leave the page.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Free travel ("FreeTravel" link): the server-built page lists the products of its first navigation tab; its city picker lists the picked city's. */
@RunWith(RobolectricTestRunner.class)
public class IndependentTravelActivityTest {

    @Test
    public void firstTabListsItsFreeTravelProducts() {
        StubServer server = TestApp.server();
        TestApp.login();
        IndependentTravelActivity screen = Robolectric.buildActivity(IndependentTravelActivity.class, new Intent()).setup().get();
        View page = screen.getWindow().getDecorView();
        TestApp.await(() -> FindSearchActivityTest.shown(page).contains("三亚亚龙湾5日自由行"));
        // findFirst().get() throws if no product-list request was made, so the assertion also
        // proves that the request happened. Only the first such request is checked.
        StubServer.Request products = server.requests().stream().filter(r -> r.path.equals("Product/GetProductList")).findFirst().get();
        assertEquals("11", StubServer.str(products.body, "ProductLevelID"));
    }

    /**
     * Reads the content view of the latest popup window that Robolectric recorded for the
     * application. With no popup yet, getContentView is called on null and throws, which is why
     * the await below checks for a popup first.
     */
    private static RecyclerView cities(IndependentTravelActivity screen) {
        return shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_recycler_departure);
    }

    @Test
    public void departureCityPickerListsTheFreeTravelCitiesOnce() {
        StubServer server = TestApp.server();
        TestApp.login();
        IndependentTravelActivity screen = Robolectric.buildActivity(IndependentTravelActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.tv_start_city).performClick();
        // the cities whose RedirectToSelf is "1": 上海 and 杭州, not 广州; one fetch of the list, not one after another
        TestApp.await(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null && UiActions.bound(cities(screen), "杭州"));
        assertFalse(UiActions.bound(cities(screen), "广州"));
        // The count is taken after the await, so any repeat fetch started by then is caught.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("Common/GetDepartureList")).count());
        // picking 杭州 (no free travel product departs there) empties the list of 上海's products
        View page = screen.getWindow().getDecorView();
        TestApp.await(() -> FindSearchActivityTest.shown(page).contains("三亚亚龙湾5日自由行"));
        // Row 2 is bound fresh through ListRows.row. Its text is checked before the click so the
        // tap is known to land on 杭州.
        TextView hangzhou = ListRows.row(cities(screen), 2).findViewById(R.id.id_tv_departure_district);
        assertEquals("杭州", hangzhou.getText().toString());
        hangzhou.performClick();
        // Both halves must hold in the same check, because a new request with the picked
        // StartCityId does not by itself prove the list was redrawn.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/GetProductList") && "2510".equals(StubServer.str(r.body, "StartCityId")))
                && !FindSearchActivityTest.shown(page).contains("三亚亚龙湾5日自由行"));
    }
}
