/*
 * Shows the preset date tags for StartDateActivity as grid cells. Each cell shows its item's text
 * and a background chosen by the item's selected flag, and gets a DateTagClickListener that
 * changes that selection.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;

import java.util.List;

class DateTagAdapter extends QuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean> {
    /**
     * Kept so the click listener can reach the activity's tag list, date text view and selection
     * callbacks.
     */
    final StartDateActivity activity;

    DateTagAdapter(StartDateActivity activity, Context context, int layoutId, List<ProductConditionListBean.ListChildBean.ChildListBean> dataList) {
        super(context, layoutId, dataList);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductConditionListBean.ListChildBean.ChildListBean bean) {
        helper.itemView.setOnClickListener(new DateTagClickListener(this, bean, helper));
        if (bean.isSelected()) {
            helper.itemView.setBackgroundResource(R.drawable.item_sort_quick_select_bg);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.sort_activity_custom_btn_shape_white);
        }
        helper.getTextView(R.id.date_tag).setText(bean.getText());
    }
}
