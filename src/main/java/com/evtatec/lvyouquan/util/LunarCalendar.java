package com.evtatec.lvyouquan.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day and the holidays that fall on it, for the date picker.
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /** "MMdd" of the solar date, holiday. */
    private static final String[][] SOLAR_HOLIDAYS = {{"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"},
            {"0312", "植树节"}, {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"},
            {"0801", "建军节"}, {"0910", "教师节"}, {"1001", "国庆节"}, {"1225", "圣诞节"}};
    /** "MMdd" of the lunar date, holiday; New Year's Eve is worked out separately. */
    private static final String[][] LUNAR_HOLIDAYS = {{"0101", "春节"}, {"0115", "元宵节"}, {"0505", "端午节"},
            {"0707", "七夕"}, {"0815", "中秋节"}, {"0909", "重阳节"}, {"1208", "腊八"}, {"1223", "小年"}};

    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leapMonth;
    private final boolean lastDayOfYear;
    private final String solarKey;

    /**
     * @param millis any time of the day, in the device's time zone
     */
    public LunarCalendar(long millis) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(millis);
        lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lastDayOfYear = lunarMonth == 12 && !leapMonth
                && lunarDay == chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(millis);
        solarKey = String.format("%02d%02d", solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * "正" to "腊", with "闰" in front in a leap month.
     */
    public String getLunarMonth() {
        return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1];
    }

    /**
     * "初一" to "三十"; the 10th, 20th and 30th are "初十", "二十" and "三十".
     */
    public String getLunarDay() {
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return DAY_TENS[(lunarDay - 1) / 10] + DAY_UNITS[(lunarDay - 1) % 10];
    }

    public boolean isSolarHoliday() {
        return getSolarHoliday() != null;
    }

    public String getSolarHoliday() {
        return find(SOLAR_HOLIDAYS, solarKey);
    }

    public boolean isLunarHoliday() {
        return getLunarHoliday() != null;
    }

    public String getLunarHoliday() {
        if (leapMonth) {
            return null;
        }
        if (lastDayOfYear) {
            return "除夕";
        }
        return find(LUNAR_HOLIDAYS, String.format("%02d%02d", lunarMonth, lunarDay));
    }

    private static String find(String[][] holidays, String key) {
        for (String[] holiday : holidays) {
            if (holiday[0].equals(key)) {
                return holiday[1];
            }
        }
        return null;
    }
}
