/*
 * Exercises the visa channel screen end to end against the stub server, which is set up and logged
 * in before each test. Each test waits for a known product title before acting, because the lists
 * fill in from server answers after the screen is built. The tests cover the hot-visa block and
 * the more-visas link, and a banner tap after a refresh the server refuses. They also cover a
 * second screen that fills from the cache once the list endpoint is down.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The visa channel shows the server's hot visas and visa products; "more visas" opens the web page. */
@RunWith(RobolectricTestRunner.class)
public class VisaActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
    }

    @Test
    public void showsHotVisasAndProductsThenMoreVisasOpensWebPage() {
        VisaActivity activity = Robolectric.buildActivity(VisaActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The product title shows that the server answer has been drawn; without this wait the
        // checks below would race the load.
        TestApp.await(() -> TestApp.screenText(root).contains("单次旅游签证"));
        assertTrue(TestApp.screenText(activity.findViewById(R.id.ll_hot_visa)).contains("日本"));
        // the visas of the user's city (上海), not 广州's
        assertFalse(TestApp.screenText(root).contains("泰国"));

        // The click starts the next screen, and getNextStartedActivity reads the intent that
        // Robolectric recorded instead of opening it.
        activity.findViewById(R.id.ll_more_visa).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.visa-shop.example/channel/more-visa", next.getStringExtra("Url"));
    }

    @Test
    public void bannerStillShownAfterARefusedRefreshOpensItsLink() {
        VisaActivity activity = Robolectric.buildActivity(VisaActivity.class).setup().get();
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("单次旅游签证"));
        // From here on, the stub answers GetVisaList with a failure; the first load has already
        // filled the banner.
        TestApp.server().on("Product/GetVisaList", (body, query) -> StubServer.fail("稍后再试"));
        activity.onRefresh();
        // The toast shows the refused refresh has been handled before the banner is inspected.
        TestApp.await(() -> ShadowToast.getLatestToast() != null);

        // The banner's first child is taken as its ViewPager, and its first page is tapped as a
        // user would.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The link still comes from the first answer, so the failed refresh left the banner's data
        // in place.
        assertEquals("https://m.travel-app.example/Visa/Korea", next.getStringExtra("Url"));
    }

    @Test
    public void whenTheServerFailsTheLastAnswerIsShownFromTheCache() {
        VisaActivity online = Robolectric.buildActivity(VisaActivity.class).setup().get();
        TestApp.await(() -> TestApp.screenText(online.getWindow().getDecorView()).contains("单次旅游签证"));
        // The endpoint goes down only after the online screen has drawn its answer, so the offline
        // screen can show the title only from what was kept.
        TestApp.down(TestApp.server(), "Product/GetVisaList");

        VisaActivity offline = Robolectric.buildActivity(VisaActivity.class).setup().get();
        TestApp.await(() -> TestApp.screenText(offline.getWindow().getDecorView()).contains("单次旅游签证"));
    }
}
