/*
 * Offers to open a dedicated app. If the launching intent carries non-empty
 * "exclusive_no_open_qipao" text, it is first shown in a hint dialog. Pressing the open button
 * posts only the common parameters to GetNoOpenAppSkbDedicatedShare. On IsSuccess "1" this screen
 * closes and the opening-in-progress screen starts; a refusal or unreadable reply shows a toast,
 * and network errors go to MyErrorListener.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.fragment.ExclusiveAPPActivityHintDialogFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveAPPNoOpenActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.ac_exclusiveapp_no_open, "示例APP收客", 1);
		showHintDialog();
		setListeners();
	}
	
	
	//显示气泡
	private void showHintDialog() {
		String text = getIntent().getStringExtra("exclusive_no_open_qipao");
		// With no bubble text, the screen opens without a dialog.
		if(text == null || text.equals("")){
			return;
		}
		ExclusiveAPPActivityHintDialogFragment dialog = new ExclusiveAPPActivityHintDialogFragment(text);
		// Shown through the platform fragment manager, not the support one.
		dialog.show(getFragmentManager(), "activity_hint");
	}
	
	private void setListeners() {
		findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestOpen();
			}
		});
	}
	
	/** 申请开通 */
	private void requestOpen(){
		// The endpoint is built from BASE_URL rather than a constant in ApiUrls.
		String url = ApiUrls.BASE_URL + "/Home/GetNoOpenAppSkbDedicatedShare";
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(params, this);
		LogUtil2.log("未开通点开通 url = "+url + "\nparams = "+new JSONObject(params));
		// No retry policy is set, so Volley's default timeout and retries apply.
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, new JSONObject(params), 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil2.log("未开通点开通 result = "+response.toString());
						try {
							if(response.getString("IsSuccess").equals(
									"1")){
								// Finishing before starting the next screen means back from that
								// screen does not return here.
								finish();
								startActivity(new Intent(
										ExclusiveAPPNoOpenActivity.this, 
										ExclusiveAPPOpeningActivity.class));
							}else{
								Toast.makeText(ExclusiveAPPNoOpenActivity.this,
										"申请失败，请检查网络", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A missing IsSuccess gives the same toast as a refusal.
							Toast.makeText(ExclusiveAPPNoOpenActivity.this,
									"申请失败，请检查网络", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
			
		}, new MyErrorListener(this));
		LYQApplication.getInstance().getRequestQueue().add(request);
	}
	
}
