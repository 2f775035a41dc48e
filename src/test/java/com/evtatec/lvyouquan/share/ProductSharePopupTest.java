package com.evtatec.lvyouquan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ProductList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The product link share popup (as ProductDetailActivity builds it for its page): WeChat gets the product link, the share is recorded. */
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
        ProductSharePopup popup = new ProductSharePopup(activity, product, product.getLinkUrl(), "");

        popup.getContentView().findViewById(R.id.linearLayout_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("url").toString()
                .startsWith("https://m.travel-app.example/Product/Detail?id=P1&isshareapp=1"));
        assertEquals("三亚亚龙湾5日自由行", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("title"));
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/SaveShareRecord")
                && StubServer.str(r.body, "ShareWay").equals("1")));
    }
}
