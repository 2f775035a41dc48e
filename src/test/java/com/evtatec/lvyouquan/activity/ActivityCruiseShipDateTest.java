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

import java.util.ArrayList;
import java.util.List;

import basequickadapter.QuickAdapter;

/** The server's cruise calendar is shown; tapping a day opens that day's sailings with it selected. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCruiseShipDateTest {

    @Test
    public void tappedDayOpensTheLineScreenWithThatDaySelected() {
        TestApp.server();
        ActivityCruiseShipDate activity = Robolectric.buildActivity(ActivityCruiseShipDate.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        QuickAdapter<CalendarDateBean> adapter = (QuickAdapter<CalendarDateBean>) list.getAdapter();
        TestApp.await(() -> adapter.getItemCount() > 0);
        int today = 0;
        while (!adapter.getItem(today).isToday()) {
            today++;
        }
        list.scrollToPosition(today);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(today).itemView.performClick();

        assertTrue(activity.isFinishing());
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCruiseShipLine.class.getName(), line.getComponent().getClassName());
        List<CalendarDateBean> selected = new ArrayList<>();
        for (CalendarDateBean date : ((CalendarDateBeanList) line.getSerializableExtra("cruiseship_date")).getCalendarDateBeanList()) {
            if (date.isSelected()) {
                selected.add(date);
            }
        }
        assertEquals(1, selected.size());
        assertTrue(selected.get(0).isToday());
    }
}
