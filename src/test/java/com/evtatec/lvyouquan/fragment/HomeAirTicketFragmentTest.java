/*
 * Checks the ticket list page of the air ticket screen against the stub server's search endpoints.
 * rows() draws each RecyclerView row into a fresh holder and joins the texts, so a test can read
 * the whole list without scrolling; openListed waits until that text is non-empty. The first test
 * checks that only the international ticket is listed and that the filter opens with its search
 * key. The second checks that a search answering no products shows the empty page. The third
 * checks that a holder reused for a second product drops the offers and profit the first one
 * showed.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.ProductAirTicketActivity;
import com.evtatec.lvyouquan.activity.ProductFilterActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The ticket list page of the air ticket screen: the server's ticket products; the filter button opens the filter screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeAirTicketFragmentTest {

    /** The texts of a RecyclerView's rows as its adapter draws them. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // A null list gives an empty string, so openListed can poll before the view exists.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A throwaway FrameLayout serves as parent, so the holder is made without the
            // RecyclerView laying it out. The view type is taken per position, so rows of
            // different kinds are drawn with their own layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Texts are joined with no separator; callers only look for contained strings.
            out.append(TestApp.screenText(holder.itemView));
        }
        return out.toString();
    }

    /** The air ticket screen, once its list shows the server's tickets. */
    private static ProductAirTicketActivity openListed() {
        ProductAirTicketActivity activity = Robolectric.buildActivity(ProductAirTicketActivity.class).setup().get();
        // Non-empty text means at least one row has been bound with content.
        TestApp.await(() -> activity.findViewById(R.id.proListRecyclerView) != null
                && !rows(activity.findViewById(R.id.proListRecyclerView)).isEmpty());
        return activity;
    }

    @Test
    public void listsTicketProductsAndOpensTheFilter() {
        TestApp.server();
        TestApp.login();
        ProductAirTicketActivity activity = openListed();
        // the international ticket of the seed, not the domestic one
        String listed = rows(activity.findViewById(R.id.proListRecyclerView));
        // The message argument makes a failing assertion print the listed text.
        assertTrue(listed, listed.contains("上海往返东京 国际机票") && !listed.contains("国内机票"));

        activity.findViewById(R.id.product_filter_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductFilterActivity.class.getName(), next.getComponent().getClassName());
        // The filter must open with the international ticket term, the kind this page lists.
        assertEquals("国际机票", next.getStringExtra("searchKey"));
    }

    @Test
    public void aSearchWithoutTicketsShowsTheEmptyPage() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject ask = new JsonObject();
        ask.addProperty("SearchKey", "南极科考船票");
        // The answer is fetched once with a term no product matches and then replayed for both
        // search endpoints, so whichever one the screen calls gets no products.
        JsonElement none = server.answer("Product/SearchAirTicketProduct", ask); // no product matches
        server.on("Product/SearchAirTicketProduct", (b, q) -> none);
        server.on("Product/SearchProduct", (b, q) -> none);
        ProductAirTicketActivity activity = Robolectric.buildActivity(ProductAirTicketActivity.class).setup().get();
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowReboundToATicketWithoutOffersOrProfitShowsNoneOfTheFormerTicket() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject ask = new JsonObject();
        ask.addProperty("SearchKey", "机票");
        // The page for the generic key is fetched and edited so that only its first product
        // carries a profit and one offer.
        JsonObject page = server.answer("Product/SearchAirTicketProduct", ask).getAsJsonObject();
        JsonObject first = page.getAsJsonArray("ProductList").get(0).getAsJsonObject();
        first.addProperty("PersonProfit", "300");
        JsonArray offers = new JsonArray();
        offers.add("立减100");
        first.add("ManyPeopleOrfavourable", offers);
        server.on("Product/SearchAirTicketProduct", (b, q) -> page);
        ProductAirTicketActivity activity = openListed();
        RecyclerView list = activity.findViewById(R.id.proListRecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // One holder is created, bound to position 0, and rebound to position 1 below, as a
        // RecyclerView reuses a row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        String shown = TestApp.screenText(row.itemView);
        // 利：￥300 is how the row is expected to show PersonProfit 300.
        assertTrue(shown, shown.contains("立减100") && shown.contains("利：￥300"));

        adapter.bindViewHolder(row, 1);
        shown = TestApp.screenText(row.itemView);
        // The second product carries neither field, so any offer or profit text still showing from
        // the first product fails this.
        assertFalse(shown, shown.contains("立减100") || shown.contains("利：￥300"));
    }
}
