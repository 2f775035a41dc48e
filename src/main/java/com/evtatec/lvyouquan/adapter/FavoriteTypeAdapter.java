/*
 * Shows the condition types of a favorites screen as a RecyclerView of name and count labels,
 * drawn in one of two styles chosen by the type given to the constructor. A tap unchecks the other
 * entries, checks the tapped one and reports its position to
 * CollectionProductActivty.onConditionSelected. The adapter calls no notify method itself after
 * that change.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.CollectionProductActivty;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;

import java.util.List;

public class FavoriteTypeAdapter extends RecyclerView.Adapter<FavoriteTypeAdapter.FavoriteTypeHolder> {
    private List<CollectionProductInfo.ConditionTypeListBean> items;
    /**
     * A value of 1 selects the plain style with no underline. Any other value gives the underlined
     * tab style, with an end margin after the last item.
     */
    private int type;
    private CollectionProductActivty activity;

    public FavoriteTypeAdapter(CollectionProductActivty activity, List<CollectionProductInfo.ConditionTypeListBean> items, int type) {
        this.items = items;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(FavoriteTypeHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getText());
        holder.countText.setText(items.get(position).getCount());
        // Checked entries are drawn in blue and all others in dark gray. The colour is set on
        // every bind because holders are recycled.
        holder.nameText.setTextColor(Color.parseColor(items.get(position).isChecked() ? "#00A8FF" : "#35353E"));

        if(type == 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).setMarginEnd(position == items.size() - 1 ? 112 : 0);
            holder.lineView.setVisibility(items.get(position).isChecked() ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        items.get(i).setChecked(false);
                    }
                    items.get(position).setChecked(true);
                }
                activity.onConditionSelected(position);
            }
        });
    }

    @Override
    public FavoriteTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_producttype, parent, false);
        FavoriteTypeHolder holder = new FavoriteTypeHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FavoriteTypeHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView countText;
        View lineView;

        public FavoriteTypeHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.tv_favoritetype_name);
            this.countText = (TextView) view.findViewById(R.id.tv_conditiontypecount);
            this.lineView = view.findViewById(R.id.view_line);
        }
    }
}
