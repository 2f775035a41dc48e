/*
 * Opens P2's ProductActivity through Navigator's scheme link and waits for its centre list before
 * checking the favourite button and the share sheet's long-picture entry. Favouriting must show
 * 已收藏 and set IsFavorites to 1 on the server's P2 record. The long-picture entry must start
 * LongPicShareActivity with P2's share URL. openP2 is the shared entry point and returns only
 * after the content has loaded.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
 * A product's native detail page: its content is the file on the app's fixed static host (served by
 * the stand-in through the http.proxyHost setting); the favourite button talks to the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    /** Product P2's detail opened through the app's link, once its content has loaded. */
    private static ProductActivity openP2() {
        // A plain activity hosts the link, so the intent it starts can be read back and used to
        // build the detail screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(list, "LYQ_NH://OpenProductDetail?id=P2");
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView center = screen.findViewById(R.id.center_recycle);
        // Content arrives asynchronously; a non-empty centre adapter is the sign it has loaded.
        TestApp.await(() -> center.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void favouriteButtonStoresTheProductAsFavourite() throws Exception {
        // Called before the server starts, ahead of any loading dialog this screen may show.
        ProductSearchActivityTest.forgetLoadingDialog();
        StubServer server = TestApp.server();
        TestApp.login();
        ProductActivity screen = openP2();
        RecyclerView center = screen.findViewById(R.id.center_recycle);
        // A holder for item 0 is created and bound by hand, so its text is read without relying on
        // the RecyclerView having laid the row out.
        RecyclerView.ViewHolder info = center.getAdapter().createViewHolder(center, center.getAdapter().getItemViewType(0));
        center.getAdapter().bindViewHolder(info, 0);
        String shown = TestApp.screenText(info.itemView);
        // Name, product code and price must all be in the first item's text; the text itself is
        // the failure message.
        assertTrue(shown, shown.contains("日本东京大阪6日游") && shown.contains("LYQ1002") && shown.contains("6399"));
        TextView favourite = screen.findViewById(R.id.collected_tv);
        favourite.performClick();
        TestApp.await(() -> "已收藏".contentEquals(favourite.getText()));
        // The server record is checked as well, so the label alone cannot make the test pass.
        assertEquals("1", StubServer.str(server.find("product-products", "ID", "P2"), "IsFavorites"));
    }

    @Test
    public void shareSheetOpensTheProductsLongPicture() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
        ProductActivity screen = openP2();
        screen.findViewById(R.id.share_tv).performClick();
        TestApp.await(() -> screen.getFragmentManager().findFragmentByTag("ProductActivity") != null);
        ViewGroup second = screen.getFragmentManager().findFragmentByTag("ProductActivity").getView().findViewById(R.id.ll_share_second);
        View longPicture = null;
        // The entry is found by its label among the second row's children, so the test does not
        // depend on its position.
        for (int i = 0; i < second.getChildCount(); i++) {
            if (TestApp.screenText(second.getChildAt(i)).contains("长图分享")) longPicture = second.getChildAt(i);
        }
        longPicture.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LongPicShareActivity.class.getName(), next.getComponent().getClassName());
        // The long picture is opened for P2, the id given in the scheme link.
        assertEquals("https://m.travel-app.example/Share/Long?id=P2", next.getStringExtra("url"));
    }
}
