/*
 * Shows start cities as selectable labels, where each tap flips that city's isSel flag in the
 * bound list and redraws only that row. Selection lives in the bean objects themselves, so the
 * caller's list sees every change directly. Until setCities supplies a list the adapter reports
 * zero items, and clearSelection resets every flag and rebinds all rows.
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

public class StartCityAdapter extends RecyclerView.Adapter<StartCityAdapter.CityViewHolder> {
    /**
     * Null until setCities is called; getItemCount treats null as an empty list.
     */
    private List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.StartCityListBean> cities;

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // Text and selected state are both set on every bind because holders are recycled across
        // cities.
        holder.label.setText(cities.get(position).getName());
        holder.label.setSelected(cities.get(position).isSel);

    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.youlun_pop_2_item, parent, false));
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public CityViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_item_pop_2);
            // The listener is attached once per holder and asks getAdapterPosition at click time,
            // so it always acts on the city the holder currently shows.
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the selection of the clicked city
                    cities.get(getAdapterPosition()).isSel = !cities.get(getAdapterPosition()).isSel;

                    getOuter().notifyItemChanged(getAdapterPosition());
                }
            });
        }

        /**
         * Gives the click listener a way to reach the enclosing adapter for change notifications.
         */
        StartCityAdapter getOuter() {
            return StartCityAdapter.this;
        }
    }


    public void clearSelection() {
        for (CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.StartCityListBean city: cities) {
            city.isSel =false;
        }
        // Rebinds every row so each label drops its selected state.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setCities(List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.StartCityListBean> cities) {
        this.cities = cities;
        // The whole list is replaced, so every row is rebound rather than only changed ranges.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }


}
