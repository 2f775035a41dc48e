package com.evtatec.lvyouquan.pickerview;

import android.view.View;

import java.util.Date;

/**
 * Hears the date a time picker was confirmed with, together with the view the picker was shown
 * for.
 */
public interface OnTimeSelectWithViewListener {
    void onTimeSelect(Date date, View v);
}
