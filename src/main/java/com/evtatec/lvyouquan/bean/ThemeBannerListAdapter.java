/*
 * Feeds a looping banner pager. Each page is a new ImageView that Universal Image Loader fills
 * from a banner's image URL, and a tap passes that banner's link to Navigator.handleSchemeLink
 * with the stored Activity. refresh swaps the list, and getItemPosition makes the pager rebuild
 * its pages.
 */
package com.evtatec.lvyouquan.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.adapter.LoopPagerAdapter;

import java.util.List;

public class ThemeBannerListAdapter extends LoopPagerAdapter {
    private List<AlbulmProductHomeInfo.SpecialListDTOBean.BannerListBean> data;
    private Activity context;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    public ThemeBannerListAdapter(Activity context,List<AlbulmProductHomeInfo.SpecialListDTOBean.BannerListBean> data, RollPagerView viewPager) {
        super(viewPager);
        this.context = context;
        this.data = data;

        mImageLoader = ImageLoader.getInstance();
        // Built once and reused for every page: clear the view before loading, cache in memory and
        // on disk, scale exactly, show R.drawable.icon for an empty URI, decode as RGB_565 (2
        // bytes per pixel instead of 4), honor EXIF orientation, and display without animation.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        options = builder.build();
    }

    @Override
    protected int getRealCount() {
        // Throws NullPointerException if the list passed in is null.
        return data.size();
    }
    @Override
    public View getView(ViewGroup container, int position) {
        // Indexes data directly, so position must lie within 0 to getRealCount() - 1. The variable
        // is final so the click listener below can capture it.
        final AlbulmProductHomeInfo.SpecialListDTOBean.BannerListBean topBanner = data.get(position);
        ImageView imageView = new ImageView(container.getContext());
        mImageLoader.displayImage(topBanner.getImgUrl(), imageView, options);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.handleSchemeLink(context, topBanner.getLinkUrl());
            }
        });
        return imageView;
    }

    public void refresh(List<AlbulmProductHomeInfo.SpecialListDTOBean.BannerListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged the
        // pager destroys and recreates its pages instead of keeping those built from the old list.
        return POSITION_NONE;
    }

}
