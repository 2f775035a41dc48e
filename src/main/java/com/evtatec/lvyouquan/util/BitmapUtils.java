/*
 * Stacks two bitmaps vertically into a new ARGB_8888 bitmap, with the first on top. When the
 * widths differ, scaleBitmap first resizes the lower bitmap to the upper one's width, keeping its
 * aspect ratio.
 */
package com.evtatec.lvyouquan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapUtils {

    public static Bitmap concatBitmaps(Bitmap bitmap0, Bitmap bitmap1) {

        Bitmap result;

        int width0 = bitmap0.getWidth();
        int width1 = bitmap1.getWidth();
        if (width1 != width0) {
            // The height keeps bitmap1's aspect ratio at width0, and integer division truncates: a
            // 600x400 bitmap placed onto width 300 gives 400*300/600 = 200.
            int height1 = bitmap1.getHeight() * width0 / width1;
            result = Bitmap.createBitmap(width0, bitmap0.getHeight() + height1, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);

            Bitmap scaledBmp1 = scaleBitmap(bitmap1, width0, height1);

            canvas.drawBitmap(bitmap0, 0, 0, null);
            canvas.drawBitmap(scaledBmp1, 0, bitmap0.getHeight(), null);
        } else {
            result = Bitmap.createBitmap(width0, bitmap0.getHeight() + bitmap1.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap0, 0, 0, null);
            canvas.drawBitmap(bitmap1, 0, bitmap0.getHeight(), null);
        }

        return result;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        float scaleW, scaleH;
        scaleW = (float) w / (float) bitmap.getWidth();
        scaleH = (float) h / (float) bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        // Filtering is on, so resized pixels are smoothed rather than nearest-sampled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
