/*
 * Shows a red-packet dialog with an open button and a close icon. onCreate hides the title, sets
 * the layout, sizes the window, blocks cancelling, then wires both views to onClick. The open
 * button opens a page through Navigator and closes the dialog, while the close icon only closes
 * it.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.Navigator;

public class RedPacketDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public RedPacketDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void bindViews(){
        Button btn_open = (Button) findViewById(R.id.btn_open);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_open.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    // 去除 title
    private void requestNoTitle(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // 设置布局
    public void setWindowLayout(int width,int height){
        Window window = this.getWindow();
        // 设置 window 背景 透明
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取 屏幕宽度
        //调整dialog背景大小
        params.width = (int) (screenWidth * 0.9);
        params.dimAmount = 0.3f; // 背景变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_open:
                Navigator.openExclusiveAppShouke(context);
                cancel();
                break;
            case R.id.iv_close:
                // 关闭dialog
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content.
        requestNoTitle();
        setContentView(R.layout.dialog_redpacket);
        setWindowLayout(0,0);
        setCancelable(false);
        bindViews(); // 绑定view
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dismisses on any key, so the back key still closes the dialog despite
        // setCancelable(false).
        dismiss();
        return super.onKeyDown(keyCode, event);
    }
}
