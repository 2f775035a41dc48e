/*
 * Builds the custom channel page as one vertical list of mixed sections from a CustomChannelBean.
 * showChannel flattens the bean into AdapterItem entries, each pairing a view type with a
 * ModuleData, and keeps the bean in channel. onCreateViewHolder inflates one layout per type, and
 * onBindViewHolder fills it from both the item's data and the shared channel. View types are 0
 * navigation header, 1 advertisement image, 2 one recommend module and 3 topics strip. showChannel
 * must run before any bind, because binding dereferences channel.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.view.customChannel.RecommendView;
import com.evtatec.lvyouquan.view.customChannel.TopNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义频道
 */

public class CustomChannelMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rebuilt from scratch on each showChannel call; its order is the on-screen order of sections.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Last bean passed to showChannel. Binds read the channel name, header image and navigation
     * flag from here rather than from the item.
     */
    private CustomChannelBean channel;

    public CustomChannelMainAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * channelType 1 yields only the navigation item, 2 drops navigation but keeps the optional
     * sections, and any other value keeps all of them. Example: type 2 with ads on, three
     * recommend modules and topics on gives five items: ad, three recommend rows, topics.
     */
    public void showChannel(CustomChannelBean channelBean, int channelType) {
        items.clear();
        channel = channelBean;
        if (channelType != 2) {
            // Navigation is added whatever isShowNavigation says. That flag only hides the inner
            // view at bind time, so the header image still shows.
            items.add(new AdapterItem(0, channelBean.getNavigation()));
        }
        if (channelType != 1) {
            if (channelBean.isShowAdvertisement()) {
                items.add(new AdapterItem(1, channelBean.getAdvertisement()));
            }
            if (channelBean.isShowRecommendModule()) {
                // Each recommend module gets its own list row, so modules are recycled
                // independently.
                for (CustomChannelBean.ModuleData data : channelBean.getRecommendModuleList()) {
                    items.add(new AdapterItem(2, data));
                }
            }
            if (channelBean.isShowTopics()) {
                items.add(new AdapterItem(3, channelBean.getTopics()));
            }
        }

        // Full refresh, since the item list may change length and types arbitrarily.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type drives the switch in onCreateViewHolder, which handles only 0 to 3.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View inflate = inflater.inflate(R.layout.custom_channel_item_navigiation, parent, false);
                return new NavigationHolder(inflate);
            }
            case 3: {
                View inflate = inflater.inflate(R.layout.custom_channel_item_theme, parent, false);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycle);
                // The topics strip scrolls sideways. Its layout manager is set once here, so
                // binding only has to swap data.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                return new ThemeHolder(inflate);
            }
            case 2: {
                View inflate = inflater.inflate(R.layout.custom_channel_item_recommend_product, parent, false);
                return new RecommendHolder(inflate);
            }
            case 1: {
                View inflate = inflater.inflate(R.layout.custom_channel_item_image, parent, false);
                return new ImageHolder(inflate);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem adapterItem = items.get(position);
        // Dispatch is by holder class, which matches the type chosen in onCreateViewHolder.
        if (holder instanceof NavigationHolder) {
            NavigationHolder navigationHolder = (NavigationHolder) holder;
            Glide.with(context).load(channel.getHeadImgUrl()).into(navigationHolder.headImage);
            if(!channel.isShowNavigation()){
                navigationHolder.navigationView.setVisibility(View.GONE);
            } else {
                navigationHolder.navigationView.setVisibility(View.VISIBLE);
                navigationHolder.navigationView.setData(adapterItem.data.getModuleConfigList(), channel.getChannelName());
            }

        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // Only the first config entry of the advertisement is shown, so that list must be
            // non-empty. data is final so the click lambda captures this entry.
            final CustomChannelBean.ModuleConfigData data = adapterItem.data.getModuleConfigList().get(0);
            Glide.with(context).load(data.getImageUrl()).into(imageHolder.imageView);
            imageHolder.itemView.setOnClickListener(v -> {
                // Records the ad tracking event with the channel name, then opens the entry's jump
                // address.
                UserTrackManager.getInstance().recordPageVisit(context, "LYQ_Customchannelpage_ad", "广告位", channel.getChannelName());
                Navigator.handleSchemeLink(context, data.getJumpAddress());
            });
        } else if (holder instanceof RecommendHolder) {
            RecommendHolder recommendHolder = (RecommendHolder) holder;
            // The recommend view receives the module plus the channel's name and type.
            recommendHolder.recommendView.setData(adapterItem.data, channel.getChannelName(), channel.getChannelType());
        } else if (holder instanceof ThemeHolder) {
            ThemeHolder recommendHolder = (ThemeHolder) holder;
            recommendHolder.title.setText(adapterItem.data.getModuleName());
            // The inner adapter is created once per holder and reused on rebinds. replaceAll then
            // loads this item's configs, so a recycled holder shows the current topics.
            if (recommendHolder.recyclerView.getAdapter() == null)
                recommendHolder.recyclerView.setAdapter(new ThemeDataAdapter(context, channel.getChannelName()));
            ((ThemeDataAdapter) recommendHolder.recyclerView.getAdapter()).replaceAll(adapterItem.data.getModuleConfigList());
        }
    }

    private static class NavigationHolder extends RecyclerView.ViewHolder {
        TopNavigationView navigationView;
        ImageView headImage;

        public NavigationHolder(View itemView) {
            super(itemView);
            navigationView = (TopNavigationView) itemView.findViewById(R.id.top_navigation_view);
            headImage = (ImageView) itemView.findViewById(R.id.head_img);
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        RoundSquareImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (RoundSquareImageView) itemView.findViewById(R.id.iv);
        }
    }

    private static class RecommendHolder extends RecyclerView.ViewHolder {
        RecommendView recommendView;

        public RecommendHolder(View itemView) {
            super(itemView);
            recommendView = (RecommendView) itemView.findViewById(R.id.recommend);
        }
    }

    private static class ThemeHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView title;

        public ThemeHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle);
            title = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Pairs a view type with the module it renders. The advertisement and topics also arrive as
     * ModuleData and are read through their config list.
     */
    private static class AdapterItem {
        int viewType;
        CustomChannelBean.ModuleData data;

        public AdapterItem(int viewType, CustomChannelBean.ModuleData data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
}
