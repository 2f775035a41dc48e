/*
 * Runs a scan screen as a camera-and-surface lifecycle: onCreate registers for surface events,
 * onResume builds the CameraManager, and surfaceCreated uses it to open the camera, start the
 * preview and ask for one frame. Each frame goes through decode; a miss asks for the next frame,
 * and a hit goes to handleDecode, which ends the activity. surfaceDestroyed stops and releases the
 * camera that surfaceCreated stored in the shared camera field. surfaceCreated therefore relies on
 * onResume having already set cameraManager.
 */
package com.evtatec.lvyouquan.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.camera.CameraManager;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描: decodes the camera preview frames with ZXing until a QR code is read. A link (http or
 * the app's own LYQ_ scheme) is opened through Navigator; any other text is shown. The screen then
 * closes.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private CameraManager cameraManager;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_mipca_capture, "二维码扫描", 1);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.openCamera(holder);
            camera = cameraManager.getCamera();
            cameraManager.startPreview();
            // A one-shot callback delivers a single frame, so only one decode runs at a time;
            // onPreviewFrame re-arms it after each miss.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException e) {
            ToastUtil.showTransientToast(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // camera stays null when opening failed, so there is nothing to release then.
        if (camera != null) {
            // Clearing the callback before stopping keeps a pending frame from reaching
            // onPreviewFrame after release.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field makes a second surfaceDestroyed do nothing.
            camera = null;
        }
    }

    /** Preview frames come in the default NV21 format, whose first width*height bytes are luminance. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            // No code in this frame, so ask for one more; scanning goes on until a hit or until
            // the surface goes away.
            cam.setOneShotPreviewCallback(this);
        } else {
            handleDecode(text);
        }
    }

    /** The QR code's text, or null when the frame holds none. */
    static String decode(byte[] data, int width, int height) {
        // The crop spans the whole frame from its top-left corner, unmirrored; at 640x480 it reads
        // the first 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleDecode(String text) {
        // The "http" prefix also matches "https" links.
        if (text.startsWith("http") || text.startsWith("LYQ_")) {
            Navigator.handleSchemeLink(this, text);
        } else if (!TextUtils.isEmpty(text)) {
            ToastUtil.showTransientToast(this, text, Toast.LENGTH_LONG);
        }
        // Runs on every path, so an empty result closes the screen without showing anything.
        finish();
    }
}
