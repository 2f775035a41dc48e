/*
 * Shows third-level area beans as selectable text rows in a RecyclerView. Each bean's isSel flag
 * holds its selection, and the row's selected state mirrors that flag. Callers hand the list over
 * through setAreas, and clicks write the flags into those same beans. Whoever owns the list can
 * therefore read the choices straight from it, and clearSelection resets them all.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipCalendarCondition;

import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.AreaViewHolder> {

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params and the RecyclerView attaches it itself.
        return new AreaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.youlun_pop_2_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        holder.label.setText(areas.get(position).getName());
        // Applied on every bind so a recycled row never shows another bean's selected state.
        holder.label.setSelected(areas.get(position).isSel);
    }

    /**
     * Needs setAreas to have passed a non-null list first, because the loop reads the list
     * directly; afterwards every counted row is rebound.
     */
    public void clearSelection() {
        for (CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.ThirdLevelAreaListBean area : areas) {
            area.isSel = false;
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int getItemCount() {
        // A null list, before setAreas runs, counts as empty.
        return areas == null ? 0 : areas.size();
    }

    public void setAreas(List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.ThirdLevelAreaListBean> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    /**
     * Held by reference, so selection flags land in the caller's beans.
     */
    private List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.ThirdLevelAreaListBean> areas;

    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public AreaViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_item_pop_2);
            // Flips the flag on the bean at getAdapterPosition() and rebinds only that row.
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    areas.get(getAdapterPosition()).isSel = !areas.get(getAdapterPosition()).isSel;
                    getAdapter().notifyItemChanged(getAdapterPosition());
                }
            });
        }

        AreaListAdapter getAdapter() {
            return AreaListAdapter.this;
        }
    }
}
