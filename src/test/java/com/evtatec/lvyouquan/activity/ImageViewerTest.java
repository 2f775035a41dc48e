/*
 * Tests two full-screen picture viewers. The first serves a small PNG from a local JDK HttpServer
 * so ImageZoomActivity can download it, then checks that long-press followed by save writes a .jpg
 * into DCIM/camera on external storage. The second checks that ImgPreActivity opens at the
 * requested index of its URL list and finishes when back is tapped.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

/** Full-screen pictures: ImageZoomActivity (swipe, long-press to save) and ImgPreActivity (product pictures). */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void longPressSavesThePictureToTheGallery() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 bitmap compressed as PNG; the quality value 100 is ignored for PNG.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back to build the base URL;
        // backlog 0 means the default.
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", ex -> {
            // The body length is known in advance as png.size(), so it is sent as a fixed
            // Content-Length.
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        // The server starts before the activity so downloads can be answered; the finally block
        // stops it at once, even when an assertion fails.
        pictures.start();
        try {
            // Reports external storage as mounted to the code that saves the picture.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/camera");
            // The folder is made in advance and starts empty, which the later check for exactly
            // one file relies on.
            camera.mkdirs();
            String base = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/";
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            for (String url : new String[]{base + "a.png", base + "b.png", ""}) { // the last is the grid's add-tile
                PhotoInfo photo = new PhotoInfo();
                photo.setPicUrl(url);
                photos.add(photo);
            }
            // picPosition 1 asks to open at the second picture, "b.png".
            Intent intent = new Intent().putExtra("picPosition", 1).putParcelableArrayListExtra("dataList", photos);
            ImageZoomActivity screen = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().get();
            ViewPager pager = screen.findViewById(R.id.viewpager);
            assertEquals(2, pager.getAdapter().getCount()); // the grid's trailing add-tile is not a picture
            assertEquals(1, pager.getCurrentItem());

            ((ImageView) pager.getChildAt(0)).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save).performClick();
            // Download and write run asynchronously, so the test waits for one file of non-zero
            // length.
            TestApp.await(() -> camera.list().length == 1 && camera.listFiles()[0].length() > 0);
            // The file is saved with a .jpg name even though the source is PNG.
            assertTrue(camera.listFiles()[0].getName().endsWith(".jpg"));
        } finally {
            pictures.stop(0);
        }
    }

    @Test
    public void productPicturesOpenAtTheTappedOne() {
        Bundle extras = new Bundle();
        extras.putStringArrayList("path", new ArrayList<>(Arrays.asList("https://img.travel-app.example/p1.jpg",
                "https://img.travel-app.example/p2.jpg", "https://img.travel-app.example/p3.jpg")));
        // Position 2 opens the third of the three URLs.
        extras.putInt("position", 2);
        ImgPreActivity screen = Robolectric.buildActivity(ImgPreActivity.class, new Intent().putExtras(extras)).setup().get();
        ViewPager pager = screen.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        screen.findViewById(R.id.preview_back).performClick();
        // Runs pending main-thread work so the back click's finish has taken effect before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
