/*
 * Follows an ID card picture from the album through recognition to a saved customer. The test
 * writes a small JPEG, has the camera screen's album button ask for a picture, and answers that
 * request with the file. It waits for the ID record screen to start, then builds that screen from
 * the same intent. Once the name and card number are filled in and the dialog confirmed, it polls
 * the stub server for the new customer.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * ID card recognition from an album picture (the camera preview itself needs a device): the picture is
 * uploaded, the ID record screen opens and saves it as a customer.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void albumIdCardIsUploadedAndTheRecordOpens() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // Creates a real 40x30 JPEG in the cache directory, so the screen has decodable bytes to
        // upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("loginStatus", "cardloginon").putExtra("status", "0").putExtra("fragment", "0");
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        screen.findViewById(R.id.capture_select_album).performClick();
        // The album button starts a picker, and the test replies with RESULT_OK and the file URI
        // as if a picture had been chosen.
        Intent album = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Upload and recognition complete asynchronously, so the test waits until the next
        // activity is started.
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(IdentityCardActivity.class.getName(), record.getComponent().getClassName());

        // the scanned record is kept, so the user can fill it in and save it as a customer
        IdentityCardActivity card = Robolectric.buildActivity(IdentityCardActivity.class, record).setup().get();
        ((EditText) card.findViewById(R.id.card_name)).setText("周游");
        ((EditText) card.findViewById(R.id.card_passportnum)).setText("310101199307080021");
        card.findViewById(R.id.card_bt_mes).performClick();
        // Saving first shows a confirmation dialog, and only its confirm button sends the
        // customer.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_identity_confirm).performClick();
        // The customer is looked up by the entered card number, so the test waits until the server
        // has stored it.
        TestApp.await(() -> server.find("customers", "CardNum", "310101199307080021") != null);
        assertEquals("周游", StubServer.str(server.find("customers", "CardNum", "310101199307080021"), "Name"));
    }
}
