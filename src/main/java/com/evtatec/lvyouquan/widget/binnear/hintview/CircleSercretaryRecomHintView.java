package com.evtatec.lvyouquan.widget.binnear.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Page marks of the circle secretary's recommendation pager: short bars, 12 x 2 dp, the current
 * one in the focus colour.
 */
public class CircleSercretaryRecomHintView extends ShapeHintView {

    public CircleSercretaryRecomHintView(Context context, int focusColor, int normalColor) {
        super(context, focusColor, normalColor);
    }

    @Override
    protected Drawable makeFocusDrawable() {
        return bar(focusColor);
    }

    @Override
    protected Drawable makeNormalDrawable() {
        return bar(normalColor);
    }

    private Drawable bar(int color) {
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(color);
        bar.setSize(dp(12), dp(2));
        return bar;
    }
}
