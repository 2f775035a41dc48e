/*
 * Passes the customer-dynamics scheme link to Navigator from a plain activity and checks that the
 * next started activity is CusDynamicActivity.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evtatec.lvyouquan.activity.CusDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-dynamics route opens the customer/visitor dynamics screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDynamicRouteTest {

    @Test
    public void routeOpensCustomerDynamics() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(from, "LYQ_NH://OpenCustomerDynamic");
        // The shadow records the started intent, so the target class can be read without launching
        // it.
        assertEquals(CusDynamicActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
