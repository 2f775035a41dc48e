/*
 * A round dot view: it fills a circle centred in its measured area, with a radius of half its
 * width, in a colour taken from the pointColor attribute or set later in code. onMeasure caches
 * the size that onDraw then uses.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtatec.lvyouquan.R;

public class PointView extends View {

    private int width;
    private int height;
    private int color;
    private Paint paint;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gray resource is the default when the pointColor attribute is absent; if the
        // attribute is present but holds no colour, white is used instead.
        color = getResources().getColor(R.color.gray);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        for (int i = 0; i < array.getIndexCount(); i++) {
            if (array.getIndex(i) == R.styleable.PointView_pointColor) {
                // Only pointColor is read; any other attribute in the styleable is skipped by the
                // index loop.
                color = array.getColor(array.getIndex(i), getResources().getColor(R.color.white));
            }
        }
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width only, so the dot fits its box exactly when width equals
        // height.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Updates the shared paint and redraws, so the new colour appears on the next draw without a
     * new measure.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }
}
