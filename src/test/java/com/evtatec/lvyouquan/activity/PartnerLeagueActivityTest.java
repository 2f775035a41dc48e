/*
 * Exercises PartnerLeagueActivity against the stub server. It covers the shelves on the left and
 * each shelf's products on the right, the substation chooser, the settings link, the share sheet
 * and its WeChat Moments share, and the flash-sale panel with its plan countdown. It also covers a
 * failed reload with retry, and leaving the screen while a share answer is held back. Tests check
 * both what the screen shows and the requests the server recorded, read through server.requests()
 * and StubServer.str. Each test calls TestApp.server() and then TestApp.login(), since the screen
 * loads as the logged-in user.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.fragment.NewHomePageFragmentTest;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import rxbus.RxBus;
import stubserver.StubServer;

/** The traffic booster: the partner shelves from the server; settings open with the server's leader state. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLeagueActivityTest {

    @Test
    public void showsShelvesAndOpensSettings() {
        StubServer server = TestApp.server();
        TestApp.login();
        PartnerLeagueActivity activity = Robolectric.buildActivity(PartnerLeagueActivity.class).setup().get();
        RecyclerView shelves = activity.findViewById(R.id.left_recycle);
        TestApp.await(() -> ListRows.of(shelves).contains("出境邮轮"));
        // the first shelf (国内精选) is the checked one and lists its two products
        RecyclerView products = activity.findViewById(R.id.right_recycle);
        // The right list is checked by item count: the first shelf is the checked one on open and
        // has two products in the seed.
        TestApp.await(() -> products.getAdapter().getItemCount() == 2);
        // the share classification 出境邮轮 (after the shelves) lists that shelf's three products
        ListRows.row(shelves, 4).findViewById(R.id.ial_name).performClick();
        TestApp.await(() -> products.getAdapter().getItemCount() == 3);
        // the area chooser names the user's substation; another one reloads the shelves for it
        TextView place = activity.findViewById(R.id.apl_place);
        assertEquals("华东站", place.getText().toString());
        place.performClick();
        // The area chooser is a popup window, so its list is reached through Robolectric's latest
        // popup rather than the activity's views.
        RecyclerView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_recycler_departure);
        ListRows.row(areas, 2).findViewById(R.id.id_tv_departure_district).performClick();
        // The label changes on the tap itself, while the reload that follows is checked through
        // the recorded requests.
        assertEquals("华南站", place.getText().toString());
        // The reload is matched by a shelf request whose body carries PartnerProductStart 20.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/GetPartnerProductShelf") && "20".equals(StubServer.str(r.body, "PartnerProductStart"))));

        activity.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerLeagueSettingActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes this meaningful: the extra must be present and false, as the
        // server's leader state says.
        assertFalse(next.getBooleanExtra("isBusinessMultilevelLeader", true));
        assertEquals("https://m.travel-app.example/Partner/ApplyLeader", next.getStringExtra("applyBusinessMultilevelLeaderUrl"));
    }

    @Test
    public void shareOffersTheGroupPriceAndFlashSaleShowsTheEarnings() {
        StubServer server = TestApp.server();
        TestApp.login();
        // Storage permission is granted up front so the share steps can run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PartnerLeagueActivity activity = Robolectric.buildActivity(PartnerLeagueActivity.class).setup().get();
        RecyclerView shelves = activity.findViewById(R.id.left_recycle);
        RecyclerView products = activity.findViewById(R.id.right_recycle);
        TestApp.await(() -> products.getAdapter().getItemCount() == 2);
        // 转发收客 asks for the share sheet with the group price (组团包价), which the user's setting leaves open
        ListRows.row(products, 0).findViewById(R.id.btn_share).performClick();
        // The share sheet is a fragment in the platform fragment manager under the tag
        // PartnerLeagueActivity.
        TestApp.await(() -> activity.getFragmentManager().findFragmentByTag("PartnerLeagueActivity") != null);
        JsonObject p1 = server.find("product-products", "ID", "P1");
        // The share-button request must ask for the group price, with IsGroupPriceShare 1, and
        // must send P1's LinkUrl as PageUrl.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("Product/GetPartnerShareButtonList")
                && "1".equals(StubServer.str(r.body, "IsGroupPriceShare")) && StubServer.str(p1, "LinkUrl").equals(StubServer.str(r.body, "PageUrl"))));
        // its 朋友圈 hands WeChat P1's own title and picture; the completed share is counted on the shelf (转发 1)
        ProductShareNew sheet = (ProductShareNew) activity.getFragmentManager().findFragmentByTag("PartnerLeagueActivity");
        ((LinearLayout) sheet.getView().findViewById(R.id.ll_share_first)).getChildAt(1).performClick();
        // Feeds WeChat a response with code 0, which completes the share so the share record can
        // be saved.
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        // ShareSDK's WechatMoments platform keeps the last share params, so the title and image
        // are compared with P1's record.
        Platform.ShareParams sent = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        assertEquals(StubServer.str(p1, "Name"), sent.get("title"));
        assertEquals(StubServer.str(p1, "PicUrl"), sent.get("imageUrl"));
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/SaveShareRecord") && "0".equals(StubServer.str(r.body, "ShareType"))));
        // A fresh activity reads the shelf again, so 转发 1 must come back from the server rather
        // than from a local update.
        RecyclerView again = Robolectric.buildActivity(PartnerLeagueActivity.class).setup().get().findViewById(R.id.right_recycle);
        TestApp.await(() -> ListRows.of(again).contains("转发 1"));
        // the flash-sale shelf (限时秒杀, the third) opens its panel; each sale earns its price less the peer price
        ListRows.row(shelves, 2).findViewById(R.id.ial_name).performClick();
        RecyclerView sales = activity.findViewById(R.id.recycle);
        // Earnings are P1's PersonPrice minus PersonPeerPrice; prices of 3000 and 2500, for
        // example, would show 可赚500.
        int earn = Integer.parseInt(StubServer.str(p1, "PersonPrice")) - Integer.parseInt(StubServer.str(p1, "PersonPeerPrice"));
        TestApp.await(() -> ListRows.of(sales).contains("可赚" + earn));
    }

    @Test
    public void retryingAFailedReloadShowsTheShelfOnce() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // 6 products on the first shelf (国内精选), enough for the list's footer, from a second server
        // that answers while the first fails
        StubServer answering = new StubServer();
        // P1 is copied four times with new ids PX1 to PX4, which together with the shelf's two
        // seeded products makes six.
        JsonObject p1 = answering.find("product-products", "ID", "P1");
        for (int i = 1; i <= 4; i++) {
            answering.table("product-products").add(p1.deepCopy());
            answering.table("product-products").get(answering.table("product-products").size() - 1).getAsJsonObject().addProperty("ID", "PX" + i);
        }
        // answersUnlessDown returns a flag array; while the flag is set the shelf request fails,
        // otherwise the answering server replies.
        boolean[] down = ProductManageActivityTest.answersUnlessDown(server, "Product/GetPartnerProductShelf", answering);
        PartnerLeagueActivity activity = Robolectric.buildActivity(PartnerLeagueActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.right_recycle);
        // The list is wrapped by LoadMoreWrapperAdapter, so products are counted on the inner
        // adapter, leaving the footer out.
        RecyclerView.Adapter<?> products = ((LoadMoreWrapperAdapter) list.getAdapter()).getInnerAdapter();
        TestApp.await(() -> products.getItemCount() == 6);
        // the reload a chosen navigation asks for (国内精选 again) fails: the retry footer shows
        ProductManageActivityTest.retryAFailedReload(down, list, () -> RxBus.getInstance().post("EXTENSION_PARTNER_DIALOG_DATA", "N1"));
        // Six after the retry means the retried page replaced the shelf instead of being added a
        // second time.
        assertEquals(6, products.getItemCount());
    }

    @Test
    public void nextFlashSaleThatBeginsWhileShownShowsAsInProgress() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // the seed's plan in progress and a next plan (开年早鸟) 2 s from its start; once it has begun, the
        // server gives it as the plan in progress and has no next plan
        JsonObject seeded = server.answer("Product/GetLimitProductList", new JsonObject()).getAsJsonObject();
        JsonObject next = server.table("product-plans").get(0).getAsJsonObject().deepCopy();
        next.addProperty("Id", "PL2");
        next.addProperty("PlanName", "开年早鸟");
        // A 2-second countdown: idling the main looper for 3 seconds passes the start, after which
        // the server reports the plan started with 7200 left.
        next.addProperty("PlanTimeDifference", 2);
        next.addProperty("IsPlanStart", false);
        boolean[] begun = {false};
        server.on("Product/GetLimitProductList", (b, q) -> {
            // Each call deep-copies both the answer and the plan, so replies never share or change
            // earlier objects.
            JsonObject answer = seeded.deepCopy(), data = answer.getAsJsonObject("Data");
            if (begun[0]) {
                JsonObject started = next.deepCopy();
                started.addProperty("PlanTimeDifference", 7200);
                started.addProperty("IsPlanStart", true);
                data.add("PlanInProgress", started);
            } else {
                data.add("PlanNotBegun", next);
            }
            return answer;
        });
        PartnerLeagueActivity activity = Robolectric.buildActivity(PartnerLeagueActivity.class).setup().get();
        RecyclerView shelves = activity.findViewById(R.id.left_recycle);
        TestApp.await(() -> ListRows.of(shelves).contains("限时秒杀"));
        ListRows.row(shelves, 2).findViewById(R.id.ial_name).performClick();
        View panel = activity.findViewById(R.id.content_lay);
        TextView title = panel.findViewById(R.id.title_tv), hint = panel.findViewById(R.id.count_down_hint);
        TestApp.await(() -> title.getText().toString().equals("冬季限时抢"));
        // the user turns to the next plan, and stays on it until its countdown runs out and it begins
        panel.findViewById(R.id.navigation_tv).performClick();
        TestApp.await(() -> title.getText().toString().equals("开年早鸟"));
        assertEquals("后开始", hint.getText().toString());
        // The flag flips before the countdown ends, so any request made once it runs out gets the
        // started plan.
        begun[0] = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestApp.await(() -> hint.getText().toString().equals("后结束"));
        // The title stays 开年早鸟, so the screen remains on the plan the user turned to instead of
        // going back to the first one.
        assertEquals("开年早鸟", title.getText().toString());
    }

    /**
     * Holds the flash-sale share answer until the screen is destroyed, and checks that the app
     * keeps running when it arrives.
     */
    @Test
    public void leavingBeforeTheFlashSaleShareArrivesKeepsTheAppUp() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // holdAnswer returns a latch; the server's answer to GetLimitShareInfo waits until the
        // latch is counted down.
        CountDownLatch left = NewHomePageFragmentTest.holdAnswer(server, "Product/GetLimitShareInfo");
        ActivityController<PartnerLeagueActivity> screen = Robolectric.buildActivity(PartnerLeagueActivity.class).setup();
        RecyclerView shelves = screen.get().findViewById(R.id.left_recycle);
        TestApp.await(() -> ListRows.of(shelves).contains("限时秒杀"));
        ListRows.row(shelves, 2).findViewById(R.id.ial_name).performClick();
        RecyclerView sales = screen.get().findViewById(R.id.recycle);
        TestApp.await(() -> sales.getAdapter().getItemCount() > 0);
        ListRows.row(sales, 0).findViewById(R.id.share).performClick();
        // The lifecycle runs through to destroy while the share request is still held.
        screen.pause().stop().destroy();
        left.countDown();
        // The wait lets the late answer reach the destroyed screen; the test passes if nothing
        // throws on the way.
        TestApp.await(() -> NewHomePageFragmentTest.asked(server, "Product/GetLimitShareInfo"));
    }
}
