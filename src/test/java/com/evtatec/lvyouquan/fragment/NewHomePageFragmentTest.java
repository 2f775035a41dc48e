package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.FindSearchActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.widget.CouponDialog;
import com.evtatec.lvyouquan.widget.SignShareDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The home tab (MainActivity tab 0): the city's product feed, picking another city, search, the daily coupon pop-up, and the sign-in card. */
@RunWith(RobolectricTestRunner.class)
public class NewHomePageFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
    }

    public static boolean asked(StubServer server, String path) {
        return OrderFragmentTest.sent(server).stream().anyMatch(r -> r.path.equals(path));
    }

    /** Holds the server's answer at path (its answer for the seeded user) until the returned latch is counted down, 10 s at most. */
    public static CountDownLatch holdAnswer(StubServer server, String path) throws Exception {
        JsonObject me = new JsonObject();
        me.addProperty("AppUserID", "U1");
        JsonElement answer = server.answer(path, me);
        CountDownLatch left = new CountDownLatch(1);
        server.on(path, (b, q) -> {
            left.await(10, TimeUnit.SECONDS);
            return answer;
        });
        return left;
    }

    /** Once the sign-in info has been asked for, a second passes without the coupon being asked for. */
    private void noCouponAskedAfterTheSignInfo() {
        TestApp.await(() -> asked(server, "Home/GetSignInfo"));
        long settled = System.currentTimeMillis() + 1000;
        TestApp.await(() -> System.currentTimeMillis() > settled);
        assertTrue(!asked(server, "Home/GetNewCoupon"));
    }

    private long productsFrom(String city) {
        return server.table("product-products").asList().stream().filter(p -> StubServer.str(p.getAsJsonObject(), "StartCityName").equals(city)).count();
    }

    @Test
    public void showsTheCityFeedAndOpensSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = main.findViewById(R.id.product_recycle);
        // the feed of the user's city (上海) lists its products on sale, first P1; its first hot search key is P1's area
        TestApp.await(() -> products.getAdapter().getItemCount() == productsFrom("上海"));
        View content = main.findViewById(R.id.tab_content);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        String screen = TestApp.screenText(content);
        assertTrue(screen, screen.contains("三亚\n") && screen.contains("三亚亚龙湾5日自由行") && screen.contains("上海"));

        // picking 广州 (no products depart there) shows its feed, empty, under its name
        main.findViewById(R.id.place_tv).performClick();
        RecyclerView cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_recycler_departure);
        TestApp.await(() -> cities.getAdapter().getItemCount() > 4);
        TextView guangzhou = OrderFragmentTest.row(cities, 4).findViewById(R.id.id_tv_departure_district);
        assertEquals("广州", guangzhou.getText().toString());
        guangzhou.performClick();
        TestApp.await(() -> products.getAdapter().getItemCount() == productsFrom("广州"));
        assertEquals("广州", ((TextView) main.findViewById(R.id.place_tv)).getText().toString());

        main.findViewById(R.id.search_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FindSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheSignInReplyAsksNoMore() throws Exception {
        // the sign-in info asked for on opening comes after the user has left
        CountDownLatch left = holdAnswer(server, "Home/GetSignInfo");
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        left.countDown();
        noCouponAskedAfterTheSignInfo();
    }

    @Test
    public void showsTheCouponPopUpOncePerDay() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.screenText(coupon.getWindow().getDecorView()).contains("满1000减50"));

        server.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        noCouponAskedAfterTheSignInfo();
    }

    @Test
    public void signCardCancelLeavesTheClipboardAndAFailedSaveIsNotReportedSaved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> asked(server, "Home/GetSignInfo"));
        main.showSignDialog();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof SignShareDialog);
        Dialog sign = ShadowDialog.getLatestDialog();
        // the card has share text and a copy message (seed), but cancelling copies nothing
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "mine"));
        sign.findViewById(R.id.cancel).performClick();
        assertEquals("mine", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the download folder cannot be written (a file stands in its place): no "saved" toast
        TestApp.withUnwritableFolder(SignShareDialog.class, "shareDir", () -> {
            main.showSignDialog();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            sign.findViewById(R.id.download).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                    .anyMatch(t -> t.getView() != null && TestApp.screenText(t.getView()).contains("保存失败")));
            assertTrue(sign.isShowing());
        });
    }
}
