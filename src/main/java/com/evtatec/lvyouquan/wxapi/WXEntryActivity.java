/*
 * Receives callbacks from the WeChat open SDK through an IWXAPI that onCreate builds and
 * onNewIntent feeds again. The two message hooks either bring up the app's launch activity or
 * toast the extInfo of an app-extend payload. A mini-program launch response is passed to
 * UnifyPayPlugin before the activity closes.
 */
package com.evtatec.lvyouquan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends cn.sharesdk.wechat.utils.WechatHandlerActivity implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
      super.onCreate(savedInstanceState);  
         
       wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
       // handleIntent parses the launching intent and calls back onReq or onResp on this activity,
       // so wxApi must be set before this line runs.
       wxApi.handleIntent(getIntent(), this);
   
    }  
	
	
	
	@Override
	public void onReq(BaseReq req) {
		 
	}

	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage message) {
		// Starts the app's own launch activity, which the package manager looks up by this
		// package's name.
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage message) {
		// Only an app-extend object carries extInfo, so a null message, a null media object or any
		// other media type shows nothing.
		if (message != null && message.mediaObject != null
				&& (message.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject ext = (WXAppExtendObject) message.mediaObject;
			ToastUtil.showTransientToast(this, ext.extInfo, Toast.LENGTH_SHORT);
		}
	}
	

    @Override
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, since a reused activity gets
        // WeChat's callback here and not through onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }  
	
    @Override
    public void onResp(BaseResp resp) {
        // Mini-program launch results go to the UnifyPayPlugin WeChat listener, then the activity
        // closes. Share and sign-on replies are ShareSDK's: WechatHandlerActivity passes them to
        // the platform's listener and closes the activity.
        switch (resp.getType()) {
            // Any other response type matches no case, so this method leaves the activity open for
            // it.
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
    			UnifyPayPlugin instance = UnifyPayPlugin.getInstance(this);
    			instance.getWXListener().onResponse(this, resp);
                finish();
                break;
        }
    }

}
