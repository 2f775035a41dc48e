/*
 * Shows a read-only text explanation in a transparent, full-width, dimmed dialog with no title.
 * The text passed to the constructor is bound in onCreate, and tapping the close icon dismisses
 * the dialog.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evtatec.lvyouquan.R;

public class MarketingTaskIntroDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String content;

    public MarketingTaskIntroDialog(Context context,String content) {
        super(context);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(160));
        builder.build();
        this.context = context;
        this.content=content;
    }

    /**
     * Runs from onCreate after setContentView, because both views come from that layout. The close
     * icon is the only view that gets this dialog as its click listener.
     */
    private void bindContent() {

        TextView contentView= (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.setText(content);
    }

    private void requestNoTitle() {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Width comes from the display metrics, so the dialog spans the full screen width;
     * FLAG_DIM_BEHIND darkens the activity underneath.
     */
    public void setupWindow(int width, int height) {

        final Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Every click dismisses, since the close icon is the only view registered.
     */
    @Override
    public void onClick(View v) {

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestNoTitle();
        setContentView(R.layout.dialog_marketingtaskintroduct);
        setupWindow(0, 0);
        bindContent();
    }
}
