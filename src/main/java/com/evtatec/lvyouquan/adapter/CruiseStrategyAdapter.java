/*
 * Lists cruise strategy articles in a RecyclerView, from a list given at construction. Each bind
 * loads the picture through Glide with centre cropping, fills the title, description, date and
 * reading-count texts, and sets a click listener. That listener passes the item's jump link to
 * Navigator.handleSchemeLink. A null list gives zero items.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseStrategyList;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class CruiseStrategyAdapter extends RecyclerView.Adapter<CruiseStrategyAdapter.StrategyViewHolder> {
    private List<CruiseStrategyList.CruiseStrategyListBean> strategies;

    public CruiseStrategyAdapter(List<CruiseStrategyList.CruiseStrategyListBean> list) {
        strategies = list;
    }

    @Override
    public void onBindViewHolder(StrategyViewHolder holder, final int position) {
        // Final so that the click listener created below keeps this bean rather than looking it up
        // by position later.
        final CruiseStrategyList.CruiseStrategyListBean cruiseStrategyListBean = strategies.get(position);
        // The request is tied to the item view's context. A new into() on a recycled image view
        // replaces that view's earlier request, so the image shown matches the bound item.
        DrawableTypeRequest<String> glideRequest = Glide.with(holder.itemView.getContext())
                .load(cruiseStrategyListBean.getPictureUrl());
        glideRequest.centerCrop();
        glideRequest.into(holder.image);
        holder.title.setText(cruiseStrategyListBean.getTitle());
        holder.description.setText(cruiseStrategyListBean.getDescription());
        holder.createdDate.setText(cruiseStrategyListBean.getCreatedDate());
        holder.readingVolume.setText(cruiseStrategyListBean.getReadingVolume());

        // A new listener is set on every bind, so a recycled row always opens the link of the bean
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.handleSchemeLink(v.getContext(), cruiseStrategyListBean.getJumpLink());
            }
        });
    }

    @Override
    public CruiseStrategyAdapter.StrategyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cruise_strategy, parent, false);
        return new StrategyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The null guard allows the adapter to be built with null before any data arrives.
        if (strategies == null)
            return 0;
        return strategies.size();
    }

    /**
     * Static holder that keeps the five views found once per inflated row, so binding does not
     * call findViewById again.
     */
    static class StrategyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView description;
        TextView createdDate;
        TextView readingVolume;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_cruise_strategy);
            title = (TextView) itemView.findViewById(R.id.tv_cruise_strategy_title);
            description = (TextView) itemView.findViewById(R.id.tv_cruise_strategy_description);
            createdDate = (TextView) itemView.findViewById(R.id.tv_cruise_strategy_CreatedDate);
            readingVolume = (TextView) itemView.findViewById(R.id.tv_cruise_strategy_ReadingVolume);
        }
    }
}
