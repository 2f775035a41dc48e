/*
 * Walks three customer-activity screens after login. The active-customer list opens a customer's
 * feed, C1's feed shows what they viewed, and C1's suggested products include one that is shared
 * to WeChat from its product sheet. The detail and suggestion screens read their arguments from a
 * Bundle stored under the bundle extra, not from plain extras. The share test ends by checking the
 * store's shareRecords for the shared product's page.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Customers' activity: the list of active customers, one customer's feed, products to recommend (each shared from its sheet). */
@RunWith(RobolectricTestRunner.class)
public class CustomerDynamicActivitiesTest {

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
    }

    @Test
    public void activeCustomerOpensTheirFeed() {
        CustomerDynamicListActivity screen = Robolectric.buildActivity(CustomerDynamicListActivity.class).setup().get();
        UiActions.awaitRow((RecyclerView) screen.findViewById(R.id.recyclerView), "陈晓").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The customer id is nested inside the bundle extra, the same shape the later tests build
        // by hand.
        assertEquals("C1", next.getBundleExtra("bundle").getString("id"));
    }

    @Test
    public void feedShowsTheCustomerAndWhatTheyViewed() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "C1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDynamicDetailActivity.class).putExtra("bundle", bundle);
        CustomerDynamicDetailActivity screen = Robolectric.buildActivity(CustomerDynamicDetailActivity.class, intent).setup().get();
        UiActions.awaitText(screen.getWindow().getDecorView(), "陈晓");
        UiActions.awaitText(screen.getWindow().getDecorView(), "浏览马尔代夫6日自由行");
        // Once the viewed item is shown, the loading text must be gone as well.
        assertFalse(TestApp.screenText(screen.getWindow().getDecorView()).contains("加载中..."));
    }

    @Test
    public void recommendationsListOtherProductsAndShareOneFromItsSheet() {
        StubServer server = TestApp.server();
        Bundle bundle = new Bundle();
        bundle.putString("id", "C1");
        // dynamic_Id and product_id name the dynamic and product the suggestions relate to; the
        // list is expected to show P2, 日本东京大阪6日游.
        bundle.putString("dynamic_Id", "Y1");
        bundle.putString("product_id", "P1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerSuggestProActivity.class).putExtra("bundle", bundle);
        CustomerSuggestProActivity screen = Robolectric.buildActivity(CustomerSuggestProActivity.class, intent).setup().get();
        // The row is awaited as bound before it is fetched, so its share button belongs to a
        // filled row.
        TestApp.await(() -> UiActions.bound((RecyclerView) screen.findViewById(R.id.recyclerView), "日本东京大阪6日游"));
        UiActions.awaitRow((RecyclerView) screen.findViewById(R.id.recyclerView), "日本东京大阪6日游").findViewById(R.id.share_tv).performClick();
        // The sheet is added by a fragment transaction that has not run yet; executing pending
        // transactions makes it findable by its productDetail tag.
        screen.getFragmentManager().executePendingTransactions();
        View sheet = screen.getFragmentManager().findFragmentByTag("productDetail").getView();
        assertTrue(TestApp.screenText(sheet).contains("图文分享")); // a product's sheet offers its poster
        ((ViewGroup) sheet.findViewById(R.id.ll_share_first)).getChildAt(0).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0); // a completed share is recorded
        String page = StubServer.str(server.find("product-products", "ID", "P2"), "LinkUrl");
        // The page is looked up from P2's LinkUrl in the store rather than written out. ShareType
        // must then read 0 on the record for that page.
        TestApp.await(() -> "0".equals(StubServer.str(server.find("shareRecords", "PageUrl", page), "ShareType")));
    }
}
