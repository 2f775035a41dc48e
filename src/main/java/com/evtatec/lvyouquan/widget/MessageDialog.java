/*
 * A dialog that shows a given title string and a text resource in the dialog_beginnertask layout,
 * with a close icon that dismisses it. onCreate runs the setup in the required order: it removes
 * the title bar, sets the content, styles the window, and only then looks up the child views.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String title;
    private int contentResId;

    public MessageDialog(Context context, String title, int res) {
        super(context);
        this.context = context;
        this.title = title;
        this.contentResId = res;
    }

    private void initViews() {
        ImageView close = (ImageView) findViewById(R.id.iv_close);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        titleView.setText(title);
        // contentResId goes to setText(int), so it must be a string resource id, not arbitrary
        // text.
        contentView.setText(contentResId);
        close.setOnClickListener(this);
    }

    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Gives the window a transparent background, sets its width to the full display width in
     * pixels and dims what lies behind it.
     */
    public void setupWindow(int layoutWidth, int yoffset) {
        Window win = getWindow();
        win.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been set.
        requestNoTitle();
        setContentView(R.layout.dialog_beginnertask);
        setupWindow(0, 0);
        // Runs after setContentView, because findViewById returns null before the layout is
        // inflated.
        initViews();
    }
}
