/*
 * Drives the phone-binding screen through requesting an SMS code and submitting it. Each test
 * starts from the same screen with the phone number already typed. The screen must first ask the
 * stub server for a code, which the server stores in its captchas table. The code is then typed
 * and sent with the next-step button. A correct code starts the agency-choice screen, a wrong one
 * shows a toast, and submitting with no code sent is refused locally.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import stubserver.StubServer;

/** Binding a phone by SMS code, then going on to pick the agency. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * Fresh stub server from TestApp, which the tests read for stored captchas and for recorded
     * requests.
     */
    private StubServer server;
    private BindPhoneActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        // Extras the screen reads on start; the same business and distribution IDs reappear in the
        // agency-choice tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("BusinessID", "B1").putExtra("DistributionID", "D1").putExtra("daily", "1")
                .putExtra("TopText", "欢迎使用").putExtra("IsHidden", "0").putExtra("LinkUrl", "");
        screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.Bind_input_phone)).setText("13800000000");
    }

    /**
     * Types the given code and taps next step; every test submits through here.
     */
    private void next(String code) {
        ((EditText) screen.findViewById(R.id.Bind_code)).setText(code);
        screen.findViewById(R.id.next_step).performClick();
    }

    @Test
    public void smsCodeBindsThePhoneAndOpensAgencyChoice() {
        screen.findViewById(R.id.find_code).performClick();
        // Waits for the server to store the code before reading it, since the request runs
        // asynchronously.
        TestApp.await(() -> server.table("captchas").size() == 1);
        TestApp.await(() -> "验证码获取成功".equals(UiActions.toast()));
        // Submits the very code the stub server generated, so the bind must succeed.
        next(StubServer.str(server.table("captchas").get(0).getAsJsonObject(), "Code"));
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindSkbActivity.class.getName(), next.getComponent().getClassName());
        // U1 is the app user ID the server returns for this phone, and it is handed on to the
        // agency screen.
        assertEquals("U1", next.getStringExtra("AppUserID"));
    }

    @Test
    public void bindingClosesItsLoadingDialog() {
        screen.findViewById(R.id.find_code).performClick();
        TestApp.await(() -> "验证码获取成功".equals(UiActions.toast()));
        next(StubServer.str(server.table("captchas").get(0).getAsJsonObject(), "Code"));
        // Reads the static loading-dialog reference right after tapping, while the bind is still
        // running, so the assertion checks that same dialog after the next screen starts.
        Dialog binding = AppUtils.loadingDialog;
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertFalse(binding.isShowing());
    }

    @Test
    public void wrongCodeIsRefused() {
        screen.findViewById(R.id.find_code).performClick();
        TestApp.await(() -> "验证码获取成功".equals(UiActions.toast()));
        // "000000x" cannot match any generated code, so the server refuses it.
        next("000000x");
        TestApp.await(() -> "验证码错误".equals(UiActions.toast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void nextStepNeedsASentCode() {
        // No code was requested first, so the screen stops locally and the server records no
        // request.
        next("123456");
        assertEquals("请先获取验证码", UiActions.toast());
        assertTrue(server.requests().isEmpty());
    }
}
