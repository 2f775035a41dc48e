/*
 * Opens the customer dynamics page in SimpleBackActivity against a StubServer. It finds each tab's
 * list by walking the view tree for a ListView whose adapter, with any HeaderViewListAdapter
 * wrapper removed, is of the given class and already has rows. count reads the total from the
 * ViewPager page holding that list. The tests cover the browse tab and its row tap, the switch to
 * the binding tab, retrying a next page whose first request failed, and two tabs refreshing
 * independently.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.adapter.BindInformationAdapter;
import com.evtatec.lvyouquan.adapter.BrowseProductAdapter;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Customer dynamics (Navigator's OpenCustomerDynamic link): browsing and binding tabs, a row opens the customer's footprints. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDynamicFragmentTest {

    /**
     * Depth first, and it does not look inside a ListView it has found, so only lists are
     * collected, not views within their rows.
     */
    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The tab page holding the list whose rows the adapter class draws, once it has rows. */
    private static View page(View root, Class<?> adapterClass) {
        ListView l = list(root, adapterClass);
        View v = l;
        // Climbs until the parent is the ViewPager, so the result is that pager's direct child,
        // the whole tab page. It returns null when no ViewPager is above the list or no list is
        // found.
        while (v != null && !(v.getParent() instanceof android.support.v4.view.ViewPager)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String count(View root, Class<?> adapterClass) {
        View page = list(root, adapterClass) == null ? null : page(root, adapterClass);
        // An empty string while no list of that class has rows, so waits on count simply keep
        // polling.
        return page == null ? "" : ((android.widget.TextView) page.findViewById(R.id.tv_total_bind_count)).getText().toString();
    }

    private static ListView list(View root, Class<?> adapterClass) {
        List<ListView> all = new ArrayList<>();
        lists(root, all);
        for (ListView l : all) {
            ListAdapter a = l.getAdapter();
            // Unwrapped so that headers or footers neither hide the adapter class nor add to its
            // row count.
            if (a instanceof HeaderViewListAdapter) {
                a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            }
            // The first matching list in tree order wins. A tab whose rows have not arrived is
            // skipped, so callers get null until data shows.
            if (adapterClass.isInstance(a) && a.getCount() > 0) {
                return l;
            }
        }
        return null;
    }

    /** The customer dynamics page (SimpleBackActivity page CUSTOMERDYNAMIC). */
    private static SimpleBackActivity open() {
        // No args bundle is passed, unlike the detail page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CUSTOMERDYNAMIC.getValue());
        return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
    }

    @Test
    public void browseTabListsFootprintsAndBindTabAsksForBindings() {
        StubServer server = TestApp.server();
        TestApp.login();
        SimpleBackActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Six footprints come from the stub's data for the browse tab.
        TestApp.await(() -> count(root, BrowseProductAdapter.class).equals("6"));
        assertTrue(TestApp.screenText(page(root, BrowseProductAdapter.class)).contains("浏览产品："));

        ListView list = list(root, BrowseProductAdapter.class);
        int row = CustomerListFragmentTest.rowShowing(list, "路人甲");
        // Clicks the header of a freshly built row, which must open the detail page for that row's
        // user.
        list.getAdapter().getView(row, null, list).findViewById(R.id.rv_header_top).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleBackPage.CUSTOMERDYNAMICDETAIL.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals("S9", next.getBundleExtra("BUNDLE_KEY_ARGS").getString("AppSkbUserId"));

        // tv_right_selected switches to the binding tab, whose list request must carry NewsType
        // "1".
        activity.findViewById(R.id.tv_right_selected).performClick();
        TestApp.await(() -> count(root, BindInformationAdapter.class).equals("2"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("Customer/GetBindCustomerDynamic")
                && StubServer.str(r.body, "NewsType").equals("1")));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonArray dynamics = server.table("dynamics");
        // Twelve copies of the second stored row, with Ids YM1 to YM12 and Names 访客1 to 访客12, so
        // the dynamics run past one page of 10.
        for (int i = 1; i <= 12; i++) {
            JsonObject more = dynamics.get(1).getAsJsonObject().deepCopy();
            more.addProperty("Id", "YM" + i);
            more.addProperty("Name", "访客" + i);
            dynamics.add(more);
        }
        String path = "Customer/GetBindCustomerDynamic";
        // Both answers are computed now from the grown table, before the handler below replaces
        // the stub's own.
        JsonElement first = server.answer(path, pageBody(1));
        JsonElement second = server.answer(path, pageBody(2));
        boolean[] down = {true};
        // the second page fails once, as a dropped connection does
        server.on(path, (b, q) -> {
            if (!"2".equals(StubServer.str(b, "PageIndex"))) {
                return first;
            }
            if (down[0]) {
                down[0] = false;
                // The test expects this thrown error to appear as the network-failure toast
                // checked after the first scroll.
                throw new IllegalStateException("down");
            }
            return second;
        });
        SimpleBackActivity activity = open();
        View root = activity.getWindow().getDecorView();
        TestApp.await(() -> list(root, BrowseProductAdapter.class) != null);
        ListView list = list(root, BrowseProductAdapter.class);
        // The tab with catalog 2 is the one whose requests carry NewsType "2", as the count at the
        // end checks.
        BindInformationFragment browse = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().findFragmentByTag("FLAG_TAG")
                .getChildFragmentManager().getFragments()) {
            if (f instanceof BindInformationFragment && f.getArguments().getInt("BUNDLE_KEY_CATALOG") == 2) {
                browse = (BindInformationFragment) f;
            }
        }

        // The first scroll to the end sends the page-2 request that fails.
        scrollToEnd(list, browse);
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("网络连接失败"));
        scrollToEnd(list, browse);
        // The last copied visitor showing proves the retried page 2 arrived.
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(list, "访客12") >= 0);
        // Exactly two page-2 browse requests are expected: the failed one and a single retry.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals(path)
                && StubServer.str(r.body, "NewsType").equals("2") && StubServer.str(r.body, "PageIndex").equals("2")).count());
    }

    @Test
    public void aReloadInOneTabLeavesTheOtherTabFreeToReload() {
        TestApp.server();
        TestApp.login();
        SimpleBackActivity activity = open();
        List<BindInformationFragment> tabs = new ArrayList<>();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().findFragmentByTag("FLAG_TAG")
                .getChildFragmentManager().getFragments()) {
            if (f instanceof BindInformationFragment) {
                tabs.add((BindInformationFragment) f);
            }
        }
        // Both tabs refresh one after the other, and the second tab's spinner must still come on.
        tabs.get(0).onRefresh();
        tabs.get(1).onRefresh();
        assertTrue(((android.support.v4.widget.SwipeRefreshLayout) tabs.get(1).getView()
                .findViewById(R.id.swiperefreshlayout)).isRefreshing());
    }

    /**
     * Builds the request body for a given page, 10 rows to a page, used to compute the answers
     * prepared ahead.
     */
    private static JsonObject pageBody(int index) {
        JsonObject body = new JsonObject();
        body.addProperty("PageIndex", index);
        body.addProperty("PageSize", 10);
        return body;
    }

    /** Scrolls the list to its footer and lets it come to rest there, as a user's fling does. */
    private static void scrollToEnd(ListView list, AbsListView.OnScrollListener listener) {
        // setSelection jumps to the footer without a fling, so the idle scroll state is delivered
        // to the listener directly once the layout has settled.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
