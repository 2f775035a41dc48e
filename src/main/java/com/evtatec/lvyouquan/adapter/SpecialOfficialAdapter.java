/*
 * Shows special-offer rows in a RecyclerView, each with a text, a price prefixed by ¥ and a
 * divider. The list is held by reference and must be non-null, since getItemCount reads its size.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AlbulmProductHomeInfo;

import java.util.List;

public class SpecialOfficialAdapter extends RecyclerView.Adapter<SpecialOfficialAdapter.SpecialOfficialViewHolder> {

    private List<AlbulmProductHomeInfo.SpecialListDTOBean.Specialofficial> specials;

    public SpecialOfficialAdapter(List<AlbulmProductHomeInfo.SpecialListDTOBean.Specialofficial> specials) {
        this.specials = specials;
    }

    @Override
    public void onBindViewHolder(SpecialOfficialAdapter.SpecialOfficialViewHolder holder, int position) {
        holder.cityView.setText(specials.get(position).getText());
        // The money value is appended to the yen sign as it is, e.g. 399 becomes ¥399; no
        // formatting is applied.
        holder.moneyView.setText("¥" + specials.get(position).getMoney());
        // Only the row at position 2, the third row, hides its divider; every other row shows it,
        // whatever the list size.
        holder.lineView.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public SpecialOfficialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialofficial, parent, false);
        return new SpecialOfficialViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return specials.size();
    }

    static class SpecialOfficialViewHolder extends RecyclerView.ViewHolder {
        TextView cityView, moneyView;
        View lineView;

        public SpecialOfficialViewHolder(View view) {
            super(view);
            cityView = view.findViewById(R.id.tv_city);
            moneyView = view.findViewById(R.id.tv_money);
            lineView = view.findViewById(R.id.view_line);
        }
    }
}
