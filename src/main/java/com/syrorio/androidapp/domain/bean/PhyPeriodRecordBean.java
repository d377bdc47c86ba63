/*
 * One server record of a period or pregnancy: ID, start and end times kept as strings, and an int
 * type holding a BusinessType code, 1 or 2.
 */
package com.syrorio.androidapp.domain.bean;

/**
 * 经期/孕期记录（um-record/getall、up-record/getall）
 */
public class PhyPeriodRecordBean {
    private String ID;
    private String StartTime;
    private String EndTime;
    //BusinessType：经期或孕期
    private int Type;

    public String getID() {
        return ID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getType() {
        return Type;
    }
}
