/*
 * Builds a confirm dialog from dialog_common in the EdittextDialog style, inflating the layout
 * once in the constructor. The cancel button only dismisses. The confirm button has no action
 * until setConfirmListener gives it one, and that listener must dismiss the dialog itself if it
 * should close. The setMessage overloads accept plain or styled text and return the dialog for
 * chaining.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class DialogCommon extends Dialog{

    private TextView contentText;
    private TextView confirmButton;

    public DialogCommon(Context context) {
        super(context,R.style.EdittextDialog);
        initView();
    }

    private void initView() {
        // Inflated with a null parent because setContentView attaches the view to the dialog
        // afterwards.
        View rootView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_common,null);
        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        contentText = (TextView) rootView.findViewById(R.id.content);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.cancle);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(rootView);
    }

    public DialogCommon setMessage(Spanned message){
        contentText.setText(message);
        return this;
    }

    public DialogCommon setMessage(String message){
        contentText.setText(message);
        return this;
    }

    public DialogCommon setConfirmListener(View.OnClickListener listener){
        confirmButton.setOnClickListener(listener);
        return this;
    }

}
