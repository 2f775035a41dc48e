/*
 * ViewPager banner that shows an optional video page followed by one page per product picture,
 * each as a ProductImgAndVideoFragment. bindFragmentManager must be called first, since it creates
 * the adapter that setData uses. Each setData pauses the old pages, rebuilds the fragment list and
 * increments dataVersion; the adapter turns that version into new item ids and reports every old
 * page as gone, so fresh fragments replace the old ones. Starting a drag pauses every page's
 * video.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.fragment.ProductImgAndVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductBannerView extends ViewPager {

    private BannerPagerAdapter pagerAdapter;
    private List<ProductImgAndVideoFragment> fragments = new ArrayList<>();
    /**
     * Incremented on each setData and folded into item ids so each data set gets its own fragment
     * tags.
     */
    private long dataVersion;

    public ProductBannerView(Context context) {
        this(context, null);
    }

    public ProductBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindFragmentManager(FragmentManager manager) {
        pagerAdapter = new BannerPagerAdapter(manager);
        setAdapter(pagerAdapter);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pausing on the start of a drag stops a playing video before its page slides off
                // screen.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pagerAdapter.pauseAllFragments();
                }
            }
        });
    }


    public void setData(ProductDetailBean.ProductData data) {

        // Keeping as many offscreen pages as there are pictures holds every page in memory: with a
        // video and 4 pictures there are 5 pages, and a limit of 4 on either side of the current
        // page covers all of them.
        setOffscreenPageLimit(data.getPicList().size());
        // The old fragments are paused before the list is cleared, since afterwards the adapter no
        // longer reaches them.
        pagerAdapter.pauseAllFragments();
        fragments.clear();
        dataVersion++;

        // The video page, when there is a non-empty URL, always comes first, so picture pages
        // shift one position to the right.
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            fragments.add(ProductImgAndVideoFragment.newInstance(data.getVideoUrl(), true));
        }

        for (String picUrl : data.getPicList()) {
            fragments.add(ProductImgAndVideoFragment.newInstance(picUrl, false));
        }

        pagerAdapter.notifyDataSetChanged();
    }


    private class BannerPagerAdapter extends FragmentPagerAdapter {

        public BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags its fragments by item id and reuses a fragment it finds
            // under the same tag, so the version in the upper 32 bits forces new fragments after
            // each setData; version 2 at position 3 gives 8589934595.
            return (dataVersion << 32) + position;
        }

        @Override
        public int getItemPosition(Object object) {

            // Reporting every page as removed makes notifyDataSetChanged drop all current pages
            // and ask getItem for the new ones.
            return POSITION_NONE;
        }
        public void pauseAllFragments(){

            for (ProductImgAndVideoFragment f:fragments){
                f.pauseVideo();
            }
        }
    }
}
