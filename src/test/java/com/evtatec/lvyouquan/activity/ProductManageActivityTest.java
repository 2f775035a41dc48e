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
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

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
        String onSale = "上架中(" + server.table("product-products").size() + ")";
        TestApp.await(() -> upper.getText().toString().equals(onSale) && lower.getText().toString().equals("下架中(0)"));
        return shown;
    }

    private String upperList() {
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
        assertFalse(screen.isFinishing());
    }
}
