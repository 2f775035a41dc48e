/*
 * Asks the user to confirm a red envelope. The confirm button passes the four constructor strings
 * to SendRedEnvelopeActivity.submitRedEnvelope, while the cancel button and the close icon cancel
 * the dialog. It is not cancelable through the standard paths, yet any key-down dismisses it. The
 * context must be a SendRedEnvelopeActivity, because the confirm path casts it.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.SendRedEnvelopeActivity;

/**
 * 描述：红包确认弹框
 **/
public class RedEnvelopeDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    /**
     * These four strings are only passed on unchanged to submitRedEnvelope; this class displays
     * none of them.
     */
    private  String titleText;
    private  String contentText;
    private  String amountText;
    private  String remarkText;

    public RedEnvelopeDialog(Context context, String titleText, String contentText, String amountText, String remarkText) {
        super(context);
        this.context = context;
        this.titleText = titleText;
        this.amountText = amountText;
        this.remarkText = remarkText;
        this.contentText = contentText;
    }

    private void bindListeners() {
        Button btn_ensure =  (Button)findViewById(R.id.btn_ensure);
        Button btn_cancle =  (Button)findViewById(R.id.btn_cancle);
        ImageView iv_close = (ImageView)findViewById(R.id.iv_close);
        btn_ensure.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        iv_close.setOnClickListener(this);

    }

    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNoTitle();
        setContentView(R.layout.dialog_sendredenvelope);
        setWindowStyle(0, 0);
        // Turns off cancelling by the back key's default handling and by touches outside the
        // window.
        setCancelable(false);
        bindListeners();
    }

    public void setWindowStyle(int gravity, int animationStyle) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The window is 90% of the display width, for example 972px on a 1080px screen, with the
        // background dim set to 0.3.
        params.width = (int) (dm.widthPixels * 0.9);
        params.dimAmount = 0.3f; // 设置背景变暗程度
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置背景变暗
        window.setAttributes(params);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cancle:
                cancel();
                break;
            case R.id.btn_ensure:
                ((SendRedEnvelopeActivity)context).submitRedEnvelope(titleText,contentText,amountText,remarkText);
                break;
            case R.id.iv_close:
                cancel();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dismisses on every key-down, including back, before the default handling runs, so back
        // still closes the dialog despite setCancelable(false).
        dismiss();
        return super.onKeyDown(keyCode, event);
    }
}
