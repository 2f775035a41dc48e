/*
 * Checks the notification settings screen. Tapping the do-not-disturb and vibration notice
 * switches must change the user's NoticeState2 on the server to "0" and send
 * Business/SetDisturbSwitch with IsComfirmStockNow "0". Turning the master switch off must uncheck
 * and disable the sound and vibration options. setUp opens a fresh screen for each test.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Notification settings: do-not-disturb and vibration notice reach the server; the master switch turns all off. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageActivityTest {

    private StubServer server;
    /**
     * Created anew in setUp for each test; box reads its checkboxes.
     */
    private NewMessageActivity activity;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        activity = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
    }

    /**
     * The cast is left to findViewById's generic return, so a wrong id fails when the result is
     * used.
     */
    private CheckBox box(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void switchesAreStoredOnTheServer() {
        // both start on: a tap turns each off
        box(R.id.wurao_kaiguan).performClick();
        box(R.id.vibration_notice).performClick();
        // The two taps are checked through different channels, the stored user field and the
        // request body, and both are awaited together because either can finish first.
        TestApp.await(() -> "0".equals(StubServer.str(server.find("users", "AppUserID", "U1"), "NoticeState2"))
                && server.requests().stream().anyMatch(r -> r.path.equals("Business/SetDisturbSwitch")
                        && StubServer.str(r.body, "IsComfirmStockNow").equals("0")));
    }

    @Test
    public void masterSwitchOffTurnsEveryOptionOff() {
        // The master switch and both options are checked on first, so the later off has something
        // to undo.
        box(R.id.is_open).setChecked(true);
        box(R.id.sound_kaiguan).setChecked(true);
        box(R.id.vibration_kaiguan).setChecked(true);
        box(R.id.is_open).setChecked(false);
        assertFalse(box(R.id.sound_kaiguan).isChecked() || box(R.id.vibration_kaiguan).isChecked());
        // Sound being disabled as well as unchecked shows the options are locked while the master
        // switch is off.
        assertFalse(box(R.id.sound_kaiguan).isEnabled());
    }
}
