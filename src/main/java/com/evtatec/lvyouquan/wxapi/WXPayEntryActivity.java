/*
 * Turns WeChat payment results into app events and user prompts. onCreate, and onNewIntent when
 * the activity is reused, pass the intent to an IWXAPI, which calls back onResp. On a payment
 * response, success posts WX_PAY_H5_SUCCESS on RxBus and finishes. A cancel or a failure shows a
 * non-cancelable prompt from buildPromptDialog, whose button finishes the activity and posts
 * WX_PAY_H5_GO_BACK. Requests are only logged.
 */
package com.evtatec.lvyouquan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rxbus.RxBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

	/**
	 * Builds the dialog from the text inflated into the textview layout but does not show it, so
	 * callers must call show() themselves.
	 */
	public CommonDialog buildPromptDialog(String content) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.textview, null);
		TextView textv_content = (TextView) contentView.findViewById(R.id.textv_content);
		textv_content.setText(content);
		CommonDialog commonDialog = new CommonDialog(this,"提示",contentView, false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is the dialog's only way out: it closes this screen and tells RxBus
				// subscribers to go back.
				finish();
				RxBus.getInstance().post("WX_PAY_H5_GO_BACK", true);
			}
		});
		// Both back and outside-touch dismissal are turned off, so leaving through the dialog
		// always runs the button's finish-and-post.
		commonDialog.setCanceledOnTouchOutside(false);
		commonDialog.setCancelable(false);
		return commonDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The pay_result layout stays visible behind any prompt until the activity finishes.
		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	
    @Override
    public void onReq(BaseReq req) {
    	 LogUtil2.log("微信支付  req == "+req.toString());
    }


    @Override
    public void onResp(BaseResp resp) {
        // Non-payment responses are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
        	LogUtil2.log("微信支付  resp == "+resp.toString());
            // errCode is turned into text before the compare, so an errCode of -2 becomes "-2" and
            // matches; -2 is the SDK's user-cancel code.
            if (String.valueOf(resp.errCode).equals("-2")){
            	buildPromptDialog("支付取消，请重新支付").show();
            	LogUtil2.log("支付取消    resp.errCode == "+resp.errCode+"   resp.errStr == "+resp.errStr+"    resp.transaction == "+resp.transaction+"    resp.openId == "+resp.openId);
            }else if (String.valueOf(resp.errCode).equals("0")){
                // Success is the only branch that finishes at once; the cancel and failure
                // branches wait for the dialog button.
                RxBus.getInstance().post("WX_PAY_H5_SUCCESS", true);
        		LogUtil2.log("支付成功    resp.errCode == "+resp.errCode+"   resp.errStr == "+resp.errStr+"    resp.transaction == "+resp.transaction+"    resp.openId == "+resp.openId);
        		finish();
            }else{
            	buildPromptDialog("支付失败，请重新支付").show();
        		LogUtil2.log("支付失败    resp.errCode == "+resp.errCode+"   resp.errStr == "+resp.errStr+"    resp.transaction == "+resp.transaction+"    resp.openId == "+resp.openId);
            }
        }
    }
}
