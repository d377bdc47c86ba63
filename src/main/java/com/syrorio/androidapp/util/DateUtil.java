/*
 * Static helpers that read the current date from Calendar and convert its 0-based months to
 * 1-based wherever they return or take a month. getMonthDays forwards to DateUtils after shifting
 * the month back by one. getWeek maps a yyyy-MM-dd string to a weekday character, and isToday
 * compares a CustomDate with the clock.
 */
package com.syrorio.androidapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 当前日期相关的工具（月份从1开始，getDateFromString 除外）
 */
public class DateUtil {

    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 当前月份 1-12
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * @return 今天是本月的第几天
     */
    public static int getToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return 今天是本月的第几天
     */
    public static int getCurrentMonthDay() {
        return getToday();
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * @param month 1-12
     * @return 该月天数
     */
    public static int getMonthDays(int year, int month) {
        // DateUtils counts months from 0, so February arrives here as 2 and is passed on as 1.
        return DateUtils.getMonthDays(year, month - 1);
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * @param date yyyy-MM-dd
     * @return 星期几（日、一 … 六）
     */
    public static String getWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateChange.dateTimeStamp(date, "yyyy-MM-dd"));
        // DAY_OF_WEEK runs from 1 to 7, so the index stays within 0..6.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isToday(CustomDate date) {
        Calendar calendar = Calendar.getInstance();
        return date.year == calendar.get(Calendar.YEAR)
                && date.month == calendar.get(Calendar.MONTH) + 1
                && date.day == calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month 0-11
     * @return 该月第一天
     */
    public static Date getDateFromString(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() first zeroes the time fields, so the result is midnight on day 1 instead of
        // carrying the current time of day.
        calendar.set(year, month, 1);
        return calendar.getTime();
    }
}
