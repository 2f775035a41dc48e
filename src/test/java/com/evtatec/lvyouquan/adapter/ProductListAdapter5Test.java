package com.evtatec.lvyouquan.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Product search results with the ranking block the last product of a page brings. */
@RunWith(RobolectricTestRunner.class)
public class ProductListAdapter5Test {

    private static ProductList productInRanking(String similarRankings) {
        ProductList product = new ProductList();
        product.setProductRankingMain(new Gson().fromJson("{\"Name\": \"海岛榜\", \"IsProductRanking\": 1, \"SimilarRanking\": " + similarRankings + "}",
                ProductList.ProductRankingMain.class));
        return product;
    }

    @Test
    public void rankingRowRecycledForARankingWithOneSimilarRankingHidesTheSecondButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ProductListAdapter5 adapter = new ProductListAdapter5(activity, "", "");
        list.setAdapter(adapter);
        adapter.addProducts(Collections.singletonList(productInRanking("[{\"SimilarRankingName\": \"邮轮榜\"}, {\"SimilarRankingName\": \"亲子榜\"}]")), true);
        RecyclerView.ViewHolder ranking = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(ranking, 1);
        assertEquals(View.VISIBLE, ranking.itemView.findViewById(R.id.btn_two).getVisibility());

        adapter.addProducts(Collections.singletonList(productInRanking("[{\"SimilarRankingName\": \"邮轮榜\"}]")), false);
        adapter.bindViewHolder(ranking, 1);
        assertEquals(View.VISIBLE, ranking.itemView.findViewById(R.id.btn_one).getVisibility());
        assertEquals(View.GONE, ranking.itemView.findViewById(R.id.btn_two).getVisibility());
    }
}
