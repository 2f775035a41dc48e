/*
 * Drives the personal-center RecyclerView from a NewPersonalCenterBean: activity entries first,
 * then image-text entries, then one footer row with about, qkt and help links. Each entry's
 * modular type chooses its holder. Every tap goes through openLink, which drops rapid repeat
 * clicks via ClickFilter and hands the link to Navigator.handleSchemeLink. setData must run before
 * rows are bound, because getItemViewType and onBindViewHolder index menuList and read bottomInfo.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.NewPersonalCenterBean;
import com.evtatec.lvyouquan.util.ClickFilter;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the last position. onCreateViewHolder has no case for 100, so it falls to
     * default and builds the footer holder.
     */
    private static int footerViewType = 100;
    private List<NewPersonalCenterBean.PersonalMenuInfo> menuList;
    private NewPersonalCenterBean.PersonalBottomInfo bottomInfo;
    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The last position always gets the footer type; other positions use the entry's modular
        // type. E.g. with 3 activity and 2 image-text entries there are 6 items, and position 5
        // gets 100.
        return position == getItemCount() - 1 ? footerViewType :
                menuList.get(position).getModularType();
    }
    public void setData(NewPersonalCenterBean centerBean) {
        // Builds a fresh list on each call, so earlier data is dropped and the bean's elements are
        // copied into a list the adapter owns.
        menuList = new ArrayList<>();
        menuList.addAll(centerBean.getActivityList());
        menuList.addAll(centerBean.getImageTextList());
        // Adds one null slot at the end so the count includes the footer. That position reports
        // the footer type and binds BottomViewHolder, which never reads menuList.
        menuList.add(null);
        bottomInfo = centerBean.getBottomInfo();
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The holder's class, chosen by view type, decides which fields are read. A graphic-text
        // row loads its picture with Glide and sets the name and title.
        if (vh instanceof GraphicTextViewHolder) {
            NewPersonalCenterBean.PersonalMenuInfo product = menuList.get(position);
            GraphicTextViewHolder holder = (GraphicTextViewHolder) vh;
            Glide.with(holder.iconView.getContext()).load(product.getPicUrl()).into(holder.iconView);
            holder.titleView.setText(product.getName());
            holder.subTitleView.setText(product.getTitle());
            // The listener captures this bind's product, so a recycled holder gets the new link
            // each time it is rebound.
            vh.itemView.setOnClickListener(view -> openLink(vh, product.getJumpAddress()));
        } else if (vh instanceof ImageViewHolder) {
            NewPersonalCenterBean.PersonalMenuInfo product = menuList.get(position);
            Glide.with(vh.itemView.getContext()).load(product.getPicUrl()).into(((ImageViewHolder)vh).imageView);
            vh.itemView.setOnClickListener(view -> openLink(vh, product.getJumpAddress()));
        } else if (vh instanceof BottomViewHolder) {
            BottomViewHolder holder = (BottomViewHolder) vh;
            // Footer links are read from bottomInfo when tapped, not when bound.
            holder.aboutView.setOnClickListener(view -> openLink(vh, bottomInfo.getAboutUsLinkUrl()));
            holder.qktView.setOnClickListener(view -> openLink(vh, bottomInfo.getQktLinkUrl()));
            holder.helpView.setOnClickListener(view -> openLink(vh, bottomInfo.getHelpCenterLinkUrl()));
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // Type 1 and any unknown type, including the footer's 100, inflate the bottom layout;
            // type 2 is a full image and type 3 is an image with text.
            case 1:
            default:
                viewHolder = new BottomViewHolder(inflater.inflate(R.layout.item_me_bottom, parent, false));
                break;
            case 2:
                viewHolder = new ImageViewHolder(inflater.inflate(R.layout.item_me_graphic, parent, false));
                break;
            case 3:
                viewHolder = new GraphicTextViewHolder(inflater.inflate(R.layout.item_me_graphic_text, parent, false));
                break;
        }
        return viewHolder;
    }
    private void openLink(RecyclerView.ViewHolder vh, String link) {
        // Returns early on a fast repeat tap, so one link is not opened twice.
        if (ClickFilter.isFastClick()) {
            return;
        }
        Navigator.handleSchemeLink(vh.itemView.getContext(), link);
    }
    static class GraphicTextViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView, subTitleView;
        public GraphicTextViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv);
            titleView = itemView.findViewById(R.id.title_tv);
            subTitleView = itemView.findViewById(R.id.sub_title_tv);
        }
    }
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The cast works because the view was inflated with the RecyclerView as parent. The
            // height is 21% of the screen width less 24dp. E.g. if dip2px returns 72, a
            // 1080px-wide screen gives (1080 - 72) * 0.21 = 211.68, cast to 211px.
            params.height = (int) ((DensityUtil.getScreenWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 24.0F)) * 0.21);
            itemView.setLayoutParams(params);
            imageView = itemView.findViewById(R.id.image_iv);
        }
    }
    static class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView aboutView, qktView, helpView;
        public BottomViewHolder(View itemView) {
            super(itemView);
            aboutView = itemView.findViewById(R.id.about_tv);
            qktView = itemView.findViewById(R.id.qkt_tv);
            helpView = itemView.findViewById(R.id.help_tv);
        }
    }
}
