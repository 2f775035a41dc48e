/*
 * Drives the extension pop-up end to end. The StubServer's first extension record is retargeted at
 * the customer-dynamic page, the application loads extensions, and CusDynamicActivity is opened so
 * the pop-up shows. A simulated long press on the picture must then leave the dialog showing.
 */
package com.evtatec.lvyouquan.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** The server's extension pop-up: a long press on its picture offers to save it and keeps the pop-up open. */
@RunWith(RobolectricTestRunner.class)
public class AllExtensionDialogTest {

    @Test
    public void longPressOnThePictureKeepsThePopUpOpen() {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject extension = server.table("extensions").get(0).getAsJsonObject();
        // The AppPageType is changed before loadExtensionData, so the loaded extension points at
        // CusDynamicActivity's page.
        extension.addProperty("AppPageType", "LYQ_NH://OpenCustomerDynamic");
        LYQApplication app = LYQApplication.getInstance();
        // Loading runs in the background. The await waits until the StubServer has recorded the
        // extension request.
        app.loadExtensionData();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/GetAllExtension")));
        TestApp.await(() -> true);
        Robolectric.buildActivity(CusDynamicActivity.class).setup();
        // Idling a second lets the opened screen show the application's extension dialog before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AllExtensionDialog dialog = app.getExtensionDialog();
        View picture = dialog.findViewById(R.id.iv);

        // Both events share this down time so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The idle covers the long-press timeout plus the tap timeout plus 100 ms of margin, so
        // the long press has fired before the up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The long press must not dismiss the pop-up.
        assertTrue(dialog.isShowing());
    }
}
