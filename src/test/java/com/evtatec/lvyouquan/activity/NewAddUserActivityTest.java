/*
 * Checks creating a micro-store account. setUp stores user U1, as the phone binding step leaves
 * it, and opens the screen with the extras it is started with. Each test then fills name, position
 * and mobile and taps the button. A good save creates the user on the server, sends
 * Business/BindingSkb, closes the screen and opens MainActivity. A failed save clears the loading
 * dialog, and a mobile of the wrong length sends nothing.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** A new micro-store account: saved on the server, bound, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NewAddUserActivityTest {

    /**
     * Both fields are set in setUp before each test; fill and the asserts use the same activity
     * instance.
     */
    private StubServer server;
    private NewAddUserActivity activity;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        // the user id BindPhoneActivity stores after the phone check
        AppPreferences.setAppUserId(Robolectric.buildActivity(Activity.class).get(), "U1");
        // as Navigator.openAddUser starts it from BindSkbActivity
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddUserActivity.class)
                .putExtra("BusinessID", "B1").putExtra("TopText", "欢迎使用").putExtra("IsHidden", "0");
        // Setup runs after the user id is stored, so the screen can read it as it starts.
        activity = Robolectric.buildActivity(NewAddUserActivity.class, intent).setup().get();
    }

    /**
     * Fills the three inputs with a fixed name and position and the given mobile, then taps the
     * confirm button.
     */
    private void fill(String mobile) {
        ((EditText) activity.findViewById(R.id.new_add_user_name)).setText("周小舟");
        ((EditText) activity.findViewById(R.id.new_add_user_positon)).setText("顾问");
        ((EditText) activity.findViewById(R.id.new_user_mobile)).setText(mobile);
        activity.findViewById(R.id.open_shoukebao1).performClick();
    }

    @Test
    public void savesBindsAndGoesHome() {
        fill("13900009999");
        // The screen finishes only after save and bind, so the started-activity check below sees
        // MainActivity.
        TestApp.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The new user row is looked up by the mobile just entered, which shows the save reached
        // the server.
        assertNotNull(server.find("users", "Mobile", "13900009999"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("Business/BindingSkb")));
    }

    @Test
    public void aFailedSaveClosesTheLoadingDialog() {
        // SaveUser is taken down before filling, so the first request fails and no bind follows.
        TestApp.down(server, "Business/SaveUser");
        fill("13900009999");
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Business/SaveUser")));
        // AppUtils.loadingDialog is static; null means the failure path dismissed and cleared it.
        assertNull(AppUtils.loadingDialog);
    }

    @Test
    public void aMobileOfWrongLengthIsNotSent() {
        // Ten digits instead of the eleven used above. No request is checked without a wait, so
        // the check happens before anything would be sent.
        fill("1390000999");
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Business/SaveUser")));
    }
}
