// Stand-in for MobSDK (com.mob.MobSDK): records the user's answer to the privacy policy.
package com.mob;

public class MobSDK {
    public interface Callback {
        void onComplete(boolean granted);
    }

    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Callback callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(granted);
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
