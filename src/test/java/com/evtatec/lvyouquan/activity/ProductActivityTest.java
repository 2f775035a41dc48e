package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * A product's native detail page. Its content comes from a fixed static host outside ApiUrls, which
 * tests cannot reach; the favourite button talks to the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    @Test
    public void favouriteButtonStoresTheProductAsFavourite() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        StubServer server = TestApp.server();
        TestApp.login();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(list, "LYQ_NH://OpenProductDetail?id=P2");
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView favourite = screen.findViewById(R.id.collected_tv);
        favourite.performClick();
        TestApp.await(() -> "已收藏".contentEquals(favourite.getText()));
        assertEquals("1", StubServer.str(server.find("product-products", "ID", "P2"), "IsFavorites"));
    }
}
