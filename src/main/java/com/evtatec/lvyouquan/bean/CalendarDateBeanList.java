/*
 * Wraps a list of CalendarDateBean cells in one Serializable object, so the whole list can be
 * passed or stored as a single value.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CalendarDateBeanList implements Serializable {
    /**
     * Null until the setter is called; the getter returns the same list object that was passed in.
     */
    private List<CalendarDateBean> CalendarDateBeanList;

    public List<CalendarDateBean> getCalendarDateBeanList() {
        return CalendarDateBeanList;
    }

    public void setCalendarDateBeanList(List<CalendarDateBean> calendarDateBeanList) {
        CalendarDateBeanList = calendarDateBeanList;
    }
}
