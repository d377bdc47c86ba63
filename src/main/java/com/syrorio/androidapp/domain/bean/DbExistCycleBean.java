/*
 * OrmLite entity for table tb_exist_cycle. Each row stands for one user, business type and date,
 * and lists the mark kinds already present that day.
 */
package com.syrorio.androidapp.domain.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 某一天已有的标记（本地库）
 */
@DatabaseTable(tableName = "tb_exist_cycle")
public class DbExistCycleBean {
    /**
     * As the id field, the key must be built before saving. Two rows with the same business type,
     * date and user share one key and collide.
     */
    @DatabaseField(id = true)
    private String logId;// businessType + logDate + userId
    @DatabaseField
    private String userId;
    @DatabaseField
    private int businessType;// 业务类型
    @DatabaseField
    private String logDate;// yyyy-MM-dd
    /**
     * Kept as a JSON string because one column holds a single value, not a list.
     */
    @DatabaseField
    private String logType;// 标记类型列表 Json

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }
}
