package com.evtatec.lvyouquan.util;

import android.content.Context;

/**
 * Picture helper of the address list; it keeps only the application context.
 */
public class PicUtils {

    private final Context context;

    public PicUtils(Context context) {
        this.context = context.getApplicationContext();
    }
}
