package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * ID card recognition from an album picture (the camera preview itself needs a device): the picture is
 * uploaded and the ID record screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void albumIdCardIsUploadedAndTheRecordOpens() throws Exception {
        TestApp.server();
        TestApp.login();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("loginStatus", "cardloginon").putExtra("status", "0").putExtra("fragment", "0");
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        screen.findViewById(R.id.capture_select_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(IdentityCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
