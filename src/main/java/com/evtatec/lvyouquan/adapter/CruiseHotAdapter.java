/*
 * Shows cruise ship entries as RecyclerView rows with a name and a picture loaded by Glide, and
 * opens an entry's link URL through Navigator when its row is tapped. The adapter keeps the
 * caller's list, and a null list yields zero rows.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class CruiseHotAdapter extends RecyclerView.Adapter<CruiseHotAdapter.HotItemViewHolder> {

    private List<CruiseShipBaseList.CruiseShipBaseListBean.CruiseShipNumberInfoListBean> cruiseShips;

    public CruiseHotAdapter(List<CruiseShipBaseList.CruiseShipBaseListBean.CruiseShipNumberInfoListBean> cruiseShips) {
        this.cruiseShips = cruiseShips;
    }

    @Override
    public HotItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youlun_hot_list_item,
                parent, false);
        return new HotItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HotItemViewHolder holder, int position) {
        CruiseShipBaseList.CruiseShipBaseListBean.CruiseShipNumberInfoListBean cruiseShip = cruiseShips.get(position);

        // Glide ties the load to the image view's context, and loading into a recycled view
        // replaces that view's earlier request.
        Glide.with(holder.imageView.getContext())
                .load(cruiseShip.getPicUrl())
                .into(holder.imageView);

        holder.titleText.setText(cruiseShip.getName());
    }

    @Override
    public int getItemCount() {
        return cruiseShips == null ? 0 : cruiseShips.size();
    }

    /**
     * The holder is an inner class, not a static one, so its click listener can read the adapter's
     * cruiseShips list.
     */
    class HotItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView imageView;

        public HotItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_youlun_hot);
            imageView = (ImageView) itemView.findViewById(R.id.iv_youlun_hot);

            // The listener is set once per holder, not once per bind. getAdapterPosition() finds
            // the row's current position at click time, so a tap still maps to the right entry
            // after items move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CruiseShipBaseList.CruiseShipBaseListBean.CruiseShipNumberInfoListBean cruiseShip = cruiseShips.get(getAdapterPosition());

                    Context context = v.getContext();
                    Navigator.handleSchemeLink(context, cruiseShip.getLinkUrl());
                }
            });
        }
    }

}
