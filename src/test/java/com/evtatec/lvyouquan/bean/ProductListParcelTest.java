/*
 * Writes a ProductSearchInfo holding one ProductList into an Android Parcel under Robolectric and
 * reads it back through ProductSearchInfo.CREATOR. It checks that title, price, product type, the
 * tag list and isChecked come back unchanged. The Config names the plain Application class, so the
 * app's own application class is not created for this test.
 */
package com.evtatec.lvyouquan.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A search result page travels as a Parcel: its products must come back field for field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductListParcelTest {

    @Test
    public void searchPageKeepsItsProductsThroughAParcel() {
        ProductList product = new ProductList();
        product.Title = "东京5日";
        product.PersonPrice = "2999";
        product.setProductType(ProductList.TYPE_LIST);
        product.setManyPeopleOrfavourable(Arrays.asList("2人成团", "立减100"));
        product.isChecked = true;
        // The score list and the condition-type list are given empty lists rather than left null
        // before the write.
        product.ProductScoreListDTO = new ArrayList<>();
        ProductSearchInfo info = new ProductSearchInfo();
        info.setProductList(new ArrayList<>(Arrays.asList(product)));
        info.setConditionType(new ArrayList<ProductSearchInfo.ConditionTypeBean>());

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this the read would begin after the last
        // written byte.
        parcel.setDataPosition(0);
        ProductList back = ProductSearchInfo.CREATOR.createFromParcel(parcel).getProductList().get(0);
        // The product was already taken out, so the Parcel can go back to the pool before the
        // asserts.
        parcel.recycle();

        assertEquals("东京5日", back.Title);
        assertEquals("2999", back.PersonPrice);
        assertEquals(ProductList.TYPE_LIST, back.getProductType());
        assertEquals(Arrays.asList("2人成团", "立减100"), back.getManyPeopleOrfavourable());
        assertTrue(back.isChecked);
    }
}
