/*
 * Fills MeNavigationView with main and common menu entries, then measures it at 400 pixels wide
 * and checks how many children appear and how wide they are. One case rebinds the same view so
 * that only common entries remain.
 */
package com.evtatec.lvyouquan.view.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evtatec.lvyouquan.bean.NewPersonalCenterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The "Me" page's grid: main entries two to a row, common entries four to a row. */
@RunWith(RobolectricTestRunner.class)
public class MeNavigationViewTest {

    /**
     * Builds count entries, each named with its index.
     */
    private static List<NewPersonalCenterBean.PersonalMenuInfo> items(int count) {
        List<NewPersonalCenterBean.PersonalMenuInfo> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            NewPersonalCenterBean.PersonalMenuInfo item = new NewPersonalCenterBean.PersonalMenuInfo();
            item.setName("入口" + i);
            items.add(item);
        }
        return items;
    }

    /**
     * Exact width 400 and at most 2000 high, followed by a layout, so the children get real
     * widths.
     */
    private static MeNavigationView laidOut(MeNavigationView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 400, grid.getMeasuredHeight());
        return grid;
    }

    @Test
    public void mainEntriesShowWithoutCommonEntries() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MeNavigationView grid = new MeNavigationView(screen);
        // Common entries are null here, and the main entries alone must still show.
        grid.setData(items(2), null);
        assertEquals(2, laidOut(grid).getChildCount());
    }

    @Test
    public void commonEntriesTakeOneColumnOnceTheMainEntriesAreGone() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MeNavigationView grid = new MeNavigationView(screen);
        // The first binding has main entries, so the grid is first laid out with both kinds.
        grid.setData(items(3), items(4));
        laidOut(grid);
        // After rebinding with no main entries, the first child is a common entry. At four to a
        // row, 400 / 4 gives 100, which only holds if the columns from the earlier main layout
        // were not kept.
        grid.setData(Collections.emptyList(), items(4));
        assertEquals(100, laidOut(grid).getChildAt(0).getWidth());
    }
}
