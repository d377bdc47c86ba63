/*
 * Holds three Strings and two ints behind plain accessors with no checks. The ints default to 0,
 * so an IsMarried or PhyStatus that was never set cannot be told apart from one set to 0.
 */
package com.syrorio.androidapp.domain.bean;

public class UserInfoBean {
    private String Birthday; //生日
    private String Birthplace;//出生地点
    private String Addresss;//现居城市
    /**
     * IsMarried is an int, not a boolean, so the setter accepts any int value rather than only two
     * states.
     */
    private int IsMarried;//是否结婚
    private int PhyStatus;

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getBirthplace() {
        return Birthplace;
    }

    public void setBirthplace(String Birthplace) {
        this.Birthplace = Birthplace;
    }

    public String getAddresss() {
        return Addresss;
    }

    public void setAddresss(String Addresss) {
        this.Addresss = Addresss;
    }

    public int getIsMarried() {
        return IsMarried;
    }

    public void setIsMarried(int IsMarried) {
        this.IsMarried = IsMarried;
    }

    public int getPhyStatus() {
        return PhyStatus;
    }

    public void setPhyStatus(int PhyStatus) {
        this.PhyStatus = PhyStatus;
    }
}
