package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The invite QR page opens in the web view marked as the app's, for the logged-in user (the page itself is the web's);
 * a Moments share of it that WeChat completes is recorded with the page.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteErweimaActivityTest {

    @Test
    public void loadsTheInvitePageForTheUserAndRecordsItsMomentsShare() {
        StubServer server = TestApp.server();
        TestApp.login();
        String page = "https://m.travel-app.example/Invite/D1";
        // as ProductDetailActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteErweimaActivity.class)
                .putExtra("Url", page).putExtra("name", "邀请二维码").putExtra("isshow", true);
        InviteErweimaActivity activity = Robolectric.buildActivity(InviteErweimaActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.product_webview);
        assertEquals(page + "?isfromapp=1&apptype=2&version=" + AppUtils.getAppVersionName(activity) + "&appuid=U1",
                shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.iv_share_friend_circle).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), -2); // cancelled in WeChat: not recorded
        activity.findViewById(R.id.iv_share_friend_circle).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        TestApp.await(() -> !server.table("shareRecords").isEmpty());
        assertEquals(1, server.table("shareRecords").size());
        assertEquals(shadowOf(web).getLastLoadedUrl(), StubServer.str(server.table("shareRecords").get(0).getAsJsonObject(), "PageUrl"));
    }
}
