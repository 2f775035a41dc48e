package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose compound drawables (e.g. a tab icon above the label) can be tinted to a colour.
 */
public class MyTintTextView extends TextView {

    public MyTintTextView(Context context) {
        super(context);
    }

    public MyTintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param color a colour string such as "#00ABFF"
     */
    public void setTintColor(String color) {
        int tint = Color.parseColor(color);
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            }
        }
        invalidate();
    }
}
