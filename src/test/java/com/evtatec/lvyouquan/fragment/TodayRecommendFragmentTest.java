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
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import java.time.Duration;

import stubserver.StubServer;

/** 每日推荐, RecommendActivity's first tab: the server's products, a page of up to 11. */
@RunWith(RobolectricTestRunner.class)
public class TodayRecommendFragmentTest {

    private StubServer server;
    private ActivityController<RecommendActivity> controller;
    private RecommendActivity screen;
    private View page;
    private ListView list;
    private int products;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        products = server.table("product-products").size();
        controller = Robolectric.buildActivity(RecommendActivity.class, new Intent()).setup();
        screen = controller.get();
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
        scrollToTheEndForPage2(0);
        TestApp.await(() -> list.getAdapter().getCount() == products);
        assertEquals(View.GONE, page.findViewById(R.id.you_have_no_product).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** The user flicks down to the list's end until the second page has been asked for more than asked times. */
    private void scrollToTheEndForPage2(long asked) {
        TestApp.await(() -> {
            list.smoothScrollBy(list.getHeight(), 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return TestApp.secondPageRequests(server, "Product/GetTodayRecommend") > asked;
        });
    }

    /** The user picks another start city elsewhere and comes back to the screen. */
    private void changeStartCityTo(String cityId) {
        LoginResult login = AppPreferences.getLoginResult(screen);
        login.StartCityId = cityId;
        AppPreferences.saveLoginResult(screen, login);
        controller.pause().resume();
    }

    @Test
    public void aNewStartCityWhoseListFailsLeavesAListThatScrolls() {
        server.on("Product/GetTodayRecommend", (b, q) -> StubServer.fail("系统繁忙"));
        long asked = server.requests().stream().filter(r -> r.path.equals("Product/GetTodayRecommend")).count();
        changeStartCityTo("2510");
        TestApp.await(() -> server.requests().stream().filter(r -> r.path.equals("Product/GetTodayRecommend")).count() > asked);
        TestApp.await(() -> true);
        list.smoothScrollBy(list.getHeight(), 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the old city's products are gone; only the loading row is left
        assertEquals(1, list.getCount());
    }

    @Test
    public void afterTheLastPageANewStartCityStillLoadsItsNextPage() {
        scrollToTheEndForPage2(0);
        TestApp.await(() -> list.getAdapter().getCount() == products);
        // the other city has eleven more products: a full first page and a second one
        for (int i = 0; i < 11; i++) {
            JsonObject more = server.table("product-products").get(0).getAsJsonObject().deepCopy();
            more.addProperty("ID", "PX" + i);
            server.table("product-products").add(more);
        }
        changeStartCityTo("2510");
        TestApp.await(() -> list.getAdapter().getCount() >= 11);
        scrollToTheEndForPage2(1);
        TestApp.await(() -> true);
        assertEquals(products + 11 + 1, list.getAdapter().getCount());
    }
}
