/*
 * Checks that gallery pictures are picked, uploaded and returned in each caller's shape. Setup
 * registers a fake media provider with six JPEG rows and gives each content URI real JPEG bytes. A
 * caller that sends enterType gets result 1 with a picList of local and uploaded addresses.
 * Selection stops at five pictures. A caller that sends a "value" document gets its old URLs plus
 * the new upload posted under the document's ObjectId.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.PhotoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import stubserver.StubServer;

/** Gallery pictures are picked, uploaded to the server and handed back as each caller expects. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePictureActivityTest {

    /**
     * Fresh stub server whose last recorded request the document test inspects.
     */
    private StubServer server;

    /** The device's gallery: six JPEGs in one camera folder. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores every argument and returns the same six rows, with IDs 1 to 6 that match the
         * content URIs given streams in setUp.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (int id = 1; id <= 6; id++) {
                cursor.addRow(new Object[]{id, "/sdcard/DCIM/Camera/" + id + ".jpg", "image/jpeg"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Write operations do nothing, since the picker only reads.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        server = TestApp.server();
        Robolectric.setupContentProvider(Gallery.class, "media");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // One 4x4 JPEG is encoded once and served for all six URIs, so any pick can be opened and
        // uploaded.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        for (int id = 1; id <= 6; id++) {
            final byte[] bytes = jpeg.toByteArray();
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    Uri.parse("content://media/external/images/media/" + id), () -> new ByteArrayInputStream(bytes));
        }
    }

    @Test
    public void pickedPictureGoesBackToCheckPictureWithItsServerAddress() {
        // This enterType makes the screen answer with result code 1 and a picList.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePictureActivity.class).putExtra("enterType", "checkPictureActivity");
        ChoosePictureActivity activity = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();
        // Selection position 2 corresponds to media ID 2, as the returned URL below shows.
        activity.toggleItemSelection(2);
        shadowOf(activity).clickMenuItem(R.id.action_right);
        TestApp.await(activity::isFinishing);

        assertEquals(1, shadowOf(activity).getResultCode());
        List<PhotoInfo> picList = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("picList");
        assertEquals(1, picList.size());
        // url keeps the local content URI, and PicUrl holds the address the stub server gave the
        // upload.
        assertEquals("content://media/external/images/media/2", picList.get(0).url);
        assertTrue(picList.get(0).PicUrl.startsWith("https://img.travel-app.example/upload/"));
    }

    @Test
    public void aSixthPictureIsRefused() {
        ChoosePictureActivity activity = Robolectric.buildActivity(ChoosePictureActivity.class).setup().get();
        // Ticks positions 1 to 6; the adapter then shows item 5 checked and item 6 unchecked, so
        // the sixth pick is refused and five is the limit.
        for (int position = 1; position <= 6; position++) {
            activity.toggleItemSelection(position);
        }
        GridView grid = activity.findViewById(R.id.gv_photos);
        assertTrue(((PhotoInfo) grid.getAdapter().getItem(5)).isChecked);
        assertFalse(((PhotoInfo) grid.getAdapter().getItem(6)).isChecked);
    }

    @Test
    public void documentKeepsItsPicturesAndGetsTheNewOne() {
        // The value JSON carries one existing image URL, a FileType and document D1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePictureActivity.class)
                .putExtra("value", "{\"ImgsUrl\":[\"https://img.travel-app.example/old.jpg\"],\"FileType\":\"1\",\"ObjectId\":\"D1\"}");
        ChoosePictureActivity activity = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();
        // The screen sets 400 as its result as soon as it opens with a value, before anything is
        // picked.
        assertEquals(400, shadowOf(activity).getResultCode());
        activity.toggleItemSelection(1);
        shadowOf(activity).clickMenuItem(R.id.action_right);
        TestApp.await(activity::isFinishing);

        assertEquals(200, shadowOf(activity).getResultCode());
        // The document post is the last request, made after the new picture's upload.
        StubServer.Request filed = server.requests().get(server.requests().size() - 1);
        assertEquals("File/UploadFileGenerly", filed.path);
        assertEquals("D1", filed.body.get("ObjectId").getAsString());
        // Two URLs: the old one first, then the new upload.
        assertEquals(2, filed.body.getAsJsonArray("ImgsUrl").size());
        assertEquals("https://img.travel-app.example/old.jpg", filed.body.getAsJsonArray("ImgsUrl").get(0).getAsString());
    }
}
