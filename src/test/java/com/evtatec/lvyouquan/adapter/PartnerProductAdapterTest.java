/*
 * Tests PartnerProductAdapter through a RecyclerView on a plain Activity, feeding it pages that
 * Gson parses from JSON strings. The first page holds two products of the checked tab plus a
 * flash-sale plan with one promotion product, so the flash-sale row sits at position 2. One test
 * adds a page without promotion data and checks the row's title. The other rebinds a row detached
 * from the window to a plan that has ended, then checks the countdown text once the row is
 * attached again.
 */
package com.evtatec.lvyouquan.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The partner shelf: products of the checked tab, with the flash-sale row after the first two. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PartnerProductAdapterTest {

    /**
     * The two shelf products P1 and P2 put the flash-sale row at position 2, right after them.
     */
    private static final String FIRST_PAGE = "{\"Data\": [{\"IsChecked\": true, \"PartnerProductShelfInfoList\": [{\"Id\": \"P1\"}, {\"Id\": \"P2\"}]}],"
            + " \"PromotionInfo\": {\"Id\": \"F1\", \"PlanName\": \"限时秒杀\", \"Number\": 1},"
            + " \"PromotionProducts\": [{\"FlashSalePlanId\": \"F1\", \"FlashSaleProductSetId\": \"P3\", \"PeerPrice\": \"999\"}]}";
    /**
     * One product and no PromotionInfo, so a count of 4 means P1, P2, the flash-sale row and P4.
     */
    private static final String NEXT_PAGE = "{\"Data\": [{\"IsChecked\": true, \"PartnerProductShelfInfoList\": [{\"Id\": \"P4\"}]}]}";

    private Activity activity;
    private RecyclerView list;
    private PartnerProductAdapter adapter;

    /** A list on a plain screen, drawn by a new adapter. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PartnerProductAdapter();
        list.setAdapter(adapter);
    }

    @Test
    public void flashSaleRowStillShowsAfterANextPageWithoutPromotion() {
        adapter.loadData(new Gson().fromJson(FIRST_PAGE, PartnerProductShelfList.class), true);
        // The second argument differs from the first call's; the count of 4 shows this page was
        // added after the first one rather than replacing it.
        adapter.loadData(new Gson().fromJson(NEXT_PAGE, PartnerProductShelfList.class), false);

        assertEquals(4, adapter.getItemCount());
        // getItemViewType(2) gives the flash-sale row's type, so the holder is created with that
        // row's layout.
        RecyclerView.ViewHolder flashSale = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(flashSale, 2);
        assertEquals("限时秒杀", ((TextView) flashSale.itemView.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void reboundFlashSaleRowShowsAnEndedPlanAfterReattach() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // now is in seconds, the unit PlanEndTime is given in here.
        long now = System.currentTimeMillis() / 1000;
        // An end one hour ahead gives a running plan for the first bind.
        adapter.loadData(pageWithPlanEnd(now + 3600), true);
        RecyclerView.ViewHolder flashSale = adapter.createViewHolder(list, adapter.getItemViewType(2));
        // The row is attached before binding and detached after, like a row that has scrolled off
        // screen.
        root.addView(flashSale.itemView);
        adapter.bindViewHolder(flashSale, 2);
        root.removeView(flashSale.itemView);

        // The row, off screen, is rebound to a plan that has ended, then shown again.
        adapter.loadData(pageWithPlanEnd(now - 60), true);
        // Binding while detached sets the ended plan; the text is checked only after the row is
        // attached again.
        adapter.bindViewHolder(flashSale, 2);
        root.addView(flashSale.itemView);
        // Lets any work posted to the main looper around the attach run before the countdown text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已结束", ((TextView) flashSale.itemView.findViewById(R.id.count_down_tv)).getText().toString());
    }

    private static PartnerProductShelfList pageWithPlanEnd(long seconds) {
        // Adds IsPlanStart and PlanEndTime to the first page by replacing the Number field's text,
        // so FIRST_PAGE must keep exactly that text.
        return new Gson().fromJson(FIRST_PAGE.replace("\"Number\": 1", "\"Number\": 1, \"IsPlanStart\": true, \"PlanEndTime\": " + seconds), PartnerProductShelfList.class);
    }
}
