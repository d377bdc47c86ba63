/*
 * Calendar helpers for drawing a month grid. Every method takes a 0-based month.
 */
package com.syrorio.androidapp.util;

import java.util.Calendar;

/**
 * 日历绘制用的日期工具（月份从0开始）
 */
public class DateUtils {

    /**
     * @param month 0-11
     * @return 该月天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // getActualMaximum follows the year, so February gives 29 in a leap year and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month 0-11
     * @return 该月第一天是星期几，1为星期日 … 7为星期六
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // The value is Calendar's DAY_OF_WEEK, so a month that starts on a Sunday gives 1.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @param month 0-11
     * @return 下一个月 "年-月"，月从0开始
     */
    public static String up(int year, int month) {
        // December (11) rolls over: up(10, 11) gives "11-0", while up(10, 4) gives "10-5".
        if (month == 11) {
            return (year + 1) + "-" + 0;
        }
        return year + "-" + (month + 1);
    }
}
