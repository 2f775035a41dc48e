/*
 * Arranges children left to right in rows, wrapping to a new row when the next child would
 * overflow the width inside the padding. onMeasure computes each visible child's rectangle and
 * stores it in the child's tag as LabelBounds. onLayout only reads those tags back, so a layout
 * pass depends on the measure pass before it, and any other value kept in a child's tag is
 * overwritten. Children get MarginLayoutParams so their margins can be read while measuring.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.R;

/**
 * 标签选择器
 */
public class CustomLabelLayout extends ViewGroup {

    /**
     * Gap added after each child horizontally and below each row; read from the TabsLayout
     * styleable, 20 px when not set.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public CustomLabelLayout(Context context) {
        this(context, null);
    }

    public CustomLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabsLayout);
        if (a != null) {
            // Both default to 20 px.
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.TabsLayout_horizontalSpacing, 20);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.TabsLayout_verticalSpacing, 20);
            a.recycle();
        }
    }


    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Makes children added in code receive MarginLayoutParams, since onMeasure casts to that
        // type.
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Rectangle computed for this child by the most recent onMeasure.
                LabelBounds bounds = (LabelBounds) child.getTag();
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        int x_pos = getPaddingLeft();
        int y_pos = getPaddingTop();
        int maxWidth = 0, maxHeight = 0;
        int row_width = 0, row_height = 0;


        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Each slot counts the child's measured size, its margins and the trailing spacing; a
            // 100 px label with no margins and 20 px spacing takes 120 px of row width.
            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
            final int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + verticalSpacing;

            int curRowWidth = row_width + childWidth;
            // Wrap rule: with 300 px available and 120 px slots, the first two fit (120, then
            // 240). The third would reach 360, so it starts a new row at the left padding, and the
            // finished row's 240 px goes into maxWidth.
            if (curRowWidth > (width - getPaddingLeft() - getPaddingRight())) {
                maxWidth = Math.max(maxWidth, Math.max(row_width, childWidth));
                x_pos = getPaddingLeft();
                // Moves down by the tallest slot of the finished row, spacing included.
                y_pos += row_height;
                row_height = childHeight;
                row_width = childWidth;

                // The right edge drops the trailing spacing, and the bottom uses only the measured
                // height, so the vertical spacing falls between rows rather than inside the child.
                child.setTag(new LabelBounds(x_pos, y_pos, x_pos + childWidth - horizontalSpacing, y_pos + child.getMeasuredHeight()));
            } else {
                child.setTag(new LabelBounds(x_pos + row_width, y_pos, x_pos + curRowWidth - horizontalSpacing, y_pos + child.getMeasuredHeight()));
                row_height = Math.max(row_height, childHeight);
                row_width = curRowWidth;
            }
        }

        // Only an EXACTLY spec is used as given. Otherwise the width is the widest row plus
        // padding, and the height is the last row's bottom plus the bottom padding.
        int widthSize = wMode == MeasureSpec.EXACTLY ? width : Math.max(maxWidth, row_width) + getPaddingLeft() + getPaddingRight();
        int heightSize = hMode == MeasureSpec.EXACTLY ? height : y_pos + row_height + getPaddingBottom();
        setMeasuredDimension(widthSize, heightSize);

    }

    public static class LabelBounds {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public LabelBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
