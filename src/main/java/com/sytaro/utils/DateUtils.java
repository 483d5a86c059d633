/*
 * Static helpers that turn timestamps and Date objects into strings in the listed patterns and
 * back, and produce relative labels such as "今天" or "N天前". Parsing goes through parseDate or
 * str2Date, which also leave their result in the shared static field date. getMillis likewise
 * reuses the static calendar. Formatting funnels into format(Date, String), which returns an empty
 * string for a null date or a formatting failure. The interval methods subtract millisecond values
 * and truncate toward zero.
 */
package com.sytaro.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

	public static final String fullymdFormat = "yyyy/MM/dd HH:mm:ss";
	public static final String yyyyMMddFormat = "yyyy-MM-dd";
	public static final String yyyyMMddFormatPoint = "yyyy.MM.dd";
	public static final String MMddFormat = "MM-dd";
	public static final String fullFormat = "yyyy-MM-dd HH:mm:ss";
	public static final String timeFormat = "HH:mm:ss";
	public static final String timeFormat2 = "HH:mm";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday, which is 1, maps to index 0.
	 */
	public static String[] WEEK_NAME = new String[] { "周日", "周一", "周二", "周三",
			"周四", "周五", "周六" };
	public static final String timeFormat3 = "MM-dd HH:mm";

    /**
     * 获取当前系统时间戳
     */
    public static int getCurrentTime() {
        // Seconds since the epoch, cast to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

	/**
	 * 10位 13位 时间戳
	 * 
	 * @param time
	 * @return
	 */
	public static String releaseTime(String time) {
		return releaseTime(time, DateUtils.yyyyMMddFormat);
	}

	/**
	 * A string shorter than 13 characters is taken as seconds, so a 10-digit value is multiplied
	 * by 1000. Anything longer is used as milliseconds. A non-numeric string makes parseLong
	 * throw.
	 */
	public static String releaseTime(String time, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		long millis = 0;
		if (time.length() < 13) {
			millis = Long.parseLong(time) * 1000;
		} else {
			millis = Long.parseLong(time);
		}
		return dateFormat.format(new Date(millis));

	}

	/**
	 * Shared result holders that parseDate, str2Date and getMillis overwrite on each call.
	 */
	public static Date date = null;
	public static Calendar calendar = null;

	/**
	 * Hyphens become slashes first. Then a short input is padded with the rest of the pattern,
	 * with its letters turned to 0. Example: pattern "yyyy/MM/dd" has 10 characters, so a
	 * 7-character input gets "/00" appended. Any parse failure returns null.
	 */
	public static Date parseDate(String date, String patternSample) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(patternSample);
			date = date.replaceAll("-", "/");
			if (!date.equals("")) {
				if (date.length() < patternSample.length()) {
					date += patternSample.substring(date.length()).replaceAll(
							"[YyMmDdHhSs]", "0");
				}
			}
			DateUtils.date = dateFormat.parse(date);
		} catch (Exception e) {
			DateUtils.date = null;
		}
		return DateUtils.date;
	}

	/**
	 * Uses Locale.US, so month and day names come out in English whatever the device locale.
	 */
	public static String format(Date date, String pattern) {

		String result = "";
		if (date != null) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						pattern, Locale.US);
				result = simpleDateFormat.format(date);

			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Returns the next 11:00:00.000 in local time. At 10:30 that is today's 11:00. At 11:00 or
	 * later it is tomorrow's, and the lenient Calendar rolls day 366 or 367 into the next year.
	 */
	public static long getTaskTime () {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		if (c.get(Calendar.HOUR_OF_DAY) >= 11) {//	跨天操作
			c.set(Calendar.DAY_OF_YEAR , c.get(Calendar.DAY_OF_YEAR ) + 1);
		}
		c.set(Calendar.HOUR_OF_DAY , 11);
		c.set(Calendar.MINUTE , 0);
		c.set(Calendar.SECOND , 0);
		c.set(Calendar.MILLISECOND , 0);

		return c.getTimeInMillis();

	}

	public static String format(Date date) {
		return format(date, yyyyMMddFormatPoint);
	}

	public static String format(long date, String pattern) {
		return format(new Date(date), pattern);
	}

	public static String formatMMdd(Date date) {
		return format(date, "MM.dd");
	}

	public static Date parseDate(String date) {
		return parseDate(date, yyyyMMddFormatPoint);
	}

	/**
	 * 获得指定日期的毫秒值
	 * 
	 * @param date
	 * @return long
	 */
	public static long getMillis(Date date) {
		calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTimeInMillis();

	}

	/**
	 * 获取date指定日期距离timeStamp的时间
	 * 
	 * @return int
	 */
	public static int getSecond(Date date, long timeStamp) {

		// Positive when date is later than timeStamp. Division truncates toward zero, so -1500 ms
		// gives 0.
		return (int) ((getMillis(date) - timeStamp) / 1000);

	}

	/**
	 * 获取date指定日期距离timeStamp的时间，以分为单位
	 * 
	 * @return int
	 */
	public static int getMinute(Date date, long timeStamp) {
		return (int) ((getMillis(date) - timeStamp) / (1000 * 60));
	}

	/**
	 * 获取date指定日期距离timeStamp的时间，以小时为单位
	 * 
	 * @return int
	 */
	public static int getHour(Date date, long timeStamp) {
		return (int) ((getMillis(date) - timeStamp) / (1000 * 60 * 60));
	}

	/**
	 * String转Date
	 * 
	 * @param date
	 * @return
	 */
	public static Date str2Date(String date, String patternSample) {
		// Returns null for a null or empty string. On a parse error it prints the trace and
		// returns null.
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(patternSample);
			try {
				DateUtils.date = dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				DateUtils.date = null;
			}
			return DateUtils.date;
		}
		return null;
	}

	/**
	 * 距离天数
	 * 
	 * @param date
	 * @return
	 */
	public static int intervalDays(Date date) {
		// Whole 24-hour periods from date to now, truncated. It is 0 for null and negative for
		// dates more than a day ahead.
		int diffe = 0;
		if (date != null) {
			Date now = new Date();
			long diff = (now.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
			diffe = (int) diff;
		}
		return diffe;
	}

	/**
	 * 祝福业务判断
	 * 
	 * @return
	 */
	public static boolean isBless() {
		// True only on three fixed month/day pairs of the current local date.
		Calendar cdNow = Calendar.getInstance();
		cdNow.setTime(new Date());
		// Calendar.MONTH 从0开始
		int mouth = cdNow.get(Calendar.MONTH) + 1;
		int day = cdNow.get(Calendar.DAY_OF_MONTH);

		if (mouth == 1 && day == 1) {
			return true;
		} else if (mouth == 3 && day == 8) {
			return true;
		} else if (mouth == 10 && day == 1) {
			return true;
		} else
			return false;

	}

	/**
	 * 
	 * @param time
	 *            当前时间
	 * @param plusOrMinus
	 *            true 增加 false 减少
	 * @return
	 */
	public static String editDay(Date time, boolean plusOrMinus) {

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(time);
		// Moves one day forward when plusOrMinus is true and one day back otherwise, then formats
		// the result as yyyy-MM-dd.
		gc.add(Calendar.DATE, plusOrMinus ? 1 : -1);
		gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
				gc.get(Calendar.DATE));
		return format(gc.getTime(), yyyyMMddFormat);

	}

	public static String formatWeekOrToday(Date date) {

		Calendar now = Calendar.getInstance();
		int nyear = now.get(Calendar.YEAR);
		int nmonth = now.get(Calendar.MONTH);
		int nday = now.get(Calendar.DAY_OF_MONTH);

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// 该日期是周几
		int first_day_of_week = cal.get(Calendar.DAY_OF_WEEK);

		// The relative words apply only within the same year and month and at most 2 days apart.
		// Example: if today is the 31st and the date is the 1st of the next month, the month
		// differs and a weekday name is returned.
		if (nyear == year && nmonth == month) {
			if (day - nday == -2) {
				return "前天";
			} else if (day - nday == -1) {
				return "昨天";
			} else if (day - nday == 0) {
				return "今天";
			} else if (day - nday == 1) {
				return "明天";
			} else if (day - nday == 2) {
				return "后天";
			}
		}

		return WEEK_NAME[first_day_of_week - 1];

	}

	public static String formatDaysChoice(long time) {
		return formatDaysChoice(new Date(time));
	}

	public static String formatDaysChoice(Date date) {

		Calendar now = Calendar.getInstance();
		int nyear = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int ndate = now.get(Calendar.DAY_OF_YEAR);
		int nhour = now.get(Calendar.HOUR_OF_DAY);
		int nminute = now.get(Calendar.MINUTE);

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_YEAR);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		// Differences are absolute values of day-of-year, hour and minute fields, so future dates
		// get the same labels as past ones. On the same day, 9:50 against a current 10:05 gives an
		// hour field difference of 1, so the result is "1小时前" although only 15 minutes passed.
		// Dates more than 7 days apart or in another year get the full date without seconds.
		int diff = Math.abs(day - ndate);
		int diffhout = Math.abs(hour - nhour);
		int diffMinutes = Math.abs(minute - nminute);
		if (diff > 7 || year != nyear) {
			return format(date, fullFormat_NoSecond);
		} else if (diff >= 2) {
			return diff + "天前";
		} else if (diff == 1) {
			return "昨天";
		} else if (diff == 0) {
			if (diffhout == 0) {
				return diffMinutes == 0 ? "刚刚" : diffMinutes + "分钟前";
			} else {
				return diffhout + "小时前";
			}

		} else {
			return WEEK_NAME[week - 1];
		}

	}

	public static final String fullFormat_NoSecond = "yyyy-MM-dd HH:mm";
	public static final String ymdFormat = "yyyy年MM月dd日";
	public static final String fullFormatNoSecond = "yyyy.MM.dd HH:mm";
	public static final String yy_mm_dd_mm_ss_Format1 = "yy-MM-dd HH:mm:ss";
	public static final String yy_mm_dd_mm_ss_Format = "yy-MM-dd HH:mm";
}
