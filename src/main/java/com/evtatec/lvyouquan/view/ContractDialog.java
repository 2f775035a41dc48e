/*
 * Shows a styled dialog with a body text, an apply button whose label the caller supplies, and a
 * cancel button, and forwards taps on either button to a ContractDialogListener. The layout is
 * built in onCreate, so the text and label are fixed at construction and the views exist only once
 * the dialog is first shown.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class ContractDialog extends Dialog {
    private Context context;
    private String content;
    private String applyText;
    private ContractDialogListener listener;

    public ContractDialog(Context context, String content, String applytext) {
        super(context, R.style.EdittextDialog);
        this.context = context;
        this.content = content;
        this.applyText = applytext;
    }

    /**
     * Public, but also called from onCreate; calling it again inflates a fresh layout and replaces
     * the current content.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_contract, null);
        setContentView(view);

        TextView contenttv = (TextView) view.findViewById(R.id.tv_content);
        TextView tvapply = (TextView) view.findViewById(R.id.tv_apply);
        TextView tvcancel = (TextView) view.findViewById(R.id.tv_cancel);

        contenttv.setText(content);
        tvapply.setText(applyText);
        tvapply.setOnClickListener(new ContractButtonListener());
        tvcancel.setOnClickListener(new ContractButtonListener());
    }

    /**
     * Must be set before any button is tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setListener(ContractDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private class ContractButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener class serves both buttons and branches on the clicked view's id;
            // neither branch dismisses the dialog, so dismissing is left to the listener.
            switch (v.getId()) {
                case R.id.tv_apply:
                    listener.onApply();
                    break;
                case R.id.tv_cancel:
                    listener.onCancel();
                    break;
            }
        }
    }

    public interface ContractDialogListener {
        void onApply();
        void onCancel();
    }
}
