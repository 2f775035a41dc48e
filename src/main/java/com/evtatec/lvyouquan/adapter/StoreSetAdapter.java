/*
 * Lists store-setting entries as rows that reuse the account page's single-row layout. Each row
 * fills only the name, and tapping a row logs its link and opens it through Navigator.
 * getItemViewType is not overridden, so every row has the default type 0, the only type
 * onCreateViewHolder builds.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.StoreSetRecyclerBean;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class StoreSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<StoreSetRecyclerBean> storeSets;

    /**
     * Keeps the given list by reference, without copying it.
     */
    public StoreSetAdapter(Context context, List<StoreSetRecyclerBean> storeSets) {
        this.context = context;
        this.storeSets = storeSets;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return storeSets == null ? 0 : storeSets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StoreSetRecyclerBean data = storeSets.get(position);
        StoreSetViewHolder vh = (StoreSetViewHolder) holder;
        // The tag view from the shared layout is hidden on every bind, including on recycled
        // holders; only the title is filled.
        vh.tag.setVisibility(View.GONE);
        vh.title.setText(data.getName());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read when the tap happens, from the bean captured for this row when
                // it was bound.
                final String linkUrlData = data.getLinkUrl();
                LogUtil2.log("LinkUrl = " + linkUrlData);
                Navigator.handleSchemeLink(context, linkUrlData);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new StoreSetViewHolder(inflater.inflate(R.layout.item_my_account_single, parent, false));
        }
        return null;
    }

    /**
     * Keeps only the title and tag views from the shared single-row layout.
     */
    static class StoreSetViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView tag;

        public StoreSetViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_tv_item_name_single);
            ImageView arrow = (ImageView) itemView.findViewById(R.id.id_iv_item_arrow_single);
            tag = (TextView) itemView.findViewById(R.id.id_tv_item_tag_single);
        }
    }
}
