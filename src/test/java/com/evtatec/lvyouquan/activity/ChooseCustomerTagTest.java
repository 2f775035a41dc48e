/*
 * Checks the push-target picker over the customer list. Tapping a customer row returns that
 * customer as a serialized CustomerInfoNew with result 200. The label button in row 0 opens the
 * label screen with isFromType "1". A tap on that row outside its buttons picks nothing.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the target of a push: one customer, or the label screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCustomerTagTest {

    private ChooseCustomerTag screen;

    @Before
    public void setUp() {
        // Resets the stub server before login; the tests here do not need the instance.
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(ChooseCustomerTag.class).setup().get();
    }

    @Test
    public void pickedCustomerIsReturned() {
        UiActions.tapRow((ListView) screen.findViewById(R.id.customer_list), "王明");
        // 200 is the result code for a picked customer, with C2 as the tapped customer's ID.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals("C2", ((CustomerInfoNew) shadowOf(screen).getResultIntent().getSerializableExtra("CustomerInfoNew")).getID());
    }

    @Test
    public void labelButtonOpensLabelsForAChoice() {
        ListView list = screen.findViewById(R.id.customer_list);
        TestApp.await(() -> UiActions.listed(list, "王明"));
        // Row 0 holds the label button, so its view is built and the button clicked directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_label).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerLabelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("isFromType"));
    }

    @Test
    public void tapOnTheHeaderOutsideItsButtonsPicksNothing() {
        ListView list = screen.findViewById(R.id.customer_list);
        TestApp.await(() -> UiActions.listed(list, "王明"));
        // Clicking position 0 as a list item must not pick a customer, so the screen stays open.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        assertFalse(screen.isFinishing());
    }
}
