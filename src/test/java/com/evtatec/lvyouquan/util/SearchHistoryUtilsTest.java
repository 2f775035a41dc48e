/*
 * Checks where SearchHistoryUtils writes search words and customer searches, reading them back
 * from the shared-preference files the search screens use. Words are trimmed, blanks are skipped
 * and repeats move to the front.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search words are kept where the search screens read them: newest first, each once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHistoryUtilsTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the preference file called name, under a key of the same name. It gives "" when
     * nothing is stored.
     */
    private String saved(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "");
    }

    @Test
    public void wordsAreStoredNewestFirstWithoutRepeats() {
        EditText edit = new EditText(activity);
        // Trace: after "三亚" and then "日本" the list is "日本,三亚". The blank " " is skipped. "三亚 "
        // trims to an existing word, which moves to the front without being added twice, giving
        // "三亚,日本".
        for (String word : new String[]{"三亚", "日本", " ", "三亚 "}) {
            edit.setText(word);
            SearchHistoryUtils.saveSearchHistory(activity, edit);
        }
        assertEquals("三亚,日本", saved("search_history"));
        // The field still holds "三亚 ", so the trimmed current word is what is stored as the order
        // search.
        SearchHistoryUtils.saveSearchOrder(activity, edit);
        assertEquals("三亚", saved("search_order"));
    }

    @Test
    public void customerHistoryIsReadWhereTheCustomerSearchLooks() {
        SearchHistoryUtils.saveCustomerHistory(activity, activity, "张三");
        // Customer entries are joined by "_" with the newest first, so the second save comes
        // before the first.
        SearchHistoryUtils.saveCustomerHistory(activity, activity, "13800000000");
        // SearchCustomerNewActivity reads LYQApplication.createPreferences(...), the "" file.
        assertEquals("13800000000_张三", new PrefsHelper("", activity).getString("customer_history_list"));
        // After clearing, the key reads back as an empty string.
        SearchHistoryUtils.clearCustomerHistory(activity);
        assertEquals("", new PrefsHelper("", activity).getString("customer_history_list"));
    }
}
