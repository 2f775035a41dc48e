/*
 * Takes vertical drags for its own scrolling and declines mostly horizontal ones, so a child such
 * as a pager or a horizontal list keeps them. Each move is compared with the press position saved
 * on ACTION_DOWN.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NestedScrollView that leaves mostly horizontal drags to its children (pagers, horizontal lists)
 * and takes only the vertical ones.
 */
public class MyNestedScrollView extends NestedScrollView {

    private float downX;
    private float downY;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved on every press, so a move is judged by its total travel since the press,
                // not by the step since the last move.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move 30 px sideways and 10 px down gives 30 > 10, so it returns false without
                // asking super and this move is not intercepted. A tie goes to super.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
