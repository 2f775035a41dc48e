package com.evtatec.lvyouquan.util;

import android.graphics.Bitmap;

/**
 * Blurred copies of pictures, for backgrounds.
 */
public class BitmapBlurUtils {

    /**
     * Downloads the picture and blurs it; null when it cannot be loaded. Runs on a worker thread.
     */
    public static Bitmap loadBlurredBitmapFromUrl(String url, int radius) {
        Bitmap bitmap = ImageUtil.downloadBitmap(url);
        return bitmap == null ? null : blur(bitmap, radius);
    }

    /**
     * A box blur, across the rows and then down the columns: each pixel becomes the mean of the
     * pixels within the radius.
     */
    static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxBlur(pixels, temp, w, h, radius, 1, w);
        boxBlur(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Blurs lines of the given length; step is the distance between neighbours in a line and
     * lineStep the distance between the starts of lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
