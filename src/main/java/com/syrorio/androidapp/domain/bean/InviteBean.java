/*
 * Holds three independent int counts behind plain getters and setters. Each starts at 0, and no
 * setter checks range or sign, so a negative value is stored exactly as given.
 */
package com.syrorio.androidapp.domain.bean;

public class InviteBean {

    private int invitationNum;
    private int successNum;
    private int couponInviteNum;

    public int getInvitationNum() {
        return invitationNum;
    }

    public void setInvitationNum(int invitationNum) {
        this.invitationNum = invitationNum;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public int getCouponInviteNum() {
        return couponInviteNum;
    }

    public void setCouponInviteNum(int couponInviteNum) {
        this.couponInviteNum = couponInviteNum;
    }
}
