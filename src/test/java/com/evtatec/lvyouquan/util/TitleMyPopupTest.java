/*
 * Builds a TitleMyPopup over a bare activity, adds two ActionItems, shows it and reads the rows of
 * its list. The test then taps the second row and checks that the listener got that item's title
 * and that the popup closed.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The title menu popup lists the added items, and a tapped row reports its item and closes the popup. */
@RunWith(RobolectricTestRunner.class)
public class TitleMyPopupTest {

    @Test
    public void addedItemsAreListedAndATappedRowIsReported() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TitleMyPopup popup = new TitleMyPopup(screen);
        popup.addItem(new ActionItem(screen, "二维码扫描"));
        popup.addItem(new ActionItem(screen, "身份证识别"));
        List<CharSequence> picked = new ArrayList<>();
        // The listener receives the tapped ActionItem and its position. Only the title is kept for
        // the assertion.
        popup.setItemClickListener((item, position) -> picked.add(item.mTitle));
        popup.showAsDropDown(screen.findViewById(android.R.id.content));
        // Draining the main looper lets the shown popup lay out its list rows, so getChildAt below
        // finds views.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = popup.getContentView().findViewById(R.id.title_list);
        // TestApp.screenText gives each text of the list on its own line, in row order.
        assertEquals("二维码扫描\n身份证识别\n", TestApp.screenText(list));
        // Position 1 is the second added item, so the reported title must be that item's, not the
        // first.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals("身份证识别", picked.get(0).toString());
        // A tapped row also dismisses the popup.
        assertFalse(popup.isShowing());
    }
}
