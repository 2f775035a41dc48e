/*
 * Opens PreViewActivity with a content URI in its uri extra and checks both buttons. Using the
 * photo sets RESULT_OK and passes the same URI back, while retaking finishes with RESULT_CANCELED.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtatec.lvyouquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo just taken: use it or take it again. */
@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {

    /**
     * A content URI string that the screen is expected to pass back unchanged as the result's uri
     * extra.
     */
    private static final String SHOT = "content://media/external/images/media/7";

    private static PreViewActivity open() {
        // as TakePictureActivity opens it for the shot it stored
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreViewActivity.class).putExtra("uri", SHOT);
        return Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
    }

    @Test
    public void useReturnsThePhoto() {
        PreViewActivity screen = open();
        screen.findViewById(R.id.tv_usepic).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The URI is read back with getStringExtra, so the screen must return it as a string
        // extra, not as the intent's data.
        assertEquals(SHOT, shadowOf(screen).getResultIntent().getStringExtra("uri"));
    }

    @Test
    public void retakeClosesWithoutAPhoto() {
        PreViewActivity screen = open();
        screen.findViewById(R.id.tv_retake_pic).performClick();
        assertTrue(screen.isFinishing());
        // RESULT_CANCELED is also an activity's default result, so this shows no success result
        // was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
