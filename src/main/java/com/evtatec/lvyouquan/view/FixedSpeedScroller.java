/*
 * A Scroller that runs every scroll for a fixed 1500 ms, whatever duration the caller asks for.
 * Both startScroll overloads pass the class's own duration field to the five-argument superclass
 * version.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    // 自定义时长
    private int duration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 忽略掉系统提供的时长，采用自定义时长
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // 忽略掉系统提供的时长，采用自定义时长
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
