/*
 * Checks the cruise calendar screen against the stub server. Once the adapter fills, a tap on a
 * day cell must finish the calendar and start the line screen with the date list as an extra. A
 * product's last schedule date must appear only in its own day cell. Both tests wait on the
 * adapter item count because the calendar loads asynchronously.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CalendarDateBean;
import com.evtatec.lvyouquan.bean.CalendarDateBeanList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import basequickadapter.QuickAdapter;
import stubserver.StubServer;

/** The server's cruise calendar is shown; tapping a day opens that day's sailings with it selected. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCruiseShipDateTest {

    @Test
    public void tappedDayOpensTheLineScreenWithThatDaySelected() {
        // The stub server is started before the activity so that the calendar request gets an
        // answer.
        TestApp.server();
        ActivityCruiseShipDate activity = Robolectric.buildActivity(ActivityCruiseShipDate.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        QuickAdapter<CalendarDateBean> adapter = (QuickAdapter<CalendarDateBean>) list.getAdapter();
        TestApp.await(() -> adapter.getItemCount() > 0);
        // Walks from the first cell to the one flagged as today; getItem runs off the end if the
        // calendar lacks today.
        int today = 0;
        while (!adapter.getItem(today).isToday()) {
            today++;
        }
        // Scrolling alone does not bind rows here. The manual measure and a 5000-pixel-tall layout
        // create the view holder, which findViewHolderForAdapterPosition would otherwise return as
        // null.
        list.scrollToPosition(today);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(today).itemView.performClick();

        assertTrue(activity.isFinishing());
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCruiseShipLine.class.getName(), line.getComponent().getClassName());
        List<CalendarDateBean> selected = new ArrayList<>();
        // The extra carries the whole calendar; exactly one entry may be marked selected, and it
        // must be today.
        for (CalendarDateBean date : ((CalendarDateBeanList) line.getSerializableExtra("cruiseship_date")).getCalendarDateBeanList()) {
            if (date.isSelected()) {
                selected.add(date);
            }
        }
        assertEquals(1, selected.size());
        assertTrue(selected.get(0).isToday());
    }

    @Test
    public void aSailingOnTheLastDayOfAMonthShowsOnlyOnThatDay() {
        StubServer server = TestApp.server();
        Calendar last = Calendar.getInstance();
        // Moves to the first of next month before reading that month's maximum. For example, from
        // any January day it lands on February 1 and then on February 28 or 29.
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, 1);
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Gives product P3 a last schedule date of that day, formatted yyyy-MM-dd.
        server.find("product-products", "ID", "P3").addProperty("LastScheduleDate", new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()));
        ActivityCruiseShipDate activity = Robolectric.buildActivity(ActivityCruiseShipDate.class).setup().get();
        QuickAdapter<CalendarDateBean> adapter = (QuickAdapter<CalendarDateBean>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        TestApp.await(() -> adapter.getItemCount() > 0);

        // Cell day strings carry no zero padding, so the day of month is appended as a plain
        // number. A last day is always 28 or more, so it matches either way.
        String day = new SimpleDateFormat("yyyy-MM-").format(last.getTime()) + last.get(Calendar.DAY_OF_MONTH);
        boolean dayHasIt = false;
        List<String> otherCells = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CalendarDateBean date = adapter.getItem(i);
            boolean sailing = date.getCruiseShipProductList() != null && !date.getCruiseShipProductList().isEmpty();
            if (day.equals(date.getDayOfString())) {
                dayHasIt = sailing;
            } else if (sailing && date.getDayOfString() == null) {
                // A month title is recorded as year, 年 and month, and a blank cell by its index,
                // so a failure names the offending cells.
                otherCells.add(date.isTitleMonth() ? date.getThisYear() + "年" + date.getThisMonth() : "blank " + i);
            }
        }
        assertTrue(dayHasIt);
        // a month title or a blank cell shows no sailings
        assertEquals(new ArrayList<String>(), otherCells);
    }
}
