/*
 * Shows cruise ship numbers as a selectable list that starts collapsed to six entries. setData
 * installs the list and redraws everything. getItemCount works out the visible count from the
 * collapsed flag. toggleLimit flips that flag and reports only the entries past the sixth as
 * inserted or removed. Each bean's isSel field is the only selection state: tapping an item's text
 * flips it, clearSelection resets all of them, and binding copies it onto the view's selected
 * state.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipCalendarCondition;

import java.util.Iterator;
import java.util.List;

public class CruiseShipNumberAdapter extends RecyclerView.Adapter<CruiseShipNumberAdapter.NumberViewHolder> {
    /**
     * Holds the reference passed to setData, not a copy, so the isSel changes made here are seen
     * by whoever else holds that list.
     */
    private List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipNumberListBean> numbers;
    // When collapsed, at most the first 6 items are shown
    private boolean collapsed = true;

    /**
     * Needs setData to have been given a non-null list, because numbers.size() is read without a
     * guard. The flag is flipped before notifying so that getItemCount already returns the new
     * count. With 10 items, expanding reports 4 items inserted at position 6, and collapsing
     * reports the same 4 removed. With 6 or fewer items nothing is reported, because the visible
     * count does not change.
     */
    public void toggleLimit() {
        collapsed = !collapsed;

        if (collapsed) {
            if (numbers.size() > 6)
                notifyItemRangeRemoved(6, numbers.size() - 6);
        } else {
            if (numbers.size() > 6)
                notifyItemRangeInserted(6, numbers.size() - 6);
        }
    }

    @Override
    public void onBindViewHolder(NumberViewHolder holder, int position) {
        holder.itemText.setText(numbers.get(position).getName());
        // The view's selected state follows isSel, so any selected-state styling in the item
        // layout tracks the bean.
        holder.itemText.setSelected(numbers.get(position).isSel);
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youlun_pop_2_item, parent, false);
        return new NumberViewHolder(v);
    }

    /**
     * Resets every bean, including those hidden past the sixth while collapsed. Only the visible
     * range is redrawn; hidden items are bound fresh when the list is expanded.
     */
    public void clearSelection() {
        Iterator iterator = numbers.iterator();
        while (iterator.hasNext()) {
            CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipNumberListBean item = (CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipNumberListBean) iterator.next();
            item.isSel = false;
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int getItemCount() {
        if (numbers == null)
            return 0;
        int length;
        if (collapsed) {
            // For example, 9 items collapsed give 6, and 4 items give 4.
            length = numbers.size() >= 6 ? 6 : numbers.size();
        } else {
            length = numbers.size();
        }
        return length;
    }

    /**
     * Replaces the list but leaves collapsed as it was, so new data keeps the current expand
     * state.
     */
    public void setData(List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipNumberListBean> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    class NumberViewHolder extends RecyclerView.ViewHolder {
        TextView itemText;

        public NumberViewHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.tv_item_pop_2);
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips isSel for the item at getAdapterPosition() and redraws only that item.
                    numbers.get(getAdapterPosition()).isSel = !numbers.get(getAdapterPosition()).isSel;
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }
}
