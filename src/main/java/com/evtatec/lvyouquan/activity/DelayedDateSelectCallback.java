package com.evtatec.lvyouquan.activity;

import e.a.m.d_2;

/**
 * The tick value is ignored. Only the tapped bean and the position captured at tap time are
 * applied.
 */
class DelayedDateSelectCallback implements d_2<Long> {
    final DateTagClickListener listener;
    final int position;

    DelayedDateSelectCallback(DateTagClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void a(Long tick) {
        listener.adapter.activity.applyDateSelection(listener.bean, position);
    }
}
