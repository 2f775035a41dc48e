/*
 * A confirm dialog with cancel and submit buttons. The constructor inflates the bind layout with
 * the custom dialog style and keeps both buttons, so callers can attach click handlers to them
 * afterwards.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class DialogPushBind extends Dialog {

    private Context context;
    private TextView cancelView,submitView;

    public DialogPushBind(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        initView();
    }

    /**
     * Runs from the constructor, so both button fields are set before either setter can be called.
     * The setters only attach listeners and do not dismiss the dialog themselves.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_bind, null);
        setContentView(view);

        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        super.setContentView(view);
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelView.setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.submitView.setOnClickListener(listener);
    }

}
