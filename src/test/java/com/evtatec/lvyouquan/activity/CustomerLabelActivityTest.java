/*
 * Opens CustomerLabelActivity after login in its two modes. Normally a tapped label starts
 * CustomerLabelDetailActivity, whose grid opens a customer's detail. With isFromType set to 1, the
 * tapped label is instead returned to the caller as a result. Both tests tap the 老客户 label.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Customer labels: open a label's customers, or hand a label back as a push target. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLabelActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
    }

    @Test
    public void labelOpensItsCustomers() {
        CustomerLabelActivity screen = Robolectric.buildActivity(CustomerLabelActivity.class).setup().get();
        UiActions.tapRow((AdapterView<?>) screen.findViewById(R.id.listview), "老客户");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerLabelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("老客户", next.getStringExtra("label_name"));

        // The detail screen is built from the exact intent the label screen started, so label_name
        // reaches it unchanged.
        CustomerLabelDetailActivity detail = Robolectric.buildActivity(CustomerLabelDetailActivity.class, next).setup().get();
        AdapterView<?> grid = detail.findViewById(R.id.label_gridview);
        UiActions.tapRow(grid, "赵乐");
        Intent customer = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), customer.getComponent().getClassName());
        // Tapping 赵乐 in the 老客户 grid must open customer C3.
        assertEquals("C3", customer.getStringExtra("CustomerID"));
    }

    @Test
    public void pushTargetModeReturnsTheLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerLabelActivity.class).putExtra("isFromType", "1");
        CustomerLabelActivity screen = Robolectric.buildActivity(CustomerLabelActivity.class, intent).setup().get();
        UiActions.tapRow((AdapterView<?>) screen.findViewById(R.id.listview), "老客户");
        // A picked label comes back with result code 300, compared here as a literal.
        assertEquals(300, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("老客户", result.getStringExtra("label_name"));
        // The result carries the label's customers as an ArrayList of ids, S1 and S3 in that
        // order; String.valueOf renders it in toString form.
        assertEquals("[S1, S3]", String.valueOf(result.getStringArrayListExtra("appSkbUserIdList")));
    }
}
