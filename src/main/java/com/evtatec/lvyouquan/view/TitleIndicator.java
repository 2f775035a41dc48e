/*
 * setup builds one equal-width title per tab and links them to a ViewPager: a tap switches the
 * pager, onSwitched recolours the titles, and onScrolled moves the underline that dispatchDraw
 * paints. Neither method is registered with the pager here, so the pager's owner must call them,
 * and only after setup.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.activity.IndicatorFragmentActivity;

import java.util.List;

/**
 * Tab titles of a ViewPager, side by side in equal widths, with an underline that follows the
 * pager's scrolling. A tap on a title switches the pager to that page; the current title is blue.
 */
public class TitleIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#00A8FF");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private ViewPager viewPager;
    private int tabCount;
    /** Offset of the underline from the left edge, in px. */
    private float lineOffset;

    public TitleIndicator(Context context) {
        this(context, null);
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(SELECTED_COLOR);
        // 2 dp: at density 2.0 the underline is 4 px high.
        lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setup(int startPosition, List<IndicatorFragmentActivity.TabInfo> tabs, ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        tabCount = tabs.size();
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            TextView titleView = new TextView(getContext());
            titleView.setText(tabs.get(i).getTitle());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleView.setGravity(Gravity.CENTER);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        onSwitched(startPosition);
        // Posted so it runs after layout, when the pager and this view have real widths. It then
        // places the underline under the current page without waiting for a scroll.
        post(new Runnable() {
            @Override
            public void run() {
                onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * viewPager.getCurrentItem());
            }
        });
    }

    /**
     * @param scrollX the pager's scroll across all pages, page margins included
     */
    public void onScrolled(int scrollX) {
        if (viewPager == null || tabCount == 0) {
            return;
        }
        int pageWidth = viewPager.getWidth() + viewPager.getPageMargin();
        // The pager's width is zero before layout. Returning here keeps the offset finite.
        if (pageWidth <= 0) {
            return;
        }
        // Scales pager scroll to indicator width. With 3 tabs over 900 px, each tab is 300 px, so
        // scrollX 2160 against a 1080 px page gives 2 × 300 = 600 px.
        lineOffset = scrollX * ((float) getWidth() / tabCount) / pageWidth;
        invalidate();
    }

    public void onSwitched(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabCount > 0) {
            float tabWidth = (float) getWidth() / tabCount;
            // The underline is one tab wide and starts at lineOffset along the bottom edge.
            canvas.drawRect(lineOffset, getHeight() - lineHeight, lineOffset + tabWidth, getHeight(), linePaint);
        }
    }
}
