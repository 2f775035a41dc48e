/*
 * Lays out a RecyclerView with FlowLayoutManager at an exact width of 100 and an unspecified
 * height, using fixed 40x20 items. It then checks child positions and the measured height. With no
 * padding, three items take two rows: the first two at left 0 and 40, and the third wrapped to
 * left 0, top 20, for a height of 40. With a left padding of 20, two items end exactly at 100 and
 * still share one row.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Items go left to right and wrap to a new row when the next one does not fit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutManagerTest {

    /** A 100 wide list of 40x20 items, laid out. */
    private static RecyclerView laidOut(int leftPadding, int items) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new FlowLayoutManager());
        // Only the left side is padded, so any shift comes from this value.
        recyclerView.setPadding(leftPadding, 0, 0, 0);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Fixed item sizes make every position computable: 40 wide, 20 high.
                item.setLayoutParams(new RecyclerView.LayoutParams(40, 20));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        // An unspecified height lets the measured height show how many 20-high rows the manager
        // used.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout places the children, so their left and top can be read.
        recyclerView.layout(0, 0, 100, recyclerView.getMeasuredHeight());
        return recyclerView;
    }

    @Test
    public void wrapsItemsIntoRows() {
        RecyclerView recyclerView = laidOut(0, 3);

        // Two rows of 20.
        assertEquals(40, recyclerView.getMeasuredHeight());
        assertEquals(3, recyclerView.getChildCount());
        // The second item starts where the first ends: 0 + 40.
        assertEquals(40, recyclerView.getChildAt(1).getLeft());
        assertEquals(0, recyclerView.getChildAt(2).getLeft());
        // A third item beside the others would end at 120, past 100, so it wraps to the next row
        // at top 20.
        assertEquals(20, recyclerView.getChildAt(2).getTop());
    }

    @Test
    public void anItemThatFitsBesideTheLeftPaddingStaysInTheRow() {
        RecyclerView recyclerView = laidOut(20, 2);

        // 20 + 40 + 40 = 100: both fit in one row
        assertEquals(20, recyclerView.getMeasuredHeight());
        // The second item follows the padding and the first item: 20 + 40 = 60.
        assertEquals(60, recyclerView.getChildAt(1).getLeft());
        assertEquals(0, recyclerView.getChildAt(1).getTop());
    }
}
