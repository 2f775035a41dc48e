/*
 * Handles a tap on one date tag: the tapped tag becomes the only selected one, or every tag is
 * cleared if it was already selected. The activity's date text is updated at once. A new selection
 * waits 500 ms and then passes the tag and its position to StartDateActivity.applyDateSelection
 * through DelayedDateSelectCallback.
 */
package com.evtatec.lvyouquan.activity;

import android.view.View;

import basequickadapter.BaseViewHolder;

import com.evtatec.lvyouquan.bean.ProductConditionListBean;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

class DateTagClickListener implements View.OnClickListener {
    final DateTagAdapter adapter;
    final ProductConditionListBean.ListChildBean.ChildListBean bean;
    final BaseViewHolder helper;

    DateTagClickListener(DateTagAdapter adapter, ProductConditionListBean.ListChildBean.ChildListBean bean, BaseViewHolder helper) {
        this.adapter = adapter;
        this.bean = bean;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        boolean isSelected = !bean.isSelected();
        // Clears every tag so at most one stays selected; the new state was read before this loop
        // also reset the tapped tag.
        for (ProductConditionListBean.ListChildBean.ChildListBean item : adapter.activity.childList) {
            item.setSelected(false);
        }
        bean.setSelected(isSelected);
        if (isSelected) {
            int position = helper.getAdapterPosition();
            Observable<Long> delayFuture = Observable.timer(500L, TimeUnit.MILLISECONDS);
            DelayedDateSelectCallback callback = new DelayedDateSelectCallback(this, position);
            adapter.activity.addDisposable(delayFuture.subscribe(callback));
        }
        if (bean.isSelected()) {
            adapter.activity.customDateText.setText(adapter.activity.formatDateRange(bean.getValue()));
        } else {
            adapter.activity.customDateText.setText("指定出发时间");
        }

        adapter.notifyDataSetChanged();
    }
}
