/*
 * Shows cabin-type beans as multi-select text rows that, while collapsed, display at most the
 * first six entries. Each bean's isSel flag holds its selection and is mirrored into the row's
 * selected state on bind. getItemCount reads the collapsed flag, and toggleCollapse flips that
 * flag and then posts a range insert or remove for the rows beyond index five. The reported count
 * and the posted range events must therefore stay in step.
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

public class CabinTypeAdapter extends RecyclerView.Adapter<CabinTypeAdapter.CabinViewHolder> {

    /**
     * Flips the flag before notifying, so getItemCount already reports the new size when the
     * RecyclerView handles the event. With 10 types, collapsing removes positions 6 to 9 (count 4)
     * and expanding inserts them back. With six or fewer nothing changes, so no event is posted.
     * Needs setCabinTypes to have run first.
     */
    public void toggleCollapse() {
        collapsed = !collapsed;

        if (collapsed) {
            if (cabinTypes.size() > 6) {
                notifyItemRangeRemoved(6, cabinTypes.size() - 6);
            }
        } else {
            if (cabinTypes.size() > 6) {
                notifyItemRangeInserted(6, cabinTypes.size() - 6);
            }
        }


    }

    /**
     * Starts collapsed, so a freshly set list shows at most six rows until toggleCollapse is
     * called.
     */
    private boolean collapsed = true;

    @Override
    public CabinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CabinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.youlun_pop_2_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CabinViewHolder holder, int position) {
        holder.label.setText(cabinTypes.get(position).getName());
        holder.label.setSelected((cabinTypes.get(position).isSel));
    }

    /**
     * Clears the flags on every bean, including those hidden while collapsed, but rebinds only the
     * rows getItemCount currently reports.
     */
    public void clearSelection() {
        for (CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipCabinTypeListBean cabin : cabinTypes) {
            cabin.isSel = false;
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * A null list gives 0. Collapsed gives the smaller of size and 6, so 4 types give 4 and 9
     * types give 6. Expanded gives the full size.
     */
    @Override
    public int getItemCount() {
        // 折叠时最多显示6项
        return cabinTypes == null ? 0 : collapsed ? cabinTypes.size() < 6 ? cabinTypes.size() : 6 : cabinTypes.size();
    }

    public void setCabinTypes(List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipCabinTypeListBean> cabinTypes) {
        this.cabinTypes = cabinTypes;
        notifyDataSetChanged();
    }

    private List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipCabinTypeListBean> cabinTypes;

    class CabinViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public CabinViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_item_pop_2);
            // Flips the flag on the bean at getAdapterPosition() and rebinds only that row. Several cabin types can
            // be selected at once.
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // a layout is pending, and that value would be an invalid list index.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    cabinTypes.get(position).isSel = !cabinTypes.get(position).isSel;
                    getAdapter().notifyItemChanged(position);
                }
            });
        }

        CabinTypeAdapter getAdapter() {
            return CabinTypeAdapter.this;
        }
    }
}
