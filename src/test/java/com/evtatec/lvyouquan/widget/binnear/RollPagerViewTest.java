/*
 * Wraps a three-item list in a LoopPagerAdapter and attaches it, with a circle hint view, to a
 * RollPagerView. It then checks three things: the start item, how a looped position maps back to a
 * real page, and that the hint's mark count follows the list after notifyDataSetChanged.
 */
package com.evtatec.lvyouquan.widget.binnear;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.widget.binnear.adapter.LoopPagerAdapter;
import com.evtatec.lvyouquan.widget.binnear.hintview.CircleSercretaryHintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A looping banner starts mid-loop on its first page, pages map onto the real ones, and the hint has a mark per real page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RollPagerViewTest {

    @Test
    public void loopsOverRealPagesAndHintFollows() {
        RollPagerView pager = new RollPagerView(RuntimeEnvironment.getApplication());
        final List<String> banners = new ArrayList<>(Arrays.asList("a", "b", "c"));
        LoopPagerAdapter adapter = new LoopPagerAdapter(pager) {
            @Override
            protected int getRealCount() {
                // The list size is read on every call, so adding to banners changes the real count
                // that the adapter and the hint see.
                return banners.size();
            }

            @Override
            public View getView(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setTag(banners.get(position));
                return page;
            }
        };
        CircleSercretaryHintView hint = new CircleSercretaryHintView(pager.getContext(), 0xFF00A8FF, 0xFFFFFFFF);
        pager.setHintView(hint);
        pager.setAdapter(adapter);

        int start = pager.getViewPager().getCurrentItem();
        // The expected start is half of getCount rounded down to a multiple of 3. A count of 301
        // gives 150 - 0 = 150, and a count of 302 gives 151 - 1 = 150. Either way the start maps
        // to real page 0.
        assertEquals(adapter.getCount() / 2 - (adapter.getCount() / 2) % 3, start);
        assertEquals(3, hint.getChildCount());

        pager.getViewPager().setCurrentItem(start + 4);
        // Four steps past a start on real page 0 land on real page 4 mod 3 = 1.
        assertEquals(1, adapter.toRealPosition(pager.getViewPager().getCurrentItem()));

        banners.add("d");
        adapter.notifyDataSetChanged();
        assertEquals(4, hint.getChildCount());
    }
}
