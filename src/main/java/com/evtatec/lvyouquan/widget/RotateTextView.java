/*
 * Rotates only the drawing of a TextView. Its measured size and touch area stay as if it were
 * unrotated.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn rotated about its centre by a number of degrees (clockwise), e.g. a slanted
 * corner label.
 */
public class RotateTextView extends TextView {

    private int degrees;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The pivot is the centre: a 100 x 40 view set to 45 degrees turns about (50, 20).
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        // Restoring to the saved count keeps the rotation from reaching anything drawn after this
        // view.
        canvas.restoreToCount(saveCount);
    }
}
