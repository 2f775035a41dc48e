/*
 * Builds the cruise special-offer screen against a logged-in stub server and waits for a known
 * cruise title in its RecyclerView. It then taps the first laid-out row and checks the recorded
 * intent. That intent should open the product page with the product's URL.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cruise special offers list the server's recommended cruises; a tap opens the product's page. */
@RunWith(RobolectricTestRunner.class)
public class YoulunSpecialOfferActivityTest {

    @Test
    public void listsRecommendedCruisesAndOpensTappedOne() {
        TestApp.server();
        TestApp.login();
        YoulunSpecialOfferActivity activity = Robolectric.buildActivity(YoulunSpecialOfferActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_CruiseShip);
        // The wait lets the server answer bind rows; before that getChildAt(0) would return null.
        TestApp.await(() -> TestApp.screenText(list).contains("海洋光谱号日韩5晚6天邮轮"));

        // The first laid-out child is expected to be product P3's row, as the Url assertion below
        // requires.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/Product/Detail?id=P3", next.getStringExtra("Url"));
    }
}
