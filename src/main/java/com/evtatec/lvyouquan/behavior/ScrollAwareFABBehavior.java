/*
 * Slides a floating action button off the bottom edge when a vertical nested scroll leaves a
 * negative delta the scrolling view could not consume, and slides it back when content scrolls the
 * other way. CoordinatorLayout passes scroll events to onNestedScroll once onStartNestedScroll
 * accepts them, and onNestedScroll chooses show or hide from the consumed and unconsumed deltas.
 * Below Ice Cream Sandwich, show only makes the button visible and hide does nothing.
 */
package com.evtatec.lvyouquan.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * True from the start of a hide animation until it ends or is cancelled; show never sets it.
     */
    private boolean animating = false;

    /**
     * CoordinatorLayout creates behaviors named in layout XML through this (Context, AttributeSet)
     * signature; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    private void show(FloatingActionButton fab) {
        // A finished hide leaves the button INVISIBLE, so it is made visible before it slides back.
        fab.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
            animator.translationY(0.f);
            animator.setInterpolator(interpolator);
            animator.withLayer();
            // The animator belongs to the view, so hide's listener would stay on it. Clearing it
            // stops that listener from setting INVISIBLE again.
            animator.setListener(null);
            animator.start();
        }
    }

    private void hide(final FloatingActionButton fab) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
            // Moves down by the button's height plus its bottom margin so it fully clears the
            // parent edge; a 56 px button with a 16 px margin moves 72 px.
            animator.translationY(fab.getHeight() + getBottomMargin(fab));
            animator.setInterpolator(interpolator);
            animator.withLayer();
            animator.setListener(new ViewPropertyAnimatorListener(){

                @Override
                public void onAnimationCancel(View view) {
                    animating = false;
                }

                @Override
                public void onAnimationEnd(View view) {
                    animating = false;
                    // onNestedScroll checks for this non-VISIBLE state before calling show.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(View view) {
                    animating = true;
                }
            });
            animator.start();
        }
    }

    private int getBottomMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int bottomMargin = 0;

        // instanceof is false for null or plain LayoutParams, which gives a margin of 0.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            bottomMargin = marginLayoutParams.bottomMargin;
        }
        return bottomMargin;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Positive dy brings the button back, whether the scrolling view consumed it or left it
        // over; if both deltas are non-zero, neither branch matches.
        if ((dyConsumed > 0 && dyUnconsumed == 0) || (dyConsumed == 0 && dyUnconsumed > 0)) {
            if (child.getVisibility() != View.VISIBLE) {
                show(child);
            }
        }

        // Hides only when the view consumed nothing and the whole negative delta was left over, so
        // ordinary scrolling back toward the top keeps the button.
        if (dyConsumed == 0 && dyUnconsumed < 0) {
            if (child.getVisibility() == View.VISIBLE && !animating) {
                hide(child);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts a purely vertical scroll itself; any other axes mask, including vertical
        // combined with horizontal, goes to the base behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child,
                directTargetChild, target, nestedScrollAxes);
    }

}
