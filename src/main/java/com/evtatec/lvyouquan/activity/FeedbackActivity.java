/*
 * Collects thumbs-up or thumbs-down feedback, with optional text, and posts it to the feedback
 * API. Thumbs-up sends at once with result 1 and empty content. Thumbs-down only swaps the icons
 * and shows the text box, whose submit button sends result 0 with the typed text. A click is
 * dropped unless DateUtil reports that the 700L interval has elapsed. When feedbackAllowed is
 * false, the thumbs-up and submit clicks show an information dialog instead of sending. A
 * successful reply stores status through TimingStatusStore, opens PasswordSuccessActivity and
 * closes this screen.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DateUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.TimingStatusStore;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity{
	
	private EditText facebook_jianyi;//意见反馈文本框
	private ImageView good;//赞
	private ImageView cai;//踩
	private LinearLayout feedback_layout;//文本框布局
	/**
	 * Set once in onCreate from TimingStatusStore.isTimingExpired and used as given: true lets the
	 * thumbs-up and submit clicks send.
	 */
	private boolean feedbackAllowed = true;
	
	private void showFeedbackDialog(){
		// show() comes first because AlertDialog installs its own layout when shown, so the custom
		// layout set on its window afterwards is not overwritten.
		final AlertDialog dialog=new AlertDialog.Builder(FeedbackActivity.this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.define_dialog);
		RelativeLayout rl_right =(RelativeLayout) window.findViewById(R.id.rl_right);
		TextView tv_text=(TextView)window.findViewById(R.id.tv_dialog_content);
		tv_text.setText(getString(R.string.dialog_feedbak));
		// The right-hand button only dismisses the dialog; nothing is sent.
		rl_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
	
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.good://赞
				//防止重复点击
				
				if (!DateUtil.isIntervalElapsed(700L)) {
					return;
				}
				//判断是否登录
				
				if (!feedbackAllowed) {//登录已过期
				
					showFeedbackDialog();
				}else {
					// Marks thumbs-up as chosen and hides the text box before sending, since the
					// positive rating goes out with empty content.
					good.setImageDrawable(getResources().getDrawable(R.drawable.zan_two));
					cai.setImageDrawable(getResources().getDrawable(R.drawable.cai_one));
					feedback_layout.setVisibility(View.GONE);
					
					//显示自定义弹出框
					AppUtils.showLoadingDialog(FeedbackActivity.this);
					//string为 评论内容 
					submitFeedback(1,"");    
				}
				break;

			case R.id.cai://踩
				
				//防止重复点击
				if (!DateUtil.isIntervalElapsed(700L)) {
					return;
				}
				
				// Thumbs-down sends nothing on its own; it only shows the text box so the user can
				// write and then press submit.
				good.setImageDrawable(getResources().getDrawable(R.drawable.zan_one));
				cai.setImageDrawable(getResources().getDrawable(R.drawable.cai_two));
				feedback_layout.setVisibility(View.VISIBLE);
				break;

			case R.id.sure_submit:	//提交意见
				//防止重复点击
				if (!DateUtil.isIntervalElapsed(700L)) {
					return;
				}
				
				// Submit sends result 0 with whatever the text box holds, including an empty
				// string.
				if (!feedbackAllowed ){
				
					showFeedbackDialog();
				}else {
					//显示自定义弹出框
					AppUtils.showLoadingDialog(FeedbackActivity.this);
					//意见反馈文本框的值
					String content = facebook_jianyi.getText().toString();
					//content为 评论内容 
					submitFeedback(0,content);
				}
				
				
				
			}
		}
	};

	/**
	 * 初始化控件
	 */
	private void initViews() {
		facebook_jianyi = (EditText) findViewById(R.id.facebook_jianyi);
		Button sure_submit =  (Button) findViewById(R.id.sure_submit);//提交意见
		good = (ImageView) findViewById(R.id.good);
		cai = (ImageView) findViewById(R.id.cai);
		feedback_layout = (LinearLayout) findViewById(R.id.feedback_layout);
		//添加监听事件
		sure_submit.setOnClickListener(onClickListener);
		good.setOnClickListener(onClickListener);
		cai.setOnClickListener(onClickListener);
		
	}
	
	
	
	/**
	 * 意见反馈
	 * @param commentResult CommentResult=1 好评  0 差评
	 * @param comment_content 评论内容
	 */
	public void submitFeedback(int commentResult,String comment_content){
		
		//参数
		Map<String, Object> localParams = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(localParams, FeedbackActivity.this);
        localParams.put("CommentResult", commentResult);//评论结果1 好评  0 差评
		localParams.put("CommentContent", comment_content);//评论内容
		
		// Built once into params, so the logged body is the same object that is sent.
		final JSONObject params = new JSONObject(localParams);
     
		LogUtil2.log("意见反馈 url = "+ApiUrls.FEEDBACK + "\n" + "params = "+params);
		
		//请求
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.FEEDBACK,
				params, new Response.Listener<JSONObject>() {

					@SuppressLint("ShowToast")
					@Override
					public void onResponse(JSONObject json) {
						
						// Dismissed before parsing, so the dialog closes even when IsSuccess is
						// missing and getString throws into the catch below.
						AppUtils.dismissLoadingDialog();
						
						//解析
						try {
							// IsSuccess is compared as the string "1". Any other value, such as
							// "0", takes the toast branch and keeps the screen open for another
							// try.
							if(json.getString("IsSuccess").equals("1")){
								
								//保存登录状态信息
								TimingStatusStore timingStatusStore = new TimingStatusStore();
								timingStatusStore.saveTimingStatus(FeedbackActivity.this);
			
								AppUtils.dismissLoadingDialog();
								Navigator.startClass(FeedbackActivity.this,PasswordSuccessActivity.class);
								// finish() removes this screen, so going back from the success
								// screen does not return to the feedback form.
								finish();
							}else{
								 ToastUtil.showTransientToast(FeedbackActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
							}
						} catch (JSONException e) {
						
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// The loading dialog is dismissed here too, and a toast tells the user that
						// sending failed.
						AppUtils.dismissLoadingDialog();
						ToastUtil.showTransientToast(FeedbackActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
					}

				});

		LYQApplication.getInstance().getRequestQueue().add(request);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.feedback_yijian, "意见反馈",1);
		feedbackAllowed = new TimingStatusStore().isTimingExpired(this);
		getIntent();
		// Must come before the lines below, because they use good, cai and feedback_layout, which
		// are null until initViews runs.
		initViews();
		
		// The starting state matches a thumbs-up choice with the text box hidden, the same state a
		// thumbs-up click sets.
		good.setImageDrawable(getResources().getDrawable(R.drawable.zan_two));
		cai.setImageDrawable(getResources().getDrawable(R.drawable.cai_one));
		feedback_layout.setVisibility(View.GONE);
		ApiParamUtil.getHeaders(FeedbackActivity.this);
	}
}
