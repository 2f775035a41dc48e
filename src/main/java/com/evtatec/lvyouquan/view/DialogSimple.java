/*
 * A dialog that shows a fixed simple layout. Both the layout and the window width are applied in
 * onCreate, so they take effect when the dialog is first created for showing rather than in the
 * constructor.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtatec.lvyouquan.R;

public class DialogSimple extends Dialog {

    private Context context;

    public DialogSimple(Context context) {
        super(context, R.style.EdittextDialog);
        this.context = context;
    }

    public void initWindow(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple, null);
        setContentView(view);

        // The window width becomes 80% of the screen width, truncated to an int: on a
        // 1080-pixel-wide screen lp.width is 864.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        int width = (int)(dm.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        lp.width = width;

        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }
}
