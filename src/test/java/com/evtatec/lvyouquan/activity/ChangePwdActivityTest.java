/*
 * Covers setting a new security password for the phone given in the "Mobile" extra. The submit
 * helper fills both fields and taps create. Matching passwords that the server accepts update that
 * user's Password and open the quick-login screen. A mismatch is stopped before any request. A
 * short password passes the local check and is refused by the server.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Setting a new mobile security password after the SMS check. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    private StubServer server;
    private ChangePwdActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        // The Mobile extra picks the user record whose Password the server updates.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class).putExtra("Mobile", "13800000000");
        screen = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
    }

    private void submit(String password, String again) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_repassword)).setText(again);
        screen.findViewById(R.id.btn_create).performClick();
    }

    @Test
    public void newPasswordIsStoredAndQuickLoginOpens() {
        submit("654321", "654321");
        TestApp.await(screen::isFinishing);
        assertEquals("654321", StubServer.str(server.find("users", "Mobile", "13800000000"), "Password"));
        // On success the screen finishes and starts DailyActivity.
        assertEquals(DailyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void differentPasswordsSendNothing() {
        // The two entries differ in the last digit, so the local check shows a toast and sends
        // nothing.
        submit("654321", "654322");
        assertEquals("两次输入密码不一致", UiActions.toast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void serverRefusalIsShownAndScreenStays() {
        // "123" matches its repeat and passes the local check; the refusal toast comes from the
        // server, hence the wait.
        submit("123", "123");
        TestApp.await(() -> "密码至少6位".equals(UiActions.toast()));
        assertFalse(screen.isFinishing());
    }
}
