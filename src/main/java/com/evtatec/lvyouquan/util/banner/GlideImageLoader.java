/*
 * Adapts the banner widget's image-loading hook to Glide: each non-null path is loaded into the
 * given image view, using the supplied context.
 */
package com.evtatec.lvyouquan.util.banner;

import android.content.Context;
import android.widget.ImageView;

import banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (null != path) {
            Glide.with(context).load(path).into(imageView);
        }
    }

}
