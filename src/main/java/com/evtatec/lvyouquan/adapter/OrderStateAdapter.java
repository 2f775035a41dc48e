/*
 * Binds order-state records into rows whose layout depends on the order type given at
 * construction: complaint (1), refund (2), invoice (3) or inquiry (5). bindView fills the header
 * and state views, rebuilds the first-line container and the button row from the record, and wires
 * taps to Navigator.openOrderProductDetail with the record's URLs. Buttons are plain TextViews
 * styled in code with a rounded outline, and the numeric color code in each button entry picks the
 * outline color. Each bind clears and refills the dynamic containers and replaces click listeners,
 * so a reused row keeps nothing from its last record.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.ViewHolderAdapter;
import com.evtatec.lvyouquan.bean.OrderStateBean;
import com.evtatec.lvyouquan.bean.TextValueBean;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class OrderStateAdapter extends ViewHolderAdapter<OrderStateBean.OrderSateInfoListBean> {
    private Activity activity;
    /**
     * Picks the branch in bindView that fills the type-specific lines; a value other than 1, 2, 3
     * or 5 fills only the common views.
     */
    private int orderType;

    public OrderStateAdapter(Activity context, List<OrderStateBean.OrderSateInfoListBean> infos, int orderType) {
        super(context, infos);
        activity = context;
        this.orderType = orderType;
    }

    @SuppressLint("NewApi")
    private TextView createButton(int color) {
        TextView button = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;
        button.setLayoutParams(params);
        button.setTextColor(getButtonColor(color));
        button.setBackground(createButtonBackground(color));
        button.setPadding(20, 10, 20, 10);
        return button;
    }

    @SuppressLint("ResourceAsColor")
    private TextView createLineView() {
        TextView lineView = new TextView(context);
        lineView.setMaxLines(2);
        lineView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lineView.setTextColor(context.getResources().getColor(R.color.sort_unchoosed_text_color));
        lineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lineView.setPadding(0, 12, 0, 12);
        return lineView;
    }

    /**
     * Outline only: no fill is set, so the row background shows through. The 80 px radius turns
     * short buttons into pills, and the 1 px stroke uses the same color as the text.
     */
    private GradientDrawable createButtonBackground(int color) {
        int borderColor = getButtonColor(color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(80);
        gradientDrawable.setStroke(1, borderColor);
        return gradientDrawable;
    }

    /**
     * Maps button color codes 2 to 6 to the blue, orange, green, red and orchid resources, and any
     * other code, such as 0, 1 or 7, to grey. Returns the resolved color value, not the resource
     * id.
     */
    private int getButtonColor(int color) {
        int buttonColor;
        switch (color) {
            case 2:
                buttonColor = R.color.button_blue;
                break;
            case 3:
                buttonColor = R.color.button_orange;
                break;
            case 4:
                buttonColor = R.color.button_green;
                break;
            case 5:
                buttonColor = R.color.button_red;
                break;
            case 6:
                buttonColor = R.color.button_orchid;
                break;
            default:
                buttonColor = R.color.button_grey;
                break;
        }
        return context.getResources().getColor(buttonColor);
    }

    @SuppressLint("NewApi")
    @Override
    public View bindView(int location, View convertView, ViewHolder holder) {
        TextView numberText = (TextView) holder.findView(R.id.tv_number);     //单号
        TextView timeText = (TextView) holder.findView(R.id.tv_time);
        LinearLayout line1Layout = (LinearLayout) holder.findView(R.id.ll_line1);
        TextView line2Text = (TextView) holder.findView(R.id.tv_line2);
        TextView line3Text = (TextView) holder.findView(R.id.tv_line3);
        TextView line4InvoiceText = (TextView) holder.findView(R.id.tv_line4_invoice);
        TextView stateText = (TextView) holder.findView(R.id.tv_state);       //状态
        LinearLayout buttonLayout = (LinearLayout) holder.findView(R.id.ll_button_layout);
        // The record for this row, captured by the click listeners below.
        final OrderStateBean.OrderSateInfoListBean bean = items.get(location);
        stateText.setText(TextUtils.isEmpty(bean.OrderState) ? "" : bean.OrderState);
        // Saves the view's original text colors once per view, keyed by its own id, so the default
        // branch below can restore them after a reused row showed one of the special states.
        if (stateText.getTag(R.id.tv_state) == null) {
            stateText.setTag(R.id.tv_state, stateText.getTextColors());
        }
        if (!TextUtils.isEmpty(bean.OrderState)) {
            // These three states set their own color. Any other state gets the view's original
            // text color.
            switch (bean.OrderState) {
                case "待开票":
                    stateText.setTextColor(Color.parseColor("#FF6600"));
                    break;
                case "已开票":
                    stateText.setTextColor(Color.parseColor("#00A8FF"));
                    break;
                case "已取消":
                    stateText.setTextColor(Color.parseColor("#999999"));
                    break;
                default:
                    stateText.setTextColor((ColorStateList) stateText.getTag(R.id.tv_state));
                    break;
            }
        }
        timeText.setText(TextUtils.isEmpty(bean.OrderCreatedDateTime) ? "" : bean.OrderCreatedDateTime);
        TextView lineView = createLineView();
        switch (orderType) {
            case 1:
                numberText.setText("投诉编号：" + bean.Code);
                lineView.setText("产品名称：" + bean.ProductName);
                line1Layout.removeAllViews();
                line1Layout.addView(lineView);
                // OrderCodeList must be non-null. Only its first entry is shown, and an empty list
                // leaves the label without a number.
                line2Text.setText("订单编号：" + ((bean.OrderCodeList.size() > 0) ? bean.OrderCodeList.get(0).Text : ""));
                line2Text.setTextColor(context.getResources().getColor(R.color.sort_choosed_text_color));
                line2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                line3Text.setText("投诉原因：" + bean.CauseOfComplaint);
                line3Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // With no order code, a tap opens nothing.
                line2Text.setOnClickListener((bean.OrderCodeList.size() > 0) ? new OpenUrlListener(bean.OrderCodeList.get(0).Value) : null);
                break;
            case 2:
                numberText.setText("退款编号：" + bean.Code);
                lineView.setText("产品名称：" + bean.ProductName);
                line1Layout.removeAllViews();
                line1Layout.addView(lineView);
                line2Text.setText("订单编号：" + ((bean.OrderCodeList.size() > 0) ? bean.OrderCodeList.get(0).Text : ""));
                line2Text.setTextColor(context.getResources().getColor(R.color.sort_choosed_text_color));
                line2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                line3Text.setText("退款金额：" + bean.OrderMoney);
                line3Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                line2Text.setOnClickListener((bean.OrderCodeList.size() > 0) ? new OpenUrlListener(bean.OrderCodeList.get(0).Value) : null);
                break;
            case 3:
                numberText.setText("开发票编号：" + bean.Code);
                line1Layout.removeAllViews();
                // Invoice rows list every order code, each on its own tappable line that opens
                // that code's URL; an empty list leaves the container empty.
                for (int i = 0; i < bean.OrderCodeList.size(); i++) {
                    TextValueBean textValueBean = bean.OrderCodeList.get(i);
                    TextView line1TextView = createLineView();
                    line1TextView.setText("订单编号：" + textValueBean.Text);
                    line1TextView.setTextColor(context.getResources().getColor(R.color.sort_unchoosed_text_color));
                    line1TextView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.blue_remind_bg),
                     null, null, null);
                    line1TextView.setCompoundDrawablePadding(10);
                    line1TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    line1Layout.addView(line1TextView);
                    line1TextView.setOnClickListener(new OpenUrlListener(textValueBean.Value));
                }
                line2Text.setText("订单金额：￥" + bean.OrderMoney);
                line2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                line4InvoiceText.setText("开票金额：￥" + bean.OrderMoneyFPTotal);
                line4InvoiceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                line3Text.setVisibility(View.GONE);
                break;
            case 5:
                numberText.setText("询议号：" + bean.Code);
                // Inquiry rows show the record's ProductName field as the inquiry title.
                lineView.setText("询价标题：" + bean.ProductName);
                line1Layout.removeAllViews();
                line1Layout.addView(lineView);
                break;
        }
        // Cleared first because the row may be reused. Each button is inserted at index 0, so the
        // screen order is the reverse of ButtonList: entries A, B, C appear as C, B, A. Color must
        // be a decimal string or parseInt throws.
        buttonLayout.removeAllViews();
        for (int i = 0; i < bean.ButtonList.size(); i++) {
            final OrderStateBean.OrderSateInfoListBean.ButtonBean buttonBean = bean.ButtonList.get(i);
            TextView button = createButton(Integer.parseInt(buttonBean.Color));
            button.setText(buttonBean.Text);
            buttonLayout.addView(button, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's own text is passed as the title of the page it opens.
                    Navigator.openOrderProductDetail(activity, buttonBean.Text, buttonBean.LinkUrl);
                }
            });
        }
        // Replaced on every bind so a tap refers to this record; when DetailUrl is null or empty,
        // a row tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.DetailUrl)) {
                    Navigator.openOrderProductDetail(activity, "订单详情", bean.DetailUrl);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_order_state;
    }

    /**
     * Opens one order URL under the fixed order-details title; each tappable order code gets its
     * own instance.
     */
    private class OpenUrlListener implements View.OnClickListener {
        private String url;

        public OpenUrlListener(String url) {
            this.url = url;
        }
        @Override
        public void onClick(View v) {
            Navigator.openOrderProductDetail(activity, "订单详情", url);
        }
    }
}
