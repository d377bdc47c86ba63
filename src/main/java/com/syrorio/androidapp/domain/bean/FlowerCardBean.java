/*
 * Carries an int type, an int fewDays and two String index values, all set by the only
 * constructor. durationDay and the isEdit flag are not constructor arguments; they start at 0 and
 * false and must be set afterwards.
 */
package com.syrorio.androidapp.domain.bean;

public class FlowerCardBean {
    private int type;

    private int fewDays;

    /**
     * durationDay is public and also has accessors, so code can assign it directly instead of
     * calling setDurationDay, and both paths write the same field.
     */
    public int durationDay;


    private String pgyIndex;
    private String phyIndex;

    private boolean isEdit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFewDays() {
        return fewDays;
    }

    public void setFewDays(int fewDays) {
        this.fewDays = fewDays;
    }

    public int getDurationDay() {
        return durationDay;
    }

    public void setDurationDay(int durationDay) {
        this.durationDay = durationDay;
    }

    public FlowerCardBean( int type, int fewDays,String pgyIndex,String phyIndex) {
        this.type = type;
        this.fewDays = fewDays;
        this.pgyIndex = pgyIndex;
        this.phyIndex = phyIndex;
    }

    public String getPgyIndex() {
        return pgyIndex;
    }

    public void setPgyIndex(String pgyIndex) {
        this.pgyIndex = pgyIndex;
    }

    public String getPhyIndex() {
        return phyIndex;
    }

    public void setPhyIndex(String phyIndex) {
        this.phyIndex = phyIndex;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
