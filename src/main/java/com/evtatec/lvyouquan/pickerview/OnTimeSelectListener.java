package com.evtatec.lvyouquan.pickerview;

import java.util.Date;

/**
 * Hears the date on the time picker's wheels each time a wheel turns.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date);
}
