/*
 * Draws a tinted background with rounded top corners, two small circles near the left and right
 * edges on the vertical centre line, and optional white text centred on top. Sizes are fixed in
 * init, and onMeasure caches the measured size used to place the text. setText stores the text and
 * requests a redraw.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evtatec.lvyouquan.R;

public class CalendarBgView extends View {
    private Paint paint;
    private int   viewHeight;
    private int   viewWidth;
    private int   textSizePx;

    private int   circleInset; // 圆心与视图左右边缘的距离
    private int   circleSize; // 圆的直径

    private Rect  textBounds; // 文字的边界
    private String text; // 要绘制的文字

    private float cornerRadius;// 左上和右上圆角的半径

    private Path  path;

    public CalendarBgView(Context context) {
        this(context, null);
    }

    public CalendarBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The circle inset, the diameter and the corner radius are raw pixels, while the text size is
     * 14 sp converted to pixels, for example 28 px where the scaled density is 2.
     */
    private void init() {
        // 圆心距左右边缘60px
        circleInset = 60;
        // 圆的直径
        circleSize = 20;
        // 左上和右上圆角的半径
        cornerRadius = 20;
        // 文字尺寸14sp
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // 画笔、路径和文字边界
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.spark_image_tint));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        path.reset();
        // 上方两角为圆角的背景路径
        path.moveTo(cornerRadius, 0);
        path.quadTo(0, 0, 0, cornerRadius);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, cornerRadius);
        // moveTo starts a second contour here, so the top-right curve and the top edge back to (0,
        // 0) form a separate closed shape, filled along with the first.
        path.moveTo(width, cornerRadius);
        path.quadTo(width, 0, width - cornerRadius, 0);
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, paint);
        // The circles reuse the tint. With height 100 and diameter 20, the centre y is (100 - 20)
        // / 2 + 10 = 50 and the radius is 10, and the centres sit 60 px in from each side.
        paint.setColor(getResources().getColor(R.color.spark_image_tint));
        // 左侧的圆
        canvas.drawCircle(circleInset, (height - circleSize) / 2 + circleSize / 2,
                circleSize / 2, paint);
        // 右侧的圆
        canvas.drawCircle(width - circleInset, (height - circleSize) / 2
                + circleSize / 2, circleSize / 2, paint);
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(0xffffffff);
            paint.setTextSize(textSizePx);
            // 测量文字的边界以便画在中间
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // 处理一下基线
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the font's top-to-bottom extent. With viewHeight 100, top -40 and bottom 10,
            // the baseline is (100 - 10 - 40) / 2 + 40 = 65, placing the text between y 25 and 75.
            int baseline = (viewHeight - fontMetrics.bottom + fontMetrics.top)
                    / 2 - fontMetrics.top;
            // The x position centres the measured bounds: view width 300 and text width 100 give x
            // = 100.
            canvas.drawText(text, (viewWidth - textBounds.width()) / 2, baseline, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for placing the text; the background shape in onDraw reads the measured size at
        // draw time instead.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    // 设置要绘制的文字并重绘
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    // 设置文字大小(px)，不会触发重绘
    public void setTextSize(int textSizePx) {
        // The new size reaches the paint only at the next onDraw.
        this.textSizePx = textSizePx;
    }
}
