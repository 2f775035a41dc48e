/*
 * Turns an app bar's scroll offset into three states: expanded at offset zero, collapsed at or
 * past the total scroll range, idle in between. onStateChanged is called only when the state
 * differs from the last one recorded.
 */
package com.evtatec.lvyouquan.view;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,   //展开状态
        COLLAPSED,  //折叠状态
        IDLE        //中间状态
    }

    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback, while a first
     * offset of zero or full collapse does.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    //AppBarLayout状态检测回调
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
