/*
 * Checks DailyActivity, the re-login screen for an already bound phone, after TestApp.login has
 * stored a session. Signing in with the right password opens MainActivity and saves the login
 * result, and a wrong one shows the server's message. The forgot, register, ID-card scan and
 * switch-account controls each start their own screen. setUp builds the screen with an empty
 * Intent.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The quick re-login screen: bound phone + mobile security password; forgot, register, OCR, switch account. */
@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {

    private DailyActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(DailyActivity.class, new Intent()).setup().get();
    }

    private String toast() {
        // Reads the text from the toast's own view. getLatestToast is null before any toast is
        // shown, so callers wait for one first.
        return TestApp.screenText(ShadowToast.getLatestToast().getView());
    }

    /**
     * Types only the password and taps the login area, leaving the phone as the screen filled it.
     */
    private void login(String password) {
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        screen.findViewById(R.id.login_bg).performClick();
    }

    @Test
    public void storedPhoneAndPasswordSignInAndOpenHome() {
        // The bound phone is already shown before anything is typed.
        assertTrue(TestApp.screenText(screen.getWindow().getDecorView()).contains("13800000000"));
        login("123456");
        // The login reply is asynchronous. peekNextStartedActivity leaves the intent queued for
        // the assertion that follows.
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The saved login result must carry the user id U1.
        assertEquals("U1", AppPreferences.getLoginResult(screen).getAppUserID());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("000000");
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(toast().contains("用户名或密码错误"));
        // A failed login must not have started any screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordOpensTheSmsCheck() {
        screen.findViewById(R.id.forget_passeword).performClick();
        assertEquals(DelectPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerOpensTheRegisterWebPage() {
        screen.findViewById(R.id.new_user).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        Bundle args = next.getBundleExtra("BUNDLE_KEY_ARGS");
        // Only the end of the url is checked, not its host.
        assertTrue(args.getString("url").endsWith("/User/BusinesRegister"));
    }

    @Test
    public void idCardScanOpensTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted first, so the tap is not held up by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.photo_machice).performClick();
        // The scan choice sits in a PopupWindow, reached through the application shadow's latest
        // popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.card_ocr).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // The camera intent must carry status 0 for this ID-card scan choice.
        assertEquals("0", next.getStringExtra("status"));
    }

    @Test
    public void switchAccountOpensLogin() {
        // Idling the main looper runs pending main-thread work, such as menu setup, before the
        // toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
