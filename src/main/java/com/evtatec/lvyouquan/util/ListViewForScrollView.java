/*
 * List view whose height grows to fit all its rows instead of scrolling within itself.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large cap makes ListView measure and sum every row's height;
		// the incoming height spec is ignored.
		int expandSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(536870911), MeasureSpec.AT_MOST); //此值越大越好
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
