/*
 * Covers the red packet home's three entries and one envelope's detail page. setUp logs in against
 * the stub server, and each test builds a fresh screen, taps one control, and checks which
 * activity starts next. When sending is unavailable, the test checks that a dialog is shown
 * instead.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.view.RedPacketDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The red packet home (send, rules, my packets) and one red envelope's details. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketActivityTest {

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
    }

    /**
     * A new screen for each call, so no click state carries over between tests.
     */
    private RedPacketActivity home() {
        return Robolectric.buildActivity(RedPacketActivity.class).setup().get();
    }

    /**
     * Consumes the next started intent; if nothing was started it throws, which fails the test.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sendToCustomersPicksThemFirst() {
        RedPacketActivity screen = home();
        screen.findViewById(R.id.red_sendSomeone).performClick();
        assertEquals(ChoseCustomerActivity.class.getName(), next(screen));
    }

    @Test
    public void withoutTheConsultantAppSendingExplainsInADialog() {
        RedPacketActivity screen = home();
        // The flag is changed after the screen is built and the dialog still appears, so it is
        // read at tap time.
        AppPreferences.setIsOpenConsultantApp(screen, "0");
        screen.findViewById(R.id.red_sendSomeone).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        // The dialog replaces navigation: no activity was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rulesAndMyPacketsOpenTheirPages() {
        RedPacketActivity screen = home();
        screen.findViewById(R.id.red_rule).performClick();
        Intent rules = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), rules.getComponent().getClassName());
        // Only the end of the rules address is checked, so the base address of the web page does
        // not matter.
        assertTrue(rules.getStringExtra("Url").endsWith("/App/AppLuckMoneyRule"));
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        // The toolbar's right menu action, fired directly through performIdentifierAction, opens
        // the user's own envelopes.
        assertEquals(MyRedEnvelopeActivity.class.getName(), next(screen));
    }

    @Test
    public void envelopeDetailShowsItsTotalsAndWhoClaimedIt() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigator builds the detail intent for envelope R1, and the screen is built from that
        // intent.
        Navigator.openRedEnvelopeDetail(list, "R1");
        RedEnvelopeDetailActivity screen = Robolectric.buildActivity(RedEnvelopeDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView claims = screen.findViewById(R.id.listView);
        // The header is read only once a claimant is listed, since by then the envelope's data has
        // arrived.
        TestApp.await(() -> UiActions.listed(claims, "张三"));
        // All text on the screen is gathered once and checked for pieces: the title, the 20元 total
        // and the 1/1 count.
        String header = TestApp.screenText(screen.getWindow().getDecorView());
        assertTrue(header, header.contains("新年红包"));
        assertTrue(header.contains("20元"));
        assertTrue(header.contains("1/1个"));
        // per kind of voucher: two exit vouchers, one claimed; no domestic or nearby ones
        assertTrue(header, header.contains("1/2个"));
        // A voucher kind with none issued still shows as 0/0 rather than being left out.
        assertTrue(header.contains("0/0个"));
    }
}
