/*
 * Holds two int values, Cycle and Day, behind plain accessors; both start at 0 and are stored
 * without any checks.
 */
package com.syrorio.androidapp.domain.bean;

public class PhyPeriodBaseInfoBean {

    private int Cycle;
    private int Day;

    public int getCycle() {
        return Cycle;
    }

    public void setCycle(int Cycle) {
        this.Cycle = Cycle;
    }

    public int getDay() {
        return Day;
    }

    public void setDay(int Day) {
        this.Day = Day;
    }
}
