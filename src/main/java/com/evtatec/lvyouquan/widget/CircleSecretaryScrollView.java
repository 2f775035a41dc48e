/*
 * Extends NestedScrollView with two callbacks. Every scroll-offset change is passed to an optional
 * listener. A stop listener is fired by polling: when a finger lifts, the current scrollY is
 * saved, and a runnable checks it again every 100 ms. The runnable reposts itself while the offset
 * is still changing, so the stop callback fires once scrolling has come to rest.
 */
package com.evtatec.lvyouquan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circle Secretary List ScrollView
 */

public class CircleSecretaryScrollView extends NestedScrollView {

    // 滚动回调的监听
    public interface OnScrollChangedListener {

        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    // 滚动停止监听
    public interface OnScrollStoppedListener {

        void onScrollStopped();

    }

    private OnScrollChangedListener changedListener;

    private OnScrollStoppedListener stoppedListener;

    /**
     * Scroll offset taken at the previous check; the polling runnable compares it with the current
     * one.
     */
    private int lastScrollY;
    // delay between each test, 100ms
    private int scrollCheckDelay = 100;

    @SuppressLint("ClickableViewAccessibility")
    public CircleSecretaryScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false for every action leaves the event unconsumed, so
                // NestedScrollView still handles dragging and flinging; only the finger lift
                // starts stop detection.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    scheduleScrollCheck();
                    return false;
                }
                else
                    return false;
            }
        });
    }

    /**
     * Public, so callers can also start stop detection after a scroll made in code; it records the
     * starting offset that the first check compares against.
     */
    public void scheduleScrollCheck() {

        this.lastScrollY = getScrollY();
        postDelayed(scrollCheckRunnable, scrollCheckDelay);
    }

    private Runnable scrollCheckRunnable = new Runnable() {

        @Override
        public void run() {

            int scrollY = getScrollY();
            // Example: saved 300 and now 300 means scrolling has stopped; now 420 stores 420 and
            // checks again 100 ms later.
            if (lastScrollY - scrollY == 0) {
                // if the positions after and before are the same scroll has stopped
                if (stoppedListener != null)
                    stoppedListener.onScrollStopped();
            } else {
                lastScrollY = getScrollY();
                postDelayed(scrollCheckRunnable, scrollCheckDelay);
            }
        }
    };

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {

        super.onScrollChanged(x, y, oldX, oldY);

        // Runs after the superclass has updated its state, for every offset change, whether it
        // comes from touch, fling or code.
        if (changedListener != null)
            changedListener.onScrolled(x, y, oldX, oldY);

    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {

        this.changedListener = listener;
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {

        this.stoppedListener = listener;
    }
}
