/*
 * Places children in rows. onMeasure measures each child, decides the line breaks and stores every
 * child's final rectangle in childBounds, and onLayout only applies those rectangles, so it relies
 * on the preceding measure. Children that are GONE or past the line limit get a null entry and are
 * laid out with zero size.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new line when a child does not fit. Children
 * that would start a line past the maximum (setMaxLine; no maximum by default) are not shown.
 * Child margins are honoured.
 */
public class SingleFlowLayout extends ViewGroup {

    private int maxLine = Integer.MAX_VALUE;
    /** Left, top, right, bottom of each shown child, in child order; filled by onMeasure. */
    private final List<int[]> childBounds = new ArrayList<>();

    public SingleFlowLayout(Context context) {
        super(context);
    }

    public SingleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean widthBounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // With an UNSPECIFIED width nothing ever wraps, so every child stays on the first line.
        int maxRight = widthBounded ? widthSize - getPaddingRight() : Integer.MAX_VALUE;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        // Lines count from 1, so setMaxLine(1) keeps only the first row.
        int line = 1;
        int usedWidth = 0;
        childBounds.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // The null placeholder keeps childBounds indexed by child position, which onLayout
                // depends on.
                childBounds.add(null);
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int[] margins = margins(child);
            int w = child.getMeasuredWidth() + margins[0] + margins[2];
            int h = child.getMeasuredHeight() + margins[1] + margins[3];
            // Wraps only when this child overflows and is not first on its line. With maxRight 300
            // and x 250, a child 80 wide gives 330 > 300 and starts a new line. A child wider than
            // the whole line sits alone and overflows.
            if (x + w > maxRight && x > getPaddingLeft()) {
                line++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // line never decreases, so once a child starts a line past maxLine, every later child
            // is hidden too.
            if (line > maxLine) {
                childBounds.add(null);
                continue;
            }
            int left = x + margins[0];
            int top = y + margins[1];
            childBounds.add(new int[]{left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()});
            x += w;
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, h);
        }
        int width = widthBounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingRight();
        // Hidden children never raise lineHeight, so the height ends at the bottom of the last
        // shown line.
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The size check covers children added since the last measure. They get zero bounds
            // until measured.
            int[] bounds = i < childBounds.size() ? childBounds.get(i) : null;
            if (bounds == null) {
                child.layout(0, 0, 0, 0);
            } else {
                child.layout(bounds[0], bounds[1], bounds[2], bounds[3]);
            }
        }
    }

    private static int[] margins(View child) {
        if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
            return new int[]{p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin};
        }
        return new int[4];
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        if (child.getLayoutParams() instanceof MarginLayoutParams) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        } else {
            // Children without MarginLayoutParams are measured without margins, matching the zeros
            // margins() returns for them.
            measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
