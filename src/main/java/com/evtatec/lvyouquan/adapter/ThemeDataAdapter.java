/*
 * Shows a custom channel's theme entries as an image with copy text. Tapping one records a page
 * visit tagged with the channel name given at construction, then opens the entry's jump address as
 * a scheme link.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.util.Navigator;

public class ThemeDataAdapter extends QuickAdapter<CustomChannelBean.ModuleConfigData> {

    private String channelName;

    public ThemeDataAdapter(Context context, String channelName) {
        super(context, R.layout.custom_channel_theme_item);

        this.channelName = channelName;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomChannelBean.ModuleConfigData data) {

        Glide.with(context).load(data.getImageUrl()).into(holder.getImageView(R.id.image));
        holder.getTextView(R.id.name).setText(data.getCopywriting());

        // The listener is replaced on each bind, so a recycled view always tracks and navigates
        // for its current item.
        holder.itemView.setOnClickListener(v -> {

            UserTrackManager.getInstance().recordPageVisit(context,"LYQ_Customchannelpage_topicalsubject","主题玩法",channelName);

            Navigator.handleSchemeLink(context, data.getJumpAddress());
        });

    }
}
