package com.evtatec.lvyouquan.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Posts a runnable for the next animation frame (API 16+ only)
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewPostHelper {

    /**
     * Callers must ensure API 16 or later, as ViewPostUtil does.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
