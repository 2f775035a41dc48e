/*
 * Image view that rotates its canvas by angle degrees about its centre before the normal image
 * drawing.
 */
package com.evtatec.lvyouquan.share.theme.skyblue;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;

class RotateImageView extends AppCompatImageView {

    private int angle;

    public RotateImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot is the view's centre; for a 32x32 view it is (16, 16).
        canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }
}
