/*
 * Draws a white 8 px underline indicator under a two-slot LinearLayout; it is a quarter of the
 * view wide and centred in the left or right half. The horizontal offset translationX changes in
 * two ways: setTranslationX adds a fraction of the slot distance, and setTranslationType starts a
 * Handler message chain. Redraws go through invalidateView, which picks the right call for the
 * current thread.
 */
package com.evtatec.lvyouquan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class CustomTabWithIndex extends LinearLayout {

    private Paint indicatorPaint;

    private int indicatorWidth;

    /**
     * Indicator offset from its left-slot position, in pixels: 0 is the left slot and
     * indicatorWidth + 2 * startOffset is the right slot.
     */
    private float translationX;
    private int stepCount;
    private int startOffset = 0;
    private TranslationHandler handler;

    public CustomTabWithIndex(Context context) {
        this(context, null);
    }

    public CustomTabWithIndex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public CustomTabWithIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    /**
     * Weak reference, so pending messages do not keep the view alive after it is released.
     */
    private static class TranslationHandler extends Handler {
        WeakReference<CustomTabWithIndex> viewRef;

        public TranslationHandler(CustomTabWithIndex tabView) {
            this.viewRef = new WeakReference<>(tabView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null) {
                CustomTabWithIndex view = viewRef.get();
                if (view != null) {
                    view.handleAnimationStep(msg.what);
                }
            }
        }
    }

    /**
     * Messages 2 and 4 each queue their partner, 1 or 3, after 5 ms. Messages 1 and 3 redraw and
     * queue 2 or 4 again, so the chain repeats until stepCount passes 1000 and the break stops
     * sending.
     */
    private void handleAnimationStep(int what) {
        switch (what) {
            case 1:
                stepCount += 1;
                if (stepCount > 1000)
                    break;
                translationX += 0 * (indicatorWidth + startOffset * 2);
                invalidateView();
                handler.sendEmptyMessage(2);
                break;
            case 2:
                handler.sendEmptyMessageDelayed(1, 5);
                break;
            case 3:
                stepCount += 1;
                if (stepCount > 1000) {
                    break;
                }
                translationX -= 0 * (indicatorWidth + startOffset * 2);
                invalidateView();
                handler.sendEmptyMessage(4);
                break;
            case 4:
                handler.sendEmptyMessageDelayed(3, 5);
                break;
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor("#ffffffff"));
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setStrokeWidth(8);
        indicatorPaint.setPathEffect(new CornerPathEffect(3));
        // Created during construction, on the constructing thread's Looper; setTranslationType
        // depends on it existing.
        handler = new TranslationHandler(this);
    }

    private void invalidateView() {
        // invalidate must run on the UI thread; postInvalidate queues the redraw when called from
        // other threads.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        canvas.save();
        canvas.translate(startOffset + translationX, getHeight() - 20);
        canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For a width of 400, the indicator is 400/2/2 = 100 px and startOffset is (200 - 100)/2 =
        // 50, so it spans 50..150 in the left half. Shifting by 100 + 2*50 = 200 centres it at
        // 250..350 in the right half.
        indicatorWidth = getMeasuredWidth() / 2 / 2;
        startOffset = (getMeasuredWidth() / 2 - indicatorWidth) / 2;
    }

    /**
     * Type 1 resets to the left slot and type 2 to the right slot, then starts the matching
     * message chain; other values do nothing.
     */
    public void setTranslationType(int type) {
        if (type == 1) {
            stepCount = 0;
            translationX = 0;
            handler.sendEmptyMessage(2);
        } else if (type == 2) {
            stepCount = 0;
            translationX = indicatorWidth + startOffset * 2;
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void setTranslationX(float progress) {
        // Overrides View.setTranslationX. The argument is a fraction of the slot distance that
        // adds onto the current offset, so 0.5 with a distance of 200 adds 100. The view is
        // redrawn only while the total is not negative.
        translationX += (progress * (indicatorWidth + startOffset * 2));
        if (translationX >= 0) {
            invalidateView();
        }
    }
}
