/*
 * ORMLite row in tb_menstruation for one period. isCon tells whether the period was recorded by
 * the user or predicted. All dates are longs: beginTime is the day's midnight, and an endTime of 0
 * marks a period that is still open. The class only carries data; reads and writes go through
 * ORMLite DAOs.
 */
package com.syrorio.androidapp.modle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 例假记录（本地库，亦以Json在页面间传递）
 * isCon: true 已记录的例假，false 预测的例假
 */
@DatabaseTable(tableName = "tb_menstruation")
public class MenstruationModel {
    /**
     * The key includes the business type, so one server guid can appear in more than one row.
     */
    @DatabaseField(id = true)
    private String id;// userId + guid + 业务类型
    @DatabaseField
    private String userId;
    @DatabaseField
    private String guid;// 服务端记录Id
    @DatabaseField
    private long beginTime;// 开始日期（当天零点）
    /**
     * Treat 0 as "not yet ended" in any date arithmetic, never as a real end time.
     */
    @DatabaseField
    private long endTime;// 结束日期，0为尚未结束
    @DatabaseField
    private int durationDay;// 经期天数
    @DatabaseField
    private int cycle;// 周期天数
    @DatabaseField
    private boolean isCon;
    /**
     * The day the entry was recorded. It is kept apart from beginTime, which is the day the period
     * started.
     */
    @DatabaseField
    private long date;// 记录日期
    @DatabaseField
    private boolean isAfterOrBeforePgy;// 是否紧挨着孕期（此周期不计入平均周期）

    public MenstruationModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDurationDay() {
        return durationDay;
    }

    public void setDurationDay(int durationDay) {
        this.durationDay = durationDay;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    /**
     * The field is a boolean named isCon, so the accessors are isCon() and setCon() rather than
     * isIsCon() and setIsCon().
     */
    public boolean isCon() {
        return isCon;
    }

    public void setCon(boolean con) {
        isCon = con;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isAfterOrBeforePgy() {
        return isAfterOrBeforePgy;
    }

    public void setAfterOrBeforePgy(boolean afterOrBeforePgy) {
        isAfterOrBeforePgy = afterOrBeforePgy;
    }
}
