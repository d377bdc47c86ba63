/*
 * Mutable holder for year, month and day with a 1-based month, the form DateUtil.isToday compares
 * against.
 */
package com.syrorio.androidapp.util;

/**
 * 年月日（月份从1开始）
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
