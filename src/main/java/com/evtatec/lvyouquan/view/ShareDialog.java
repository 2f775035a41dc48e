package com.evtatec.lvyouquan.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Asked when leaving a product page: share it first, or just go back. Each button runs the
 * caller's listener, which dismisses the dialog.
 */
public class ShareDialog extends CommonDialog {

    public ShareDialog(Activity activity, View.OnClickListener backListener, View.OnClickListener shareListener) {
        super(activity, "提示", createMessage(activity), "去分享", "直接返回", true, shareListener, backListener);
    }

    private static TextView createMessage(Activity activity) {
        TextView message = new TextView(activity);
        message.setText("把这个产品分享给客户吧？");
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(Gravity.CENTER);
        return message;
    }
}
