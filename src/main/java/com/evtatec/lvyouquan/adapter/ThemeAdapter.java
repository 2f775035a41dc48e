/*
 * Builds a themed product feed in a RecyclerView. Its rows are either an auto-rolling banner or a
 * card with a cover, a heading, a share count and an optional nested grid of official entries.
 * Each bean supplies its own view type through getItemType: onCreateViewHolder picks the layout
 * and top margin from that type, and onBindViewHolder fills the holder by branching on
 * holder.getItemViewType(). Both bind branches cast the item view's context to Activity, so the
 * list must be shown from an Activity context. Taps either open the share dialog or pass the
 * bean's link URL to Navigator.handleSchemeLink.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AlbulmProductHomeInfo;
import com.evtatec.lvyouquan.bean.ThemeBannerListAdapter;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.hintview.ColorPointHintView;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    private List<AlbulmProductHomeInfo.SpecialListDTOBean> items;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Holds the share dialog made by the latest share tap; each tap replaces it.
     */
    private ProductShareNew shareDialog;


    public ThemeAdapter(List<AlbulmProductHomeInfo.SpecialListDTOBean> items) {
        // Built once and shared by every cover image: EXACTLY scaling, R.drawable.icon for empty
        // URIs, memory and disk caching, EXIF orientation and a plain displayer.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565); //设置为RGB565比起默认的ARGB_8888要节省大量的内存,加载大量的图片需考虑到内存的问题
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());

        displayOptions = builder.build();//构建完成

        this.items = items;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, int position) {
        final AlbulmProductHomeInfo.SpecialListDTOBean bean = items.get(position);
        // Binding branches on the raw type values 1073741824, 1073741825 and 1073741827 returned
        // by the bean; a holder of any other type is created but nothing is bound to it.
        if (holder.getItemViewType() == 1073741824) {//如果是banner类型
            holder.bannerView.setAnimationDurtion(1000);
            holder.bannerView.setHintView(new ColorPointHintView(holder.itemView.getContext(), Color.WHITE, R.color.banner_grey));
            holder.bannerView.setHintPadding(0, 0, 0, 27);

            // A new banner adapter is built on every bind, so each rebind loads the bean's current
            // banner list.
            ThemeBannerListAdapter bannerAdapter = new ThemeBannerListAdapter((Activity) holder.itemView.getContext(), bean
                    .getBannerList(), holder.bannerView);
            holder.bannerView.setAdapter(bannerAdapter);

        } else if (holder.getItemViewType() == 1073741825 || holder.getItemViewType() == 1073741827) {

            // Each tap creates a new ProductShareNew, passes the board info under "baseShareInfo"
            // and shows the dialog with the tag "productDetail" through the Activity's
            // FragmentManager.
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog = new ProductShareNew();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("baseShareInfo", bean.getSpecialDto().getBoardInfo());
                    shareDialog.setArguments(bundle);
                    shareDialog.show(((Activity) holder.itemView.getContext()).getFragmentManager(), "productDetail");
                }
            });

            holder.headText.setText(bean.getSpecialDto().getHead());
            imageLoader.displayImage(bean.getSpecialDto().getImgUrl(), holder.coverImage, displayOptions);

            holder.shareCountText.setText(bean.getSpecialDto().getCount() + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.handleSchemeLink(holder.itemView.getContext(), bean.getSpecialDto().getLinkUrl());
                }
            });

            // A new three-column grid and SpecialOfficialAdapter are attached on each bind, so a
            // recycled card shows only this bean's entries.
            GridLayoutManager gridManager = new GridLayoutManager(holder.itemView.getContext(), 3);
            holder.recyclerView.setLayoutManager(gridManager);
            SpecialOfficialAdapter adapter = new SpecialOfficialAdapter(bean.getSpecialofficialList());
            holder.recyclerView.setAdapter(adapter);

            //推荐价
            holder.recyclerView.setVisibility(bean.getTag().equals("2") ? View.VISIBLE : View.GONE);
            // Tag "2" shows the nested grid and the "推荐" label with horizontal padding 10; any
            // other tag hides the grid and empties the label with padding 2. getTag must not
            // return null, since equals is called on its result.
            holder.typeText.setText(bean.getTag().equals("2") ? "推荐" : "");
            if (bean.getTag().equals("2")) {
                holder.typeText.setPadding(10, 0, 10, 0);
            } else {
                holder.typeText.setPadding(2, 0, 2, 0);
            }
            // The destination/price row is hidden only when tag "2" has entries to show in the
            // grid; otherwise it is shown, and it takes its text and money from the first official
            // entry when the list is not empty.
            if (bean.getSpecialofficialList().size() > 0 && bean.getTag().equals("2")) {
                holder.destinationPriceLayout.setVisibility(View.GONE);
            } else {
                holder.destinationPriceLayout.setVisibility(View.VISIBLE);
                if (bean.getSpecialofficialList().size() > 0) {
                    holder.destinationText.setText(((AlbulmProductHomeInfo.SpecialListDTOBean.Specialofficial) bean.getSpecialofficialList().get(0)).getText());
                    holder.moneyText.setText(((AlbulmProductHomeInfo.SpecialListDTOBean.Specialofficial) bean.getSpecialofficialList().get(0)).getMoney());
                }

            }

        }

    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        Context context = parent.getContext();
        // Type 1 inflates the banner layout and every other type inflates the card layout; the
        // parent is passed with attachToRoot false, so the root gets layout params that can be
        // cast to MarginLayoutParams below.
        if (viewType == 1) {
            v = inflater.inflate(R.layout.item_theme_viewpager, parent, false);
        } else {
            v = inflater.inflate(R.layout.item_theme, parent, false);
            // Type 4 sets the card's top margin from R.dimen.space_minus10 and type 2 sets a 16 px
            // top margin; other card types keep the layout's own margin.
            if (viewType == 4) {
                ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                linearParams.topMargin = (int) v.getContext().getResources().getDimension(R.dimen.space_minus10);
                v.setLayoutParams(linearParams);
            } else if (viewType == 2) {
                ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                linearParams.topMargin = 16;
                v.setLayoutParams(linearParams);
            }
        }
        ThemeViewHolder viewHolder = new ThemeViewHolder(v);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }


    /**
     * One holder class serves both layouts; findViewById returns null for views that the inflated
     * layout lacks, so banner holders have null card fields and card holders have a null
     * bannerView.
     */
    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        RollPagerView bannerView;
        TextView headText, destinationText, moneyText, typeText;
        TextView shareCountText;
        ImageView coverImage;
        LinearLayout shareLayout;
        RecyclerView recyclerView;
        LinearLayout destinationPriceLayout;

        public ThemeViewHolder(View view) {
            super(view);

            bannerView = (RollPagerView) view.findViewById(R.id.rpv_banner);
            headText = (TextView) view.findViewById(R.id.tv_head);
            destinationText = (TextView) view.findViewById(R.id.tv_destination);
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            typeText = (TextView) view.findViewById(R.id.tv_zhuanji_type);
            shareCountText = (TextView) view.findViewById(R.id.tv_share_count);
            coverImage = (ImageView) view.findViewById(R.id.iv_img);
            shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            destinationPriceLayout = (LinearLayout) view.findViewById(R.id.ll_destinationprice);

        }
    }


}
