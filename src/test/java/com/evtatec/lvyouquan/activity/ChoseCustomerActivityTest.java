/*
 * Drives ChoseCustomerActivity under Robolectric against the server from TestApp.server(), after
 * TestApp.login(), and checks what the confirm button does. With a customer ticked, it starts
 * SendRedEnvelopeActivity carrying the picked ids. With none ticked, it shows a toast and starts
 * nothing. Each test gets a fresh screen from setUp.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking customers on the app to send a red envelope to. */
@RunWith(RobolectricTestRunner.class)
public class ChoseCustomerActivityTest {

    private ChoseCustomerActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        // setup() runs the activity through create, start and resume, so the screen's loading has
        // begun before any test body runs.
        screen = Robolectric.buildActivity(ChoseCustomerActivity.class).setup().get();
    }

    @Test
    public void chosenCustomerIsPassedToTheRedEnvelope() {
        ListView list = screen.findViewById(R.id.listView);
        TestApp.await(() -> UiActions.listed(list, "陈晓"));
        // The loop walks every adapter position rather than only the laid-out children, so the 陈晓
        // row is found wherever it sits. The check box of the row view built by getView is the one
        // clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestApp.screenText(row).contains("陈晓")) {
                row.findViewById(R.id.rv_check).performClick();
            }
        }
        screen.findViewById(R.id.rv_ensure).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendRedEnvelopeActivity.class.getName(), next.getComponent().getClassName());
        // Only one customer is ticked, so the extra list must hold exactly one id. String.valueOf
        // renders the ArrayList in its bracketed toString form.
        assertEquals("[S1]", String.valueOf(next.getStringArrayListExtra("customerList")));
    }

    @Test
    public void confirmWithoutChoiceAsksForACustomer() {
        // The list is loaded first, so confirm is pressed with rows present but none ticked.
        TestApp.await(() -> UiActions.listed((ListView) screen.findViewById(R.id.listView), "陈晓"));
        screen.findViewById(R.id.rv_ensure).performClick();
        assertEquals("请选择客户", UiActions.toast());
        // getNextStartedActivity returns null when nothing was started, so this proves confirm did
        // not move on.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
