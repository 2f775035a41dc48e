/*
 * Shows a full-width pop-up over an Activity that offers to share a credential record's text. The
 * text can be copied to the clipboard, copied and followed by opening one of two external apps'
 * launcher screens, or placed in a new SMS. Every share path uses record.toString() as the text. A
 * cancel button dismisses the window and then notifies an optional OnAbolishListener, and a touch
 * released above the inner popup_dialog view also dismisses it.
 */
package com.evtatec.lvyouquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.util.ToastUtil;

@SuppressLint("InflateParams")
public class IdentityPopup extends PopupWindow {
	/**
	 * Optional; it stays null unless setCallback is called, and the cancel handler checks for
	 * that.
	 */
	private OnAbolishListener callback;
	private Context context;
	private View contentView;
	private CredentialsPicRecord record;
	
	public IdentityPopup(Activity context, CredentialsPicRecord pic) {
		super(context);
		this.context = context;
		this.record = pic;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.identity_popup, null);
		
		LinearLayout weixinBtn = (LinearLayout)contentView.findViewById(R.id.pop_weixin);
		LinearLayout qqBtn = (LinearLayout)contentView.findViewById(R.id.pop_qq);
		LinearLayout messBtn = (LinearLayout)contentView.findViewById(R.id.pop_mess);
		LinearLayout copyBtn = (LinearLayout)contentView.findViewById(R.id.pop_copy);
		Button delBtn = (Button)contentView.findViewById(R.id.popu_abolish);
		
		//取消
		delBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				// Dismisses first, so the callback runs with the window already closed.
				if(null != callback){
					callback.onAbolish();
				}
			}
		});
		
		//复制
		copyBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.showTransientToast(IdentityPopup.this.context, "复制成功", Toast.LENGTH_LONG);
				ClipboardManager copy = (ClipboardManager) IdentityPopup.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copying leaves the pop-up open, and the toast is shown before the clipboard
                // write happens.
                copy.setText(record.toString());
			}
		});
		
		//微信
		weixinBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showTransientToast(IdentityPopup.this.context, "提取成功", Toast.LENGTH_LONG);
				ClipboardManager copy = (ClipboardManager) IdentityPopup.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
				copy.setText(record.toString());
				Intent intent = new Intent();
				ComponentName cmp = null;
				// Targets an explicit launcher activity by package and class name, so the intent
				// reaches only that app.
				cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
				//设置intent属性
				intent.setAction(Intent.ACTION_MAIN);
				//为Intent设置分类
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				//为Intent设置标签
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// setFlags replaces any earlier flags with NEW_TASK, so the target app launches in
				// its own task; the record text also travels as the "cmp" extra, besides the
				// clipboard copy made above.
				intent.putExtra("cmp", record.toString());
		        intent.setComponent(cmp);
		        IdentityPopup.this.context.startActivity(intent);
			}
		});
		
		//QQ
		qqBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.showTransientToast(IdentityPopup.this.context, "提取成功", Toast.LENGTH_LONG);
				ClipboardManager copy = (ClipboardManager) IdentityPopup.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
		        copy.setText(record.toString());
				Intent intent = new Intent();
				ComponentName cmp = null;
				// Same pattern as the other app button but with no extra, so the text reaches this
				// app only through the clipboard.
				cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
				intent.setAction(Intent.ACTION_MAIN);//设置intent属性
				intent.addCategory(Intent.CATEGORY_LAUNCHER);//为Intent设置分类　
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//为Intent设置标签
				intent.setComponent(cmp);
				IdentityPopup.this.context.startActivity(intent);
			}
		});
		
		//短信
		messBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.showTransientToast(IdentityPopup.this.context, "提取成功", Toast.LENGTH_LONG);
				ClipboardManager copy = (ClipboardManager) IdentityPopup.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // A smsto: URI with no recipient opens the composer with an empty address, and the
                // sms_body extra prefills the message; this path passes the text only through that
                // extra.
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", record.toString());
                IdentityPopup.this.context.startActivity(sendIntent);
			}
		});
		this.setContentView(contentView);
		//设置弹出窗体的宽和高
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the window take input focus, including the back key.
		this.setFocusable(true);

		// Fills the window behind the content view, which covers the full width and only the
		// height its content needs.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is relative to contentView, and event.getY uses the same coordinates
				// because the listener sits on contentView. For example, with the inner view's top
				// at 200 px, a touch released at y = 150 dismisses the pop-up, while one at y =
				// 250 does not.
				int height = contentView.findViewById(R.id.popup_dialog).getTop();
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if (y < height) {
						IdentityPopup.this.dismiss();
					}
				}
				// Consumes every touch that reaches contentView, including touches below the inner
				// view's top that no child handled.
				return true;
			}
		});
	}
	
	public void setCallback(OnAbolishListener callback) {
		this.callback = callback;
	}
	
	public interface OnAbolishListener{
		public void onAbolish();
	}
}
