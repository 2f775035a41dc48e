package com.evtatec.lvyouquan.widget.binnear.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Round dots, 6 dp: the current page's dot in the focus colour, the others in the normal colour.
 */
public class ColorPointHintView extends ShapeHintView {

    /**
     * @param focusColor     colour value of the current dot
     * @param normalColorRes colour resource of the other dots
     */
    public ColorPointHintView(Context context, int focusColor, int normalColorRes) {
        super(context, focusColor, ContextCompat.getColor(context, normalColorRes));
    }

    @Override
    protected Drawable makeFocusDrawable() {
        return dot(focusColor);
    }

    @Override
    protected Drawable makeNormalDrawable() {
        return dot(normalColor);
    }

    private Drawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(dp(6), dp(6));
        return dot;
    }
}
