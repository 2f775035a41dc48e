/*
 * Horizontal RecyclerView of small avatar images loaded from URLs, laid out so that each avatar
 * after the first overlaps its left neighbour. The constructor sets the layout manager and
 * adapter, and setData replaces the URL list.
 */
package com.evtatec.lvyouquan.view.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.DensityUtil;

import java.util.List;

public class HomeHeadListView extends RecyclerView {
    public HomeHeadListView(Context context) {
        this(context, null);
    }

    public HomeHeadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private QuickAdapter<String> headAdapter;

    public HomeHeadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each avatar is 20dp square; the -6dp left margin pulls every item after the first 6dp
        // over the previous one.
        final int size = DensityUtil.dip2px(context, 20);
        final int leftMargin = -DensityUtil.dip2px(context, 6);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        headAdapter = new QuickAdapter<String>(context, R.layout.pd_item_head) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // The item view's tag is used as the position and must be an Integer for this
                // cast. Position 0 gets a zero margin so the row starts flush.
                int pos = (int) holder.itemView.getTag();
                ImageView imageView = holder.getImageView(R.id.head_iv);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = layoutParams.height = size;
                imageView.setLayoutParams(layoutParams);
                Glide.with(context).load(item).into(imageView);

                // The margin is set on every bind, not only for later positions, because a
                // recycled view can move between position 0 and a later slot.
                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                itemParams.leftMargin = (pos == 0) ? 0 : leftMargin;
                holder.itemView.setLayoutParams(itemParams);
            }
        };
        setAdapter(headAdapter);
    }

    public void setData(List<String> data) {
        headAdapter.replaceAll(data);
    }
}
