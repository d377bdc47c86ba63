/*
 * Bundles a String, a resource id and an int code, all required by the single constructor, so
 * there is no empty instance, and setters can still change each value later.
 */
package com.syrorio.androidapp.domain.bean;

/** 类型样式
 */
public class LogBtnBean {
    private String logType;//按钮名称
    private int typeResId;//按钮背景
    /**
     * The int code is kept apart from the String, so two beans can share the same text yet still
     * differ by code.
     */
    private int logTyeCode;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public int getTypeResId() {
        return typeResId;
    }

    public void setTypeResId(int typeResId) {
        this.typeResId = typeResId;
    }

    public LogBtnBean(String logType, int typeResId, int logTyeCode) {
        this.logType = logType;
        this.typeResId = typeResId;
        this.logTyeCode = logTyeCode;
    }

    public int getLogTyeCode() {
        return logTyeCode;
    }

    public void setLogTyeCode(int logTyeCode) {
        this.logTyeCode = logTyeCode;
    }
}
