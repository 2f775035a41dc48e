/*
 * Calls KeyboardLayout.onSizeChanged directly with a sequence of heights measured against the
 * display height. The test records each open or closed report from the listener and expects one
 * report per real change.
 */
package com.evtatec.lvyouquan.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The keyboard is judged up when the layout loses over a quarter of the screen height, and down when it gets it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardLayoutTest {

    @Test
    public void reportsEachOpenAndCloseOnce() {
        KeyboardLayout layout = new KeyboardLayout(RuntimeEnvironment.getApplication());
        // The display height is the reference that each layout height is compared with.
        int screen = layout.getResources().getDisplayMetrics().heightPixels;
        List<Boolean> states = new ArrayList<>();
        layout.setOnSizeChangedListener(states::add);

        // An old height of 0 is the first layout, which gives no report.
        layout.onSizeChanged(100, screen, 0, 0);
        // Losing a tenth of the screen stays under the quarter threshold, so this is still judged
        // closed.
        layout.onSizeChanged(100, screen - screen / 10, 100, screen);
        // Half the screen is lost, so the first true is reported.
        layout.onSizeChanged(100, screen / 2, 100, screen - screen / 10);
        // The keyboard is still up, so no second true is reported.
        layout.onSizeChanged(100, screen / 3, 100, screen / 2);
        // The full height is back, so a single false is reported.
        layout.onSizeChanged(100, screen, 100, screen / 3);

        assertEquals(java.util.Arrays.asList(true, false), states);
    }
}
