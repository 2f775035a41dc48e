/*
 * Clips what the children draw to the view's bounds with rounded corners. The clip is applied in
 * dispatchDraw, which View.draw calls after painting the background, so the layout's own
 * background is not clipped. With no positive radius it draws as a plain FrameLayout.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips its children to a rectangle with rounded corners (radius 0 until set).
 */
public class RoundedFrameLayout extends FrameLayout {

    private float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedFrameLayout(Context context) {
        super(context);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Corner radius in px.
     */
    public void setRoundLayoutRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero or negative radius skips building the path and clipping.
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The canvas state is restored after the children, so the clip ends with them and does not
        // reach later drawing.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
