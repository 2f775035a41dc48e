package com.evtatec.lvyouquan.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades a picture in the first time its address is shown; later displays come from the cache at
 * once.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {

    private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && view instanceof ImageView && displayedImages.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}
