/*
 * A ScrollView that reports every vertical scroll offset to one listener and notifies a second
 * listener when the content's bottom lines up with the viewport's bottom.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HoverMoveScrollView extends ScrollView{

	public HoverMoveScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	private ScrollListener scrollListener;

	public interface ScrollListener{
		void onScrollPositionChanged(int y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt){
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null){
			scrollListener.onScrollPositionChanged(t);
		}
		if(scrollBottomListener != null){
			// Fires only when the content bottom exactly equals scrollY plus the view height, e.g.
			// a child bottom of 2000 with height 800 fires at scrollY 1200. It reads the last
			// child, so a child must be present when a bottom listener is set.
			if(getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY()) == 0){
				scrollBottomListener.onScrollBottom();
			}
		}
	}

	public void setOnScrollListener(ScrollListener listener){
		this.scrollListener = listener;
	}

	private ScrollBottomListener scrollBottomListener;

	public interface ScrollBottomListener{
		void onScrollBottom();
	}

	public void setOnScrollBottomListener(ScrollBottomListener listener){
		this.scrollBottomListener = listener;
	}

}
