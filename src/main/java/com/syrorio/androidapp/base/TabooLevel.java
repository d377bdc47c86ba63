/*
 * Three food restriction levels in rising order. getLEVEL() gives the icon index as a string from
 * 0 to 2, and getDES() gives the text shown in the table.
 */
package com.syrorio.androidapp.base;

/**
 * Description: 孕期食物禁忌等级，LEVEL 为图标下标，DES 为表格中的文字
 */

public enum TabooLevel {
    NORMAL("0", "能吃"),
    MODERATE_AMOUNT("1", "少吃"),
    FORBID("2", "不能吃");

    private String LEVEL;
    private String DES;

    TabooLevel(String LEVEL, String DES) {
        this.LEVEL = LEVEL;
        this.DES = DES;
    }

    public String getLEVEL() {
        return LEVEL;
    }

    public String getDES() {
        return DES;
    }
}
