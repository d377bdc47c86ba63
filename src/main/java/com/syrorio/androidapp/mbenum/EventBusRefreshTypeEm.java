/*
 * Refresh kinds for event-bus messages, each pairing an int code with a Chinese description.
 * Values can be read with the getters. The setters change the shared enum constant itself, so
 * every holder of that constant sees the change.
 */
package com.syrorio.androidapp.mbenum;

/**
 * Description:EventBus 刷新枚举
 */

public enum EventBusRefreshTypeEm {
    RF_BUSINRSS_TYPE(1,"刷新当前业务模型(生理期或怀孕期)"),
    RF_BASE_MCINFO(2,"刷新生理期基础信息"),
    /** 刷新用户功能设置的基本信息 **/
    RF_USER_SETTING_INFO(3,"刷新用户功能设置的基本信息"),
    /** 刷新花瓣数据 **/
    RF_MCFLOWER_DATA(3,"刷新花瓣数据");

    private int typeCode;
    private String typeValue;

    EventBusRefreshTypeEm(int typeCode, String typeValue) {
        this.typeCode = typeCode;
        this.typeValue = typeValue;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Writes into the single constant instance, not a copy. The new code stays in effect for the
     * rest of the process.
     */
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
