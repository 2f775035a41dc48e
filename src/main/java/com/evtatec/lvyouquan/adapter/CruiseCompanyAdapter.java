/*
 * Shows cruise company names as selectable items, capped at six while collapsed and showing all of
 * them when expanded. Selection lives in each bean's isSel flag, which a tap flips and the bound
 * view reflects through setSelected; clearSelection resets every flag. setCompanies has to be
 * called before toggleCollapsed or clearSelection, because both read the list directly.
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

public class CruiseCompanyAdapter extends RecyclerView.Adapter<CruiseCompanyAdapter.CompanyViewHolder>{

    private List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipCompanyListBean> companies;
    /**
     * Starts collapsed, so at most six rows show until the first toggle.
     */
    private boolean collapsed = true;

    /**
     * Announces only the rows past the sixth as removed or inserted, so the first six stay bound.
     * With ten companies, collapsing removes positions 6 to 9 (count 4); with six or fewer,
     * nothing is announced because the count does not change.
     */
    public void toggleCollapsed(){
        collapsed = !collapsed;
        if(collapsed){
            if(companies.size() > 6){
                notifyItemRangeRemoved(6, companies.size() - 6);
            }
        }else{
            if(companies.size() > 6){
                notifyItemRangeInserted(6, companies.size() - 6);
            }
        }
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        holder.nameText.setText( companies.get(position).getName() );
        holder.nameText.setSelected( companies.get(position).isSel );
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.youlun_pop_2_item, parent, false
                )
        );
    }

    public void clearSelection(){
        for( CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipCompanyListBean bean : companies ){
            bean.isSel = false;
        }
        // Refreshes only the rows currently shown (at most six while collapsed), though every
        // bean, hidden ones included, has been cleared.
        notifyItemRangeChanged(0, getItemCount() );
    }

    @Override
    public int getItemCount() {
        if( companies == null){
            return 0;
        }else{
            if( collapsed ){
                // Example: 4 companies give 4 rows, and 9 companies give 6.
                return companies.size() < 6 ? companies.size() : 6;
            }else{
                return companies.size();
            }
        }
    }

    public void setCompanies(List<CruiseShipCalendarCondition.SearchResultCruiseShipCalendarConditionBean.CruiseShipCompanyListBean> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class so its click listener can reach the adapter's list and notify
     * methods.
     */
    class CompanyViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;

        public CompanyViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_item_pop_2);

            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag of the bean at the row's current adapter position and rebinds
                    // only that row.
                    companies.get( getAdapterPosition() ).isSel = !companies.get( getAdapterPosition() ).isSel;
                    notifyItemChanged( getAdapterPosition() );
                }
            });
        }
    }

}
