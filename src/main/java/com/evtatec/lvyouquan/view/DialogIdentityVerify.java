/*
 * Two-button identity-verification prompt built on BaseDialog: createContentView inflates
 * dialog_identity_verify and routes both buttons to this class's onClick. Each click first
 * notifies the optional IdentityVerifyListener through onCancel or onConfirm, then dismisses, so
 * the dialog closes even when no listener is set.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class DialogIdentityVerify extends BaseDialog implements View.OnClickListener{

    public DialogIdentityVerify(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Inflates with the context field that BaseDialog provides; the view is returned for
        // BaseDialog to use as content.
        View contentView = View.inflate(context, R.layout.dialog_identity_verify, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.id_tv_identity_cancel);
        TextView confirm = (TextView) contentView.findViewById(R.id.id_tv_identity_confirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        return contentView;
    }

    public interface IdentityVerifyListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Public and nullable; each setVerifyListener call replaces the previous listener.
     */
    public IdentityVerifyListener listener;

    public void setVerifyListener(IdentityVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall to default and do nothing.
        switch (v.getId()) {

            case R.id.id_tv_identity_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.id_tv_identity_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }
}
