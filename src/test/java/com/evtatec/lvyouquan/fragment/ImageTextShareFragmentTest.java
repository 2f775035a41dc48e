/*
 * Drives the share poster pages through SimpleBackActivity against the stub server, with a
 * logged-in user and a product's share info handed in the way the share sheet passes it. The first
 * two tests tap a WeChat button on the poster, feed back a WeChat reply with an error code, and
 * then check what ShareSDK was given, the share record sent to the server, or the share count in
 * the data report. The last two open the third single-image poster to check its title's text size,
 * and to check that a reply arriving after the page is destroyed does no harm.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.ChooseDataActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The graphic share poster (the share sheet's graphic button, ProductShareNew type 7): the product's card, shared as an image; and the single-image poster (type 9). */
@RunWith(RobolectricTestRunner.class)
public class ImageTextShareFragmentTest {

    /** The page's share info as the share sheet passes it under "ProductList". */
    static Intent open(SimpleBackPage page) {
        // Only the share URL is filled in; the poster's product name and price later come from the
        // stub server, not from this bean.
        BaseShareInfo.BaseInfoBean.ShareInfoBean share = new BaseShareInfo.BaseInfoBean.ShareInfoBean();
        share.setUrl("https://m.travel-app.example/Product/Detail?id=P1");
        BaseShareInfo.BaseInfoBean info = new BaseShareInfo.BaseInfoBean();
        info.setShareInfo(share);
        Bundle args = new Bundle();
        args.putSerializable("ProductList", info);
        // Granted up front so no runtime permission request stands between tapping a share button
        // and the share itself; the first test expects the shared imagePath to be a .jpg file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page value picks which fragment SimpleBackActivity hosts, and the bundle reaches
        // that fragment as its arguments.
        return new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", page.getValue()).putExtra("BUNDLE_KEY_ARGS", args);
    }

    @Test
    public void posterShowsTheProductAndIsSharedToWechatAsAnImage() {
        StubServer server = TestApp.server();
        TestApp.login();
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, open(SimpleBackPage.GRAPHICSHARE)).setup().get();
        // The product title is the sign that the poster's data has loaded; the price on the next
        // line is checked only after that.
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("三亚亚龙湾5日自由行"));
        assertTrue(TestApp.screenText(activity.getWindow().getDecorView()).contains("3599"));

        // Moves the main looper's clock on by 100 ms so that work posted with a delay while the
        // poster was drawn runs before the button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        activity.findViewById(R.id.iv_wechat).performClick();
        // An error code of 0 is WeChat's success code, so ShareSDK treats this as a finished
        // share; the comment further down marks -2 as a cancel.
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("imagePath").toString().endsWith(".jpg"));
        // The share record is sent in the background, so the test waits until the stub server has
        // received it before reading its body.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/SaveShareRecord")));
        // The first SaveShareRecord request must carry ShareWay "1" for this WeChat share; get()
        // fails the test if the body has no such request.
        assertEquals("1", server.requests().stream().filter(r -> r.path.equals("Common/SaveShareRecord")).findFirst()
                .map(r -> StubServer.str(r.body, "ShareWay")).get());
    }

    @Test
    public void posterSharedToMomentsCountsInTheDataReportOnlyOnceDone() {
        TestApp.server();
        TestApp.login();
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, open(SimpleBackPage.GRAPHICSHARE)).setup().get();
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("三亚亚龙湾5日自由行"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        activity.findViewById(R.id.iv_friend_circle).performClick();
        // The same button is pressed twice, with a cancel and then a success, so the report must
        // go from 0 to 1 and the cancel must count for nothing.
        TestApp.wechatReplies(new SendMessageToWX.Resp(), -2); // cancelled in WeChat: not a share
        assertEquals("0", sharesInTheDataReport());
        activity.findViewById(R.id.iv_friend_circle).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        assertEquals("1", sharesInTheDataReport());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void thirdSingleImagePosterTitleHasItsFontSize() {
        TestApp.server();
        TestApp.login();
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, open(SimpleBackPage.SINGLEIMAGESHARETHREE)).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title_three);
        TestApp.await(() -> title.getText().toString().equals("马尔代夫6日自由行"));
        // Under the xhdpi qualifier, getDimension returns the dimen already scaled to pixels,
        // which is the unit getTextSize also returns; 0.01 only covers float rounding.
        assertEquals(activity.getResources().getDimension(R.dimen.font_xs), title.getTextSize(), 0.01f);
    }

    @Test
    public void leavingBeforeTheThirdSingleImagePosterArrivesKeepsTheAppUp() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // The latch holds back the stub server's answer to GetShareThreeInfo; it is counted down
        // only after the activity is destroyed, so the answer reaches a page that is gone.
        CountDownLatch left = NewHomePageFragmentTest.holdAnswer(server, "Common/GetShareThreeInfo");
        Robolectric.buildActivity(SimpleBackActivity.class, open(SimpleBackPage.SINGLEIMAGESHARETHREE)).setup().pause().stop().destroy();
        left.countDown();
        // The test passes if the request was made and nothing threw while the late answer was
        // handled.
        TestApp.await(() -> NewHomePageFragmentTest.asked(server, "Common/GetShareThreeInfo"));
    }

    /** The data report's 分享次数 (today's), once the requests sent are answered. */
    private static String sharesInTheDataReport() {
        // This condition is always true, so it waits on nothing on screen; it only gives pending
        // share requests a turn before the report screen opens.
        TestApp.await(() -> true);
        ChooseDataActivity report = Robolectric.buildActivity(ChooseDataActivity.class).setup().get();
        TestApp.await(() -> true);
        // The report is a fresh ChooseDataActivity, so the number it shows is what the server
        // holds after the shares, not a value kept in memory.
        return ((TextView) report.findViewById(R.id.tv_share_quantity)).getText().toString();
    }
}
