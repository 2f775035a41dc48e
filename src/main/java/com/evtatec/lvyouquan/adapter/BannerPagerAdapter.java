/*
 * Supplies a looping banner pager for a list of top banners, with one full-size ImageView per
 * banner whose image comes from the shared image loader. A tap records a page-visit event first.
 * It then starts ProductDetailActivity with the banner's trimmed link in the "Url" extra and true
 * in "isshow". Display options are built once in the constructor and reused for every page.
 * getItemPosition returns POSITION_NONE, so all pages are rebuilt after the data set changes.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CircleSecretaryInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.adapter.LoopPagerAdapter;

import java.util.List;

public class BannerPagerAdapter extends LoopPagerAdapter{

    private List<CircleSecretaryInfo.TopBannerListBean> banners;
    private ImageLoader imageLoader;
    private Activity activity;
    private DisplayImageOptions displayOptions;
    public BannerPagerAdapter(Activity activity,List<CircleSecretaryInfo.TopBannerListBean> list, RollPagerView viewPager) {
        super(viewPager);
        this.activity = activity;
        this.banners = list;
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // Clears the view before loading, caches in memory and on disk, scales exactly, decodes as
        // RGB_565, honours EXIF rotation and shows R.drawable.icon for an empty URL.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);//设置图片变换比例
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);//设置图片质量
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();
        ApiParamUtil.getHeaders(activity);
    }

    /**
     * Gives the looping base class the number of banners; a null list would fail here.
     */
    @Override
    protected int getRealCount() {
        return banners.size();
    }


    /**
     * Each call creates a fresh ImageView for banners.get(position), so position must be a valid
     * index into the list.
     */
    @Override
    public View getView(ViewGroup container, final int position) {
        final CircleSecretaryInfo.TopBannerListBean banner = banners.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageLoader.displayImage(banner.getBannerImg(), imageView, displayOptions);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visit is recorded before the detail screen starts, so it is logged even if
                // the start fails.
                UserTrackManager.getInstance().recordPageVisit(activity, "lvq00106","圈小二", "banner");
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                // trim() drops whitespace around the link, and the link must be non-null when the
                // banner is tapped.
                intent.putExtra("Url", banner.getBannerLinkUrl().trim());
                intent.putExtra("isshow", true);
                activity.startActivity(intent);
            }
        });
        return imageView;
    }

    /**
     * POSITION_NONE forces ViewPager to destroy and recreate every page on notifyDataSetChanged,
     * so a new banner list appears immediately.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
