/*
 * Tests the distributor and travel agency profile editors against the stub server. Each screen
 * loads its record, and the test waits until a known field shows. It edits one field and saves
 * through the toolbar's right action. Assertions then read the stub tables to check that the
 * edited field changed and an untouched one kept its value. Failure tests make the load or save
 * endpoint fail and check that no loading dialog stays showing, so the user can keep working.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Editing the distributor's and the travel agency's profiles (from MyInformationActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingProfileActivitiesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
    }

    /**
     * Only suits saves expected to succeed, since it waits for the screen to finish and the
     * failure tests trigger the action themselves.
     */
    private static void save(Activity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        // The screen finishing marks a completed save.
        TestApp.await(screen::isFinishing);
    }

    @Test
    public void distributorProfileIsShownAndSaved() {
        SettingDistributionActivity screen = Robolectric.buildActivity(SettingDistributionActivity.class).setup().get();
        EditText signature = screen.findViewById(R.id.alters_qianming);
        // Waiting for the loaded signature makes the edit below come after the load has filled the
        // form.
        TestApp.await(() -> "带你看更大的世界".equals(signature.getText().toString()));
        signature.setText("海岛专家");
        save(screen);
        // 4899 is the result code the screen sets after saving, checked as a plain number.
        assertEquals(4899, shadowOf(screen).getResultCode());
        assertEquals("海岛专家", StubServer.str(server.find("distributions", "ID", "D1"), "Signature"));
        // Name was not edited, so it must still hold its stored value after the save.
        assertEquals("林小游", StubServer.str(server.find("distributions", "ID", "D1"), "Name"));
    }

    @Test
    public void distributorWithoutAGenderIsShownAndSaved() {
        // Removing Sex makes the screen load a profile with no gender, which must still display
        // and save.
        server.find("distributions", "ID", "D1").remove("Sex");
        SettingDistributionActivity screen = Robolectric.buildActivity(SettingDistributionActivity.class).setup().get();
        EditText signature = screen.findViewById(R.id.alters_qianming);
        TestApp.await(() -> "带你看更大的世界".equals(signature.getText().toString()));
        save(screen);
        assertEquals(4899, shadowOf(screen).getResultCode());
    }

    @Test
    public void distributorSaveAfterAFailedLoadLeavesTheScreenUsable() {
        // The load endpoint answers with an error, so the form never gets its data.
        server.on("Business/GetDistribution", (b, q) -> StubServer.fail("顾问不存在"));
        SettingDistributionActivity screen = Robolectric.buildActivity(SettingDistributionActivity.class).setup().get();
        // A cleared loading dialog marks the failed load as over.
        TestApp.await(() -> AppUtils.loadingDialog == null);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        // A null dialog also passes; what must not happen is a spinner left showing after the tap.
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
    }

    @Test
    public void agencyProfileIsShownAndSaved() {
        SettingTravelActivity screen = Robolectric.buildActivity(SettingTravelActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.travel_name);
        TestApp.await(() -> "海风旅行社".equals(name.getText().toString()));
        ((EditText) screen.findViewById(R.id.travel_qq)).setText("100002");
        save(screen);
        // The QQ number is the edited field; the agency name must keep its stored value.
        assertEquals("100002", StubServer.str(server.find("businesses", "ID", "B1"), "QQCode"));
        assertEquals("海风旅行社", StubServer.str(server.find("businesses", "ID", "B1"), "Name"));
    }

    @Test
    public void rejectedAgencySaveLeavesTheScreenUsable() {
        // The save endpoint rejects the form with an error message.
        server.on("Business/SetBusiness", (b, q) -> StubServer.fail("联系电话格式不正确"));
        SettingTravelActivity screen = Robolectric.buildActivity(SettingTravelActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.travel_name);
        TestApp.await(() -> "海风旅行社".equals(name.getText().toString()));
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        // Waiting until the save request reached the server means the failure has been answered
        // before the screen is checked.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Business/SetBusiness")));
        assertFalse(screen.isFinishing());
        // the loading spinner is gone, so the user can edit and save again
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
    }
}
