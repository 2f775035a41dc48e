// Stand-in for JCore (cn.jiguang.api.JCoreInterface): the wake setting of the push core, kept for the run.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static volatile boolean wakeEnabled = true;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnabled = enable;
    }

    public static boolean isWakeEnabled() {
        return wakeEnabled;
    }
}
