/*
 * Robolectric tests for DateActivity's departure calendar check three things: the date range it
 * posts on the RxBus channel, the toast that refuses a past day, and the dates shown again when
 * the screen is reopened. setUp builds a fresh activity for each test. The tap helper finds a
 * day's cell by matching its day string, scrolls to it and clicks it. It then runs the main looper
 * for a second, so each pick has finished before the next tap or assertion.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rxbus.RxBus;

/** StartDateActivity → departure-date calendar: the earliest and latest date go to the product filter. */
@RunWith(RobolectricTestRunner.class)
public class DateActivityTest {

    private DateActivity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(DateActivity.class, new Intent()).setup().get();
    }

    /** Taps the calendar cell of the day `days` from today and lets its fly animation end. */
    private String tap(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // The cell key is the month as yyyy-MM, a comma, then the day of month with no leading
        // zero, so the 7th ends in ",7"; it has to equal what getDayOfString returns for that
        // entry of dayList.
        String cell = new SimpleDateFormat("yyyy-MM").format(c.getTime()) + "," + c.get(Calendar.DAY_OF_MONTH);
        int pos = -1;
        // Every entry is scanned and the last match wins. When no cell matches, pos stays -1 and
        // the click below finds no view holder.
        for (int i = 0; i < screen.dayList.size(); i++) {
            if (cell.equals(screen.dayList.get(i).getDayOfString())) {
                pos = i;
            }
        }
        RecyclerView list = screen.findViewById(R.id.date_recyclerView);
        list.scrollToPosition(pos);
        // Idling lets the RecyclerView lay out the scrolled position, so a view holder exists for
        // pos before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // A whole second of main-looper time lets the animation started by the click run out, so a
        // second tap does not overlap the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The day is returned as yyyy-MM-dd, which is the form the posted range is compared in.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void twoPicksGoToTheFilterAsOneDateRange() {
        List<ProductConditionListBean.ListChildBean> posted = new ArrayList<>();
        // The subscription has to exist before the taps, because only posts made after registering
        // reach the posted list.
        RxBus.getInstance().register("sort_activity_to_product_filter_activity", ProductConditionListBean.ListChildBean.class)
                .subscribe(posted::add);
        String early = tap(1);
        String late = tap(10);
        // Two taps give one post: the first tap only fills the early date, and the second
        // completes the range and closes the screen.
        assertEquals(1, posted.size());
        assertEquals("GoDate", posted.get(0).getType());
        assertEquals(early + "~" + late, posted.get(0).getValue());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDayBeforeTodayIsRefused() {
        Calendar c = Calendar.getInstance();
        // On the 1st, the day before falls in the previous month, which the calendar does not
        // show, so tap(-1) would find no cell and the test stops here.
        if (c.get(Calendar.DAY_OF_MONTH) == 1) {
            return; // the calendar starts with this month: no past day on it
        }
        tap(-1);
        assertEquals("不能选择今天之前的日期!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void confirmingWithoutANewPickKeepsTheSavedDates() {
        tap(1);
        tap(10);
        // A new activity shows the dates stored by the two picks above; the assertNotEquals checks
        // the early label no longer holds its placeholder.
        DateActivity again = Robolectric.buildActivity(DateActivity.class, new Intent()).setup().get();
        String early = ((TextView) again.findViewById(R.id.early_time)).getText().toString();
        String late = ((TextView) again.findViewById(R.id.late_time)).getText().toString();
        assertNotEquals("最早出发时间", early);
        // Confirming from the toolbar action without tapping a day must finish the screen and
        // leave the saved range unchanged for the next opening.
        UiActions.menu(again, R.id.action_right);
        assertTrue(again.isFinishing());

        DateActivity reopened = Robolectric.buildActivity(DateActivity.class, new Intent()).setup().get();
        assertEquals(early, ((TextView) reopened.findViewById(R.id.early_time)).getText().toString());
        assertEquals(late, ((TextView) reopened.findViewById(R.id.late_time)).getText().toString());
    }
}
