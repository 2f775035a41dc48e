/*
 * Tells whether the camera permission is granted, as a plain boolean.
 */
package com.evtatec.lvyouquan.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Device checks that AppUtils does not hold.
 */
public class DeviceInfo {

    public static boolean hasCameraPermission(Activity activity) {
        // Activity.checkSelfPermission exists only from API 23, so this call needs a device at
        // that level or newer.
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
