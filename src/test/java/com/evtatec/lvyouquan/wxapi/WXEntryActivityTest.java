package com.evtatec.lvyouquan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answer to a mini-program payment is passed on to the payment plugin, which answers unpaid. */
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
        shadowOf(Looper.getMainLooper()).idle();
        plugin.clean();

        assertEquals(1, codes.size());
        assertEquals(UnifyPayPlugin.CODE_UNPAID, codes.get(0));
        assertTrue(activity.isFinishing());
    }
}
