/*
 * Tests the gallery picker against a fake media provider registered under the MediaStore
 * authority. Gallery answers every query with the same two file paths, newest first, read from
 * static fields. setUp fills those fields with fresh temp files before registering the provider
 * and building the screen, so the screen's query already sees them. One test ticks the second grid
 * cell and confirms, expecting that path back; the other confirms with nothing ticked and expects
 * the screen to stay.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** Picking pictures from the device's gallery for a product. */
@RunWith(RobolectricTestRunner.class)
public class SelectMoreImgActivityTest {

    /** The device's picture store: two pictures on disk. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class, so the test hands it the
         * paths through these fields rather than a constructor.
         */
        static String newest;
        static String older;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the DATA column is returned, whatever projection, selection or sort is asked
            // for. The rows come in a fixed order: newest, then older.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{newest});
            c.addRow(new Object[]{older});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookup and the write methods return neutral answers: no type, no inserted URI,
            // zero rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SelectMoreImgActivity screen;

    @Before
    public void setUp() throws Exception {
        // Real temp files make each returned path name a file that exists on disk.
        Gallery.newest = File.createTempFile("beach", ".jpg").getAbsolutePath();
        Gallery.older = File.createTempFile("hotel", ".jpg").getAbsolutePath();
        // Must run before the activity is built so the screen's query reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // as PublishProductActivity's add tile opens it with no picture yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMoreImgActivity.class)
                .putStringArrayListExtra("path", new ArrayList<>());
        screen = Robolectric.buildActivity(SelectMoreImgActivity.class, intent).setup().get();
    }

    @Test
    public void tickedPictureIsReturned() {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // Cell 1 is expected to hold the older picture, as the assertion below checks against
        // Gallery.older.
        ProductSearchActivityTest.clickRow(grid, 1);
        screen.findViewById(R.id.tv_selected).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("[" + Gallery.older + "]", shadowOf(screen).getResultIntent().getStringArrayListExtra("path").toString());
    }

    @Test
    public void confirmingWithNothingTickedStays() {
        // Nothing is ticked, so confirming must not close the picker.
        screen.findViewById(R.id.tv_selected).performClick();
        assertFalse(screen.isFinishing());
    }
}
