/*
 * Supplies a looping banner pager with one full-size ImageView per top advertisement. Each picture
 * loads through the shared Universal Image Loader instance, using display options built once in
 * the constructor and reused for every page. The looping base class is given the real item count.
 * Tapping a page opens the advertisement's link through Navigator and then records a page-visit
 * event.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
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
import com.evtatec.lvyouquan.bean.FreeAdvertisementInfo;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.adapter.LoopPagerAdapter;

import java.util.List;

public class AdvertisementPagerAdapter extends LoopPagerAdapter {

    /**
     * Assigned by reference, so later edits to the caller's list show after a data-set change;
     * getRealCount reads its size, so it must not be null.
     */
    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.TopAdvertisementListDTOBean> advertisements;
    private ImageLoader imageLoader;
    private Activity activity;
    private DisplayImageOptions displayOptions;

    public AdvertisementPagerAdapter(Activity activity, List<FreeAdvertisementInfo.FreeWalkerListDTOBean.TopAdvertisementListDTOBean> list, RollPagerView viewPager) {
        super(viewPager);
        this.activity = activity;
        this.advertisements = list;
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // Clears a stale picture before each load and caches bitmaps in memory and on disk. Images
        // are scaled exactly to the view, decoded as RGB_565 (two bytes per pixel instead of four)
        // and rotated by their EXIF data; an empty URL shows R.drawable.icon.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);//设置图片变换比例
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);//设置图片质量
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();
    }

    /**
     * Reports the number of advertisements as the real count to the looping base class.
     */
    @Override
    protected int getRealCount() {
        return advertisements.size();
    }


    /**
     * position indexes the advertisement list directly, so it must lie in 0..size-1; every call
     * builds a new ImageView instead of recycling one.
     */
    @Override
    public View getView(ViewGroup container, final int position) {
        final FreeAdvertisementInfo.FreeWalkerListDTOBean.TopAdvertisementListDTOBean advertisement = advertisements.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageLoader.displayImage(advertisement.getPicUrl(), imageView, displayOptions);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The listener captures the advertisement this page was built for, so a tap always follows
        // that page's own link.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.handleSchemeLink(activity, advertisement.getLinkUrl());
                UserTrackManager.getInstance().recordPageVisit(activity,"lvq02406","自由行主题首页", "顶部轮播广告位");

            }
        });
        return imageView;
    }

    /**
     * POSITION_NONE makes ViewPager treat every existing page as gone, so all pages are destroyed
     * and rebuilt on notifyDataSetChanged and a replaced list shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
