/*
 * setActivities replaces its rows with one horizontal row per activity: a 16 dp icon loaded by
 * Universal Image Loader, then three texts built by createText. Colours go through
 * UIOrderButtonsView.parseColor, so a bad colour falls back instead of throwing.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.bean.NewOrderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * An order's activities (e.g. invite-to-pay): per activity a row with its icon, title, content and
 * small content, each text in its paired colour. Hidden when the order has none.
 */
public class UIOrderInvitePayView extends LinearLayout {

    public UIOrderInvitePayView(Context context) {
        this(context, null);
    }

    public UIOrderInvitePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setActivities(List<NewOrderBean.OrderListBean.OrderActivityListBean> activities) {
        // Rows are removed before the empty check, so an empty list also clears the earlier rows
        // before the view hides.
        removeAllViews();
        if (activities == null || activities.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Visibility is set back explicitly because an earlier empty list may have hidden the
        // view.
        setVisibility(VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        for (NewOrderBean.OrderListBean.OrderActivityListBean activity : activities) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            ImageView icon = new ImageView(getContext());
            LayoutParams iconParams = new LayoutParams((int) (16 * density), (int) (16 * density));
            iconParams.rightMargin = (int) (6 * density);
            row.addView(icon, iconParams);
            // The icon view is already in the row and the image arrives asynchronously, so the row
            // first shows an empty 16 dp square.
            ImageLoader.getInstance().displayImage(activity.getActivityIcon(), icon);
            row.addView(createText(activity.getTitle(), activity.getTitleColor(), 13));
            row.addView(createText(activity.getContent(), activity.getContentColor(), 13));
            row.addView(createText(activity.getLittleContent(), activity.getLittleContentColor(), 11));
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createText(String text, String color, int sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(UIOrderButtonsView.parseColor(color, Color.parseColor("#666666")));
        // 6 dp of right padding separates each text from the next. The last text keeps it too.
        textView.setPadding(0, 0, (int) (6 * getResources().getDisplayMetrics().density), 0);
        return textView;
    }
}
