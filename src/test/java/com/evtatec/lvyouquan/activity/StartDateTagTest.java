/*
 * Tests the quick departure-date tags on the start date screen. The test builds the filter's date
 * condition from JSON with two tags and opens the screen with it, as the filter would. It
 * subscribes to the bus channel the screen posts to, then taps the second tag. Finally it checks
 * the shown range, the posted condition, and that the screen closes.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rxbus.RxBus;

/** StartDateActivity's quick departure-date tags (DateTagAdapter, DateTagClickListener): a tag goes to the filter. */
@RunWith(RobolectricTestRunner.class)
public class StartDateTagTest {

    @Test
    public void quickDateTagGoesToTheProductFilter() {
        // Each tag's Value joins its two dates with "t". The screen is expected to show and post
        // the same dates joined with "~" instead.
        ProductConditionListBean.ListChildBean goDate = new Gson().fromJson("{\"Name\":\"出发日期\",\"SearKey\":\"GoDate\",\"ChildList\":["
                + "{\"Text\":\"元旦\",\"Value\":\"2026-12-30t2027-01-03\"},{\"Text\":\"春节\",\"Value\":\"2027-02-05t2027-02-13\"}]}",
                ProductConditionListBean.ListChildBean.class);
        // The extras carry the condition's name and the condition itself, as the product filter
        // passes them.
        Intent fromFilter = new Intent().putExtra("sort_Activity_name", "出发日期").putExtra("sort_activity_list", goDate);
        StartDateActivity screen = Robolectric.buildActivity(StartDateActivity.class, fromFilter).setup().get();
        List<ProductConditionListBean.ListChildBean> posted = new ArrayList<>();
        // The subscription is made before the tap so the single post is not missed.
        RxBus.getInstance().register("sort_activity_to_product_filter_activity", ProductConditionListBean.ListChildBean.class)
                .subscribe(posted::add);

        RecyclerView tags = screen.findViewById(R.id.recyclerView);
        assertTrue(FindSearchActivityTest.shown(tags).contains("春节"));
        FindSearchActivityTest.tapText(tags, "春节");
        // The tapped tag's range appears in the custom date field right away.
        assertEquals("2027-02-05~2027-02-13", ((TextView) screen.findViewById(R.id.custom_date)).getText().toString());
        TestApp.await(() -> !posted.isEmpty());
        assertEquals("GoDate", posted.get(0).getType());
        assertEquals("2027-02-05~2027-02-13", posted.get(0).getValue());
        // The saved position is 1, the index of the tapped tag, which is second in ChildList.
        assertEquals(1, posted.get(0).getSavaPosition());
        TestApp.await(screen::isFinishing);
    }
}
