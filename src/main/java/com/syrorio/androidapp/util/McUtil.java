/*
 * Steps a zero-based year and month pair one month back or forward and formats the resulting date
 * as yyyy-MM-dd through DateUtil.getDateFromString.
 */
package com.syrorio.androidapp.util;

import java.text.SimpleDateFormat;

public class McUtil {
    /**
     * 上一月
     */
    public static String downMonth(int mSelYear, int mSelMonth) {
        String month = "";
        int year = mSelYear;
        int mon = mSelMonth;// 月 被减数
        int minMon = 0;// 月份下限
        // Months run 0 to 11, so month 0 wraps to month 11 of the previous year, e.g. (2020, 0)
        // becomes (2019, 11).
        if (mon == minMon) {
            year = mSelYear - 1;
            mon = 11;
        } else {
            mon = mon - 1;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        month = sdf.format(DateUtil.getDateFromString(year, mon));
        return month;
    }

    /**
     * 下一月
     */
    public String upMonth(int mSelYear, int mSelMonth) {
        String month = "";
        int year = mSelYear;
        int mon = mSelMonth;// 月
        int maxMon = 11;// 月份上限
        // Month 11 wraps to month 0 of the next year; unlike downMonth, this is an instance
        // method.
        if (mon == maxMon) {
            year = mSelYear + 1;
            mon = 0;
        } else {
            mon = mon + 1;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        month = sdf.format(DateUtil.getDateFromString(year, mon));
        return month;
    }

    public int calculateMcType(){
        return 0;
    }

}
