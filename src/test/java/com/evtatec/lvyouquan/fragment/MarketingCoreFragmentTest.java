/*
 * Opens the marketing centre page in SimpleBackActivity against the stub server with a logged-in
 * user. One test waits for a count to arrive and then taps the seven-day order count, expecting
 * OrderMessageActivity. The other makes GetMarketingCore fail and expects no loading dialog to
 * stay up.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.OrderMessageActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The marketing centre (SimpleBackActivity page MARKETINGCORE, as MineFragment opens it): the counts, and a count opens its list. */
@RunWith(RobolectricTestRunner.class)
public class MarketingCoreFragmentTest {

    /** The marketing centre, as MineFragment opens it. */
    private static SimpleBackActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MARKETINGCORE.getValue());
        // setup() runs the activity through create, start and resume, so the page's first load is
        // sent before this method returns.
        return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCountsAndOpensTheWeeksOrders() {
        TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
        SimpleBackActivity host = open();
        // The view is checked for null before the cast, because it may not be in the hierarchy
        // until the page is in place; "3" is the stub's count.
        TestApp.await(() -> host.findViewById(R.id.tv_consult_app) != null
                && "3".contentEquals(((TextView) host.findViewById(R.id.tv_consult_app)).getText()));

        host.findViewById(R.id.ll_seven_day_order_num).performClick();
        // getNextStartedActivity takes the intent off the queue, so it can be read only once.
        assertEquals(OrderMessageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadLetsTheLoadingDialogGo() {
        StubServer server = TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
        TestApp.down(server, "Marketing/GetMarketingCore");
        open();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Marketing/GetMarketingCore")));
        // The wait ends on the failed request, and then the loading dialog must be gone or never
        // created.
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
    }
}
