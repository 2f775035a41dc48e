/*
 * Checks the feedback timing flag in TimingStatusStore through three calls in order. It reads as
 * expired with nothing stored, not expired right after a save, and expired again after the
 * reminder status is cleared.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Feedback is taken once a day; logging out forgets the last one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimingStatusStoreTest {

    @Test
    public void feedbackIsBlockedUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimingStatusStore store = new TimingStatusStore();
        assertTrue(store.isTimingExpired(activity));
        store.saveTimingStatus(activity);
        assertFalse(store.isTimingExpired(activity));
        store.clearReminderStatus(activity);
        assertTrue(store.isTimingExpired(activity));
    }
}
