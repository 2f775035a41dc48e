/*
 * Measures and lays out a SingleFlowLayout holding three 40 by 20 children in a width of 100. It
 * checks line wrapping and that children past the maximum line count take no space, first with one
 * line and then with two.
 */
package com.evtatec.lvyouquan.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Children wrap to new lines, and those past the line limit are not shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleFlowLayoutTest {

    @Test
    public void wrapsAndDropsChildrenPastMaxLine() {
        SingleFlowLayout layout = new SingleFlowLayout(RuntimeEnvironment.getApplication());
        layout.setMaxLine(1);
        for (int i = 0; i < 3; i++) {
            View tag = new View(layout.getContext());
            // MarginLayoutParams with zero margins: two children fill 80 of the 100 pixels and a
            // third does not fit, so it wraps.
            tag.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 20));
            layout.addView(tag);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // With one line allowed the height is one row of 20, the second child sits right after the
        // first at x 40, and the third gets width 0 because it is not laid out.
        assertEquals(20, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getWidth());

        // Measure and layout are run again after the limit changes, so the new limit takes effect.
        layout.setMaxLine(2);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        // Two rows of 20 give 40, and the third child starts the second row at y 20.
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(20, layout.getChildAt(2).getTop());
    }
}
