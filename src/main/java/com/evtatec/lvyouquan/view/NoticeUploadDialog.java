/*
 * A small dialog with a title and a cancel text view. The view is built in the constructor, so
 * setCancelListener can be called right after construction. Nothing here dismisses the dialog, so
 * the listener passed in is responsible for closing it.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class NoticeUploadDialog extends Dialog {
    private Context context;
    private TextView cancelButton;
    private String title;

    public NoticeUploadDialog(Context context, String title) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title=title;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_upload, null);
        setContentView(view);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_dialog_title);
        titleTv.setText(title);

        super.setContentView(view);
    }

    public void setCancelListener(View.OnClickListener listener){
        cancelButton.setOnClickListener(listener);
    }
}
