/*
 * Opens CusDynamicActivity, switches to the visitors tab via rl_visitor, and waits until the
 * NewVisitorFragment's lv_data list shows 路人甲. The visitors helper finds that fragment among the
 * support fragment manager's fragments.
 */
package com.evtatec.lvyouquan.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.fragment.NewVisitorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-customers / new-visitors tabs. */
@RunWith(RobolectricTestRunner.class)
public class CusDynamicActivityTest {

    @Test
    public void visitorTabShowsTheNewVisitors() {
        TestApp.server();
        TestApp.login();
        CusDynamicActivity screen = Robolectric.buildActivity(CusDynamicActivity.class).setup().get();
        screen.findViewById(R.id.rl_visitor).performClick();
        // The fragment appears only after the tab click, so its lookup is awaited before its list
        // is read.
        TestApp.await(() -> visitors(screen) != null);
        TestApp.await(() -> UiActions.listed((ListView) visitors(screen).getView().findViewById(R.id.lv_data), "路人甲"));
    }

    /**
     * Returns the first NewVisitorFragment that already has a view, or null; a fragment without a
     * view is skipped because its list cannot be read yet.
     */
    private static Fragment visitors(CusDynamicActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewVisitorFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
