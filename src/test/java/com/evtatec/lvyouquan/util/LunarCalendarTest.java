/*
 * Checks the text LunarCalendar derives from a millisecond timestamp for fixed Gregorian dates:
 * lunar month and day names, lunar holidays and solar holidays, each compared as an exact string
 * or a flag.
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The lunar dates and holidays shown under the days of the departure calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LunarCalendarTest {

    /**
     * Builds the timestamp of local midnight on a Gregorian date. Month is 1-based here and
     * shifted to Calendar's 0-based field, so day(2024, 2, 10) sets month 1, which is February.
     * clear() keeps the current time of day and any stale fields out of the result.
     */
    private static LunarCalendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return new LunarCalendar(c.getTimeInMillis());
    }

    @Test
    public void lunarHolidaysAndDays() {
        assertEquals("春节", day(2024, 2, 10).getLunarHoliday());
        assertEquals("正", day(2024, 2, 10).getLunarMonth());
        assertEquals("除夕", day(2024, 2, 9).getLunarHoliday());
        assertEquals("中秋节", day(2024, 9, 17).getLunarHoliday());
        assertEquals("十五", day(2024, 9, 17).getLunarDay());
        assertEquals("廿一", day(2024, 9, 23).getLunarDay());
        assertFalse(day(2024, 9, 23).isLunarHoliday());
    }

    @Test
    public void leapMonthHasNoLunarHoliday() {
        // This date is the first day of a leap second month, so the month name carries the leap
        // prefix and a lunar holiday must not be reported for it.
        LunarCalendar leapDay = day(2023, 3, 22);
        assertEquals("闰二", leapDay.getLunarMonth());
        assertEquals("初一", leapDay.getLunarDay());
        assertFalse(leapDay.isLunarHoliday());
    }

    @Test
    public void solarHolidays() {
        // Solar holidays are keyed by the Gregorian date alone, so the day after gives none.
        assertEquals("国庆节", day(2024, 10, 1).getSolarHoliday());
        assertFalse(day(2024, 10, 2).isSolarHoliday());
    }
}
