/*
 * Builds a ProductSharePopup for a hand-made product and drives its WeChat button and its
 * graphic-share tile. The first test cancels one WeChat share and completes a second. It checks
 * that WeChat got the product link with isshareapp=1 appended and the product name as title, and
 * that only one share record with ShareWay 1 was stored. The second test checks that the tile
 * starts SimpleBackActivity, then builds that activity from the captured intent with storage
 * writing granted. It waits for the product name to show on its screen.
 */
package com.evtatec.lvyouquan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.ProductList;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The product link share popup (as ProductDetailActivity builds it for its page): WeChat gets the product link, a share that WeChat completes is recorded. */
@RunWith(RobolectricTestRunner.class)
public class ProductSharePopupTest {

    @Test
    public void wechatShareSendsTheProductLinkAndRecordsTheShare() {
        StubServer server = TestApp.server();
        TestApp.login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductList product = new ProductList();
        product.setName("三亚亚龙湾5日自由行");
        product.setPersonPrice("3999");
        product.setLinkUrl("https://m.travel-app.example/Product/Detail?id=P1");
        // The link is given both inside the product and as its own argument.
        ProductSharePopup popup = new ProductSharePopup(activity, product, product.getLinkUrl(), "");

        popup.getContentView().findViewById(R.id.linearLayout_weixin).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), -2); // cancelled in WeChat: not recorded
        popup.getContentView().findViewById(R.id.linearLayout_weixin).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        // The link already has a query, so the parameter is joined with "&"; startsWith allows
        // more parameters after it.
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("url").toString()
                .startsWith("https://m.travel-app.example/Product/Detail?id=P1&isshareapp=1"));
        assertEquals("三亚亚龙湾5日自由行", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("title"));
        // Waits for a save request whose ShareWay is "1", the value sent for a WeChat friend
        // share.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/SaveShareRecord")
                && StubServer.str(r.body, "ShareWay").equals("1")));
        // Two taps, but only the completed share is stored.
        assertEquals(1, server.table("shareRecords").size());
    }

    @Test
    public void graphicTileOpensTheProductsPoster() {
        TestApp.server();
        TestApp.login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductList product = new ProductList();
        product.setLinkUrl("https://m.travel-app.example/Product/Detail?id=P1");
        new ProductSharePopup(activity, product, product.getLinkUrl(), "").getContentView().findViewById(R.id.iv_graphicshare).performClick();
        // The shadow records the started intent without launching it, so the test can build the
        // screen itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());

        // Granted before the poster screen is created, so it starts with storage writing allowed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SimpleBackActivity poster = Robolectric.buildActivity(SimpleBackActivity.class, next).setup().get();
        TestApp.await(() -> TestApp.screenText(poster.getWindow().getDecorView()).contains("三亚亚龙湾5日自由行"));
    }
}
