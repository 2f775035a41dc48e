/*
 * A two-button dialog with sure and cancel buttons whose layout is fixed at construction; callers
 * only attach click listeners to the two buttons.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class DialogShareFirst  extends Dialog {

    private TextView sureView,cancelView;

    public DialogShareFirst(Context context) {

        super(context, R.style.EdittextDialog);
        initView();
    }

    /**
     * Installs the layout through super.setContentView, because this class's own setContentView
     * overloads below are empty.
     */
    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_first, null);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        super.setContentView(view);
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelView.setOnClickListener(listener);
    }
    public void setSureListener(View.OnClickListener listener) {
        this.sureView.setOnClickListener(listener);
    }

    /**
     * All three setContentView overloads have empty bodies, so a caller cannot replace the layout
     * inflated in initView after construction.
     */
    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void setContentView(View view) {
        
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        
    }
}
