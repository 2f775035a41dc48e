package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.RecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** 每日推荐, RecommendActivity's first tab: the server's products, a page of up to 11. */
@RunWith(RobolectricTestRunner.class)
public class TodayRecommendFragmentTest {

    private StubServer server;
    private RecommendActivity screen;
    private View page;
    private ListView list;
    private int products;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        products = server.table("product-products").size();
        screen = Robolectric.buildActivity(RecommendActivity.class, new Intent()).setup().get();
        page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodayRecommendFragment).findFirst().get().getView();
        list = page.findViewById(R.id.listView);
        // the products and the loading row after them
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == products + 1);
    }

    @Test
    public void tappingTheLoadingRowOpensNothing() {
        list.performItemClick(list.getAdapter().getView(products, null, list), products, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void scrollingToTheEndKeepsTheListWithoutTheNoProductsNotice() {
        // the user flicks down to the list's end, which asks for the next page; it comes back empty
        TestApp.await(() -> {
            list.smoothScrollBy(list.getHeight(), 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return server.requests().stream().anyMatch(r -> r.path.equals("Product/GetTodayRecommend") && "2".equals(StubServer.str(r.body, "PageIndex")));
        });
        TestApp.await(() -> list.getAdapter().getCount() == products);
        assertEquals(View.GONE, page.findViewById(R.id.you_have_no_product).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
