/*
 * A Gallery that moves by one item per fling, using key events instead of the fling velocity, and
 * takes over a touch from its children once it moves horizontally.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MGallery extends Gallery {

	public MGallery(Context context) {
		this(context, null);
	}

	public MGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * e1 is where the gesture began, so a drag to the right sends DPAD_LEFT and a drag to the left
	 * sends DPAD_RIGHT; returning true consumes the fling.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1.getX() - e2.getX() < 0) {
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	float downX = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// The down event is also passed to the gallery's own touch handling, so it is already
			// tracking the gesture if a later move is intercepted.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Any horizontal movement of one pixel or more since the down event steals the
			// gesture.
			return (Math.abs(downX - ev.getX()) < 1) ? false : true;
		}
		return false;
	}

}
