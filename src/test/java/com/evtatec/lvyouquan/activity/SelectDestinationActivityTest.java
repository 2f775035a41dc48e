/*
 * Drives the three-column destination picker under Robolectric. setUp starts the stub server, logs
 * in, opens the screen with empty place lists as the publish flow does, and waits for the first
 * column to load. Each test then picks one entry per column through tap, which finds the row by
 * its text, scrolls to it, forces a layout so a view holder exists, and clicks it. Confirming
 * either returns the chosen place or leaves the screen open.
 */
package com.evtatec.lvyouquan.activity;

import static com.evtatec.lvyouquan.activity.ProductSearchActivityTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The destination picker of the publish screen: continent, region, places. */
@RunWith(RobolectricTestRunner.class)
public class SelectDestinationActivityTest {

    private SelectDestinationActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        // as PublishProductActivity opens it for a new product
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDestinationActivity.class)
                .putStringArrayListExtra("thirdLevelAreaIds", new ArrayList<>())
                .putStringArrayListExtra("thirdLevelAreaNames", new ArrayList<>());
        screen = Robolectric.buildActivity(SelectDestinationActivity.class, intent).setup().get();
        RecyclerView first = screen.findViewById(R.id.firstRecycler);
        // The first column fills asynchronously from the stub server. Tapping before it has rows
        // would find no position to click.
        TestApp.await(() -> first.getAdapter().getItemCount() > 0);
    }

    /** Taps the named entry's text in a column (the second and third columns listen on the text). */
    private void tap(int column, String name) {
        RecyclerView list = screen.findViewById(column);
        String rows = ProductSearchActivityTest.rows(list);
        // A name absent from the column gives -1 here, so the view holder lookup below finds
        // nothing and the test stops with an exception.
        int position = java.util.Arrays.asList(rows.split("\n")).indexOf(name);
        list.scrollToPosition(position);
        // Scrolling alone binds no holder in a test, so the list is measured and laid out before
        // the holder for the position is looked up.
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // First-column rows take the click on the whole row. The other two columns take it on
        // their text view, chosen here by column id.
        View text = row.findViewById(column == R.id.secondRecycler ? R.id.tv_second_des : R.id.tv_third_des);
        (column == R.id.firstRecycler ? row : text).performClick();
        layOut(list); // the column redraws its choice, which fills the next column
    }

    /**
     * Exact specs of 360 by 2000 pixels make the size independent of any parent, and tall enough
     * that the scrolled-to row gets bound.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
    }

    @Test
    public void chosenPlaceIsReturned() {
        // The path taken is outbound, then Japan and Korea, then Japan. Each tap fills the next
        // column before it is searched.
        tap(R.id.firstRecycler, "出境");
        tap(R.id.secondRecycler, "日韩");
        tap(R.id.thirdRecycler, "日本");
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // "2" and "S2" are the ids the screen reports for the chosen first and second levels,
        // checked as text.
        assertEquals("2", result.getStringExtra("firstLevelArea"));
        assertEquals("S2", result.getStringExtra("secondLevelAreaId"));
        assertEquals("[日本]", result.getStringArrayListExtra("thirdLevelAreaNames").toString());
    }

    @Test
    public void confirmingWithoutAPlaceStays() {
        // With no third-level place picked, confirming must not finish the screen.
        screen.findViewById(R.id.tv_right).performClick();
        assertFalse(screen.isFinishing());
    }
}
