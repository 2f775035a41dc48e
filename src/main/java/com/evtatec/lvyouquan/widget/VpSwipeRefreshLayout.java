/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it moves more sideways than
 * vertically, so a horizontally scrolling child keeps it. The decision is made per gesture: it is
 * reset on down, up and cancel, and once a gesture is marked horizontal every later move returns
 * false without further checks.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

	private boolean isHorizontalScroll = false;
	private float downY = 0.0f;
	private float downX = 0.0f;

	public VpSwipeRefreshLayout(Context context) {
		super(context);
	}

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
                downX = ev.getX();
                isHorizontalScroll = false;
				break;

			case MotionEvent.ACTION_MOVE:
                if (isHorizontalScroll) {
                    return false;
                } else {
                    float curY = ev.getY();
                    float curX = ev.getX();
                    float deltaY = Math.abs(curY - downY);
                    float deltaX = Math.abs(curX - downX);
                    // Deltas are measured from the down point. For example, a down at (100,100)
                    // and a move to (130,110) give dx 30 and dy 10, which marks the gesture
                    // horizontal. Equal deltas stay vertical.
                    if (deltaX > 0 && deltaX > deltaY) {
                        isHorizontalScroll = true;
                        return false;
                    }
                }
				break;

			case MotionEvent.ACTION_UP:
				isHorizontalScroll = false;
				break;

			case MotionEvent.ACTION_CANCEL:
				isHorizontalScroll = false;
				break;

			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
