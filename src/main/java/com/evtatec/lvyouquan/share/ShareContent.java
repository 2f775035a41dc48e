/*
 * Plain mutable holder that bundles share text, an image bitmap, a QR bitmap and a click listener.
 */
package com.evtatec.lvyouquan.share;

import android.graphics.Bitmap;
import android.view.View;

public class ShareContent {
    public String text;
    public Bitmap imageBitmap;
    public Bitmap qrBitmap;
    public View.OnClickListener clickListener;

}
