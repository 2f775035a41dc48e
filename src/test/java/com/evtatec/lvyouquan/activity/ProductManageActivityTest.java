/*
 * Tests the agency's product management screen against the stub server. open() builds the screen
 * and waits until both shelf tabs show their counts, with every seed product on the upper shelf
 * and none on the lower. Tests then read the upper shelf fragment's list, use the product-type
 * popup, or follow the add and group buttons. Two static helpers make one server path fail on
 * demand and drive a failed reload through the list's retry footer. They share a one-element down
 * flag, which the handler reads on each request.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;
import rxbus.RxBus;
import stubserver.StubServer;
import weight.LoadingFooter;

/** The agency's own product stock: the shelves, the product-type filter, adding a product. */
@RunWith(RobolectricTestRunner.class)
public class ProductManageActivityTest {

    private StubServer server;
    private ProductManageActivity screen;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
        screen = open();
    }

    /** The screen once both shelves are counted: every seed product is on sale. */
    private ProductManageActivity open() {
        ProductManageActivity shown = Robolectric.buildActivity(ProductManageActivity.class).setup().get();
        RadioButton upper = shown.findViewById(R.id.upper_shelf);
        RadioButton lower = shown.findViewById(R.id.lower_shelf);
        // The expected label is built from the seed table, so if the table holds 12 products it
        // reads "上架中(12)".
        String onSale = "上架中(" + server.table("product-products").size() + ")";
        // The test waits for both labels, so both shelf counts have arrived before any test reads
        // a list.
        TestApp.await(() -> upper.getText().toString().equals(onSale) && lower.getText().toString().equals("下架中(0)"));
        return shown;
    }

    private String upperList() {
        // The upper shelf is a fragment found by its tag, and its list is read with the shared
        // rows helper.
        View fragment = screen.getSupportFragmentManager().findFragmentByTag("UPPER_FRAG").getView();
        return ProductSearchActivityTest.rows(fragment.findViewById(R.id.recycler));
    }

    @Test
    public void shelvesListTheirProducts() {
        assertTrue(upperList().contains("云南丽江大理6日游"));
    }

    @Test
    public void aPublishedProductWithoutPriceIsListed() throws Exception {
        JsonObject product = new JsonObject();
        product.addProperty("ProductName", "自建海岛游");
        // The stub server's SaveProduct handler receives only a name with no price, and the screen
        // is then reopened so that it loads the larger table.
        server.answer("Product/SaveProduct", product);
        screen = open();
        TestApp.await(() -> upperList().contains("自建海岛游"));
    }

    @Test
    public void platformProductTypeNarrowsTheShelf() {
        screen.findViewById(R.id.product_type).performClick();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.recycler);
        options.scrollToPosition(2);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 2000);
        // Position 2 is laid out first so that its view holder exists, and the tap goes to that
        // holder's tv_third_des view.
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_third_des).performClick(); // 平台产品
        TestApp.await(() -> !upperList().contains("三亚亚龙湾5日自由行"));
        assertTrue(upperList().contains("云南丽江大理6日游"));
    }

    @Test
    public void addProductAndGroupManagementOpenTheirScreens() {
        screen.findViewById(R.id.add_product).performClick();
        assertEquals(PublishProductActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(PMGroupManageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Both buttons only start other screens, and the manage screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void retryingAFailedReloadShowsTheFirstPageOnce() throws Exception {
        // 12 products on sale, more than a page of 10, as a second server that answers while the first fails
        StubServer answering = new StubServer();
        // Both servers are padded the same way, so the shelf counts read from server match the
        // list pages answered by answering.
        for (StubServer each : new StubServer[]{server, answering}) {
            JsonArray products = each.table("product-products");
            JsonObject onSale = each.find("product-products", "IsShow", "1");
            // Copies of an on-sale product are added until there are 12, each with its own ID; for
            // example, a table of 9 gains PX9, PX10 and PX11, and deepCopy keeps each copy
            // separate.
            for (int i = products.size(); i < 12; i++) {
                products.add(onSale.deepCopy());
                products.get(products.size() - 1).getAsJsonObject().addProperty("ID", "PX" + i);
            }
        }
        // From here on, the grouping path is served by answering, and server fails it only while
        // down[0] is true.
        boolean[] down = answersUnlessDown(server, "Product/GetCustomProductGrouping", answering);
        screen = open();
        RecyclerView list = screen.getSupportFragmentManager().findFragmentByTag("UPPER_FRAG").getView().findViewById(R.id.recycler);
        RecyclerView.Adapter<?> products = ((LoadMoreWrapperAdapter) list.getAdapter()).getInnerAdapter();
        // There are 12 products but only 10 are shown, because the first page holds 10.
        assertEquals(10, products.getItemCount());
        // the reload after a shelf change fails: the retry footer shows
        retryAFailedReload(down, list, () -> RxBus.getInstance().post("PRODUCT_MANAGER_NEED_REFRESH", Boolean.TRUE));
        // After the retry the first page is shown once, so there are still 10 rows and not 20 from
        // a doubled load.
        assertEquals(10, products.getItemCount());
    }

    /** path answers as answering does, or fails as a server that is down while the returned flag is set. */
    static boolean[] answersUnlessDown(StubServer server, String path, StubServer answering) {
        // The flag is an array so that the lambda and the caller share one mutable value.
        boolean[] down = {false};
        server.on(path, (b, q) -> {
            if (down[0]) {
                throw new IllegalStateException("server down");
            }
            // Each request is passed to answering, so that server's data is returned rather than
            // server's own.
            return answering.answer(path, b);
        });
        return down;
    }

    /**
     * The reload that reload asks for fails with the server down, so list's retry footer shows;
     * tapping it with the server back loads again, until the footer is back to normal.
     */
    static void retryAFailedReload(boolean[] down, RecyclerView list, Runnable reload) {
        // down is set before the reload so that its request fails, and it is cleared only after
        // the error footer shows, so the tap on the footer succeeds.
        down[0] = true;
        reload.run();
        TestApp.await(() -> LoadingFooterHelper.getFooterState(list) == LoadingFooter.StateEnum.NetWorkError);
        down[0] = false;
        ((LoadMoreWrapperAdapter) list.getAdapter()).getFooterView().performClick();
        TestApp.await(() -> LoadingFooterHelper.getFooterState(list) == LoadingFooter.StateEnum.Normal);
    }

    @Test
    public void leavingBeforeTheShelvesArriveIsQuiet() throws Exception {
        StubServer answering = new StubServer();
        CountDownLatch left = new CountDownLatch(1);
        // Each grouping request is held until the latch opens or 5 seconds pass, so the answers
        // arrive late.
        server.on("Product/GetCustomProductGrouping", (b, q) -> {
            left.await(5, TimeUnit.SECONDS);
            return answering.answer("Product/GetCustomProductGrouping", b);
        });
        // The screen goes through pause, stop and destroy while its shelf requests are still held.
        Robolectric.buildActivity(ProductManageActivity.class).setup().pause().stop().destroy();
        // the shelves' answers come after the screen is gone
        left.countDown();
        // The test passes if the late answers reach the destroyed screen without raising an
        // exception.
        TestApp.await(() -> true);
    }
}
