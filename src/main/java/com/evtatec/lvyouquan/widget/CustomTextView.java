/*
 * Draws a single line of text set by custom attributes, centred horizontally from its measured
 * bounds, with its baseline 48 px above the bottom. The same text is drawn twice: first with the
 * text paint, then with a highlight paint in another colour whose alpha starts at 0.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evtatec.lvyouquan.R;

public class CustomTextView extends View {

    private Paint textPaint;
    private Paint highlightPaint;

    private Rect textBounds;

    /**
     * Pixel size from ctvTextSize, truncated to int; 0 when the attribute is missing.
     */
    private int textSize;
    private int textColor;
    private int highlightColor;

    private String text;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CustomTextView,defStyleAttr,0);
        textColor = a.getColor(R.styleable.CustomTextView_ctvTextColor, 0);
        highlightColor = a.getColor(R.styleable.CustomTextView_ctvHighlightColor, 0);
        textSize = (int) a.getDimension(R.styleable.CustomTextView_ctvTextSize, 0);
        // read but not used
        a.getDimension(R.styleable.CustomTextView_ctvHighlightSize, 0);
        // ctvText must be set, because initPaints calls text.length() to measure it.
        text = a.getString(R.styleable.CustomTextView_ctvText);
        a.recycle();

        initPaints();
    }

    private void initPaints() {
        textBounds = new Rect();

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(255);

        highlightPaint = new Paint();
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAntiAlias(true);
        // Fully transparent, so at this alpha the highlight layer adds nothing visible.
        highlightPaint.setAlpha(0);

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawText(canvas);
    }

    private void drawText(Canvas canvas) {

        // Centring uses the bounds measured once in initPaints: a width of 300 and text 100 px
        // wide gives x = 100.
        int x = (getMeasuredWidth() - textBounds.width()) / 2;
        int y = getMeasuredHeight() - 48;
        canvas.drawText(text, x, y, textPaint);
        canvas.drawText(text, x, y, highlightPaint);
    }
}
