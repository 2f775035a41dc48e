/*
 * Feeds a looping banner pager. Each page is a full-size ImageView whose picture is loaded from a
 * TextValueBean's Text, and tapping it opens the product detail page for that bean's Value.
 * getRealCount gives the page count, and refresh swaps in a new list that getItemPosition makes
 * the pager rebuild.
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
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.TextValueBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.adapter.LoopPagerAdapter;

import java.util.List;

public class BannerPagerAdapter2 extends LoopPagerAdapter {

    private Activity activity;
    private List<TextValueBean> texts;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public BannerPagerAdapter2(Activity activity, List<TextValueBean> texts, RollPagerView rollPagerView) {
        super(rollPagerView);
        this.activity = activity;
        this.texts = texts;
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four. An empty or null URL shows the app icon instead.
        DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        options=builder.build();
        ApiParamUtil.getHeaders(activity);
    }

    @Override
    protected int getRealCount() {
        return texts.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        final TextValueBean  item= texts.get(position);
        // Each call builds a fresh ImageView; no page view is reused.
        ImageView view = new ImageView(container.getContext());
        imageLoader.displayImage(item.Text, view,options);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openProductDetail(activity, item.Value, "热点");
            }
        });
        return view;
    }

    public void refresh(List<TextValueBean> texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged, which is what lets refresh show the new list.
        return POSITION_NONE;
    }

}
