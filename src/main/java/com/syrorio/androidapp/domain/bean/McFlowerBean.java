/*
 * A day on the petal calendar, with year, month and day fixed at construction. businessType is set
 * afterwards and stays 0 until then.
 */
package com.syrorio.androidapp.domain.bean;

/**
 * 花瓣（日历）上的某一天，month 从0开始
 */
public class McFlowerBean {
    private int year;
    private int month;
    private int day;
    private int businessType;

    public McFlowerBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
