/*
 * A badge view that draws a fixed background bitmap at its top-left corner and, when text has been
 * set, overlays that text in white, centred both ways over the view. onMeasure grows the view to
 * at least the bitmap size and stores the final width and height, which onDraw uses for centring.
 * The setters only store a value and invalidate, so changes show on the next draw.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtatec.lvyouquan.R;

public class ProductLevelTagView extends View {

    private int viewWidth, viewHeight;
    private Bitmap badgeBitmap;
    private Paint textPaint;
    private String text;
    private int textSize;
    private Rect textBounds;


    public ProductLevelTagView(Context context) {
        this(context, null);
    }

    public ProductLevelTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductLevelTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        badgeBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.bg_browser_icon)).getBitmap();
        // The size goes to Paint.setTextSize unchanged, which treats it as pixels; setTextSize
        // stores its argument the same way.
        textSize = 35;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn before the empty-text check, so the badge shows even with no text.
        canvas.drawBitmap(badgeBitmap, 0 , 0, textPaint);
        textPaint.setTextSize(textSize);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the font's top-to-bottom box vertically and converts that to a baseline: with a
        // height of 60, top -30 and bottom 8, the box starts at (60-8-30)/2 = 11 and the baseline
        // is 11+30 = 41.
        int baseline = (viewHeight - fontMetricsInt.bottom + fontMetricsInt.top)/2- fontMetricsInt.top;
        canvas.drawText(text, (viewWidth - textBounds.width()) / 2, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int expectWidth = badgeBitmap.getWidth();
        int expectHeight = badgeBitmap.getHeight();
        // Never smaller than the bitmap, even under an exact or at-most spec, so the badge is
        // never cropped by measurement.
        viewWidth = Math.max(getMeasuredWidth(), expectWidth);
        viewHeight = Math.max(getMeasuredHeight(), expectHeight);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
        invalidate();
    }
}
