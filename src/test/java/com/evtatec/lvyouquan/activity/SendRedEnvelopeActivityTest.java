/*
 * Tests the coupon red envelope screen for two chosen customers against the stub server. setUp
 * logs in, has Navigator build the launch intent from a bare activity, and starts the screen with
 * the intent it recorded. The main test fills the title and two amounts, checks the shown total,
 * confirms in the dialog, and waits for the send. It then reads both the request body and the
 * server's table. The other test presses send with no amounts and checks that no confirm dialog
 * and no create request appear.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.RedEnvelopeDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Coupon red envelopes for the customers chosen on the customer picker. */
@RunWith(RobolectricTestRunner.class)
public class SendRedEnvelopeActivityTest {

    private StubServer server;
    private SendRedEnvelopeActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // The count 2 matches the two customer ids in the list.
        Navigator.openSendRedEnvelope(picker, 2, new ArrayList<>(Arrays.asList("U2", "U3")), "choseCustomer");
        // The recorded intent carries exactly the extras Navigator sets, so the screen is started
        // as the picker would start it.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        screen = Robolectric.buildActivity(SendRedEnvelopeActivity.class, intent).setup().get();
    }

    @Test
    public void amountsForTwoCustomersAreConfirmedAndCreated() {
        // Counting first lets the later check hold whatever rows the stub table starts with.
        int before = server.table("marketing-redenvelopes").size();
        ((EditText) screen.findViewById(R.id.et_topic)).setText("新年快乐");
        ((EditText) screen.findViewById(R.id.et_exit_voucher)).setText("10");
        ((EditText) screen.findViewById(R.id.et_domes_price)).setText("5.5");
        // The total matches (10 + 5.5) × 2 customers = 31.0.
        assertEquals("￥31.0", ((TextView) screen.findViewById(R.id.tv_total_money)).getText().toString());

        screen.findViewById(R.id.btn_send_red_envelepe).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ensure).performClick();
        // The loading dialog is captured right after confirming, so the check below tests this
        // dialog even if the field is later changed.
        Dialog sending = AppUtils.loadingDialog;
        // The confirm dialog closing marks the end of the create call.
        TestApp.await(() -> !confirm.isShowing());
        assertFalse(sending.isShowing());

        // Takes the first create request; get() throws if none was sent.
        JsonObject sent = server.requests().stream().filter(r -> r.path.equals("RedEnvelope/CreateRedEnvelope"))
                .findFirst().get().body;
        JsonArray users = sent.getAsJsonArray("AppSkbUserList");
        assertEquals("[\"U2\",\"U3\"]", users.toString());
        // The outbound amount is sent as entered, "10", not multiplied by the customer count.
        assertEquals("10", StubServer.str(sent, "OutTotalPrice"));
        JsonArray envelopes = server.table("marketing-redenvelopes");
        assertEquals(before + 1, envelopes.size());
        JsonObject created = envelopes.get(before).getAsJsonObject();
        assertEquals("新年快乐", StubServer.str(created, "Title"));
        // The stored total is 31.0, and InsideCount 2 matches the two chosen customers.
        assertEquals("31.0", StubServer.str(created, "PriceTotal"));
        assertEquals("2", StubServer.str(created, "InsideCount"));
        assertEquals("0", StubServer.str(created, "NearbyCount"));
    }

    @Test
    public void noAmountAsksForOneAndSendsNothing() {
        screen.findViewById(R.id.btn_send_red_envelepe).performClick();
        // Running the main looper first means any dialog or request posted by the click would
        // already exist.
        shadowOf(Looper.getMainLooper()).idle();
        // This also passes when no dialog has been shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RedEnvelopeDialog);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("RedEnvelope/CreateRedEnvelope")));
    }
}
