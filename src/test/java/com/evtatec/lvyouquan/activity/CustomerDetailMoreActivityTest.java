/*
 * Opens CustomerDetailMoreActivity with customer C1, read from the StubServer store and parsed by
 * the app's Gson. It checks that the further details are shown, then that the toolbar's
 * action_right item opens CustomerDetailEditActivity marked as coming from this screen.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer's further details, and the way on to editing them. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailMoreActivityTest {

    @Test
    public void showsTheDetailsAndOpensTheEditor() {
        CustomerInfoNew c = ApiParamUtil.createGson().fromJson(TestApp.server().find("customers", "ID", "C1"), CustomerInfoNew.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailMoreActivity.class).putExtra("object", c);
        CustomerDetailMoreActivity screen = Robolectric.buildActivity(CustomerDetailMoreActivity.class, intent).setup().get();
        String shown = TestApp.screenText(screen.getWindow().getDecorView());
        // E00000001 and 1990-04-12 are fields of C1's stored record. The shown text is passed as
        // the assertion message, so a failure prints what was on screen.
        assertTrue(shown, shown.contains("E00000001") && shown.contains("1990-04-12"));

        UiActions.menu(screen, R.id.action_right);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailEditActivity.class.getName(), next.getComponent().getClassName());
        // The whichActivity extra names this screen, just as the detail screen's edit path passes
        // CustomerDetailActivity.
        assertEquals("CustomerDetailMoreActivity", next.getStringExtra("whichActivity"));
    }
}
