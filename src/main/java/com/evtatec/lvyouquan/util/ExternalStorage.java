package com.evtatec.lvyouquan.util;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * The app's folder on external storage, where taken photos are written.
 */
public class ExternalStorage {

    public static final File directory = new File(Environment.getExternalStorageDirectory(), "bodoo");

    /**
     * Tells the user when no external storage is mounted.
     */
    public static boolean isAvailable(Activity activity) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        Toast.makeText(activity, "SD卡不可用", Toast.LENGTH_SHORT).show();
        return false;
    }
}
