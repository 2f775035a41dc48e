package com.evtatec.lvyouquan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * Saves search words where the search screens read them back: each history is one string, newest
 * word first, without repeats.
 */
public class SearchHistoryUtils {

    private static final String SETTINGS = "search_settings";

    /** Marketing and product finder searches (FindSearchActivity, FindMarketingSearchActivity). */
    public static void saveSearchHistory(Activity activity, EditText editText) {
        save(activity, "search_history", editText.getText().toString());
    }

    /** The product search lists (SearchHistoryAdapter, SearchHistoryAdapter2). */
    public static void saveProductSearchHistory(Activity activity, EditText editText) {
        save(activity, "product_search_history", editText.getText().toString());
    }

    /** The order search list (SearchHistoryAdapter3). */
    public static void saveSearchOrder(Activity activity, EditText editText) {
        save(activity, "search_order", editText.getText().toString());
    }

    /**
     * Customer searches, kept with "_" between words (SearchCustomerNewActivity).
     */
    public static void saveCustomerHistory(Context context, Activity activity, String keyword) {
        PrefsHelper prefs = customerPrefs(context);
        prefs.putString("customer_history_list",
                addFirst(prefs.getString("customer_history_list"), keyword.trim(), "_"));
    }

    public static void clearCustomerHistory(Activity activity) {
        customerPrefs(activity).putString("customer_history_list", "");
    }

    /** The same file LYQApplication.createPreferences opens. */
    private static PrefsHelper customerPrefs(Context context) {
        return new PrefsHelper("", context.getApplicationContext());
    }

    public static void put(Context context, String key, int value) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int get(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /** Each history lives under a key named like its preferences file, joined with ",". */
    private static void save(Context context, String name, String word) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        prefs.edit().putString(name, addFirst(prefs.getString(name, ""), word.trim(), ",")).commit();
    }

    /**
     * Puts the word in front and drops its earlier copy, e.g. "b" on "a,b,c" gives "b,a,c". An
     * empty word leaves the history as it is.
     */
    static String addFirst(String history, String word, String separator) {
        if (word.isEmpty()) {
            return history;
        }
        StringBuilder result = new StringBuilder(word);
        for (String old : history.split(separator)) {
            if (!old.isEmpty() && !old.equals(word)) {
                result.append(separator).append(old);
            }
        }
        return result.toString();
    }
}
