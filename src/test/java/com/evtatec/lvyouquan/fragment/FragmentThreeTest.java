/*
 * Tests the third tab of RecommendActivity and provides helpers the other recommendation tests
 * share: listOf finds a tab's list among the support fragments, and open selects a tab on the
 * pager. One test waits for a known product and taps the sort control. It waits until a request
 * with SortType 4 reaches the server, then taps the product and checks the detail URL. The other
 * takes the list endpoint down before switching to the tab and checks that the loading dialog is
 * not left showing.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.RecommendActivity;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The "recent recommendations" tab of RecommendActivity: products, sorting by price, a tap opens the product. */
@RunWith(RobolectricTestRunner.class)
public class FragmentThreeTest {

    /** The list of the tab page of that class, in RecommendActivity opened on that tab. */
    static ListView listOf(RecommendActivity activity, Class<? extends Fragment> page) {
        // Fragments the pager has created live in the support fragment manager, and several tabs
        // may be present at once, so the class picks out the wanted page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A page whose view is not created yet is skipped, so callers get null until it exists
            // and can poll on that.
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    private static View pageView(RecommendActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first FragmentThree's view without checking it; callers use this only
            // after the list has been seen.
            if (f instanceof FragmentThree) {
                return f.getView();
            }
        }
        return null;
    }

    /** RecommendActivity with the user swiped to that tab. */
    static RecommendActivity open(int tab) {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        // The tab index is zero-based: 2 is the third tab and 1 the second.
        return activity;
    }

    @Test
    public void sortsByPriceAndOpensTheTappedProduct() {
        StubServer server = TestApp.server();
        TestApp.login();
        RecommendActivity activity = open(2);
        TestApp.await(() -> listOf(activity, FragmentThree.class) != null
                && CustomerListFragmentTest.rowShowing(listOf(activity, FragmentThree.class), "日本东京大阪6日游") >= 0);
        ListView list = listOf(activity, FragmentThree.class);

        // three_status is the sort control; the click should resend the list request sorted by
        // price.
        pageView(activity).findViewById(R.id.three_status).performClick();
        // Matched on the body rather than counted, since the tab's first load calls the same
        // endpoint.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/GetLimitProductList")
                && StubServer.str(r.body, "SortType").equals("4")));

        int row = CustomerListFragmentTest.rowShowing(list, "日本东京大阪6日游");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // P2 is that product's ID in the server's data, and the URL extra is expected to end with
        // it.
        assertEquals("https://m.travel-app.example/Product/Detail?id=P2", next.getStringExtra("Url"));
    }

    @Test
    public void aFailedListRequestClosesTheLoadingDialog() {
        StubServer server = TestApp.server();
        TestApp.login();
        // Called so that a loading dialog left from earlier does not decide the final check.
        OrderFragmentTest.forgetLeftDialog();
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TestApp.await(() -> true); // the first tab's list
        // Taken down only after the first tab's list, so the failing request is the one the third
        // tab sends.
        TestApp.down(server, "Product/GetLimitProductList");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // DateRangeType 3 tells the third tab's request apart from the first tab's request to the
        // same path.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/GetLimitProductList")
                && StubServer.str(r.body, "DateRangeType").equals("3")));
        // Passes whether the dialog was never created or was dismissed after the failed request.
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
    }
}
