package com.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera (the first camera when there is none) in portrait onto a preview surface.
 */
public class CameraManager {
    private final Context context;
    private Camera camera;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Opens the camera and shows its preview on holder's surface once startPreview is called. */
    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // no back-facing camera: Camera.open() returns null, take camera 0
                if (Camera.getNumberOfCameras() == 0) {
                    throw new IOException("no camera on this device");
                }
                camera = Camera.open(0);
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }
}
