package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small bubble under the supplier name showing the supplier's full name, which the one-line name
 * view may cut off. A touch outside closes it.
 */
public class SupplierInfoDialog extends PopupWindow {

    public SupplierInfoDialog(Context context, String supplierName) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView nameView = new TextView(context);
        nameView.setText(supplierName);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (8 * density);
        nameView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(4 * density);
        nameView.setBackgroundDrawable(background);
        setContentView(nameView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is what lets a PopupWindow close on an outside touch.
        setBackgroundDrawable(new GradientDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showAt(TextView anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
