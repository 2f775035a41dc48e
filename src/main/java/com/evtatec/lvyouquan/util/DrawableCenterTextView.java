/*
 * Text view that centers a left compound drawable and its text as one block by shifting the canvas
 * before normal drawing.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {  
  
    public DrawableCenterTextView(Context context, AttributeSet attrs,  
            int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public DrawableCenterTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public DrawableCenterTextView(Context context) {  
        super(context);  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        Drawable[] drawables = getCompoundDrawables();  
        if (drawables != null) {  
            Drawable drawableLeft = drawables[0];  
            if (drawableLeft != null) {  
                float textWidth = getPaint().measureText(getText().toString());  
                int drawablePadding = getCompoundDrawablePadding();  
                int drawableWidth = 0;  
                drawableWidth = drawableLeft.getIntrinsicWidth();  
                float bodyWidth = textWidth + drawableWidth + drawablePadding;  
                // The shift is half the free width. For example, a 200 px view with 80 px of text,
                // a 24 px drawable and 8 px of padding gives (200 - 112) / 2 = 44 px. Only the
                // left drawable is counted, and the text is measured as a single line.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);  
            }  
        }  
        super.onDraw(canvas);  
    }  
  
}
