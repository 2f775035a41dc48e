/*
 * Pages through a list of items as full-size, zoomable PhotoViews, leaving subclasses to load each
 * picture in bindPhoto. Each page builds a fresh PhotoView, binds it, adds it to the pager
 * container and returns the view itself as the page key; isViewFromObject matches that key by
 * identity and destroyItem removes it.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

import java.util.List;

public abstract class PhotoPagerAdapter<T> extends PagerAdapter {

    private List<T> items;
    private Context context;

    public PhotoPagerAdapter(Context context, List<T> items) {
        super();
        this.items = items;
        this.context = context;
    }

    /**
     * Called for each new page before it is added to the container; position indexes the items
     * list.
     */
    public abstract void bindPhoto(PhotoView view, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindPhoto(photoView, position);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
