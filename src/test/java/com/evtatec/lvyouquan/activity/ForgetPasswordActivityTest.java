/*
 * Covers the forgotten-password screen. Entering an account and tapping send asks the StubServer
 * for a code and opens SubmitVerificationActivity with the number. After enough sends on the same
 * day, an on-screen code must be entered first, and an unknown account shows the server's own
 * message. setUp builds the screen, and a test that changes preferences rebuilds it so onCreate
 * reads the new values.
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

/** LoginActivity → forgotten password: a code is sent to the account's phone, then the code page. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private StubServer server;
    private ForgetPasswordActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        screen = Robolectric.buildActivity(ForgetPasswordActivity.class, new Intent()).setup().get();
    }

    /**
     * Every test goes through this helper: it fills the account field, then taps send.
     */
    private void send(String account) {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(account);
        screen.findViewById(R.id.ll_send_code).performClick();
    }

    @Test
    public void codeIsSentAndTheCodePageOpens() {
        send("13800000000");
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubmitVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("Mobile"));
        // A record for the number in the server's "captchas" table proves the send request reached
        // the server.
        assertEquals("13800000000", StubServer.str(server.find("captchas", "Mobile", "13800000000"), "Mobile"));
    }

    @Test
    public void afterThreeSendsTodayTheOnScreenCodeIsRequired() {
        // Storing today's year, zero-based month and day of month under "myapp" makes the saved
        // send count apply to today.
        android.text.format.Time now = new android.text.format.Time();
        now.setToNow();
        screen.getSharedPreferences("myapp", 0).edit().putInt("year", now.year).putInt("month", now.month).putInt("date", now.monthDay).commit();
        // A count of 4 under "pressSends" exceeds the three sends, so the rebuilt screen must show
        // the code row ll_code.
        screen.getSharedPreferences("pressSends", 0).edit().putInt("pressSend", 4).commit();
        screen = Robolectric.buildActivity(ForgetPasswordActivity.class, new Intent()).setup().get();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_code).getVisibility());
        ((EditText) screen.findViewById(R.id.et_inputCode)).setText("0000x");
        send("13800000000");
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("验证码输入有误"));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void unknownAccountShowsTheServersMessage() {
        send("13911112222");
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("该账号不存在"));
        // Null here means no activity was started for the unknown account.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
