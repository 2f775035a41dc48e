/*
 * Runs when the 500 ms timer started by DateTagClickListener fires; it ignores the tick value and
 * applies the tag with the position captured at click time.
 */
package com.evtatec.lvyouquan.activity;

import io.reactivex.functions.Consumer;

class DelayedDateSelectCallback implements Consumer<Long> {
    final DateTagClickListener listener;
    final int position;

    DelayedDateSelectCallback(DateTagClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void accept(Long tick) {
        listener.adapter.activity.applyDateSelection(listener.bean, position);
    }
}
