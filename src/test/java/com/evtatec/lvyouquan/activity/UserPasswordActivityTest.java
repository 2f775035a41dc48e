/*
 * Checks the password-reset screen against the stub server. A shared helper opens the screen for
 * one mobile number, types the same password into both fields, taps submit and waits for an
 * outcome. The tests then read the screen, its last toast, the stored user record and the static
 * loading-dialog field. An accepted password is stored and closes the screen; a refused one ("12"
 * here) leaves the stored password unchanged, shows a failure toast and clears the dialog.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The bound mobile gets a new login password (opened by BindPhoneActivity with "mobile"). */
@RunWith(RobolectricTestRunner.class)
public class UserPasswordActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /**
     * Both fields get the same text, so the two entries always match and only the password itself
     * varies between tests.
     */
    private UserPasswordActivity submit(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPasswordActivity.class).putExtra("mobile", "13800000000");
        UserPasswordActivity activity = Robolectric.buildActivity(UserPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.user_password)).setText(password);
        ((EditText) activity.findViewById(R.id.new_user_password)).setText(password);
        activity.findViewById(R.id.found).performClick();
        // Requiring at least one recorded request keeps the wait from ending before anything
        // reached the server. It then ends on either outcome: the screen finishing or a toast
        // appearing.
        TestApp.await(() -> server.requests().size() > 0 && (activity.isFinishing() || ShadowToast.getLatestToast() != null));
        return activity;
    }

    @Test
    public void newPasswordIsStoredAndScreenCloses() {
        UserPasswordActivity activity = submit("654321");
        assertTrue(activity.isFinishing());
        // The stub's users collection is searched by the same Mobile that was put in the intent,
        // and its stored Password is read.
        assertEquals("654321", StubServer.str(server.find("users", "Mobile", "13800000000"), "Password"));
    }

    @Test
    public void refusedPasswordKeepsScreenOpenWithFailureToast() {
        UserPasswordActivity activity = submit("12");
        assertFalse(activity.isFinishing());
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("服务器访问失败"));
        // 123456 is the password the stub holds before the test, so an unchanged value shows that
        // nothing was stored.
        assertEquals("123456", StubServer.str(server.find("users", "Mobile", "13800000000"), "Password"));
    }

    @Test
    public void refusedPasswordClosesTheLoadingDialog() {
        submit("12");
        // loadingDialog is a static field on AppUtils, so a null after a refusal shows that the
        // failure path cleared it.
        assertNull(AppUtils.loadingDialog);
    }
}
