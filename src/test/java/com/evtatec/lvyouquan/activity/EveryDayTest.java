/*
 * Tests for the daily-picks list (EveryDayChoiceActivity) and the daily-material screen
 * (EveryDaySourceActivity), run against the stub server with a logged-in user. The picks tests
 * check the first row's name, profit and coupon against the server's first product, the opening of
 * the product page, and the empty view when there are no products. The material tests cover the
 * tab chosen by the type extra, the new-material red point, filtering to daily items, opening a
 * material's page, and a like that survives a reload. The row helper waits until a text is listed
 * and then returns the first adapter row that shows it.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** Daily picks (message box) and daily material (links "OpenEverydayMaterial"). */
@RunWith(RobolectricTestRunner.class)
public class EveryDayTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    @Test
    public void dailyPicksListTheServersProductsAndOpenOne() {
        EveryDayChoiceActivity screen = Robolectric.buildActivity(EveryDayChoiceActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.everyDayChoice_listview);
        // The first row of the product-products table is expected to be the first row of the list.
        JsonObject first = server.table("product-products").get(0).getAsJsonObject();
        TestApp.await(() -> list.getAdapter().getCount() > 1);
        // Rows are built straight from the adapter with no convert view, so their text can be read
        // without scrolling the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TestApp.screenText(row).contains(StubServer.str(first, "Name")));
        // profit: price less peer price; the coupon of the product row
        int profit = Integer.parseInt(StubServer.str(first, "PersonPrice")) - Integer.parseInt(StubServer.str(first, "PersonPeerPrice"));
        // For example, a PersonPrice of 3000 and a PersonPeerPrice of 2600 would show ￥400.
        assertEquals("￥" + profit, ((TextView) row.findViewById(R.id.profit)).getText().toString());
        assertEquals("￥" + StubServer.str(first, "SendCashCoupon"), ((TextView) row.findViewById(R.id.PersonCashCoupon)).getText().toString());
        row.findViewById(R.id.every_main_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noDailyPicksShowsTheEmptyView() {
        // The table is emptied before the activity is built, so the first load returns no products
        // at all.
        while (server.table("product-products").size() > 0) {
            server.table("product-products").remove(0);
        }
        EveryDayChoiceActivity screen = Robolectric.buildActivity(EveryDayChoiceActivity.class, new Intent()).setup().get();
        TestApp.await(() -> screen.findViewById(R.id.every_no).getVisibility() == View.VISIBLE);
        // With no products, the empty view shows and the refresh view is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void dailyMaterialOpensOnTheAskedTabAndMarksNewMaterial() {
        EveryDaySourceActivity screen = Robolectric.buildActivity(EveryDaySourceActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ViewPager pager = screen.findViewById(R.id.main_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The red point marks new material and appears only after the data loads.
        TestApp.await(() -> screen.findViewById(R.id.iv_red_point_material).getVisibility() == View.VISIBLE);
        // Tapping the marketing-material tab moves the pager back to index 0; the looper second
        // lets the page change settle.
        screen.findViewById(R.id.tab_marketing_material).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void dailyMaterialListsDailyItemsOnlyAndOpensTheTappedOnesPage() {
        EveryDaySourceActivity screen = Robolectric.buildActivity(EveryDaySourceActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.lv_marketing_material);
        TestApp.await(() -> UiActions.listed(list, "三亚冬季海报"));
        // 出境游市场周报 is in the stub materials but is not a daily item, so it must be filtered out.
        assertFalse(ListRows.of(list).contains("出境游市场周报"));
        row(list, "三亚冬季海报").findViewById(R.id.rl_material_item).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The product page is opened with the material's page address in the Url extra.
        assertEquals("https://m.travel-app.example/Material/MT1", next.getStringExtra("Url"));
    }

    /**
     * row scans from index 0 with no upper bound. It relies on the await having seen the text
     * listed; if no row matched, getView would run past the adapter's end.
     */
    private static View row(ListView list, String text) {
        TestApp.await(() -> UiActions.listed(list, text));
        for (int i = 0; ; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestApp.screenText(row).contains(text)) {
                return row;
            }
        }
    }

    @Test
    public void aLikedMaterialKeepsItsLikeAndCountWhenTheListReloads() {
        // The like count is read from the server before the like, so the reload can be checked
        // against it plus one.
        int likes = Integer.parseInt(StubServer.str(server.find("marketing-materials", "Id", "MT1"), "Collection"));
        EveryDaySourceActivity screen = Robolectric.buildActivity(EveryDaySourceActivity.class, new Intent()).setup().get();
        row(screen.findViewById(R.id.lv_marketing_material), "三亚冬季海报").findViewById(R.id.ll_material_like).performClick();
        TestApp.await(() -> "点赞成功".equals(UiActions.toast()));

        // A new screen reloads the list from the server, so the count and the selected state must
        // come from the saved like.
        screen = Robolectric.buildActivity(EveryDaySourceActivity.class, new Intent()).setup().get();
        TextView count = row(screen.findViewById(R.id.lv_marketing_material), "三亚冬季海报").findViewById(R.id.tv_material_like);
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
        assertTrue(count.isSelected());
    }
}
