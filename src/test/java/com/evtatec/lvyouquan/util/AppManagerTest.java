/*
 * Registers three activities with a fresh AppManager: one MainScreen and two DetailScreen. The
 * test checks that finishAllExcept finishes both detail screens but keeps the main one, which then
 * is the current activity. It also checks that finishActivity by class finishes the main screen.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens close others by class; an opened link closes all but the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppManagerTest {

    /**
     * Empty subclasses give two distinct classes for the manager to select by.
     */
    public static class MainScreen extends Activity {
    }

    public static class DetailScreen extends Activity {
    }

    @Test
    public void finishesByClass() {
        AppManager manager = new AppManager();
        Activity main = Robolectric.buildActivity(MainScreen.class).setup().get();
        Activity detail = Robolectric.buildActivity(DetailScreen.class).setup().get();
        Activity detail2 = Robolectric.buildActivity(DetailScreen.class).setup().get();
        manager.addActivity(main);
        manager.addActivity(detail);
        manager.addActivity(detail2);

        manager.finishAllExcept(MainScreen.class);
        assertTrue(detail.isFinishing() && detail2.isFinishing());
        assertFalse(main.isFinishing());
        // The main screen, registered first, is what currentActivity returns once the detail
        // screens are finished.
        assertSame(main, manager.currentActivity());

        manager.finishActivity(MainScreen.class);
        assertTrue(main.isFinishing());
    }
}
