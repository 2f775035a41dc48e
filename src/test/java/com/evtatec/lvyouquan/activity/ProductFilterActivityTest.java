/*
 * Tests the product filter screen that opens from a keyword search. setUp searches "邮轮", waits for
 * the first page, taps the filter entry and builds ProductFilterActivity from the intent that the
 * search screen started. It then waits for the filter's live count of two results. Each test
 * changes one condition, either a maximum price or a row that opens a picker page, and waits on
 * the count text or on the request the stub server logged. The search screen stays alive, so its
 * list can still be read after the filter finishes.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Refining a product search by price, with the live count, and applying it to the result list. */
@RunWith(RobolectricTestRunner.class)
public class ProductFilterActivityTest {

    private StubServer server;
    private ProductSearchActivity search;
    private ProductFilterActivity filter;
    private TextView count;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openProductSearch(home, "邮轮", false, "1", "home");
        search = Robolectric.buildActivity(ProductSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView pages = search.findViewById(R.id.psize);
        // A "1/..." page indicator marks the first results as loaded, and the filter entry is
        // tapped only after that.
        TestApp.await(() -> pages.getText().toString().startsWith("1/"));
        search.findViewById(R.id.product_filter_layout).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        filter = Robolectric.buildActivity(ProductFilterActivity.class, intent).setup().get();
        count = filter.findViewById(R.id.filter_resault_tv);
        // The unfiltered count for this keyword is 2, and each test narrows from that baseline.
        TestApp.await(() -> count.getText().toString().equals("全部2条筛选结果>>>"));
    }

    private void typeMaxPrice(String max) {
        EditText maxPrice = filter.findViewById(R.id.et_after);
        maxPrice.setText(max);
        // After the text is set, the keyboard's Done action is sent to confirm the limit the way a
        // user would.
        maxPrice.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void priceLimitCountsAndThenNarrowsTheList() {
        typeMaxPrice("5000");
        // With a cap of 5000 the count drops from 2 to 1, so applying the filter has to remove
        // 海洋光谱号 from the list and keep 地中海辉煌号.
        TestApp.await(() -> count.getText().toString().equals("全部1条筛选结果>>>"));
        filter.findViewById(R.id.filter_bottom_menu_item).performClick();
        // Applying the filter closes this screen, and the list changes afterwards, so the test
        // waits on the search screen's rows.
        assertTrue(filter.isFinishing());
        TestApp.await(() -> !listed().contains("海洋光谱号"));
        assertTrue(listed().contains("地中海辉煌号4晚5天邮轮"));
    }

    /** Taps the filter's condition row and starts the page it opens, which must be of the given class. */
    private <T extends android.app.Activity> T openCondition(int row, Class<T> page) {
        ProductSearchActivityTest.clickRow(filter.findViewById(R.id.module1_ll).findViewById(R.id.recyclerView), row);
        Intent pick = shadowOf(filter).getNextStartedActivity();
        // The started page's class is checked before the page is built, so a row that opens a
        // different page fails here.
        assertEquals(page.getName(), pick.getComponent().getClassName());
        return Robolectric.buildActivity(page, pick).setup().get();
    }

    @Test
    public void departureCityPickedOnItsOwnPageNarrowsTheCount() {
        // The conditions list is held now because its row 1 is read again after the city page
        // finishes, to find the chosen city.
        RecyclerView conditions = filter.findViewById(R.id.module1_ll).findViewById(R.id.recyclerView);
        SortActivity cities = openCondition(1, SortActivity.class); // 出发城市
        ProductSearchActivityTest.clickRow(cities.findViewById(R.id.recyclerView), 2); // 天津
        assertTrue(cities.isFinishing());
        TestApp.await(() -> count.getText().toString().equals("全部1条筛选结果>>>"));
        conditions.scrollToPosition(1);
        // Measuring and laying out at a fixed 1080x2000 gives row 1 a view holder; without a
        // layout pass, findViewHolderForAdapterPosition returns null.
        conditions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        conditions.layout(0, 0, 1080, 2000);
        assertTrue(TestApp.screenText(conditions.findViewHolderForAdapterPosition(1).itemView).contains("天津"));
    }

    @Test
    public void departureMonthPickedOnItsOwnPageIsCounted() {
        StartDateActivity dates = openCondition(2, StartDateActivity.class); // 出发日期
        ProductSearchActivityTest.clickRow(dates.findViewById(R.id.recyclerView), 0); // 1月出发
        // The month pick is confirmed through the EndDate of the FilterProduct request before the
        // count is read.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/FilterProduct")
                && "2027-01-31".equals(StubServer.str(r.body, "EndDate"))));
        // The picker page closes by itself, so the test waits for it to finish instead of
        // asserting it at once.
        TestApp.await(dates::isFinishing);
        // of the two cruises only 海洋光谱号 sails in January
        TestApp.await(() -> count.getText().toString().equals("全部1条筛选结果>>>"));
    }

    @Test
    public void routePickedInTwoLevelsIsCounted() {
        RecyclerView conditions = filter.findViewById(R.id.module1_ll).findViewById(R.id.recyclerView);
        ProductSearchActivityTest.clickRow(conditions, 3); // 线路
        Intent pick = shadowOf(filter).getNextStartedActivity();
        // The route row opens a two-level picker, unlike the city and date rows.
        assertEquals(ProductSearchSecondFilterActivity.class.getName(), pick.getComponent().getClassName());
        ProductSearchSecondFilterActivity routes = Robolectric.buildActivity(ProductSearchSecondFilterActivity.class, pick).setup().get();
        ProductSearchActivityTest.clickRow(routes.findViewById(R.id.secondListRecyclerView), 0); // 出境, the cruises' only region
        ProductSearchActivityTest.clickRow(routes.findViewById(R.id.childListRecyclerView), 0); // 日韩
        assertTrue(routes.isFinishing());
        // The route goes to the server as TourRoutes "Area+日韩", and the count stays at 2
        // afterwards.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/FilterProduct")
                && "Area+日韩".equals(StubServer.str(r.body, "TourRoutes"))));
        TestApp.await(() -> count.getText().toString().equals("全部2条筛选结果>>>"));
    }

    @Test
    public void limitWithNothingFoundCannotBeApplied() {
        typeMaxPrice("1000");
        TestApp.await(() -> count.getText().toString().equals("未找到符合条件的结果!"));
        // When nothing is found, the apply row stops being clickable, so an empty result cannot be
        // applied.
        assertFalse(filter.findViewById(R.id.filter_bottom_menu_item).isClickable());
    }

    /** The rows the search screen lists. */
    private String listed() {
        // Rows are read through the adapter rather than from the laid-out views, so products off
        // screen are included.
        return ProductSearchActivityTest.rows(search.findViewById(R.id.proListRecyclerView));
    }
}
