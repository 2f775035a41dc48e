package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Contact list beside a letter side bar: the side bar is its index, so the list shows no fast
 * scroll thumb or scroll bar of its own.
 */
public class MyListview extends ListView {

    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the list up for letter jumps: no fast scroll thumb and no scroll bar.
     */
    public void initList() {
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(false);
    }
}
