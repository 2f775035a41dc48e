/*
 * Drives LoginActivity against the stub server, with setUp building a new activity for each test.
 * logIn types the phone number and password, ticks the agreement box and clicks login. It then
 * waits until a Business/Login request is seen and a toast is shown. The tests check which
 * activity was started, if any, and the toast text. One skips the agreement box and expects no
 * login request, and one follows the forgotten-password and privacy-policy links.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.SimpleWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Logging in with the seeded user; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by setUp and logIn, so the helper watches the requests of the same server the
     * activity talks to.
     */
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestApp.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The await needs both a login request and a toast, so callers read the outcome only after the
     * reply has been handled.
     */
    private void logIn(String password) {
        ((EditText) login.findViewById(R.id.Landing_EditText_UserName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.Landing_EditText_UserPsd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Business/Login"))
                && ShadowToast.getLatestToast() != null);
    }

    @Test
    public void rightPasswordGoesOnToBindPhone() {
        logIn("123456");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Besides the target class, the intent must carry the BusinessID extra B1 on to the
        // bind-phone screen.
        assertEquals("B1", next.getStringExtra("BusinessID"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn("654321");
        // A null intent means the refused login started no screen at all.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("密码错误"));
    }

    @Test
    public void withoutAgreementNothingIsSent() {
        ((EditText) login.findViewById(R.id.Landing_EditText_UserName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.Landing_EditText_UserPsd)).setText("123456");
        // The agreement box is left unticked, and the check below runs straight after the click
        // with no await.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Business/Login")));
    }

    @Test
    public void forgottenPasswordAndPolicyPagesOpen() {
        login.findViewById(R.id.tv_forget_psw).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.privacy_policy).performClick();
        // getNextStartedActivity hands back each started intent in turn, so this reads the policy
        // intent, not the forgotten-password one.
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("url").endsWith("PrivacyPolicy.html"));
    }
}
