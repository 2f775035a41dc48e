package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.bean.NewOrderBean;

import java.util.List;

/**
 * An order's information lines, one text per entry in the entry's own colour (grey when the
 * colour is missing or bad). Hidden when there is nothing to show.
 */
public class UIOrderInfoView extends LinearLayout {

    public UIOrderInfoView(Context context) {
        this(context, null);
    }

    public UIOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setInfo(List<NewOrderBean.OrderListBean.OrderBaseMessageBean> info) {
        removeAllViews();
        if (info == null || info.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (NewOrderBean.OrderListBean.OrderBaseMessageBean line : info) {
            TextView lineView = new TextView(getContext());
            lineView.setText(line.getGroupContent());
            lineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            lineView.setTextColor(UIOrderButtonsView.parseColor(line.getGroupColor(), Color.parseColor("#999999")));
            addView(lineView);
        }
    }
}
