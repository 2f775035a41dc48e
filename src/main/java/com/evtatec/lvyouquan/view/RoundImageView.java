/*
 * Clips the drawn image by rebuilding a path on each draw and drawing the ImageView content inside
 * it. The shape follows type, and setType redraws when it changes. The corner radius is fixed at
 * construction from the screen density.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle (TYPE_CIRCLE, the default) or to a rectangle with 10 dp rounded
 * corners (TYPE_ROUND).
 */
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private final float roundRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10 dp in px: at density 3.0 this is 30 px.
        roundRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * TYPE_CIRCLE or TYPE_ROUND; any other value draws as a circle.
     */
    public void setType(int type) {
        // An unchanged type returns without invalidating, which avoids a redraw.
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        if (type == TYPE_ROUND) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
        } else {
            // The circle is centred and fits the shorter side. A 200 × 100 view gets radius 50 at
            // (100, 50), and its left and right ends stay blank.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // Saving and restoring the canvas keeps the clip from reaching anything drawn after the
        // image.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
