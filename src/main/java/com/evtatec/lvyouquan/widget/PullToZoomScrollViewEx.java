/*
 * Wraps everything in one vertical LinearLayout, since a ScrollView holds a single child. That
 * layout has a FrameLayout header area on top, with the zoom view beneath the header view, and the
 * content view below. The rest height of the header area is recorded on the first layout.
 * onTouchEvent then turns downward drags at scroll position 0 into a taller header by changing its
 * layout height, and springBack animates it back on release. Scroll changes are passed on to an
 * optional listener.
 */
package com.evtatec.lvyouquan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view with a zoomable header: the zoom view fills the header area, the header view lies
 * on top of it, and the content follows below. Pulling down while at the top stretches the header
 * area (the zoom view grows with it); letting go springs it back.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private OnScrollChangedListener scrollChangedListener;
    /** Height of the header area at rest; 0 until first laid out. */
    private int headerHeight;
    /**
     * -1 means that no finger position is known yet for this gesture.
     */
    private float lastY = -1;
    /**
     * True while the current drag holds the header above its rest height; while it is set, moves
     * are consumed here instead of scrolling.
     */
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setZoomView(View view) {
        // Replacing a view removes the earlier one first, so each slot holds at most one view.
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        // Index 0 puts the zoom view below the header view, because a FrameLayout draws later
        // children on top.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        headerContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            rootContainer.removeView(contentView);
        }
        contentView = view;
        // It is added after the header area, so the content always comes below it.
        rootContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first non-zero height is kept, so a later layout of a stretched header never
        // becomes the rest height.
        if (headerHeight == 0) {
            headerHeight = headerContainer.getHeight();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no ACTION_DOWN reached this view, the first move sets the baseline, which
                // gives a dy of 0.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Zooming starts only at the very top with a downward drag; once it has started,
                // upward moves also come here so the header can shrink.
                if (headerHeight > 0 && getScrollY() == 0 && (dy > 0 || zooming)) {
                    // The header grows by half the finger's travel, and never below its rest height.
                    int height = Math.max(headerHeight, headerContainer.getHeight() + (int) (dy / 2));
                    // For example, with a rest height of 300 px a 40 px pull gives 300 + 20 = 320,
                    // zooming turns on and the event is consumed. A 60 px push back then gives
                    // max(300, 320 - 30) = 300, zooming ends and the event goes on to normal
                    // scrolling.
                    zooming = height > headerHeight;
                    setHeaderHeight(height);
                    if (zooming) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lastY makes the next gesture start fresh.
                lastY = -1;
                if (zooming) {
                    zooming = false;
                    springBack();
                    // The release is consumed so the ScrollView does not fling at the end of a
                    // zoom gesture.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        // Setting the params again requests a new layout at the new height.
        headerContainer.setLayoutParams(params);
    }

    private void springBack() {
        // Runs from the present height back to the rest height over 200 ms, setting the layout
        // height on every frame.
        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
