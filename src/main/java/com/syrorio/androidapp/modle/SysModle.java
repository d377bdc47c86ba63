package com.syrorio.androidapp.modle;

/**
 * Description: 系统模式，与 BusinessType 取值相同
 */

public enum SysModle {
    /** 例假模式 **/
    LJ_MODEL(1),
    /** 怀孕模式 **/
    HY_MODEL(2);

    private int value;

    SysModle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
