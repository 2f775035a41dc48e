/*
 * Checks location sharing against the paid flag in the map settings. Each test first sets IsPay in
 * the stub server's SaveMapInfo document and runs LocationHelper's init, as the main screen does
 * at start. It waits until that request has been made and the helper reports the same flag, and
 * only then opens the location screen, whose behaviour depends on it. A paid user's check toggles
 * MapStatus on the server; an unpaid user is shown a dialog whose cancel closes the screen.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.evtatec.lvyouquan.LocationHelper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Location sharing: switched on the server for a paying user; a user who has not paid is sent away. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {

    /**
     * Set in setUp before every test and read by loadMapSettings and the tests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    /** The map settings load as MainActivity loads them at start. */
    private void loadMapSettings(boolean paid) {
        // The flag is written into the stored document before init, so the request init sends is
        // answered with this value.
        server.find("docs", "Path", "Common/SaveMapInfo").getAsJsonObject("Map").addProperty("IsPay", paid);
        LocationHelper.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        // Waiting on both the request and getPaid avoids opening the screen while the helper still
        // holds a flag from an earlier answer.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/SaveMapInfo"))
                && LocationHelper.getInstance().getPaid() == paid);
    }

    @Test
    public void sharingIsSwitchedOnTheServer() {
        loadMapSettings(true);
        MyLocationActivity activity = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.ckb_location)).setChecked(true);
        // The server keeps the status as the string "true" in the user U1 row that login uses.
        TestApp.await(() -> "true".equals(StubServer.str(server.find("users", "AppUserID", "U1"), "MapStatus")));
    }

    @Test
    public void unpaidUserMustLeave() {
        loadMapSettings(false);
        MyLocationActivity activity = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        // The dialog is already showing right after setup, so the unpaid check runs as the screen
        // is created, not after a server call.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
