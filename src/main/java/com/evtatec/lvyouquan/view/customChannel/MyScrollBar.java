/*
 * Draws a thin horizontal scroll indicator: a light grey rounded track that fills the view, and a
 * blue rounded thumb whose position and width are set from outside. onMeasure sizes the track to
 * the measured view. updateThumb scales the thumb against that track and requests a redraw, so the
 * thumb only lines up once the view has been measured.
 */
package com.evtatec.lvyouquan.view.customChannel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.DensityUtil;

public class MyScrollBar extends View {
    private int cornerRadius;

    private Paint trackPaint;
    private Paint thumbPaint;
    private RectF trackRect;
    private RectF thumbRect;

    // Maps the scrolled content range onto the width of the track.
    public void updateThumb(int totalLength, int visibleLength, int offset) {
        // trackRect.right is a float, so the ratio is computed in floating point and only then
        // truncated. For example, a 300 px track, a range of 1000 and an offset of 250 give left =
        // 75.
        thumbRect.left = (int) (trackRect.right / totalLength * offset);
        thumbRect.top = 0;
        // The width uses the same scale: continuing the example, a visible extent of 400 gives 120
        // px, so right = 195.
        thumbRect.right = thumbRect.left + (int) (trackRect.right / totalLength * visibleLength);
        thumbRect.bottom = trackRect.bottom;
        invalidate();
    }

    public MyScrollBar(Context context) {
        this(context, null);
    }

    public MyScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(Color.parseColor("#F2F2F2"));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getResources().getColor(R.color.colorPrimary_blue));

        // The corner radius is 2.5dp converted to pixels, and both the track and the thumb use it.
        cornerRadius = DensityUtil.dip2px(getContext(), 2.5f);

        trackRect = new RectF();
        thumbRect = new RectF();
    }   

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        trackRect.left = 0;
        trackRect.top = 0;
        trackRect.right = getMeasuredWidth();
        trackRect.bottom = getMeasuredHeight();
    }
}
