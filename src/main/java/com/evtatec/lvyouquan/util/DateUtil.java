/*
 * Converts between millisecond timestamps, formatted date strings and relative-time labels, and
 * keeps one static click time for debouncing. Each method builds its own SimpleDateFormat in the
 * default time zone, except parseGmtToMillis, which fixes US locale and GMT. isFutureTime chains
 * addOneHour into compareWithNow, and all three work on "yyyy-MM-dd HH:mm:ss" strings.
 */
package com.evtatec.lvyouquan.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期处理
 */
public class DateUtil {

	/*
     * 将时间戳转换为时间
     */
    public static String formatTimestamp(String timestamp, int format) {
    	SimpleDateFormat sdf;
    	switch (format) {
			case 0:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				break;
			case 1:
				sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
				break;
			case 2:
				sdf = new SimpleDateFormat("yyyy年MM月dd日");
				break;
			case 3:
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				break;
			case 4:
				sdf = new SimpleDateFormat("MM月dd日");
				break;
			case 5:
				sdf = new SimpleDateFormat("yyyy");
				break;
			case 6:
				sdf = new SimpleDateFormat("MM");
				break;
			case 7:
				sdf = new SimpleDateFormat("dd");
				break;
			case 8:
				sdf = new SimpleDateFormat("HH");
				break;
			case 9:
				sdf = new SimpleDateFormat("mm");
				break;
			case 10:
				sdf = new SimpleDateFormat("ss");
				break;
			case 11:
				sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				break;
			case 12:
				sdf = new SimpleDateFormat("yyyy.MM.dd");
				break;
			case 13:
				sdf = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
				break;
			case 14:
				sdf = new SimpleDateFormat("HH:mm");
				break;
			default:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				break;
		}
        // timestamp must be a decimal count of milliseconds since the epoch, or Long.valueOf
        // throws NumberFormatException. Any format code outside 0 to 14 falls back to the pattern
        // of code 0.
        return sdf.format(new Date(Long.valueOf(timestamp)));
    }

	/**
	 * 格式化日期样式
	 * @param type 0:yyyy年MM月dd日转换为yyyy.MM.dd；1：yyyyMMdd转换为yyyy-MM-dd；2：yyyy年MM月dd日转换为yyyy-MM-dd；
	 * @param time 20150815
	 */
	public static String formatDateStyle(int type, String time) {
		SimpleDateFormat befSdf = null;
		SimpleDateFormat sdf = null;
		try{
			switch (type) {
				case 0:
					befSdf = new SimpleDateFormat("yyyy年MM月dd日");
					sdf = new SimpleDateFormat("yyyy.MM.dd");
					break;
				case 1:
					befSdf = new SimpleDateFormat("yyyyMMdd");
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					break;
				case 2:
					befSdf = new SimpleDateFormat("yyyy年MM月dd日");
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					break;
			}
			// A string that does not match the input pattern of the chosen type yields the fixed
			// error text below instead of an exception.
			return sdf.format(befSdf.parse(time));
		}catch (ParseException e){
			e.printStackTrace();
		}
		return "时间转换错误";
	}

	/**
	 * 返回当前日期yyyyMMdd
	 */
	public static String getTodayCompact() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date());
	}

	/**
	 * 返回日期格式 yyyy-MM-dd
	 */
	public static String formatYmd(int year,int month,int day){
		// Month and day are zero-padded to two digits and used as given, with no offset, so month
		// 8 and day 5 end in "-08-05".
		String y = ""+year;
		String m = ""+month;
		if(month<10){
			m = "0"+m;
		}
		String d = ""+day;
		if(day<10){
			d = "0"+d;
		}
		return y+"-"+m+"-"+d;
	}

	/*
	 * 时间戳转换为相对时间
	 */
	public static String getRelativeTime(long beginTime, long endTime) {
		// Any span under one minute, negative ones included, reports "1分钟前". Longer spans are
		// truncated, so 150000 ms gives 2 minutes and 3 h 59 min gives 3 hours.
		long dur = endTime - beginTime;
		String returnStr = "";
		if (dur < HOUR)
			returnStr = (dur / MINUTE) == 0 ? "1分钟前" : (dur / MINUTE) + "分钟前";
		else if (dur >= HOUR && dur < DAY)
			returnStr = (dur / HOUR) + "小时前";
		else if (dur >= DAY) {
			returnStr = (dur / DAY) + "天前";
		}
		return returnStr;
	}

	private static final long SEC = 1000;
	private static final long MINUTE = SEC * 60;
	private static final long HOUR = MINUTE * 60;
	private static final long DAY = HOUR * 24;

	/**
	 * 比较传入时间和当前时间大小
	 *
	 * @param databaseTime dateformat
	 * @return -1:传入时间大于当前时间；1:传入时间小于当前时间；0:二者相等
	 */
	public static int compareWithNow(String databaseTime) {
		// Both times are parsed to whole seconds, so times in the same second compare as 0; an
		// unparseable databaseTime also leaves the result at 0.
		int result = 0;
		String curTime = getCurrentDateTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		try {
			Date databaseDate = sdf.parse(databaseTime);
			Date curDate = sdf.parse(curTime);
			if (databaseDate.getTime() > curDate.getTime()) {
				result = -1;
			} else if (databaseDate.getTime() == curDate.getTime()) {
				result = 0;
			} else if (databaseDate.getTime() < curDate.getTime()) {
				result = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断时间加一个小时后是否已不晚于当前时间
	 * @return true:该时间加一小时后不晚于当前时间；false:该时间加一小时后晚于当前时间
	 */
	public static boolean isFutureTime(String time) {
		return compareWithNow( addOneHour(time) )>=0 ?true:false;
	}

	/**
	 * 日期时间加一小时
	 */
	public static String addOneHour(String time) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(time);
			calendar.setTime(date);
			// Raising HOUR_OF_DAY past 23 relies on the lenient Calendar to roll over, so 23:30:00
			// becomes 00:30:00 of the next day.
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, the calendar still holds the moment of the call, so the current time
		// is returned without the extra hour.
		return sdf.format(calendar.getTime());
	}

	public static String getCurrentDateTime() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 0);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(c.getTime());
	}

	/**
	 * Every caller of isIntervalElapsed shares this value, so a click accepted anywhere starts the
	 * wait for all of them.
	 */
	public static long lastClickTime;

	/**
	 * 判断两次点击间隔大于interval,才执行操作
	 * @return 可以执行操作返回true
	 */
	public static boolean isIntervalElapsed(long interval){
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A non-positive gap, as after the clock moves back, is accepted. Rejected clicks leave
		// lastClickTime unchanged, so with an interval of 500, clicks at 0, 300 and 600 ms pass,
		// fail and pass.
		if ( 0 < timeD && timeD < interval) {
			return false;
		}
		lastClickTime = time;
		return true;
	}



	/**
	 * 解析GMT格式
	 */
	public static long parseGmtToMillis(String GMTDate) {
		// Empty or unparseable input returns 0, the same value as the epoch itself.
		if (TextUtils.isEmpty(GMTDate)) {
			return 0l;
		}
		//解析GMT格式日期
		SimpleDateFormat GMTdateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		GMTdateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		long timestamp = 0l;
		try {
			//解析GMT时间
			Date gmtData = GMTdateFormat.parse(GMTDate);
			//转成时间戳
			timestamp = gmtData.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0l;
		}
		//时间戳与时区无关，直接返回
		return timestamp;
	}

}
