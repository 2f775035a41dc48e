/*
 * Lists third-level areas as cruise search conditions, drawing each name in the selected or plain
 * color and showing the check mark only when the area's isSel flag is set. Tapping a row flips
 * that flag directly on the bean in the list given to setAreas, so whoever holds that list reads
 * the selection from it. clearSelection resets every flag and redraws the rows.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipCalendarCondition;

import java.util.List;

/**
 * 邮轮搜索条件-区域Adapter
 */

public class CruiseAreaAdapter extends RecyclerView.Adapter<CruiseAreaAdapter.AreaViewHolder> {
    private List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.ThirdLevelAreaListBean> areas;

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youlun_pop_1_item, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.ThirdLevelAreaListBean area = areas.get(position);
        holder.nameView.setText(area.getName());
        if (area.isSel) {
            holder.nameView.setTextColor(Color.parseColor("#00A8FF"));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setAreas is called, shows no rows.
        return areas == null ? 0 : areas.size();
    }

    /**
     * 清除所有区域的选择状态
     */
    public void clearSelection() {
        for (CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.ThirdLevelAreaListBean area : areas) {
            area.isSel = false;
        }
        // The flags are cleared first so that rebinding rows 0 through getItemCount()-1 draws
        // every area unselected.
        notifyItemRangeChanged(0, getItemCount());
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View checkView;
        View itemButton;

        public AreaViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_pop_1);
            checkView = itemView.findViewById(R.id.iv_item_pop_1);
            itemButton = itemView.findViewById(R.id.btn_pop_1_item);
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition at tap time rather than
                    // captured at bind time, so the toggle hits the row's current index even after
                    // rows shift.
                    areas.get(getAdapterPosition()).isSel =
                            !areas.get(getAdapterPosition())
                                    .isSel;
                    // Inside the anonymous listener, this refers to the listener, so getOuter
                    // supplies the adapter and only the toggled row is redrawn.
                    getOuter().notifyItemChanged(getAdapterPosition());
                }
            });
        }

        CruiseAreaAdapter getOuter() {return CruiseAreaAdapter.this;}
    }

    /**
     * The list reference is stored without copying, so later toggles write into the caller's
     * beans. notifyDataSetChanged then redraws all rows.
     */
    public void setAreas(List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.ThirdLevelAreaListBean> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }
}
