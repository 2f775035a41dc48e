package com.parse;

import android.content.Context;
import android.os.PowerManager;

/**
 * Encapsulates the acquire in ParseWakeLock. This is to handle the case when the application
 * doesn't request WAKE_LOCK permission.
 */
class ParseWakeLock {
  private static volatile boolean enabled = true;

  private final PowerManager.WakeLock wakeLock;

  private ParseWakeLock(PowerManager.WakeLock wakeLock) {
    this.wakeLock = wakeLock;
  }

  /**
   * Returns a wrapper around PowerManager.WakeLock; the wrapped lock may be null on error.
   */
  public static ParseWakeLock acquire(Context context, int levelAndFlags, String tag,
      long timeout) {
    // If we've ever had a failure to use wake locks, don't try to use them again ever.

    PowerManager.WakeLock wakeLock = null;
    if (enabled) {
      try {
        PowerManager powerManager =
            (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
          wakeLock = powerManager.newWakeLock(levelAndFlags, tag);
          if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            if (timeout == 0) {
              wakeLock.acquire();
            } else {
              wakeLock.acquire(timeout);
            }
          }
        }
      } catch (SecurityException ex) {
        PLog.w("com.parse.ParseWakeLock",
            "Failed to acquire a PowerManager.WakeLock. This isnecessary for reliable handling of "
                + "pushes. Please add this to your Manifest.xml: " + "<uses-permission "
                + "android:name=\"android.permission.WAKE_LOCK\" /> ");

        // Set the enabled to false, so we don't try again.
        enabled = false;
      }
    }

    return new ParseWakeLock(wakeLock);
  }

  /**
   * Just like PowerManager.WakeLock.release. Make sure to call this when you finish what you
   * need to do with the wake lock in order to conserve device battery.
   */
  public void release() {
    if (wakeLock != null) {
      wakeLock.release();
    }
  }
}
