/*
 * Checks for a camera feature and opens the device camera, telling the user by toast when there is
 * none; openCamera relies on hasCamera for both the check and that message.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Toast;

import com.evtatec.lvyouquan.util.ToastUtil;

public class CameraHelper {

    /**
     * Checks whether the device has a camera, showing a toast if not
     */
    public static boolean hasCamera(Context activity) {
        PackageManager pm = activity.getPackageManager();
        boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (!hasCamera) {
            ToastUtil.showTransientToast(activity, "相机不存在！", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Returns null both when the camera feature is missing and when Camera.open throws, for
     * example when another client holds the camera, so callers must null-check the result.
     */
    public static Camera openCamera(Context activity) {
        Camera camera = null;
        if (hasCamera(activity)) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                // camera unavailable, return null
            }
        }
        return camera;
    }
}
