package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows the current page: it measures its pages and takes the height of
 * the page at the position given to resetHeight (page 0 at first). Before the pages are laid out
 * the tallest page decides.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private int current;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the page at this position decide the pager's height.
     */
    public void resetHeight(int current) {
        this.current = current;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int pageWidth = width + getPageMargin();
        int tallest = 0;
        int currentHeight = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            tallest = Math.max(tallest, h);
            // A laid-out page sits at its position times the page width.
            if (pageWidth > 0 && child.getWidth() > 0 && (child.getLeft() - getPaddingLeft()) / pageWidth == current) {
                currentHeight = h;
            }
        }
        int height = (currentHeight >= 0 ? currentHeight : tallest) + getPaddingTop() + getPaddingBottom();
        if (getChildCount() > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
