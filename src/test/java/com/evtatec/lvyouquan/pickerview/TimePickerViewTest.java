/*
 * Builds a year/month/day picker in a bare activity, shows it, and finds its NumberPicker wheels
 * by walking the dialog's view tree depth-first. The test then checks that a start date past the
 * range end is shown as the end date. It also checks that the day wheel's maximum follows the
 * chosen month and the range end, while the month and year wheels keep their bounds.
 */
package com.evtatec.lvyouquan.pickerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The year/month/day wheels stay inside the range, and the day wheel ends with the month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimePickerViewTest {

    /**
     * clear() drops the current time fields, so only the given date is set. Months are zero-based,
     * so day(2024, 2, 15) is 15 March 2024.
     */
    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, dayOfMonth);
        return c;
    }

    /**
     * Depth-first in child order, so the wheels come out in layout order: year, month, day.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void wheelsFollowRangeAndMonthLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Six labels are given, and the last three are empty; only three wheels appear, as
        // asserted below.
        TimePickerView picker = new TimePickerBuilder(activity, null, null)
                .setLabel("年", "月", "日", "", "", "")
                .setRangDate(day(2020, 0, 1), day(2024, 2, 15))
                .setDate(day(2030, 5, 1))
                .build();
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        assertEquals(3, wheels.size());

        // A date past the range end is shown as the end, 2024-03-15, and March offers days up to 15.
        assertEquals(2024, wheels.get(0).getValue());
        // The month wheel counts from 1, so Calendar month 2 shows as 3.
        assertEquals(3, wheels.get(1).getValue());
        assertEquals(15, wheels.get(2).getValue());
        // March 2024 is the range's last month, so the day wheel stops at the end day, 15.
        assertEquals(15, wheels.get(2).getMaxValue());

        picker.setDate(day(2023, 1, 10));
        // day(2023, 1, 10) is 10 February 2023, and 2023 is not a leap year, so there are 28 days.
        assertEquals(28, wheels.get(2).getMaxValue());
        // 2023 is not the range's last year, so all 12 months are offered.
        assertEquals(12, wheels.get(1).getMaxValue());
        assertEquals(2020, wheels.get(0).getMinValue());
    }
}
