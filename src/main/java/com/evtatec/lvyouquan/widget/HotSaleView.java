/*
 * Draws a filled badge shape in one colour with optional white centred text, plus an optional
 * strip along the top and left edges. The shape is viewWidth wide and fills the view height, with
 * its bottom-right corner rounded by a quadratic curve of size radius. The setters change one
 * value and invalidate, so the next onDraw uses it.
 */
package com.evtatec.lvyouquan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evtatec.lvyouquan.R;

public class HotSaleView extends View{

    public HotSaleView(Context context){
        this(context,null);
    }

    public HotSaleView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public HotSaleView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init();
    }

    private Paint paint;
    private Path path,roundPath;
    private Rect textBounds;
    private int lineWidth,viewWidth,radius,textSize,color;
    private boolean lineEnabled = true;
    private String text;

    /**
     * Only lineWidth is converted from 3 dp; viewWidth 200, radius 30 and textSize 25 are raw
     * pixels.
     */
    private void init(){
        lineWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
        viewWidth = 200;
        radius = 30;
        textSize = 25;
        color = getResources().getColor(R.color.order_price);

        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        roundPath = new Path();

        textBounds = new Rect();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        paint.setColor(color);
        int height = getMeasuredHeight();
        // With the strip on, the shape keeps the fixed viewWidth; with it off, the shape takes the
        // full measured width, and that width is kept if the strip is turned back on.
        if(lineEnabled) {
            canvas.drawRect(0, 0, getMeasuredWidth(), lineWidth, paint);
            canvas.drawRect(0, 0, lineWidth, getMeasuredHeight(), paint);
        } else {
            viewWidth = getMeasuredWidth();
        }
        path.reset();
        roundPath.reset();
        path.moveTo(0, 0);
        path.lineTo(viewWidth, 0);
        path.lineTo(viewWidth, height-radius);
        // The curve goes from radius above the bottom-right corner to radius left of it, using the
        // corner as its control point.
        roundPath.moveTo(viewWidth, height-radius);
        roundPath.quadTo(viewWidth, height, viewWidth-radius, height);
        path.addPath(roundPath);
        path.lineTo(0, height);
        path.lineTo(0 , 0);
        canvas.drawPath(path, paint);
        if(!TextUtils.isEmpty(text)) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the text vertically: with height 60, top -25 and bottom 7, (60 - 7 - 25) / 2
            // + 25 = 39, leaving 14 px above and below the 32 px text.
            int baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(text, (viewWidth - textBounds.width()) / 2, baseline, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public void setColor(int color){
        this.color = color;
        invalidate();
    }

    public void setLineEnable(boolean enable){
        lineEnabled = enable;
        invalidate();
    }

    public void setRound(int round){
        radius = round;
        invalidate();
    }

    public void setText(String text){
        this.text = text;
        invalidate();
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
        invalidate();
    }

}
