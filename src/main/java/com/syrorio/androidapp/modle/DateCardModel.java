/*
 * State of one day cell on a calendar card. It holds the day number, flags for today, in-month,
 * clickable and edit, a type code, a mark type and two day counts. Most fields are public and also
 * have accessors, so both routes change the same value.
 */
package com.syrorio.androidapp.modle;

public class DateCardModel {

    /**
     * 日期文本
     */
    public int day;

    /**
     * 是否是今天
     */
    public boolean isToday;

    /**
     * type ==1 的时候表示大姨妈结束日期 type ==2 的时候表示准备怀孕的日期
     */
    public int type;

    /**
     * 是否在本月
     */
    public boolean istoMonth;

    /**
     * 是否可点击(可标记)
     */

    public boolean isClick;

    public boolean isEdit;  // 编辑态

    /**
     * The only private field, reachable only through getFewDays and setFewDays. The constructor
     * sets it.
     */
    private int fewDays;    // 几段数据中包含的天数->

    public boolean isCon;  // true 是连续的

    public int markType;  // 标记类型 生理期开始 结束日 经期 受孕易

    public int mcDays;  // 生理期签到的天数

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getFewDays() {
        return fewDays;
    }

    public void setFewDays(int fewDays) {
        this.fewDays = fewDays;
    }

    public boolean isCon() {
        return isCon;
    }

    public void setCon(boolean con) {
        isCon = con;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public int getMcDays() {
        return mcDays;
    }

    public void setMcDays(int mcDays) {
        this.mcDays = mcDays;
    }

    /**
     * The constructor sets seven fields. isEdit, isCon and markType keep their defaults of false,
     * false and 0 until their setters are called.
     */
    public DateCardModel(int day, boolean isToday, int type, boolean istoMonth, boolean isClick, int fewDays, int mcDays) {
        this.day = day;
        this.isToday = isToday;
        this.type = type;
        this.istoMonth = istoMonth;
        this.isClick = isClick;
        this.fewDays = fewDays;
        this.mcDays = mcDays;
    }
}
