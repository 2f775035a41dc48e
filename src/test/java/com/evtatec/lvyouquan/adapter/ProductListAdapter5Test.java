/*
 * Tests ProductListAdapter5 by creating and binding holders directly against a RecyclerView on a
 * plain Activity, with products parsed by Gson. In the first test, a product with a ranking brings
 * a ranking row, expected at position 1. That row is rebound after a second page carries a ranking
 * with one similar ranking. The other tests bind one product row first to a product with offers, a
 * stock flag, a start city or scores, then to a product without them. They check that none of the
 * first product's text stays in the row.
 */
package com.evtatec.lvyouquan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ProductList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Product search results with the ranking block the last product of a page brings. */
@RunWith(RobolectricTestRunner.class)
public class ProductListAdapter5Test {

    private RecyclerView list;
    private ProductListAdapter5 adapter;

    /** A list on a plain screen, drawn by a new adapter (no title or name). */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ProductListAdapter5(activity, "", "");
        list.setAdapter(adapter);
    }

    /**
     * Builds a product whose only data is a ranking main with IsProductRanking 1; the similar
     * rankings are passed in as a raw JSON array string.
     */
    private static ProductList productInRanking(String similarRankings) {
        ProductList product = new ProductList();
        product.setProductRankingMain(new Gson().fromJson("{\"Name\": \"海岛榜\", \"IsProductRanking\": 1, \"SimilarRanking\": " + similarRankings + "}",
                ProductList.ProductRankingMain.class));
        return product;
    }

    @Test
    public void rankingRowRecycledForARankingWithOneSimilarRankingHidesTheSecondButton() {
        // With two similar rankings, both buttons are expected, so btn_two starts visible before
        // the rebind.
        adapter.addProducts(Collections.singletonList(productInRanking("[{\"SimilarRankingName\": \"邮轮榜\"}, {\"SimilarRankingName\": \"亲子榜\"}]")), true);
        // Position 1 follows the single product at position 0, the slot where the ranking row is
        // expected.
        RecyclerView.ViewHolder ranking = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(ranking, 1);
        assertEquals(View.VISIBLE, ranking.itemView.findViewById(R.id.btn_two).getVisibility());

        // After this call the row at position 1 is expected to carry the one-ranking data; the
        // same holder is rebound there, as a recycled row would be.
        adapter.addProducts(Collections.singletonList(productInRanking("[{\"SimilarRankingName\": \"邮轮榜\"}]")), false);
        adapter.bindViewHolder(ranking, 1);
        assertEquals(View.VISIBLE, ranking.itemView.findViewById(R.id.btn_one).getVisibility());
        assertEquals(View.GONE, ranking.itemView.findViewById(R.id.btn_two).getVisibility());
    }

    @Test
    public void productRowReboundToAProductWithoutOffersShowsNoneOfTheFormerProduct() {
        Gson gson = new Gson();
        adapter.addProducts(Arrays.asList(
                gson.fromJson("{\"Name\": \"日本东京大阪6日游\", \"ManyPeopleOrfavourable\": [\"早鸟优惠\"], \"ProductScoreListDTO\": []}", ProductList.class),
                gson.fromJson("{\"Name\": \"上海往返东京 国际机票\", \"ProductScoreListDTO\": []}", ProductList.class)), false);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // screenText gathers the text the row shows, so the offer tag is checked as a user would
        // see it.
        assertTrue(TestApp.screenText(row.itemView).contains("早鸟优惠"));

        // The same holder is rebound to position 1, whose product has no offer list, so a tag left
        // over from position 0 fails this check.
        adapter.bindViewHolder(row, 1);
        assertFalse(TestApp.screenText(row.itemView).contains("早鸟优惠"));
    }

    @Test
    public void productRowReboundToAProductWithoutStockFlagOrScoresShowsNoneOfTheFormerProduct() {
        Gson gson = new Gson();
        adapter.addProducts(Arrays.asList(
                gson.fromJson("{\"Name\": \"日本东京大阪6日游\", \"IsComfirmStockNow\": \"1\", \"StartCityName\": \"上海\", \"ProductScoreVisible\": true,"
                        + " \"ProductScoreListDTO\": [{\"Name\": \"品质\", \"Score\": \"4.8\"}]}", ProductList.class),
                gson.fromJson("{\"Name\": \"上海往返东京 国际机票\", \"ProductScoreVisible\": true, \"ProductScoreListDTO\": []}", ProductList.class)), false);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        String shown = TestApp.screenText(row.itemView);
        // The message argument prints the full text on failure. "上海\n" needs the trailing newline
        // so that the second product's name, which also begins with 上海, does not match.
        assertTrue(shown, shown.contains("即时确认") && shown.contains("上海\n") && shown.contains("品质:4.8"));

        adapter.bindViewHolder(row, 1);
        shown = TestApp.screenText(row.itemView);
        // The three checks are joined by OR, so any one of them left over from the first product
        // fails the test.
        assertFalse(shown, shown.contains("即时确认") || shown.contains("上海\n") || shown.contains("品质:4.8"));
    }
}
