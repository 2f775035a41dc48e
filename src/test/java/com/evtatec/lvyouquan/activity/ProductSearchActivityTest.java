/*
 * Tests keyword search of products and provides helpers that the other screen tests in this
 * package use. search() opens the screen through Navigator from a plain host activity and waits
 * for the page indicator. Tests then read the list's rows, use the sort dialog, the type tabs, the
 * filter or the share icon, and check the request last sent to Product/SearchProduct in the stub
 * server's log. forgetLoadingDialog, clickRow and rows are static so that the other tests can
 * reuse them.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import stubserver.StubServer;

/** Searching products by keyword: the list, the type tabs, the sort, the filter screen and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
    }

    private ProductSearchActivity search(String key) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that Navigator started is read back from the host's shadow and used to build
        // the real screen.
        Navigator.openProductSearch(home, key, false, "1", "home");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ProductSearchActivity screen = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        TextView pages = screen.findViewById(R.id.psize);
        // A "1/..." indicator means the first page has loaded, so callers can read the list as
        // soon as this returns.
        TestApp.await(() -> pages.getText().toString().startsWith("1/"));
        return screen;
    }

    private JsonObject last() {
        List<JsonObject> all = searches();
        // The last logged search is the one the screen sent most recently, so sort and tab tests
        // see their own request; if no search was sent, get throws.
        return all.get(all.size() - 1);
    }

    private List<JsonObject> searches() {
        return server.requests().stream().filter(r -> r.path.equals("Product/SearchProduct"))
                .map(r -> r.body).collect(Collectors.toList());
    }


    /** AppUtils keeps the loading dialog in a static: one left open by an earlier test's screen is dropped. */
    static void forgetLoadingDialog() throws Exception {
        java.lang.reflect.Field f = com.evtatec.lvyouquan.util.AppUtils.class.getDeclaredField("loadingDialog");
        f.setAccessible(true);
        // The field is static, so null serves as the target object, and the value stored is also
        // null.
        f.set(null, null);
    }

    /** Taps a list's row the way a user does: scrolled to, laid out, clicked. */
    public static void clickRow(RecyclerView list, int position) {
        // Scrolling first brings the row into range, and the fixed 1080x2000 layout creates its
        // view holder; without the layout pass, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The texts of every row of a list, each bound the way the list binds it. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder of its own view type, which is bound but never
            // attached, so the text also covers rows that are off screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Row texts are joined with no separator, so a contains check can match across the
            // boundary of two rows.
            out.append(TestApp.screenText(holder.itemView));
        }
        return out.toString();
    }

    private static String shown(ProductSearchActivity screen) {
        return rows(screen.findViewById(R.id.proListRecyclerView));
    }

    @Test
    public void keywordListsTheMatchingProducts() {
        ProductSearchActivity screen = search("邮轮");
        assertEquals("邮轮", StubServer.str(last(), "SearchKey"));
        String text = shown(screen);
        assertTrue(text, text.contains("海洋光谱号日韩5晚6天邮轮"));
        assertTrue(text, text.contains("地中海辉煌号4晚5天邮轮"));
        assertFalse(text.contains("三亚亚龙湾5日自由行"));
    }

    @Test
    public void noMatchShowsTheEmptyPage() {
        ProductSearchActivity screen = search("火星");
        // No row mentions 邮轮, and the filter entry is disabled while nothing is found.
        assertFalse(shown(screen).contains("邮轮"));
        assertFalse(screen.findViewById(R.id.product_filter_layout).isEnabled());
    }

    @Test
    public void sortByPeerPriceReordersTheList() {
        ProductSearchActivity screen = search("邮轮");
        screen.findViewById(R.id.product_sort_layout).performClick();
        // The sort dialog is a framework DialogFragment, so its transaction is run at once so that
        // it can be found by tag.
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment sort = (DialogFragment) screen.getFragmentManager().findFragmentByTag("sortDialog");
        clickRow(sort.getView().findViewById(R.id.recyclerView), 4); // 同行价 低⇀高
        // The new order is awaited because the re-sorted page comes back from the server after the
        // tap.
        TestApp.await(() -> shown(screen).indexOf("地中海辉煌号") < shown(screen).indexOf("海洋光谱号"));
        assertEquals("4", StubServer.str(last(), "ProductSortingType"));
    }

    @Test
    public void typeTabSearchesThatType() {
        ProductSearchActivity screen = search("邮轮");
        clickRow(screen.findViewById(R.id.titleRecyclerView), 1); // 可售
        // Choosing tab row 1 reaches the server as ConditionType "1".
        TestApp.await(() -> "1".equals(StubServer.str(last(), "ConditionType")));
    }

    @Test
    public void filterOpensTheFilterScreenWithThisSearch() {
        ProductSearchActivity screen = search("邮轮");
        screen.findViewById(R.id.product_filter_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductFilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("邮轮", next.getStringExtra("searchKey"));
        // The filter screen receives the current results in the produtc_condition1 extra, so that
        // extra contains the listed cruise names.
        assertTrue(next.getStringExtra("produtc_condition1").contains("海洋光谱号"));
    }

    @Test
    public void shareOpensTheShareSheet() {
        ProductSearchActivity screen = search("邮轮");
        screen.findViewById(R.id.product_share_img).performClick();
        TestApp.await(() -> {
            // The share sheet is added by a fragment transaction, so pending transactions are run
            // on each check until the sheet appears.
            screen.getFragmentManager().executePendingTransactions();
            return screen.getFragmentManager().findFragmentByTag("productDetail") != null;
        });
        JsonObject asked = server.requests().stream().filter(r -> r.path.equals("Common/GetShareInfo")).findFirst().get().body;
        // For a search, the share info is requested with the keyword as GeneralField.
        assertEquals("邮轮", StubServer.str(asked, "GeneralField"));
        // a search's sheet has no product poster to offer
        assertFalse(TestApp.screenText(screen.getFragmentManager().findFragmentByTag("productDetail").getView()).contains("图文分享"));
    }

    @Test
    public void aFailedFirstSearchOffersRetry() {
        // Failing the search path from the start makes the first load fail, and the screen shows
        // its retry button instead.
        TestApp.down(server, "Product/SearchProduct");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openProductSearch(home, "邮轮", false, "1", "home");
        // The screen is built directly instead of through search(), which would wait for a page
        // indicator that never appears.
        ProductSearchActivity screen = Robolectric.buildActivity(ProductSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestApp.await(() -> screen.findViewById(R.id.btn_retry).isShown());
    }

    @Test
    public void longPressOnAProductOpensOnlyItsDetail() {
        ProductSearchActivity screen = search("邮轮");
        RecyclerView list = screen.findViewById(R.id.proListRecyclerView);
        // The list is laid out so that the first row has a view holder and its item_layout can
        // receive touch events.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout);

        long down = SystemClock.uptimeMillis();
        // Down and up are sent as raw touch events at the same point, so the row's own gesture
        // handling decides what opens, not performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // this list's long press takes 10 seconds
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one screen starts, ProductActivity, with nothing after it, so the long press
        // triggers no second action.
        assertEquals(ProductActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
