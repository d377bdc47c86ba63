/*
 * ORMLite row in tb_menstruation_cycle that holds one user's cycle settings: cycle length and
 * period length in days, plus the creation date as text. The class only carries data; reads and
 * writes go through ORMLite DAOs.
 */
package com.syrorio.androidapp.modle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户的例假周期设置，每个用户一条
 */
@DatabaseTable(tableName = "tb_menstruation_cycle")
public class MenstruationCycle {
    /**
     * Primary key, so the table holds at most one row per user.
     */
    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private int cycle;// 周期天数
    @DatabaseField
    private int durationDay;// 经期天数
    /**
     * Stored as text, unlike the epoch-millisecond longs in the period and pregnancy record
     * tables.
     */
    @DatabaseField
    private String creatTime;// yyyy-MM-dd

    public MenstruationCycle() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getDurationDay() {
        return durationDay;
    }

    public void setDurationDay(int durationDay) {
        this.durationDay = durationDay;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
