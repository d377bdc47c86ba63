/*
 * Holds a canMark flag, an int markType and a message, all set together by its only constructor
 * and changeable later through setters. Nothing ties canMark to the other two fields, so a bean
 * can still carry a type and a message while canMark is false.
 */
package com.syrorio.androidapp.domain.bean;

public class MarkBean {
    private boolean canMark;

    private int markType;
    private String pointMsg;//打分内容


    public boolean isCanMark() {
        return canMark;
    }

    public void setCanMark(boolean canMark) {
        this.canMark = canMark;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public String getPointMsg() {
        return pointMsg;
    }

    public void setPointMsg(String pointMsg) {
        this.pointMsg = pointMsg;
    }

    public MarkBean(boolean canMark, int markType, String pointMsg) {
        this.canMark = canMark;
        this.markType = markType;
        this.pointMsg = pointMsg;
    }
}
