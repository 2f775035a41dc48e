package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.FindSearchActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.widget.CouponDialog;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import stubserver.StubServer;

/** The home tab (MainActivity tab 0): the city's product feed, search, and the daily coupon pop-up. */
@RunWith(RobolectricTestRunner.class)
public class NewHomePageFragmentTest {

    /** The city homepage file lives on a static host; the test routes that host to the stand-in as an HTTP proxy. */
    private static final String HOME_FILE = "http:/static.app.example/app/hold/apphomepage/2500.json";
    private static final String HOME_JSON = "{\"AdvertisementList\":[],\"TodaySell\":{\"Title\":\"今日特卖\"},\"HotSearchKey\":[\"三亚\"],\"BlendRecommendProductModule\":[{\"Tag\":\"热门\","
            + "\"AdvertisingTag\":\"爆款\",\"AdvertisingTagColor\":\"#FF0000\",\"RecommendProductList\":[{\"ModuleType\":3,"
            + "\"AppHomeProductBaseInfo\":{\"ProductName\":\"三亚5日游\",\"MinTradePrice\":\"1999\",\"MinPersonPrice\":\"人\","
            + "\"PicWidth\":100,\"PicHeight\":100,\"PicUrl\":\"https://img.travel-app.example/p/1.jpg\"}}]}]}";

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.baseUrl()).getPort()));
        server.on(HOME_FILE, (b, q) -> JsonParser.parseString(HOME_JSON));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static boolean asked(StubServer server, String path) {
        return OrderFragmentTest.sent(server).stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void showsTheCityFeedAndOpensSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = main.findViewById(R.id.product_recycle);
        TestApp.await(() -> products.getAdapter().getItemCount() == 1);
        String screen = TestApp.screenText(main.findViewById(R.id.tab_content));
        assertTrue(screen, screen.contains("三亚\n") && screen.contains("三亚5日游") && screen.contains("上海"));

        main.findViewById(R.id.search_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FindSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsTheCouponPopUpOncePerDay() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.screenText(coupon.getWindow().getDecorView()).contains("满1000减50"));

        server.reset();
        server.on(HOME_FILE, (b, q) -> JsonParser.parseString(HOME_JSON));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.await(() -> asked(server, "Home/GetSignInfo"));
        long settled = System.currentTimeMillis() + 1000;
        TestApp.await(() -> System.currentTimeMillis() > settled);
        assertTrue(!asked(server, "Home/GetNewCoupon"));
    }
}
