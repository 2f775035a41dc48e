/*
 * Draws a solid vertical bar, 3dp wide, from the view's left edge, in opaque white unless setColor
 * changes it. Its length is the measured height after each measure pass, or the value from
 * setHeight until the next measure overwrites it.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class VerticalLineView extends View {

    private Paint paint;
    private int lineColor;
    private int lineWidth;
    private int lineHeight;

    public VerticalLineView(Context context) {
        this(context, null);
    }

    public VerticalLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Converts 3dp to pixels; for example, a density of 2 gives 6px, truncated to an int.
        lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        lineColor = 0xffffffff;
        paint = new Paint();
        paint.setColor(lineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Anything wider than lineWidth stays unpainted, so the view can be wider than the bar.
        canvas.drawRect(0, 0, lineWidth,lineHeight, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so a value passed to setHeight lasts only until the next
        // layout.
        lineHeight =  getMeasuredHeight();
    }

    public void setColor(int color) {
        this.lineColor = color;
        paint.setColor(color);
        invalidate();
    }

    public void setHeight(int height) {
        this.lineHeight = height;
        invalidate();
    }


}
