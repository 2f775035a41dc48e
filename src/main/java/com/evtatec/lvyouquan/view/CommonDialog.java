package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog: a title, the caller's content view and a button row. The confirm button runs
 * the caller's listener and does not dismiss on its own. The optional cancel button runs its
 * listener, or just dismisses when it has none.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, String title, View content, View.OnClickListener confirmListener) {
        this(context, title, content, true, confirmListener);
    }

    public CommonDialog(Context context, String title, View content, boolean showCancel,
                        View.OnClickListener confirmListener) {
        this(context, title, content, showCancel, "确定", confirmListener);
    }

    public CommonDialog(Context context, String title, View content, boolean showCancel, String confirmText,
                        View.OnClickListener confirmListener) {
        this(context, title, content, confirmText, "取消", showCancel, confirmListener, null);
    }

    public CommonDialog(Context context, String title, View content, boolean showCancel, boolean cancelable,
                        String cancelText, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this(context, title, content, "确定", cancelText, showCancel, confirmListener, cancelListener);
        setCancelable(cancelable);
    }

    public CommonDialog(Context context, String title, View content, String confirmText, String cancelText,
                        boolean showCancel, View.OnClickListener confirmListener,
                        final View.OnClickListener cancelListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(16), 0, dp(8));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            content.setPadding(dp(20), dp(8), dp(20), dp(16));
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (showCancel) {
            TextView cancelButton = createButton(cancelText, Color.parseColor("#666666"));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(cancelButton);
            View split = new View(context);
            split.setBackgroundColor(Color.parseColor("#E5E5E5"));
            buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView confirmButton = createButton(confirmText, Color.parseColor("#00A8FF"));
        confirmButton.setOnClickListener(confirmListener);
        buttons.addView(confirmButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        setContentView(root);
        // 80% of the display width, like the app's other dialogs.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
