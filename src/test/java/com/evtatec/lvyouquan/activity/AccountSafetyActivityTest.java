/*
 * Checks the account settings screen with a stored login. It must show the bound phone and the
 * unauthorised WeChat status, and open the authorisation page. The password row must open
 * DelectPasswordActivity. Logging out must finish the screen, open DailyActivity and store the
 * logged-off flag "1".
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evtatec.lvyouquan.LocationHelper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account settings: bound phone, WeChat authorisation, password change, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {

    private AccountSafetyActivity screen;
    private View root;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        android.app.Activity main = Robolectric.buildActivity(android.app.Activity.class).get();
        // The helper gets an activity before the screen is built; a plain one serves, since no
        // MainActivity runs here.
        LocationHelper.getInstance().init(main); // as MainActivity does at start
        screen = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
    }

    @Test
    public void showsBoundPhoneAndWeChatStatusThenOpensAuthorisation() {
        // Waiting for the WeChat status first means the account answer has arrived, so the phone
        // check that follows reads filled-in data.
        UiActions.awaitText(root, "未认证");
        assertTrue(TestApp.screenText(root).contains("13800000000"));
        screen.findViewById(R.id.id_view_wx_authority).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The authorisation page is opened in ProductDetailActivity, with its address passed under
        // the Url extra.
        assertEquals("https://m.travel-app.example/Business/WeiXinAuth", next.getStringExtra("Url"));
    }

    @Test
    public void passwordRowOpensTheSmsCheck() {
        screen.findViewById(R.id.ll_changepassword).performClick();
        assertEquals(DelectPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutOpensQuickLoginAndMarksLoggedOff() {
        screen.findViewById(R.id.lv_account_exit).performClick();
        // Logging out finishes this screen as well as opening the quick-login screen.
        assertTrue(screen.isFinishing());
        assertEquals(DailyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The log-off flag is stored as the string "1"; TestApp.login stores "0".
        assertEquals("1", AppPreferences.getLogoff(screen));
    }
}
