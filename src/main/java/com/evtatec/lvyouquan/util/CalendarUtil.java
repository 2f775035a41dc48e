/*
 * Builds the list model for month-grid calendars: each month gets a title cell, then blank cells
 * for the weekdays before the 1st, then one cell per day. buildCalendarDates walks a given number
 * of months from the current one. It marks today and past days, and copies price and activity data
 * from matching entries. buildCalendarList covers about a year and adds lunar dates, holidays and
 * early/late departure flags. Both builders reset the shared static formats and the today string.
 * They move the static calendar to each month before calling the fill helpers, which read that
 * state, so the helpers depend on that order.
 */
package com.evtatec.lvyouquan.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evtatec.lvyouquan.bean.CalendarDTOList;
import com.evtatec.lvyouquan.bean.CalendarDateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtil<T> {

	/**
	 * Assigned only by the two build methods. getFutureDates and getMonthFirstDays read these
	 * formats, so one of those builds must have run first.
	 */
	private static SimpleDateFormat yearFormat;
	private static SimpleDateFormat dayFormat;
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Shared cursor that is moved to the first of each month in turn. fillLunarDays reads its year
	 * and month, so it must still point at the month being filled.
	 */
	private static Calendar calendar = Calendar.getInstance();
	/**
	 * Current day as yyyy-MM-dd. It is refreshed at the start of each build and compared against
	 * every day cell.
	 */
	private static String today;
	/**
	 * Returns true only when after is strictly earlier than before. Equal dates, or a
	 * ParseException on either string, give false.
	 */
	private static boolean isDateBefore(String before, String after) {
		boolean flag = false;
		try {
			// 当前时间转换成时间戳
			Date afterDate = dateFormat.parse(after);
			// 比较日期的时间戳，如果截止日期小于当前日期，则时间已经过期

			if (afterDate.getTime() < dateFormat.parse(before).getTime()) {
				flag = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Maps Calendar's Sunday=1..Saturday=7 to 0..6, which is the number of blank cells before the
	 * 1st. A month starting on Wednesday (4) gets 3.
	 */
	private static int getDayOfWeek(Calendar calendar) {
		// minus one when sunday equal zero;
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * months must be at least 1, because the first entry of getMonthFirstDays is read without a
	 * check. A ParseException ends the loop and returns the months built so far.
	 */
	public static List<CalendarDateBean> buildCalendarDates(int months, final List<CalendarDTOList.CalendarDTOListBean> calendarDTOList) {
		Date systemDate = new Date(); // 获取系统时
		List<CalendarDateBean> mCalendarDateList = new ArrayList<CalendarDateBean>();
		today = dateFormat.format(systemDate);
		yearFormat = new SimpleDateFormat("yyyy");
		dayFormat = new SimpleDateFormat("dd");
		List<String> futureDates = getMonthFirstDays(months);
		try {
			// Finds the length of the month before the first shown month; only the first grid uses
			// it, to number its leading cells. Calendar is lenient by default, so stepping back
			// from January rolls to December of the previous year.
			Calendar prevMonthCalendar = Calendar.getInstance();
			prevMonthCalendar.setTime(dateFormat.parse(futureDates.get(0)));
			prevMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
			prevMonthCalendar.set(Calendar.MONTH, prevMonthCalendar.get(Calendar.MONTH) - 1);
			int maxDay = getMaxDayOfMonth(prevMonthCalendar);
			for (int i = 0; i < futureDates.size(); i++) {

				Date date = dateFormat.parse(futureDates.get(i));
				calendar.setTime(date);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				int firstDayWeekOfThisMonth = getDayOfWeek(calendar);
				int lastDayOfMonth = getMaxDayOfMonth(calendar);

				// Title cell that heads each month in the list.
				CalendarDateBean titleBean = new CalendarDateBean();
				titleBean.setIsTitleMonth(true);
				titleBean.setThisMonth((calendar.get(Calendar.MONTH) + 1) + "月");
				titleBean.setThisYear(calendar.get(Calendar.YEAR) + "");
				mCalendarDateList.add(titleBean);
				fillMonthDays(mCalendarDateList, firstDayWeekOfThisMonth, lastDayOfMonth,
						calendar.get(Calendar.YEAR) + "-" + padNumber(calendar.get(Calendar.MONTH) + 1), maxDay, i);
				// Matches every cell added so far, not just this month's, against calendarDTOList.
				// Title and leading cells have no day string and keep dateString null.
				for (CalendarDateBean calendarDateBean : mCalendarDateList) {
					String dateString = null;
					if (calendarDateBean.getDayOfString() != null) {
						// Pads the day part so that yyyy-05-7 becomes yyyy-05-07, the form the DTO
						// dates are compared in.
						String[] strs = calendarDateBean.getDayOfString().split("-");
						String s = strs[2];
						if(Integer.parseInt(strs[2]) < 10){
							s = "0"+s;
						}
						dateString = strs[0]+"-"+strs[1]+"-"+s;

					}
					// If several entries share a date, the last one wins, because each match
					// overwrites the fields.
					for (CalendarDTOList.CalendarDTOListBean bean : calendarDTOList) {
						if (TextUtils.equals(dateString, bean.getDateTime())) {
							calendarDateBean.setActivity(bean.isIsActivity());
							calendarDateBean.setPrice(bean.getPrice());
							calendarDateBean.setProductCount(bean.getProductCount());
							calendarDateBean.setCruiseShipProductList(bean.getCruiseShipProductList());
							calendarDateBean.setActivityImg(bean.getActivityImg());
						}
					}
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mCalendarDateList;
	}

	/**
	 * Returns yyyy-MM-dd strings that keep today's day of month, for 12 consecutive months
	 * starting with the current one, or 11 when today is the 1st. After December the year is
	 * incremented, January is added and month jumps to 2. From month 11 on day 15 this gives
	 * Y-11-15, Y-12-15, (Y+1)-01-15, (Y+1)-02-15.
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<String> getFutureDates() {

		List<String> futureDate = new ArrayList<String>();
		Date date = new Date();
		int month = date.getMonth() + 1;
		String year = yearFormat.format(date);
		String day = dayFormat.format(date);
		int number = 12;
		if (day.equals("01")) {
			number = 11;
		}
		for (int i = 0; i < number; i++) {
			if (month <= 12) {
				if (month < 10) {
					futureDate.add(year + "-0" + month + "-" + day);
					month++;
				} else {
					futureDate.add(year + "-" + month + "-" + day);
					month++;
				}
			} else {
				int intYear = Integer.parseInt(year);
				intYear = intYear + 1;
				year = intYear + "";
				futureDate.add(intYear + "-01" + "-" + day);
				month = 2;
			}
		}
		return futureDate;
	}

	/**
	 * Same walk as getFutureDates, but it returns exactly months entries, each ending in an
	 * unpadded -1. month++ inside the concatenation appends the value and then advances it. Month
	 * 12 gives yyyy-12-1, then (yyyy+1)-01-1 with month set to 2.
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<String> getMonthFirstDays(int months) {

		List<String> futureDate = new ArrayList<String>();
		Date date = new Date();
		int month = date.getMonth() + 1;
		String year = yearFormat.format(date);
		int number = months;
		for (int i = 0; i < number; i++) {
			if (month <= 12) {
				if (month < 10) {
					futureDate.add(year + "-0" + month++ + "-1");
				} else {
					futureDate.add(year + "-" + month++ + "-1");
				}
			} else {
				int intYear = Integer.parseInt(year);
				intYear = intYear + 1;
				year = intYear + "";
				futureDate.add(intYear + "-01" + "-1");
				month = 2;
			}
		}
		return futureDate;
	}
	/**
	 * Local-time stamp of now as yyyy-MM-dd HH:mm:ss, using a new formatter on each call.
	 */
	public static String getCurrentTime(){
		Date date = new Date();
		SimpleDateFormat oFormat = null;
		String sDateTime = "";
		oFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sDateTime = oFormat.format(date);
		return sDateTime;
	}
	// 获取指定月份的天数
	private static int getMaxDayOfMonth(Calendar calendar) {
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Two-digit month or day: 7 gives 07, and 12 stays 12.
	 */
	private static String padNumber(int number) {
		if (number < 10) {
			return "0" + number;
		} else {
			return "" + number;
		}
	}

	/**
	 * earlyGoDate and lateGoDate are compared as yyyy-MM-dd strings. A ParseException skips only
	 * that month, because the try sits inside the loop.
	 */
	@SuppressWarnings("deprecation")
	public static List buildCalendarList(String earlyGoDate, String lateGoDate) {
		List<CalendarDateBean> mCalendarDateList = new ArrayList<CalendarDateBean>();
		Date systemDate = new Date(); // 获取系统时
		today = dateFormat.format(systemDate);
		yearFormat = new SimpleDateFormat("yyyy");
		dayFormat = new SimpleDateFormat("dd");
		List<String> futureDates = getFutureDates();
		for (int i = 0; i < futureDates.size(); i++) {
			try {
				// Keeps the yyyy-MM- prefix, which is always 8 characters because the month is
				// padded, and appends 01, so every month starts from its first day.
				Date date = dateFormat.parse(futureDates.get(i).substring(0, 8) + "01");
				calendar.setTime(date);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				int firstDayWeekOfThisMonth = getDayOfWeek(calendar);
				int lastDayOfMonth = getMaxDayOfMonth(calendar);
				CalendarDateBean titleBean = new CalendarDateBean();
				titleBean.setIsTitleMonth(true);
				int month = calendar.get(Calendar.MONTH) + 1;
				// Title reads yyyy年M月, with an unpadded month.
				titleBean.setTitleYM(calendar.get(Calendar.YEAR) + "年" + month + "月");

				mCalendarDateList.add(titleBean);
				fillLunarDays(mCalendarDateList, firstDayWeekOfThisMonth, lastDayOfMonth,
						calendar.get(Calendar.YEAR) + "-" + padNumber(calendar.get(Calendar.MONTH) + 1), earlyGoDate, lateGoDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return mCalendarDateList;
	}

	/**
	 * 
	 * @param dates
	 * @param firstDayWeekOfMonth
	 * @param maxDayOfMonth
	 * @param datePex
	 * @param maxDays
	 *            上月天数
	 * @param index
	 *            当前位置
	 */
	private static void fillMonthDays(List<CalendarDateBean> dates, int firstDayWeekOfMonth, int maxDayOfMonth,
			String datePex, int maxDays, int index) {
		// prevMonthDay is the first trailing day of the previous month to show. Example: a 30-day
		// previous month with firstDayWeekOfMonth 3 gives 28, 29, 30. Only the first month (index
		// 0) shows these; later months leave the leading cells blank.
		int prevMonthDay = maxDays - firstDayWeekOfMonth + 1;
		// 遍历是当前月的第一行 填上上月余下日期
		for (int j = 0; j < firstDayWeekOfMonth; j++) {
			CalendarDateBean bean = new CalendarDateBean();
			bean.setThisDay("");

			if (index == 0) {
				bean.setLastMonthDay(String.valueOf(prevMonthDay));
				prevMonthDay++;
			}

			dates.add(bean);
		}
		// 填上日期
		for (int j = 1; j <= maxDayOfMonth; j++) {
			CalendarDateBean bean = new CalendarDateBean();
			bean.setThisDay(String.valueOf(j));
			dates.add(bean);
			// The day string is unpadded (yyyy-MM-7), so buildCalendarDates pads it again before
			// matching prices.
			bean.setDayOfString(datePex + "-" + j);
			// today is zero-padded, so this comparison pads the day first.
			if (TextUtils.equals(today, datePex + "-" + padNumber(j))) {
				bean.setToday(true);
			}
			// Days before today become unclickable. Today itself stays clickable because
			// isDateBefore is strict.
			if (isDateBefore(today, datePex + "-" + j)) {
				bean.setUnClickable(true);
			}

		}
	}

	// 填上带农历的日期
	private static void fillLunarDays(List<CalendarDateBean> dates, int firstDayWeekOfMonth, int maxDayOfMonth,
			String datePex, String earlyGoDate, String lateGoDate) {

		// Leading blank cells get a placeholder day string, empty lunar text and no holiday.
		for (int j = 0; j < firstDayWeekOfMonth; j++) {
			CalendarDateBean bean = new CalendarDateBean();
			bean.setDayOfString(" , ");
			bean.setNongLiDate("");
			bean.setHoliday(false);
			dates.add(bean);
		}
		// 填上日期
		for (int j = 1; j <= maxDayOfMonth; j++) {
			CalendarDateBean bean = new CalendarDateBean();
			// Year and month come from the shared calendar that buildCalendarList positioned, not
			// from datePex.
			String ymd = DateUtil.formatYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, j);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// If parsing fails, the timestamp stays 0 and the lunar lookup runs on that value.
			long timestamp = 0;
			try {
				timestamp = sdf.parse(ymd).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			LunarCalendar lunarCalendar = new LunarCalendar(timestamp);
			// A solar holiday takes precedence. A lunar holiday is shown only when the lunar month
			// is not a leap month (prefixed 闰). Otherwise the first lunar day shows the month name
			// plus 月, and other days show the lunar day.
			if (lunarCalendar.isSolarHoliday()) {
				bean.setNongLiDate(lunarCalendar.getSolarHoliday());
				bean.setHoliday(true);
			} else if (lunarCalendar.isLunarHoliday() && !lunarCalendar.getLunarMonth().substring(0, 1).equals("闰")) {
				bean.setNongLiDate(lunarCalendar.getLunarHoliday());
				bean.setHoliday(true);
			} else {
				if (lunarCalendar.getLunarDay().equals("初一")) {
					bean.setNongLiDate(lunarCalendar.getLunarMonth() + "月");
				} else {
					bean.setNongLiDate(lunarCalendar.getLunarDay());
				}
				bean.setHoliday(false);
			}
			// DayOfString uses a comma here ("yyyy-MM,d"). It is rebuilt as a padded yyyy-MM-dd
			// string to compare with earlyGoDate and lateGoDate.
			bean.setDayOfString(datePex + "," + j);
			bean.setIsThisMonth(true);
			String parts[] = bean.getDayOfString().split(",");
			String day;
			if (Integer.parseInt(parts[1]) < 10) {
				day = "0" + parts[1];
			} else {
				day = parts[1];
			}
			String dateString = parts[0] + "-" + day;
			// A day carries both flags when earlyGoDate equals lateGoDate.
			if (TextUtils.equals(dateString, earlyGoDate)) {
				bean.setEarlyGoTime(true);
			}
			if (TextUtils.equals(dateString, lateGoDate)) {
				bean.setLateGoTime(true);
			}
			dates.add(bean);
		}
	}

}
