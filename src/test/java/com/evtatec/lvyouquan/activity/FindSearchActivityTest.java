/*
 * Tests the product search entry screen and provides the view helpers tapText and shown, which
 * other tests in this package reuse. Each test opens the screen itself through open(), so a test
 * can seed search history preferences first; next() checks that the started intent targets
 * ProductSearchActivity and returns it for further checks. Covered cases are typed text with live
 * server hints, a server hot word that is also stored in history, a history word whose
 * SearchSource is "4", and an empty search that falls back to "推荐".
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Product search entry: live hints, hot words and history lead to the product results. */
@RunWith(RobolectricTestRunner.class)
public class FindSearchActivityTest {

    private FindSearchActivity screen;

    /** Clicks the shown text view whose text is `text` (a hot word, history word, row). */
    static void tapText(View root, String text) {
        // find() returns the first exact match in depth-first order, so when two views share the
        // text only the earlier one is ever tapped.
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        // Chips and rows often listen on a container rather than on the text itself, so the walk
        // climbs to the nearest ancestor with a listener; if none listens it stops at the top view
        // and clicks that.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent(); // the row or chip that listens
        }
        found.performClick();
    }

    /** What a list (RecyclerView/popup content) shows once laid out at phone size. */
    static String shown(View v) {
        // Width is exactly 1080 px and height at most 4000 px; a RecyclerView creates item views
        // only once it is measured and laid out, so this makes its rows exist before their text is
        // read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return TestApp.screenText(v);
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence content, so styled or non-String text still
        // matches, but only in full, never as a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched in order and the first hit returns at once.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
    }

    /**
     * This is kept out of setUp so a test can write preferences before the activity reads them in
     * onCreate.
     */
    private void open() {
        screen = Robolectric.buildActivity(FindSearchActivity.class, new Intent()).setup().get();
    }

    private Intent next() {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void typedWordShowsServerHintsAndSearchesIt() {
        open();
        ((EditText) screen.findViewById(R.id.id_et_search_product)).setText("日");
        RecyclerView hints = screen.findViewById(R.id.id_recycler_search_hint);
        // Hints load from the server after the text changes, so the test waits for the adapter to
        // hold items before reading them.
        TestApp.await(() -> hints.getAdapter().getItemCount() > 0);
        assertTrue(shown(hints).contains("日韩"));
        // The second read skips measuring because shown() has just laid the list out.
        assertTrue(TestApp.screenText(hints).contains("日本"));
        screen.findViewById(R.id.id_tv_cancel_search_bar).performClick();
        // The search button sends the typed "日", not one of the hints.
        assertEquals("日", next().getStringExtra("SearchKey"));
    }

    @Test
    public void hotWordFromTheServerSearchesAndIsRemembered() {
        open();
        View hot = screen.findViewById(R.id.id_flow_view_parent_hot_search);
        TestApp.await(() -> TestApp.screenText(hot).contains("云南"));
        tapText(hot, "云南");
        assertEquals("云南", next().getStringExtra("SearchKey"));
        // Tapping a hot word also stores it in the "search_history" string of the "search_history"
        // preferences (mode 0 is MODE_PRIVATE).
        assertTrue(screen.getSharedPreferences("search_history", 0).getString("search_history", "").contains("云南"));
    }

    @Test
    public void historyWordSearchesAgain() {
        // History is one comma-separated string and is written through the application context
        // before open(), so the screen shows the chips "普吉岛" and "三亚".
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", 0).edit()
                .putString("search_history", "普吉岛,三亚").commit();
        open();
        tapText(screen.findViewById(R.id.id_flow_view_parent_history_search), "三亚");
        Intent next = next();
        assertEquals("三亚", next.getStringExtra("SearchKey"));
        // A search started from a history word carries SearchSource "4".
        assertEquals("4", next.getStringExtra("SearchSource"));
    }

    @Test
    public void emptySearchShowsRecommended() {
        open();
        screen.findViewById(R.id.id_tv_cancel_search_bar).performClick();
        // With nothing typed, the search falls back to the key "推荐".
        assertEquals("推荐", next().getStringExtra("SearchKey"));
    }
}
