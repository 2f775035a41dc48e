package com.evtatec.lvyouquan.widget.binnear.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Page marks of the circle secretary's pagers: the current page is a 12 dp wide pill, the others
 * 6 dp dots.
 */
public class CircleSercretaryHintView extends ShapeHintView {

    public CircleSercretaryHintView(Context context, int focusColor, int normalColor) {
        super(context, focusColor, normalColor);
    }

    @Override
    protected Drawable makeFocusDrawable() {
        return pill(focusColor, 12);
    }

    @Override
    protected Drawable makeNormalDrawable() {
        return pill(normalColor, 6);
    }

    private Drawable pill(int color, int widthDp) {
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(color);
        pill.setCornerRadius(dp(3));
        pill.setSize(dp(widthDp), dp(6));
        return pill;
    }
}
