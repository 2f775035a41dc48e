/*
 * Tests for DistributionActivity run against the stub server with a logged-in user. They cover the
 * loaded counts and the sub-distributor list, the source popup that reloads the list for one
 * parent, the profit-rate dialog (saved, failed, over the limit), and the invite dialog.
 * saveProfitRate opens the rate dialog, fills the rate and taps save, then hands the dialog back
 * so each test can check whether it stayed open.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.view.DistributionInviteDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** Distribution centre: my counts and sub-distributors, filter by source, set the profit rate, invite. */
@RunWith(RobolectricTestRunner.class)
public class DistributionActivityTest {

    private StubServer server;
    private DistributionActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(DistributionActivity.class, new Intent()).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void settle() {
        // A tenth of a second of looper time lets the source popup open before its content view is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the profit rate dialog, types rate and taps save; returns the dialog. */
    private Dialog saveProfitRate(String rate) {
        screen.findViewById(R.id.btn_set_profit).performClick();
        // The dialog opened by the profit button is taken as the most recent dialog, so nothing
        // else may open one between the click and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rate_et)).setText(rate);
        dialog.findViewById(R.id.btn_save).performClick();
        return dialog;
    }

    @Test
    public void showsMyCountsAndSubDistributors() {
        // The distributor count reaching "2" is the sign the first load has landed; the other
        // counts and the list are checked only after it.
        TestApp.await(() -> text(R.id.distribution_count_tv).equals("2"));
        assertEquals("17", text(R.id.total_customer_count_tv));
        assertEquals("5", text(R.id.total_order_count_tv));
        View list = screen.findViewById(R.id.recycle);
        TestApp.await(() -> FindSearchActivityTest.shown(list).contains("远方门店"));
        assertTrue(TestApp.screenText(list).contains("小岛旅行工作室"));
    }

    @Test
    public void pickingASourceListsItsDistributors() {
        View source = screen.findViewById(R.id.source_tv);
        TestApp.await(() -> source.getVisibility() == View.VISIBLE);
        source.performClick();
        settle();
        // The source picker is a PopupWindow, so it is reached through the application shadow's
        // latest popup and not through the activity's views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(FindSearchActivityTest.shown(pop).contains("全部"));
        FindSearchActivityTest.tapText(pop, "林小游");
        // Picking 林小游 must reload the list from Business/GetDistributionClubList with
        // ParentSkbDistributionId D1, and the source label then shows the chosen name.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Business/GetDistributionClubList")
                && StubServer.str(r.body, "ParentSkbDistributionId").equals("D1")));
        assertEquals("来源：林小游", text(R.id.source_tv));
    }

    @Test
    public void profitRateIsSaved() {
        // Waiting for the first load means the dialog opens on a screen that has its data.
        TestApp.await(() -> text(R.id.distribution_count_tv).equals("2"));
        Dialog dialog = saveProfitRate("8");
        TestApp.await(() -> !dialog.isShowing());
        // The stub server stores the rate on user U1's row as CommissionRate, so "8" there means
        // the save reached it.
        assertEquals("8", StubServer.str(server.find("users", "AppUserID", "U1"), "CommissionRate"));
    }

    @Test
    public void aFailedProfitRateSaveIsReported() {
        // With the save endpoint down, the failure toast appears and the dialog stays open so the
        // rate can be sent again.
        TestApp.down(server, "Business/SetCommissionRate");
        Dialog dialog = saveProfitRate("8");
        TestApp.await(() -> "设置失败，请检查网络后重试".equals(UiActions.toast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void profitRateAbove100IsRefused() {
        // 101 is over 100, so the dialog stays open and no SetCommissionRate request is sent at
        // all.
        Dialog dialog = saveProfitRate("101");
        assertTrue(dialog.isShowing());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Business/SetCommissionRate")));
    }

    @Test
    public void inviteShowsTheInvitationText() {
        screen.findViewById(R.id.btn_invite).performClick();
        // The invite dialog appears only once the latest dialog is a DistributionInviteDialog; its
        // text is then read from the window's decor view.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof DistributionInviteDialog);
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("扫码加入我的分销团队"));
    }
}
