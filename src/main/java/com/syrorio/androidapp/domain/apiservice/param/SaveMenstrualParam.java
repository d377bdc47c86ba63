/*
 * Holds the session, cycle length and period length in days, all set through setters. A length
 * that is never set stays 0 rather than null.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 保存月经信息参数
 */
public class SaveMenstrualParam {
    //用户sessionID
    private String SessionID;
    //月经周期（天）
    private int Cycle;
    //经期长度（天）
    private int Day;

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setCycle(int cycle) {
        Cycle = cycle;
    }

    public void setDay(int day) {
        Day = day;
    }
}
