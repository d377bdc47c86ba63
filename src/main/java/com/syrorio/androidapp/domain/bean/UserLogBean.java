/*
 * Mutable list item for one mark of a day: its ID in guid, an int mark type, the displayed content
 * and a remark. All four start null or 0 and are filled through setters, so a row built without
 * setLogType has type 0.
 */
package com.syrorio.androidapp.domain.bean;

/**
 * 某一天的一条标记（日志弹窗列表项）
 */
public class UserLogBean {
    private String guid;// 标记Id
    private int logType;// 标记类型
    private String logContent;
    private String remark;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
