/*
 * Opens the album picture card page with the intent that ImageTextShareFragmentTest builds, and
 * waits for the server's card to show its product and author. It then taps the WeChat friends icon
 * and plays back a WeChat reply. Finally it checks that a jpg image was shared and that the
 * success toast was shown.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The album picture card (the share sheet's graphic button on an album page): the server's card, shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class GraphicShareAlbumFragmentTest {

    @Test
    public void cardShowsTheProductAndIsSharedToWechat() {
        TestApp.server();
        TestApp.login();
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class,
                ImageTextShareFragmentTest.open(SimpleBackPage.GRAPHICSHAREALBUM)).setup().get();
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("马尔代夫6日自由行"));
        assertTrue(TestApp.screenText(activity.getWindow().getDecorView()).contains("林小游"));

        // Moves the main looper clock 100 ms forward, so work posted with a delay up to that long
        // runs before the share tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        activity.findViewById(R.id.iv_circle_weixin).performClick();
        // Plays back WeChat's reply to the share, which leads to the success toast checked below.
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        // The card is shared as an image file, so the last share params carry its path.
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("imagePath").toString().endsWith(".jpg"));
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("分享成功"));
    }
}
