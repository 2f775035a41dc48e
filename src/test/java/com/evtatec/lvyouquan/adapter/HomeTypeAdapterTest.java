/*
 * Checks HomeTypeAdapter with three tagged modules on a plain Activity, without attaching the list
 * to a window. Holders are created and bound directly, each bound tab's text is compared with its
 * module's tag, and the holder's view is clicked. The registered listener collects positions, so
 * the final list must show the clicks in the order they were made.
 */
package com.evtatec.lvyouquan.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.bean.HomeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import basequickadapter.BaseViewHolder;

/** The home page's type tabs: a tap on a tab reports that tab's position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeTypeAdapterTest {

    @Test
    public void tapOnTabReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTypeAdapter adapter = new HomeTypeAdapter(activity);
        List<HomeData.BlendRecommendProductModule> modules = new ArrayList<>();
        for (String tag : new String[]{"跟团游", "自由行", "邮轮"}) {
            HomeData.BlendRecommendProductModule module = new HomeData.BlendRecommendProductModule();
            module.setTag(tag);
            modules.add(module);
        }
        adapter.replaceAll(modules);
        // The RecyclerView serves only as the parent for createViewHolder; it gets a layout
        // manager but setAdapter is never called on it.
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> tapped.add(position));

        // Positions 2 then 0 are taken out of order, so a listener reporting a fixed or stale
        // position would not produce [2, 0].
        for (int position : new int[]{2, 0}) {
            BaseViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            assertEquals(modules.get(position).getTag(), holder.getTextView(com.evtatec.lvyouquan.R.id.type).getText().toString());
            holder.itemView.performClick();
        }

        assertEquals(Arrays.asList(2, 0), tapped);
    }
}
