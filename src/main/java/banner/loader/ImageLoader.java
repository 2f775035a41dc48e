package banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (a URL, a resource id, ...) into the banner's ImageView. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
