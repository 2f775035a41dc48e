/*
 * Tests the second tab of RecommendActivity with FragmentThreeTest's open and listOf and
 * CustomerListFragmentTest's rowShowing. listed() waits until the tab's list draws a known seed
 * product and returns the list. The first test taps that product and checks the detail URL. The
 * second serves a page whose products lack AdvertText and checks that the list still draws them.
 * The third taps the last adapter row, the loading footer, and checks that nothing is started.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.RecommendActivity;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The second recommendation tab of RecommendActivity: the server's products, a tap opens the product. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTwoTest {

    /** The tab's list, once it shows the seed's 云南丽江大理6日游. */
    private static ListView listed(RecommendActivity activity) {
        // Polls on two things: first that the page's view exists, then that its list draws the
        // product.
        TestApp.await(() -> FragmentThreeTest.listOf(activity, FragmentTwo.class) != null
                && CustomerListFragmentTest.rowShowing(FragmentThreeTest.listOf(activity, FragmentTwo.class), "云南丽江大理6日游") >= 0);
        return FragmentThreeTest.listOf(activity, FragmentTwo.class);
    }

    @Test
    public void listsProductsAndOpensTheTappedOne() {
        TestApp.server();
        TestApp.login();
        RecommendActivity activity = FragmentThreeTest.open(1);
        ListView list = listed(activity);

        int row = CustomerListFragmentTest.rowShowing(list, "云南丽江大理6日游");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/Product/Detail?id=P5", next.getStringExtra("Url"));
    }

    @Test
    public void listsAProductThatHasNoAdvertText() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject body = new JsonObject();
        // Fetches the first page straight from the server so it can be edited before the screen
        // asks for it.
        body.addProperty("PageIndex", "1");
        body.addProperty("PageSize", "11");
        JsonObject page = server.answer("Product/GetLimitProductList", body).getAsJsonObject();
        for (JsonElement product : page.getAsJsonArray("ProductList")) {
            // Removes the key rather than blanking it, so the tab must cope with products that
            // have no AdvertText at all.
            product.getAsJsonObject().remove("AdvertText");
        }
        // Every list request now gets this edited page, whatever it asks for.
        server.on("Product/GetLimitProductList", (b, q) -> page);
        RecommendActivity activity = FragmentThreeTest.open(1);
        // Passes only if the product still appears in the list, since listed() waits for it.
        listed(activity);
    }

    @Test
    public void tappingTheLoadingRowBelowTheProductsOpensNothing() {
        TestApp.server();
        TestApp.login();
        RecommendActivity activity = FragmentThreeTest.open(1);
        ListView list = listed(activity);

        // The last adapter position is the loading row below the products, not a product.
        int footer = list.getAdapter().getCount() - 1;
        // Cleared so the null check sees only what this tap starts.
        shadowOf(activity).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
