package com.evtatec.lvyouquan.view;

import android.os.Build;
import android.view.View;

/**
 * Util to hide API level check inside the class
 */
public class ViewPostUtil {

    /**
     * Posts on animation on API 16+, otherwise posts with a 16 ms delay
     */
    public static void postOnAnimationOrDelay(View view, final Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewPostHelper.postOnAnimation(view, runnable);
        } else {
            // 16 ms is about one frame at 60 fps, used where postOnAnimation is unavailable.
            view.postDelayed(runnable, 16);  // 60 fps
        }
    }

}
