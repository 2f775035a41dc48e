/*
 * Handles files on external storage: a download folder fixed when the class loads, JPEG files
 * named by timestamp, bitmap saving, and pruning of old crash logs. deleteOldLogs walks a
 * directory tree and reads the date from each ".log" name. It measures the log's age with
 * daysBetween and deletes the file of the same name in the crash log folder.
 */
package com.evtatec.lvyouquan.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evtatec.lvyouquan.error.CrashHandler;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Description: 文件帮助类
 */
public class FileHelper {

	public final static String downloadDir;

	static {
		// Resolved once at class load, so the path keeps the storage root reported then, and it
		// ends with a separator.
		downloadDir = Environment.getExternalStorageDirectory()
				+ File.separator + "lvyouquan" + File.separator + "download"
				+ File.separator;
	}

	/**
	 * 删除旧日志
	 * @param time 多久以前 --> 单位：天
	 */
	public static void deleteOldLogs(File file,int time){
		File[] childs = file.listFiles();
		if(childs==null){
			return;
		}
		for (File childFile : childs) {
			if(childFile.isDirectory()){
				deleteOldLogs(childFile,time);
			}else{
				String childName = childFile.getName();
				if(childName.endsWith(".log")){
					try {
						// Expects names of the form "crash-<yyyy-MM-dd-HH-mm-ss>-<suffix>.log";
						// the date is the text between "crash-" and the last '-'. A file whose
						// date cannot be extracted or parsed is skipped through the catches below.
						String date1 = childName.substring(childName.indexOf("crash-") + 6, childName.lastIndexOf("-"));
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
						Date curDate = new Date(System.currentTimeMillis());
						String curDateStr = format.format(curDate);
						// Formatting the current time and parsing it back drops the milliseconds,
						// matching the seconds precision of the date in the file name.
						Date date2 = format.parse(curDateStr);

						File logFileDir = new File(CrashHandler.logFilePath);
						if (!logFileDir.exists()) {
							logFileDir.mkdirs();
						}
						// The file deleted is the one with this name in CrashHandler.logFilePath,
						// which need not be childFile itself.
						File logFile = new File(logFileDir.getAbsolutePath() + File.separator + childName);

						int days = daysBetween(format.parse(date1.trim()), date2);
						// The test is strict, so with time 7 a log exactly seven days old is kept.
						if(days>time){//删除大于time天以前的
							LogUtil2.log("比较天数：date1 = "+date1+"  date2 = "+curDateStr);
							logFile.delete();//超过time天，删除日志
						}

					} catch (ParseException e) {
						e.printStackTrace();
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static File createImageFile(){
		File dir = new File(downloadDir);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		// The name is the current time in milliseconds. A file that already exists is returned as
		// it is, and the File is returned even if creating it fails.
		File imageFile = new File(dir, Calendar.getInstance().getTimeInMillis()+".jpg");
		if(!imageFile.exists()) {
			try {
				imageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imageFile;
	}

	/**
	 * 获取时间差，date2 - date1
	 */
	private static int daysBetween(Date date1, Date date2) {
		Calendar cal1 =new GregorianCalendar();
		cal1.setTime(date1);

		Calendar cal2 =new GregorianCalendar();
		cal2.setTime(date2);

		int days1 = cal1.get(Calendar.DAY_OF_YEAR);
		int days2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);

		// The day-of-year difference is corrected by whole year lengths. Day 365 of a 365-day year
		// against day 1 of the next year gives 1 - 365 + 365 = 1.
		int days = days2-days1;
		System.out.println("days="+days);
		if (year1 < year2) {// 年份不同
			do {
				days += cal1.getActualMaximum(Calendar.DAY_OF_YEAR);// 得到当年的实际天数
				cal1.add(Calendar.YEAR, 1);
			} while (cal1.get(Calendar.YEAR)!= year2);
		} else if (year1 > year2) {
			do {
				cal1.add(Calendar.YEAR, -1);
				days -= cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
			} while (cal1.get(Calendar.YEAR)!= year2);
		}
		return days;
	}

	/*利用FileOutputStream和bitmap.compress的方式来保存图片*/
	public static void saveBitmap(Bitmap bitmap, String filePath) {
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(filePath);
			// Quality 30 out of 100 compresses strongly. The stream is closed here and again by
			// closeQuietly, which also covers the failure paths.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileOutputStream);
		}
	}

	/**
	 * Closes c unless it is null; a failure to close is only printed.
	 */
	static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
