/*
 * A dialog that inflates a fixed layout with the custom dialog style in its constructor. It offers
 * no listener setters, so callers can only show and dismiss it.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class DialogUnOpenExclusive extends Dialog {

    private Context context;

    public DialogUnOpenExclusive(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unopen_exclusive, null);
        setContentView(view);

        TextView openView = (TextView) view.findViewById(R.id.tv_open);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        super.setContentView(view);
    }


}
