/*
 * Checks that UrlRouter.openUrl turns a function URL into an explicit intent for the screen its
 * path keyword names. The query's Id is copied into the intent as an extra.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtatec.lvyouquan.activity.CustomerTripDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A function URL opens the native screen its keyword names. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void clientTripDetailUrlOpensThatTrip() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.openUrl(home, "https://m.travel-app.example/app/function/OpenClientTripDetail?Id=P1");
        // Robolectric records activities started from home, so the intent UrlRouter built can be
        // inspected without the target screen running.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerTripDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1", next.getStringExtra("Id"));
    }
}
