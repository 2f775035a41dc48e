// Stand-in for MobTools' ResHelper (com.mob.tools.utils.ResHelper): dip to pixels and drawable look-up by name.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The drawable's id, or 0 where the app has no drawable of that name. */
    public static int getBitmapRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
