// Stand-in for JAnalytics (cn.jiguang.analytics.android.api.JAnalyticsInterface): init only; nothing is collected.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    public static void init(Context context) {
        Log.d("JAnalytics", "init " + context.getPackageName());
    }
}
