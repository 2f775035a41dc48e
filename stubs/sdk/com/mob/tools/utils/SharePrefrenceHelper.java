// Stand-in for MobTools' SharePrefrenceHelper (com.mob.tools.utils.SharePrefrenceHelper): a key-value store over SharedPreferences.
package com.mob.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefrenceHelper {
    private final Context context;
    private SharedPreferences prefs;

    public SharePrefrenceHelper(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Chooses the store the other calls use. */
    public void open(String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The kept value, or "" where none is kept. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
