/*
 * Holds one String LastTime and four int day counts behind plain accessors, and implements
 * Serializable. The counts default to 0, and no setter checks range or any relation between them,
 * so 0 and negative values are stored as given.
 */
package com.syrorio.androidapp.domain.bean;

import java.io.Serializable;

public class PhyCycleBean implements Serializable{

    /**
     * LastTime is a String, so its format is set by whoever fills it and nothing here parses or
     * checks it.
     */
    private String LastTime;
    private int CycleDay;
    private int PeriodDay;
    private int SaftPeriodDay;
    private int OvulationDay;

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }

    public int getCycleDay() {
        return CycleDay;
    }

    public void setCycleDay(int CycleDay) {
        this.CycleDay = CycleDay;
    }

    public int getPeriodDay() {
        return PeriodDay;
    }

    public void setPeriodDay(int PeriodDay) {
        this.PeriodDay = PeriodDay;
    }

    public int getSaftPeriodDay() {
        return SaftPeriodDay;
    }

    public void setSaftPeriodDay(int SaftPeriodDay) {
        this.SaftPeriodDay = SaftPeriodDay;
    }

    public int getOvulationDay() {
        return OvulationDay;
    }

    public void setOvulationDay(int OvulationDay) {
        this.OvulationDay = OvulationDay;
    }
}
