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

    @Test
    public void typedKeywordIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShareProductActivity.class).putExtra("MyShareActivity", "MyShareActivity");
        MyShareProductActivity activity = Robolectric.buildActivity(MyShareProductActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.product_search_namekey_edittext);
        edit.setText("邮轮");
        shadowOf(activity).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(4331, shadowOf(activity).getResultCode());
        assertEquals("邮轮", shadowOf(activity).getResultIntent().getStringExtra("SearchKey"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchButtonReturnsTheTypedKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShareProductActivity.class).putExtra("MyShareActivity", "MyShareActivity");
        MyShareProductActivity activity = Robolectric.buildActivity(MyShareProductActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.product_search_namekey_edittext);
        edit.append("邮轮");
        activity.findViewById(R.id.prodct_search_right_btn).performClick();
        assertEquals(4331, shadowOf(activity).getResultCode());
        assertEquals("邮轮", shadowOf(activity).getResultIntent().getStringExtra("SearchKey"));
    }

    @Test
    public void historyKeywordIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShareProductActivity.class).putExtra("MyShareActivity", "MyShareActivity");
        MyShareProductActivity first = Robolectric.buildActivity(MyShareProductActivity.class, intent).setup().get();
        EditText edit = first.findViewById(R.id.product_search_namekey_edittext);
        edit.setText("三亚");
        shadowOf(first).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        MyShareProductActivity again = Robolectric.buildActivity(MyShareProductActivity.class, intent).setup().get();
        ListView history = again.findViewById(R.id.product_history_listview);
        assertTrue(ListRows.of(history).contains("三亚"));
        history.performItemClick(null, 0, 0);
        assertEquals("三亚", shadowOf(again).getResultIntent().getStringExtra("SearchKey"));
    }

    @Test
    public void clearedHistoryStaysClearedWhenTheTypedTextIsRemoved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShareProductActivity.class).putExtra("MyShareActivity", "MyShareActivity");
        MyShareProductActivity first = Robolectric.buildActivity(MyShareProductActivity.class, intent).setup().get();
        EditText edit = first.findViewById(R.id.product_search_namekey_edittext);
        edit.setText("三亚");
        shadowOf(first).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        MyShareProductActivity again = Robolectric.buildActivity(MyShareProductActivity.class, intent).setup().get();
        ListView history = again.findViewById(R.id.product_history_listview);
        EditText box = again.findViewById(R.id.product_search_namekey_edittext);
        box.setText("三");
        ListAdapter rows = history.getAdapter();
        rows.getView(rows.getCount() - 1, null, history).findViewById(R.id.product_clear_hository_search).performClick();
        box.setText("");
        assertFalse(ListRows.of(history).contains("三亚"));
    }
}
