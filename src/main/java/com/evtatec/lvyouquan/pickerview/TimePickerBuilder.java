package com.evtatec.lvyouquan.pickerview;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;

/**
 * Options of a TimePickerView; build() makes the picker.
 */
public class TimePickerBuilder {

    final Context context;
    final OnTimeSelectListener changeListener;
    int layoutRes;
    CustomListener customListener;
    /** Year, month, day, hour, minute, second: which wheels are shown. */
    boolean[] type = {true, true, true, false, false, false};
    String[] labels = {"", "", "", "", "", ""};
    int dividerColor = Color.LTGRAY;
    int contentSize = 18;
    int textColorOut = Color.GRAY;
    Calendar date;
    Calendar rangeStart;
    Calendar rangeEnd;
    boolean outSideCancelable = true;

    /**
     * @param selectListener would hear a confirm from the picker's own button; a picker built
     *                       with setLayoutRes is confirmed by its layout's own views, so the
     *                       picker never calls it
     * @param changeListener hears the wheels' date each time one turns
     */
    public TimePickerBuilder(Context context, OnTimeSelectWithViewListener selectListener,
                             OnTimeSelectListener changeListener) {
        this.context = context;
        this.changeListener = changeListener;
    }

    /**
     * The picker's own layout; it must hold a LinearLayout with id timepicker, which gets the
     * wheels. The listener is handed the inflated layout to bind its other views.
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /** Colour of the lines between the wheels. */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** Text size of the wheels and labels, in sp. */
    public TimePickerBuilder setContentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The first and last dates the wheels offer; either may be null for no limit. */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        return this;
    }

    /** Colour of the text beside the wheels (the labels). */
    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
