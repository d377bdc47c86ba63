/*
 * ORMLite row in tb_pregnancy for one pregnancy span. Its composite id is built the same way as
 * the period records. Times are longs, and because an endTime earlier than startTime means the
 * pregnancy is still going, a new record can leave endTime at its default of 0.
 */
package com.syrorio.androidapp.modle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 孕期记录（本地库，亦以Json在页面间传递）
 * endTime 小于 startTime 表示孕期进行中
 */
@DatabaseTable(tableName = "tb_pregnancy")
public class PregnancyModel {
    @DatabaseField(id = true)
    private String id;// userId + guid + 业务类型
    @DatabaseField
    private String userId;
    @DatabaseField
    private String guid;// 服务端记录Id
    @DatabaseField
    private long startTime;
    /**
     * Example: with startTime 5000 and endTime 0, endTime < startTime holds, so the record counts
     * as ongoing.
     */
    @DatabaseField
    private long endTime;
    /**
     * Time of the last change to the record, separate from the span given by startTime and
     * endTime.
     */
    @DatabaseField
    private long updateTime;

    public PregnancyModel() {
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
