/*
 * Checks the keyword picker opened from the shared products screen. A keyword typed and confirmed
 * with the enter key or the search button comes back as the SearchKey extra with result code 4331.
 * A confirmed keyword is kept in the history list, and tapping a history row returns it. The last
 * test clears the history through the clear button in the list's last row, then empties the search
 * box, and checks that the cleared history does not come back.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a keyword for my shared products: typed or from history, it goes back to MyShareActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyShareProductActivityTest {

    /** The keyword picker as MyShareActivity opens it. */
    private static MyShareProductActivity open() {
        // The "MyShareActivity" extra marks the caller, and every test opens the picker through
        // this helper so it behaves as it does for that screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShareProductActivity.class).putExtra("MyShareActivity", "MyShareActivity");
        return Robolectric.buildActivity(MyShareProductActivity.class, intent).setup().get();
    }

    /** Types key and presses the keyboard's enter key. */
    private static void enter(MyShareProductActivity activity, String key) {
        // The helper sets the text, gives the box focus and sends only the key-down event of
        // enter.
        EditText edit = activity.findViewById(R.id.product_search_namekey_edittext);
        edit.setText(key);
        // Focus is set on the shadow so that code reading the current focus finds the search box.
        shadowOf(activity).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void typedKeywordIsReturned() {
        MyShareProductActivity activity = open();
        enter(activity, "邮轮");
        // A result code and extra together show the keyword was handed back; isFinishing then
        // confirms the picker closed itself.
        assertEquals(4331, shadowOf(activity).getResultCode());
        assertEquals("邮轮", shadowOf(activity).getResultIntent().getStringExtra("SearchKey"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchButtonReturnsTheTypedKeyword() {
        MyShareProductActivity activity = open();
        EditText edit = activity.findViewById(R.id.product_search_namekey_edittext);
        // append is used instead of setText here, which still leaves the box holding exactly the
        // keyword.
        edit.append("邮轮");
        activity.findViewById(R.id.prodct_search_right_btn).performClick();
        assertEquals(4331, shadowOf(activity).getResultCode());
        assertEquals("邮轮", shadowOf(activity).getResultIntent().getStringExtra("SearchKey"));
    }

    @Test
    public void historyKeywordIsReturned() {
        // The first picker only records the keyword in history; its result is not checked.
        enter(open(), "三亚");

        // A second instance shows the history survives between openings, not just within one
        // screen.
        MyShareProductActivity again = open();
        ListView history = again.findViewById(R.id.product_history_listview);
        assertTrue(ListRows.of(history).contains("三亚"));
        // Row 0 is expected to be the keyword just stored. The view argument may be null because
        // the click reaches the list's item listener.
        history.performItemClick(null, 0, 0);
        assertEquals("三亚", shadowOf(again).getResultIntent().getStringExtra("SearchKey"));
    }

    @Test
    public void clearedHistoryStaysClearedWhenTheTypedTextIsRemoved() {
        // Stores one history entry for the second picker to show and clear.
        enter(open(), "三亚");

        MyShareProductActivity again = open();
        ListView history = again.findViewById(R.id.product_history_listview);
        EditText box = again.findViewById(R.id.product_search_namekey_edittext);
        // Typing a prefix first puts the list in its while-typing state before the clear is
        // tapped.
        box.setText("三");
        ListAdapter rows = history.getAdapter();
        // The clear button is in the adapter's last row, so that row's view is built and its
        // button clicked.
        rows.getView(rows.getCount() - 1, null, history).findViewById(R.id.product_clear_hository_search).performClick();
        // Emptying the box is what would reload the history, and the assert checks the cleared
        // entry stays gone.
        box.setText("");
        assertFalse(ListRows.of(history).contains("三亚"));
    }
}
