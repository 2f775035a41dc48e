/*
 * Binds two products in turn to the same ProductInfoView. Tapping the level row after the second
 * binding must open a dialog with the second product's level description, not the first.
 */
package com.evtatec.lvyouquan.view.productDetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The product summary's level row opens the level description of the product it shows. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoViewTest {

    /**
     * Beans are built from JSON whose keys are the server field names.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void levelRowShowsTheDescriptionOfTheLatestProduct() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ProductInfoView info = new ProductInfoView(screen);
        // The same price schedule is passed to both bindings, so only the product data differs.
        ProductDetailBean.ScheduleBean price = GSON.fromJson("{\"PersonPeerPrice\":3500,\"PersonPrice\":3999}", ProductDetailBean.ScheduleBean.class);
        info.setProductData(GSON.fromJson("{\"ProductName\":\"东京5日游\",\"ProductLevelDescription\":\"四钻：四星酒店\"}", ProductDetailBean.ProductData.class), price);
        info.findViewById(R.id.level_lay).performClick();
        // The first description dialog is closed before the view is rebound.
        ShadowDialog.getLatestDialog().dismiss();

        info.setProductData(GSON.fromJson("{\"ProductName\":\"大阪6日游\",\"ProductLevelDescription\":\"三钻：三星酒店\"}", ProductDetailBean.ProductData.class), price);
        info.findViewById(R.id.level_lay).performClick();
        // content_tv of the newest dialog must show the second product's text, so the row must
        // read the product bound at tap time.
        assertEquals("三钻：三星酒店", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
    }
}
