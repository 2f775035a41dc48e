/*
 * Builds a dialog with no title and a transparent window background that shows a title, a mobile
 * text and two buttons with caller-given labels, all inflated in the constructor. Because the
 * buttons are looked up during construction, callers can attach click handlers through
 * setCancelListener and setSureListener at any time after creating the dialog.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

/**
 * 自定义提示框（两个按钮）
 *
 */
public class DutyDialog extends Dialog {
    private Context context;
    private TextView cancelButton;
    private TextView sureButton;
    private String title;
    private String mobile;
    private String cancelText;
    private String sureText;

    public DutyDialog(Context context, String title, String mobile, String cancelText, String sureText) {
        super(context);

        this.context = context;
        this.title = title;
        this.mobile = mobile;
        this.cancelText = cancelText;
        this.sureText = sureText;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置Window背景为透明
        // requestWindowFeature has to run before any content is set on the window, which is why it
        // comes before initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题模式
        initView();
    }

    /**
     * Reads the strings stored by the constructor, so those fields must be assigned before this
     * call.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_duty_layout, null);
        this.setContentView(view);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_duty_title);
        TextView mobileTv = (TextView) view.findViewById(R.id.tv_duty_mobile);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        sureButton = (TextView) view.findViewById(R.id.tv_sure);

        titleTv.setText(title);
        mobileTv.setText(mobile);
        cancelButton.setText(cancelText);
        sureButton.setText(sureText);
        super.setContentView(view);
    }

    // 关闭按钮键的监听器
    public void setCancelListener(android.view.View.OnClickListener listener) {
        // Neither button dismisses the dialog by itself; the listener passed in decides what
        // happens.
        cancelButton.setOnClickListener(listener);
    }

    // 确定按钮的监听器
    public void setSureListener(android.view.View.OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }
}
