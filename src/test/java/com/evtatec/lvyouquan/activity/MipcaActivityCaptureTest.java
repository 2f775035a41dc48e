/*
 * Drives MipcaActivityCapture with Robolectric's fake camera. It fires surfaceCreated on the
 * preview's fake surface holder, reads the activity's private camera field by reflection and feeds
 * preview frames through ShadowCamera. A blank frame must leave the activity open. A frame made by
 * frame() holding a QR code of an app link must finish the activity and start the message box.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evtatec.lvyouquan.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/** A QR code in a preview frame is read, and its app link opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    @Test
    public void scannedAppLinkOpensItsScreen() throws Exception {
        MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(activity.findViewById(R.id.preview_view))).getFakeSurfaceHolder();
        // Robolectric creates no surface by itself, so each registered callback is told the
        // surface exists, which lets the activity open its camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = cameraOf(activity);
        ShadowCamera shadowCamera = Shadow.extract(camera);
        // Frames are sized from the camera's preview size, so the scanner reads them at the
        // dimensions it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An NV21 frame is width*height luma bytes plus half as many chroma bytes, so 640x480
        // gives 307200 + 153600 = 460800. An all-zero frame holds no code, so the screen must stay
        // open.
        shadowCamera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(activity.isFinishing());

        shadowCamera.invokePreviewCallback(frame("LYQ_NH://OpenMessageBox/", size.width, size.height));
        assertTrue(activity.isFinishing());
        assertEquals(MessageBoxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the private field named camera by reflection. getDeclaredField throws
     * NoSuchFieldException if no field of that name exists.
     */
    private static Camera cameraOf(MipcaActivityCapture activity) throws Exception {
        java.lang.reflect.Field field = MipcaActivityCapture.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(activity);
    }

    /** An NV21 frame whose luminance shows the QR code of text, white around it. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn as a square whose side is the shorter frame side, placed in the
        // top-left corner.
        int side = Math.min(width, height);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the luma plane is written: 0 for set modules and 255 elsewhere. The chroma
                // half keeps its zero bytes.
                data[y * width + x] = (byte) (x < side && y < side && matrix.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }
}
