/*
 * A confirm dialog with a message and two buttons whose texts come from the constructor. The view
 * is built in onCreate, so the text views exist only once the dialog is first shown. Each button
 * click goes through ButtonClickListener to the matching ActionListener method. Neither button
 * closes the dialog, so the listener must call dismiss itself.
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
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class IosConfirmDialog extends Dialog {
    private String contentText;
    private String saveText;
    private String cancelText;
    private ActionListener actionListener;
    private Context context;

    public IosConfirmDialog(Context context, String contentText, String saveText, String cancelText) {
        super(context, R.style.EdittextDialog);
        this.context = context;
        this.contentText = contentText;
        this.saveText = saveText;
        this.cancelText = cancelText;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios, null);
        setContentView(view);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_content.setText(contentText);
        tv_save.setText(saveText);
        tv_cancel.setText(cancelText);
        tv_save.setOnClickListener(new ButtonClickListener());
        tv_cancel.setOnClickListener(new ButtonClickListener());
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sizes the window to 80% of the screen width; for example, a screen 1080 pixels wide
        // gives 864.
        attributes.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(attributes);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view here instead of in the constructor defers inflation until the first
        // show.
        initView();

    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so setActionListener must be called
            // before either button can be tapped. Clicks from any other id are ignored.
            switch (view.getId()) {
                case R.id.tv_cancel:
                    actionListener.onCancel();
                    break;
                case R.id.tv_save:
                    actionListener.onSave();

                    break;
            }
        }
    }

    public interface ActionListener {
        void onCancel();

        void onSave();
    }
}
