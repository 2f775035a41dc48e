/*
 * Builds one horizontal row in code, with no layout file. A grey left label takes all spare width,
 * and a right label and a right icon sit at the row's end. Callers fill the three children through
 * setters, and no custom attributes are read.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One settings-style row: a text on the left, and on the right a text and an image.
 */
public class ItemWidgetView extends LinearLayout {

    private final TextView leftOneText;
    private final TextView rightOneText;
    private final ImageView rightOneImg;

    public ItemWidgetView(Context context) {
        // Chains to the two-argument constructor with null attributes, so both paths build the
        // same children.
        this(context, null);
    }

    public ItemWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftOneText = new TextView(context);
        leftOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftOneText.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 makes the left label absorb all leftover space, which pushes the
        // right text and icon to the right edge.
        addView(leftOneText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightOneText = new TextView(context);
        rightOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // No colour is set here, so the right text keeps the theme's default until
        // setRightOneTextColor is called.
        addView(rightOneText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightOneImg = new ImageView(context);
        LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is 6 dp turned into pixels; at density 2.0 it gives a 12 px gap between the right
        // text and the icon.
        imgParams.leftMargin = (int) (6 * getResources().getDisplayMetrics().density);
        addView(rightOneImg, imgParams);
    }

    public void setLeftOneText(CharSequence text) {
        leftOneText.setText(text);
    }

    public void setRightOneText(CharSequence text) {
        rightOneText.setText(text);
    }

    public void setRightOneTextColor(int color) {
        rightOneText.setTextColor(color);
    }

    /**
     * 0 clears the image.
     */
    public void setRightOneImgResource(int resId) {
        rightOneImg.setImageResource(resId);
    }
}
