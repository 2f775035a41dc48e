/*
 * Puts a WrapContentViewPager with wrap-content height into a bare activity and gives it five
 * pages of minimum heights 100, 110, 120, 130 and 140. It then jumps to page 3. The page-change
 * listener passes each selected position to setCurrentPosition, and idling the main looper lets
 * layout run. The pager's height must then equal page 3's height of 130.
 */
package com.evtatec.lvyouquan.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pager takes the height of the page it shows, also past the pages it keeps attached at first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WrapContentViewPagerTest {

    @Test
    public void heightFollowsTheShownPageBeyondTheFirstAttachedPages() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WrapContentViewPager pager = new WrapContentViewPager(screen);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                // Position p gets height 100 + 10p, so each page has its own height and the final
                // height shows which page sized the pager; page 3 gives 130.
                page.setMinimumHeight(100 + 10 * position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Each selected position is passed on to setCurrentPosition, which tells the pager the
        // index of the page on display.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager.setCurrentPosition(position);
            }
        });
        screen.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling runs the pending layout pass, so the first pages are instantiated before the
        // jump.
        shadowOf(Looper.getMainLooper()).idle();

        // With smoothScroll false the jump happens at once. With ViewPager's default offscreen
        // limit of one, page 3 is not among the pages attached at first (0 and 1).
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(130, pager.getHeight());
    }
}
