/*
 * Shows a RecyclerView of "play" images, and tapping an item opens ProductSearchActivity with that
 * item's search key. Images are loaded with Universal Image Loader using options built once in the
 * constructor.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayViewHolder> {
    private List<ProductSearchInfo.PlaysBean.ChildListBean> plays;
    private Context context;
    private DisplayImageOptions imageOptions;

    public PlayListAdapter(Context context, List<ProductSearchInfo.PlaysBean.ChildListBean> plays) {
        this.context = context;
        // Kept by reference; the list must be non-null, since getItemCount reads its size.
        this.plays = plays;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Clears the ImageView before each load, so a recycled row does not show the previous
        // item's image while the new one loads.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        this.imageOptions = builder.build();
    }

    /**
     * Holds the image and its clickable container, so binding skips repeated view lookups.
     */
    static class PlayViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private LinearLayout container;
        public PlayViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_more_play);
            container = (LinearLayout) itemView.findViewById(R.id.ll_more_play_item);
        }
    }

    @Override
    public void onBindViewHolder(PlayViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(plays.get(position).getImgUrl(), holder.image, imageOptions);
        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // search for the position it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductSearchActivity.class);
                // The search key is read from the list at tap time, using the position captured
                // when the row was bound.
                intent.putExtra("SearchKey", plays.get(position).getPlaySearchKey());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public PlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_play, parent, false);
        return new PlayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return plays.size();
    }
}
