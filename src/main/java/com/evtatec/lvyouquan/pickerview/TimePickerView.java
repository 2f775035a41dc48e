/*
 * The constructor builds the wheels, from the builder's layout or a bare LinearLayout, and puts
 * them in a bottom dialog. Every wheel turn runs onWheelChanged. It reads all the wheels into a
 * copy of current, clamps the day and passes the result to setDate. setDate clamps the date to the
 * range and recomputes each wheel's bounds from the fields before it. current holds the picked
 * date, and wheels holds null at each hidden field's index.
 */
package com.evtatec.lvyouquan.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

import java.util.Calendar;

/**
 * Date/time picker shown at the bottom of the screen: one NumberPicker wheel per field chosen by
 * the builder's type (year, month, day, hour, minute, second), each followed by its label. The
 * wheels stay within the builder's range, a day wheel never passes the month's last day, and each
 * turn reports the wheels' date to the change listener.
 */
public class TimePickerView {

    /**
     * Calendar fields in wheel order; the same index selects the entry in type, labels and wheels.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();

    TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        View root;
        LinearLayout wheelLayout;
        if (options.layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(options.layoutRes, null);
            if (options.customListener != null) {
                // customLayout runs before any wheel exists, so it can bind the layout's buttons
                // but cannot read wheel values.
                options.customListener.customLayout(root);
            }
            wheelLayout = (LinearLayout) root.findViewById(R.id.timepicker);
        } else {
            wheelLayout = new LinearLayout(context);
            root = wheelLayout;
        }
        wheelLayout.setGravity(Gravity.CENTER);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(options.dividerColor);
        divider.setSize(1, 1);
        wheelLayout.setDividerDrawable(divider);
        wheelLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < 6; i++) {
            // A missing or short type array hides the fields it does not cover, and their wheels
            // stay null.
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            wheelLayout.addView(createColumn(context, i), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs last because setDate needs the wheels in place to give them bounds and values.
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private View createColumn(Context context, int index) {
        LinearLayout column = new LinearLayout(context);
        column.setGravity(Gravity.CENTER);
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29, so older devices keep the default
        // wheel text size; the size is converted from sp to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged();
            }
        });
        wheels[index] = wheel;
        column.addView(wheel);
        String label = options.labels != null && index < options.labels.length ? options.labels[index] : null;
        if (!TextUtils.isEmpty(label)) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(options.textColorOut);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentSize);
            column.addView(labelView);
        }
        return column;
    }

    private void onWheelChanged() {
        // The day is set to 1 first so that changing the month or year cannot roll over; for
        // example, 31 January moved to February would otherwise become early March.
        Calendar picked = (Calendar) current.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                // The month wheel shows 1 to 12, while Calendar.MONTH counts from 0, hence minus
                // one.
                picked.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        // A hidden day wheel keeps current's day. The day is then cut to the new month's length,
        // so day 31 picked with April gives 30.
        int day = wheels[2] != null ? wheels[2].getValue() : current.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // setDate applies the range limits and recomputes bounds, which can change once earlier
        // fields change.
        setDate(picked);
        if (options.changeListener != null) {
            // The listener gets current after clamping, which can differ from the values the
            // wheels were turned to.
            options.changeListener.onTimeSelect(current.getTime());
        }
    }

    /**
     * Turns the wheels to this date, moved into the builder's range when it lies outside.
     */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        if (options.rangeStart != null && current.before(options.rangeStart)) {
            current.setTimeInMillis(options.rangeStart.getTimeInMillis());
        }
        if (options.rangeEnd != null && current.after(options.rangeEnd)) {
            current.setTimeInMillis(options.rangeEnd.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            // A wheel is bounded by the range only while all earlier fields equal the range's.
            // With a start of 2020-03-15, the day wheel starts at 15 only in March 2020.
            boolean atStart = options.rangeStart != null && sameUpTo(current, options.rangeStart, i);
            boolean atEnd = options.rangeEnd != null && sameUpTo(current, options.rangeEnd, i);
            // Otherwise the bounds are the field's actual limits for current, so the top of the
            // day wheel follows the current month's length.
            int min = atStart ? wheelValue(options.rangeStart, i) : current.getActualMinimum(FIELDS[i]) + (i == 1 ? 1 : 0);
            int max = atEnd ? wheelValue(options.rangeEnd, i) : current.getActualMaximum(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (i == 0) {
                // The year wheel skips sameUpTo and spans the range's years, or 100 years on
                // either side of current where the range has no limit.
                min = options.rangeStart != null ? options.rangeStart.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 100;
                max = options.rangeEnd != null ? options.rangeEnd.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 100;
            }
            NumberPicker wheel = wheels[i];
            // Bounds first widened, then narrowed, so the current value never falls outside them.
            wheel.setMinValue(Math.min(min, wheel.getMinValue()));
            wheel.setMaxValue(Math.max(max, wheel.getMaxValue()));
            wheel.setValue(wheelValue(current, i));
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
    }

    /** True when a and b agree on every field before the one at index. */
    private static boolean sameUpTo(Calendar a, Calendar b, int index) {
        // For index 0 nothing is compared, so the result is true.
        for (int i = 0; i < index; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts a Calendar field to the value the wheel displays, shifting only the month by one.
     */
    private static int wheelValue(Calendar calendar, int index) {
        return calendar.get(FIELDS[index]) + (index == 1 ? 1 : 0);
    }

    /**
     * Whether the wheels run round from their last value to their first.
     */
    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            if (wheel != null) {
                wheel.setWrapSelectorWheel(cyclic);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
