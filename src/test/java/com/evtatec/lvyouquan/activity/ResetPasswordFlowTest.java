/*
 * Walks through steps 2 and 3 of the forgotten-password flow against the stub server, without
 * logging in. setUp makes the server send a code for MOBILE so a captcha record exists. The tests
 * then enter the stored code, set a new password, and follow the screens to login. Others cover a
 * wrong code, the 60-second resend countdown, and passwords that differ.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Forgot password, steps 2 and 3: the code check, the new password, and on to login. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFlowTest {

    /**
     * Used both as the intent extras and as the key for the server's captchas and users tables.
     */
    private static final String MOBILE = "13800000000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        JsonObject send = new JsonObject();
        send.addProperty("MobileOrEmail", MOBILE);
        // The send is asked of the server directly, so the code screen can be opened at step 2
        // with a code already stored.
        server.answer("Business/ForgetPasswordSendCode", send);
    }

    /**
     * Both extras carry the same number, as the code screen receives them in this flow.
     */
    private SubmitVerificationActivity openCodeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitVerificationActivity.class)
                .putExtra("MobileOrEmail", MOBILE).putExtra("Mobile", MOBILE);
        return Robolectric.buildActivity(SubmitVerificationActivity.class, intent).setup().get();
    }

    private Intent submitCode(SubmitVerificationActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.ll_submit).performClick();
        // Both a right and a wrong code show a toast, so the toast marks the end of the check; the
        // started activity is then null if the code was refused.
        TestApp.await(() -> ShadowToast.shownToastCount() > 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rightCodeThenNewPasswordResetsItAndLeadsToLogin() {
        // The code the server stored is read back rather than fixed in the test.
        String code = StubServer.str(server.find("captchas", "Mobile", MOBILE), "Code");
        SubmitVerificationActivity codeScreen = openCodeScreen();
        Intent next = submitCode(codeScreen, code);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, next.getStringExtra("Mobile"));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        assertTrue(TestApp.screenText(reset.getWindow().getDecorView()).contains(MOBILE));
        ((EditText) reset.findViewById(R.id.et_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_passwords)).setText("654321");
        reset.findViewById(R.id.ll_submit).performClick();
        // peek waits without consuming the intent, so getNextStartedActivity below still returns
        // it.
        TestApp.await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        next = shadowOf(reset).getNextStartedActivity();
        assertEquals(ResetSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The server's users table now holds the new password.
        assertEquals("654321", StubServer.str(server.find("users", "Mobile", MOBILE), "Password"));

        ResetSuccessActivity done = Robolectric.buildActivity(ResetSuccessActivity.class, next).setup().get();
        done.findViewById(R.id.ll_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeStaysOnTheCodeScreen() {
        // No screen is started after a refused code, so the helper returns null.
        assertNull(submitCode(openCodeScreen(), "000000x"));
    }

    @Test
    public void resendIsOfferedAfterSixtySecondsAndSendsANewCode() {
        SubmitVerificationActivity screen = openCodeScreen();
        TextView resend = screen.findViewById(R.id.tv_refresh_code);
        // Advances the main looper's clock 61 seconds, one past the 60-second countdown, so the
        // resend text is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送验证码", resend.getText().toString());
        resend.performClick();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Business/ForgetPasswordSendCode")));
        // A new countdown starting shows that the resend was accepted.
        TestApp.await(() -> resend.getText().toString().endsWith("s后 重新获取验证码"));
    }

    @Test
    public void differentPasswordsAreNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("MobileOrEmail", MOBILE).putExtra("Mobile", MOBILE);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.et_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_passwords)).setText("654322");
        reset.findViewById(R.id.ll_submit).performClick();
        // Runs the main looper's pending work, so any request the click posted would have been
        // made before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Business/ResetPassword")));
        // "123456" is the fixture's starting password, left unchanged.
        assertEquals("123456", StubServer.str(server.find("users", "Mobile", MOBILE), "Password"));
    }
}
