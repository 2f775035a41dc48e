/*
 * setButtons rebuilds a row of bordered text buttons from an order's button list, and each tap
 * becomes a ButtonClickEvent on RxBus. The event carries the adapter and row position given to
 * setButtons, so a receiver can act on the right order. parseColor also serves the other order
 * views.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.adapter.OrderListAdapter;
import com.evtatec.lvyouquan.bean.NewOrderBean;

import java.util.List;

import rxbus.RxBus;

/**
 * Row of an order's action buttons, right-aligned. A tap posts a ButtonClickEvent (the list's
 * adapter, the order's row position in it and the button) as "ORDER_BUTTON_CLICKED" on RxBus;
 * OrderFragment hands it to that adapter.
 */
public class UIOrderButtonsView extends LinearLayout {

    /**
     * Its fields hold the references passed in, not copies, so the receiver sees the adapter and
     * the button data themselves.
     */
    public static class ButtonClickEvent {
        private final OrderListAdapter adapter;
        private final int position;
        private final NewOrderBean.OrderListBean.ButtonListBean buttonData;

        public ButtonClickEvent(OrderListAdapter adapter, int position, NewOrderBean.OrderListBean.ButtonListBean buttonData) {
            this.adapter = adapter;
            this.position = position;
            this.buttonData = buttonData;
        }

        public OrderListAdapter getAdapter() {
            return adapter;
        }

        public int getPosition() {
            return position;
        }

        public NewOrderBean.OrderListBean.ButtonListBean getButtonData() {
            return buttonData;
        }
    }

    public UIOrderButtonsView(Context context) {
        this(context, null);
    }

    public UIOrderButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces the buttons. The button's Color (e.g. "#FF8400") colours its text and border;
     * a missing or bad colour gives grey.
     */
    public void setButtons(List<NewOrderBean.OrderListBean.ButtonListBean> buttons, final int position, final OrderListAdapter adapter) {
        // Clearing first means a second call replaces the buttons rather than adding to them.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (final NewOrderBean.OrderListBean.ButtonListBean button : buttons) {
            int color = parseColor(button.getColor(), Color.parseColor("#666666"));
            TextView buttonView = new TextView(getContext());
            buttonView.setText(button.getText());
            buttonView.setTextColor(color);
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            buttonView.setGravity(Gravity.CENTER);
            // At density 2.0 the padding is 24 px at the sides and 10 px at top and bottom.
            buttonView.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(14 * density);
            // The stroke is density truncated, but at least 1 px: density 0.75 still gives 1 px,
            // and 2.5 gives 2 px.
            border.setStroke(Math.max(1, (int) density), color);
            buttonView.setBackgroundDrawable(border);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) (8 * density);
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // adapter and position are captured when setButtons runs. A tap reports them
                    // until setButtons is called again.
                    RxBus.getInstance().post("ORDER_BUTTON_CLICKED", new ButtonClickEvent(adapter, position, button));
                }
            });
            addView(buttonView, params);
        }
    }

    /**
     * Any exception from Color.parseColor yields the fallback. It is package-private so
     * UIOrderInfoView and UIOrderInvitePayView share it.
     */
    static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }
}
