package com.evtatec.lvyouquan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when feedback was last sent, so that it is taken at most once a day.
 */
public class TimingStatusStore {

    static final long INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;
    private static final String PREFS = "timing_status";
    private static final String KEY = "feedback_time";

    private SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveTimingStatus(Activity activity) {
        prefs(activity).edit().putLong(KEY, System.currentTimeMillis()).commit();
    }

    /**
     * True when no feedback was saved or the last one is at least a day old.
     */
    public boolean isTimingExpired(Activity activity) {
        long saved = prefs(activity).getLong(KEY, 0);
        return saved == 0 || System.currentTimeMillis() - saved >= INTERVAL_MILLIS;
    }

    public void clearReminderStatus(Activity activity) {
        prefs(activity).edit().remove(KEY).commit();
    }
}
