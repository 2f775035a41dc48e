/*
 * Wraps a Dialog whose theme and content view come from subclass hooks. The dialog is 80% of the
 * display width with wrapped height, and the soft keyboard is kept hidden. show and dismiss
 * forward to that dialog.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtatec.lvyouquan.R;

public abstract class BaseDialog {
    protected Context context;
    private Dialog dialog;


    public BaseDialog(Context context) {
        this.context = context;
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Both hooks run inside this constructor, before subclass fields are assigned, so they
        // must not rely on such fields; a theme id of 0 selects the shared default style.
        if (getThemeResId() == 0){
            dialog = new Dialog(context, R.style.common_dialog_style);
        }else {
            dialog = new Dialog(context, getThemeResId());
        }
        dialog.setContentView(createContentView());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a display 1080 pixels wide gives a dialog 864 pixels wide.
        lp.width = (int) (defaultDisplay.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * 关闭弹窗
     */
    public void dismiss(){
        dialog.dismiss();
    }
    /**
     * 显示弹窗
     */
    public void show(){
        dialog.show();
    }
    /**
     * 获取自定义的窗口样式
     */
    protected abstract int getThemeResId();
    /**
     * 获取弹窗内容视图
     */
    protected abstract View createContentView();

}
