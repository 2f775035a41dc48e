/*
 * Opens CustomerDynamicDetailFragment inside SimpleBackActivity against a StubServer, using the
 * page id and args Bundle that open() builds. It checks the add-customer button and refreshing. A
 * successful add puts the user into the server's customers table and hides the button. A refusal
 * or failure shows a toast and leaves the button visible. A failed refresh stops the spinner and
 * lets a second pull send a new request. Two open pages refresh independently of each other.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.SimpleBackPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** One app user's footprints (opened from a dynamics row as BrowseProductAdapter does); adding them as a customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDynamicDetailFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    /**
     * Builds the same page id and argument keys the dynamics list puts in its intent, then waits
     * until the fragment's layout holds the add button.
     */
    private SimpleBackActivity open(String appSkbUserId, String nickName, String customerId) {
        Bundle args = new Bundle();
        args.putString("AppSkbUserId", appSkbUserId);
        args.putString("HeadUrl", "");
        args.putString("NickName", nickName);
        args.putString("CustomerId", customerId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CUSTOMERDYNAMICDETAIL.getValue()).putExtra("BUNDLE_KEY_ARGS", args);
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        TestApp.await(() -> activity.findViewById(R.id.btn_addcustomer) != null);
        return activity;
    }

    @Test
    public void visitorsFootprintsShowAndAddingMakesThemACustomer() {
        SimpleBackActivity activity = open("S9", "路人甲", "");
        assertTrue(TestApp.screenText(activity.findViewById(R.id.tv_name)).contains("路人甲"));

        activity.findViewById(R.id.btn_addcustomer).performClick();
        // Both must hold: the stub's customers table gains a row for S9, and the button is hidden.
        TestApp.await(() -> server.find("customers", "AppSkbUserId", "S9") != null
                && activity.findViewById(R.id.btn_addcustomer).getVisibility() == View.GONE);
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("添加成功"));
    }

    @Test
    public void addingAnExistingCustomerShowsTheServersRefusal() {
        // S1 with customer id C1 is a user the stub already holds as a customer.
        SimpleBackActivity activity = open("S1", "晓晓", "C1");
        activity.findViewById(R.id.btn_addcustomer).performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("已经是您的客户"));
        // After the refusal the button stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_addcustomer).getVisibility());
    }

    @Test
    public void aRefreshThatFailedCanBePulledAgain() {
        SimpleBackActivity activity = open("S9", "路人甲", "");
        String path = "Customer/GetCustomerDynamicList";
        // the connection drops while the user pulls the list to refresh it
        TestApp.down(server, path);
        // SimpleBackActivity holds the page fragment under the tag FLAG_TAG.
        CustomerDynamicDetailFragment screen = (CustomerDynamicDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefreshlayout);
        // Called directly, as a pull-to-refresh gesture would.
        screen.onRefresh();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("网络连接失败"));
        // After the failure the spinner must stop and the layout must stay enabled; otherwise the
        // user could not pull again.
        assertFalse(swipe.isRefreshing());
        assertTrue(swipe.isEnabled());

        // Counted after the failure, so the wait below needs a request that the second pull itself
        // sent.
        long asked = server.requests().stream().filter(r -> r.path.equals(path)).count();
        screen.onRefresh();
        TestApp.await(() -> server.requests().stream().filter(r -> r.path.equals(path)).count() > asked);
    }

    @Test
    public void aReloadInOneOpenFootprintPageLeavesAnotherFreeToReload() {
        SimpleBackActivity first = open("S9", "路人甲", "");
        // Two pages are open at once, and each has its own fragment.
        SimpleBackActivity second = open("S1", "晓晓", "C1");
        ((CustomerDynamicDetailFragment) first.getSupportFragmentManager().findFragmentByTag("FLAG_TAG")).onRefresh();
        ((CustomerDynamicDetailFragment) second.getSupportFragmentManager().findFragmentByTag("FLAG_TAG")).onRefresh();
        // The second page's spinner must be on, so the first page's reload does not block it.
        assertTrue(((SwipeRefreshLayout) second.findViewById(R.id.swiperefreshlayout)).isRefreshing());
    }

    @Test
    public void aFailedAddTellsTheUser() {
        SimpleBackActivity activity = open("S9", "路人甲", "");
        TestApp.down(server, "Customer/AddCustomer");
        activity.findViewById(R.id.btn_addcustomer).performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("添加失败"));
        // A failed add leaves the button visible, so the user can try again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_addcustomer).getVisibility());
    }
}
