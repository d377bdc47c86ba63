/*
 * Each mark type pairs an integer code with a display label. Codes run from 1 to 12 in declaration
 * order, so each code equals its ordinal plus one.
 */
package com.syrorio.androidapp.base;

/**
 * Description: 标记类型（与服务端的 Type 一致）
 */

public enum MarkActionType {
    /** 例假开始 **/
    MC_START(1, "例假开始"),
    /** 例假结束 **/
    MC_END(2, "例假结束"),
    /** 避孕药 **/
    PILLS(3, "避孕药"),
    /** 啪啪 **/
    PP(4, "啪啪"),
    /** 记录 **/
    NOTE(5, "记录"),
    /** 怀孕开始 **/
    PGY_START(6, "怀孕开始"),
    /** 怀孕结束 **/
    PGY_END(7, "怀孕结束"),
    /** 孕期服药 **/
    PGY_PILL(8, "服药"),
    /** 产检 **/
    PGY_INSPECT(9, "产检"),
    /** 胎动 **/
    PGY_FETAL_MOVE(10, "胎动"),
    /** 恶心 **/
    PGY_NAUSEA(11, "恶心"),
    /** 多个标记（仅本地） **/
    MULTIPLE(12, "多个标记");

    private int typeCode;
    private String typeValue;

    MarkActionType(int typeCode, String typeValue) {
        this.typeCode = typeCode;
        this.typeValue = typeValue;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeValue() {
        return typeValue;
    }
}
