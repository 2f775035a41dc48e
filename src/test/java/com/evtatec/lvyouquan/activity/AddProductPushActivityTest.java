/*
 * Opens the favourite picker with an empty chosen list, checks one favourite and confirms. The
 * result must be code 100, with that single product in the list extra.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Picking favourite products to attach to a customer push. */
@RunWith(RobolectricTestRunner.class)
public class AddProductPushActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void checkedFavouriteIsReturnedToThePush() {
        TestApp.server();
        TestApp.login();
        // An empty list extra means nothing starts checked, so exactly one product is expected
        // back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProductPushActivity.class)
                .putExtra("list", new ArrayList<CollectionProductInfo.ProductListBean>());
        AddProductPushActivity screen = Robolectric.buildActivity(AddProductPushActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_product_push);
        TestApp.await(() -> UiActions.listed(list, "三亚亚龙湾5日自由行"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView builds a fresh row for each position. The asserts rely on the checkbox click
            // updating the adapter's own state, not only that row view.
            View row = list.getAdapter().getView(i, null, list);
            if (TestApp.screenText(row).contains("三亚亚龙湾5日自由行")) {
                row.findViewById(R.id.cb_isChoose).performClick();
            }
        }
        screen.findViewById(R.id.ll_product_push_sure).performClick();
        assertEquals(100, shadowOf(screen).getResultCode());
        List<CollectionProductInfo.ProductListBean> chosen =
                (List<CollectionProductInfo.ProductListBean>) shadowOf(screen).getResultIntent().getSerializableExtra("list");
        assertEquals(1, chosen.size());
        assertEquals("三亚亚龙湾5日自由行", chosen.get(0).getName());
    }
}
