/*
 * Menu item whose constructors keep none of their arguments; the Context constructor forwards
 * fixed defaults to the full one.
 */
package com.evtatec.lvyouquan.control;

import android.content.Context;

public class PulldownMenuItem {

    public PulldownMenuItem() {

    }

    public PulldownMenuItem(Context context) {
        this(context, 0, null, 0, 0.0f, PulldownMenuAlign.TEXT_BOTTOM);
    }

    public PulldownMenuItem(Context context, int iconResource, String title, int titleTextColor, float titleTextSize, PulldownMenuAlign iconTextAlign) {
    }
}
