// Stand-in for ShareSDK's WechatHandlerActivity: the WeChat callback screen whose message hooks the app overrides.
// As the SDK does, it passes WeChat's reply on to the platform's listener (a share's outcome to the
// platform that shared, a sign-on's to Wechat's) and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat's reply as its SDK writes it into the intent (BaseResp.toBundle)
        int type = getIntent().getIntExtra("_wxapi_command_type", 0);
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", 0);
        if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            String name = Platform.lastShared() instanceof WechatMoments ? WechatMoments.NAME : Wechat.NAME;
            ShareSDK.getPlatform(name).reply(Platform.ACTION_SHARE, errCode);
        } else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            ShareSDK.getPlatform(Wechat.NAME).reply(Platform.ACTION_USER_INFOR, errCode);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
