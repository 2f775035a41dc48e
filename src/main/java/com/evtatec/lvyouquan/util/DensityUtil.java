/*
 * Converts dp to pixels and reads the screen's size and density, either from a Context's display
 * metrics or from an Activity's default display. The static fields hold cached values that stay 0
 * until initScreenSize and initScreenDensity have run.
 */
package com.evtatec.lvyouquan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * dp to px and the screen's size and density.
 */
public class DensityUtil {

    /**
     * Remains 0 until initScreenSize is called, so reading it earlier yields zero sizes.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15 and 1dp gives 2.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values only. A negative value rounds toward
        // zero instead: -10dp at density 1.5 gives -15 + 0.5 = -14.5, which casts to -14.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        // Fills the Point with the display's width and height in pixels.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static float getDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * Copies the current metrics into the static fields. It must be called again for the fields to
     * follow a later change in orientation.
     */
    public static void initScreenSize(Context context) {
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
    }

    public static void initScreenDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
