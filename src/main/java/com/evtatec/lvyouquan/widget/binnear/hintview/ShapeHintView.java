/*
 * Draws a horizontal row of page marks for a pager. setCount rebuilds the row with one ImageView
 * per page, each holding a fresh normal drawable, and then marks page 0. setCurrent moves the
 * focus drawable from the old mark to the new one. The field current is the only state kept
 * between calls, and -1 means no mark is focused.
 */
package com.evtatec.lvyouquan.widget.binnear.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtatec.lvyouquan.widget.binnear.HintView;

/**
 * A row of marks, one per page; the current page's mark uses the focus drawable, the others the
 * normal one. Subclasses give the two drawables.
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {

    protected final int focusColor;
    protected final int normalColor;
    private int current = -1;

    public ShapeHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setOrientation(HORIZONTAL);
    }

    protected abstract Drawable makeFocusDrawable();

    protected abstract Drawable makeNormalDrawable();

    /**
     * Converts dp to whole pixels, rounding to the nearest: at density 2.75, dp(6) is 16.5 + 0.5 =
     * 17.
     */
    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setCount(int count, int gravity) {
        removeAllViews();
        // Cleared so that setCurrent(0) below is not skipped as a repeat. With count 0, setCurrent
        // returns early and nothing is focused.
        current = -1;
        setGravity(gravity);
        for (int i = 0; i < count; i++) {
            ImageView mark = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = dp(3);
            mark.setImageDrawable(makeNormalDrawable());
            addView(mark, params);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= getChildCount() || current == this.current) {
            return;
        }
        if (this.current >= 0 && this.current < getChildCount()) {
            ((ImageView) getChildAt(this.current)).setImageDrawable(makeNormalDrawable());
        }
        ((ImageView) getChildAt(current)).setImageDrawable(makeFocusDrawable());
        this.current = current;
    }
}
