/*
 * Tests switching the departure port. The screen is opened with the same extras its caller passes,
 * then a port row is tapped. The screen must finish with result 3003 and store the choice twice:
 * as the saved substation id and as the start city in the saved login result.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Switching the departure port. */
@RunWith(RobolectricTestRunner.class)
public class SubstationActivityTest {

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
    }

    @Test
    public void chosenPortIsKeptForTheUser() {
        // as IndicatorFragmentActivity.openSubstation opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubstationActivity.class)
                .putExtra("payArrayInt", 0).putExtra("frament1", "3");
        SubstationActivity screen = Robolectric.buildActivity(SubstationActivity.class, intent).setup().get();
        ListView ports = screen.findViewById(R.id.RxOut_Listview);
        // Tapping a row is expected to save the choice and close the screen at once, so the
        // assertions follow directly with no wait.
        UiActions.tapRow(ports, "广州");
        assertTrue(screen.isFinishing());
        assertEquals(3003, shadowOf(screen).getResultCode());
        // The stored substation is the tapped port's id, compared as text.
        assertEquals("20", AppPreferences.getSubstation(screen));
        assertEquals("广州", AppPreferences.getLoginResult(screen).StartCityName);
    }
}
