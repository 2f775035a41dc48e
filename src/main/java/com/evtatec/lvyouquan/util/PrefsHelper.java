/*
 * Wraps one named, private SharedPreferences file. Reads return "" or -1 when a key is absent, and
 * each put writes synchronously through commit on the calling thread.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private SharedPreferences prefs;

    public PrefsHelper(String prefsName, Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key, so -1 alone cannot signal absence.
        return prefs.getInt(key, -1);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

}
