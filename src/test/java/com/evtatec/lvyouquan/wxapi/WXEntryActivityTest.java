/*
 * Sends two kinds of WeChat response to WXEntryActivity. In the first test, a mini-program
 * response goes straight to onResp, and the UnifyPayPlugin listener must get CODE_UNPAID for an
 * extMsg errCode of "-1". In the second, a WeChat share is started, then the activity is built
 * from an intent carrying a serialised SendMessageToWX response, and the WeChat platform's
 * listener must see ACTION_SHARE. Both tests expect the activity to be finishing, and both clear
 * the listener they set once they are done.
 */
package com.evtatec.lvyouquan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** WeChat's answers: a mini-program payment's goes to the payment plugin (unpaid), a share's to the WeChat platform's listener; the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void miniProgramAnswerReachesThePaymentListenerAndCloses() {
        final List<String> codes = new ArrayList<>();
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(null);
        plugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                codes.add(resultCode);
            }
        });
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"errCode\":\"-1\"}";

        activity.onResp(resp);
        // Idling the main looper runs anything that onResp posted to it before the assertions are
        // made.
        shadowOf(Looper.getMainLooper()).idle();
        // This is called only after idling, once the listener has had its chance to record the
        // result code.
        plugin.clean();

        assertEquals(1, codes.size());
        assertEquals(UnifyPayPlugin.CODE_UNPAID, codes.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareReplyReachesTheWechatListenerAndCloses() {
        final List<Integer> completed = new ArrayList<>();
        // For Wechat, Platform.share records the platform and its parameters but reports nothing
        // until a reply arrives. Idling then runs anything already posted.
        ShareSDK.getPlatform(Wechat.NAME).share(new Platform.ShareParams()); // a share to WeChat friends, then WeChat's reply
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is set after share, so the only thing it can record is what the reply
        // reports.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                completed.add(action);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle reply = new Bundle();
        // toBundle writes the response into extras the way WeChat's intent carries them. The
        // activity therefore gets the response through its intent during create, not through a
        // direct onResp call.
        resp.toBundle(reply);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(reply)).create().get();
        // Platform.reply with code 0 goes through report, which posts onComplete to the main
        // looper. The listener therefore only fires once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);

        // A list holding exactly ACTION_SHARE means the reply completed the share once and nothing
        // else was reported.
        assertEquals(Arrays.asList(Platform.ACTION_SHARE), completed);
        assertTrue(activity.isFinishing());
    }
}
