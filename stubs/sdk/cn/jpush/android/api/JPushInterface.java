// Stand-in for JPush (cn.jpush.android.api.JPushInterface): init makes a registration id and setTags keeps the device's tags, both kept on the device.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (debugMode) {
            Log.d(TAG, "registered as " + prefs.getString(KEY_REGISTRATION_ID, ""));
        }
    }

    /** The id made at init, or "" before the device was ever registered. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    /** Replaces the tags set before; sequence numbers the request, as the caller counts them. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
        if (debugMode) {
            Log.d(TAG, "tags #" + sequence + ": " + tags);
        }
    }

    public static Set<String> getTags(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_TAGS, new HashSet<String>());
    }
}
