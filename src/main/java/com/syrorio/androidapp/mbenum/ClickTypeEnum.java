/*
 * Codes a date press as 1 for a single tap or 2 for a long press, read through getType().
 */
package com.syrorio.androidapp.mbenum;

/**
 * Description: 日历日期的点击方式
 */

public enum ClickTypeEnum {
    /** 单击 **/
    SINGLE_CLICK(1),
    /** 长按 **/
    LONG_PROCESS(2);

    private int type;

    ClickTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
