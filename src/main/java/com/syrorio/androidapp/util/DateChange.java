/*
 * Converts between epoch milliseconds and pattern-formatted date strings in the device's default
 * time zone, and counts calendar days between two instants.
 */
package com.syrorio.androidapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期与时间戳的转换（均按设备默认时区）
 */
public class DateChange {

    private static final long DAY_TIME = 24 * 60 * 60 * 1000L;

    /**
     * @return 今天零点的时间戳
     */
    public static long getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 日期字符串转时间戳，解析失败返回0
     */
    public static long dateTimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 时间戳转日期字符串
     */
    public static String timeStamp2Date(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeStamp));
    }

    /**
     * 时间戳（字符串）转日期字符串
     */
    public static String timeStamp2Date(String timeStamp, String pattern) {
        // A non-numeric string makes Long.parseLong throw NumberFormatException.
        return timeStamp2Date(Long.parseLong(timeStamp), pattern);
    }

    /**
     * 两个时间相隔的天数（按日历日计算）
     *
     * @param later   较晚的时间
     * @param earlier 较早的时间
     */
    public static int intervals(long later, long earlier) {
        // Days are compared, not elapsed time: 23:00 one day to 01:00 the next gives 1, and a
        // 47-hour gap starting at 00:30 also gives 1.
        return (int) (dayNumber(later) - dayNumber(earlier));
    }

    /**
     * 时间戳所在的日历日序号
     */
    private static long dayNumber(long time) {
        // Adding the zone offset at that instant turns UTC milliseconds into local wall-clock
        // milliseconds, so dividing by a day counts local midnights.
        long local = time + TimeZone.getDefault().getOffset(time);
        // Negative values are floored rather than truncated toward zero: local -1 ms gives (-1 -
        // 86400000 + 1) / 86400000 = -1, the day before the epoch.
        return local >= 0 ? local / DAY_TIME : (local - DAY_TIME + 1) / DAY_TIME;
    }
}
