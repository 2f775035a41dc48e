/*
 * Tests for DelectPasswordActivity run against the stub server with a logged-in user. setUp opens
 * the screen and asks for an SMS code, then waits for any toast so the code exists before a test
 * types it. The code that the server stored for the bound phone starts ChangePwdActivity and
 * passes the phone along. A wrong code shows an error toast and starts nothing.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Forgot/change the mobile security password: the bound phone is checked by SMS code first. */
@RunWith(RobolectricTestRunner.class)
public class DelectPasswordActivityTest {

    private StubServer server;
    private DelectPasswordActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(DelectPasswordActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.find_code).performClick();
        // The toast that follows the code request is the sign that the request has come back;
        // there is no other hook to wait on.
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
    }

    private void next(String code) {
        ((EditText) screen.findViewById(R.id.Bind_code)).setText(code);
        screen.findViewById(R.id.next_step).performClick();
    }

    @Test
    public void smsCodeForTheBoundPhoneOpensThePasswordChange() {
        // The code is read from the stub server's captchas row for the bound number 13800000000,
        // so it is the exact value the server will accept.
        next(StubServer.str(server.find("captchas", "Mobile", "13800000000"), "Code"));
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("13800000000", change.getStringExtra("Mobile"));
    }

    @Test
    public void wrongCodeIsRefused() {
        // Resetting clears the toast left by setUp, so the await below waits for the reply to this
        // wrong code and not the earlier one.
        ShadowToast.reset();
        next("000000x");
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("验证码错误"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
