/*
 * Mutable data for the coupon invitation dialog: coupon ID and type, title, HTML invite message,
 * rule text and the invite code-and-URL string. Each field has a getter and a setter.
 */
package com.syrorio.androidapp.domain.bean;

/**
 * 优惠券邀请弹窗数据
 */
public class CouponDialogBean {
    private String couponId;
    /**
     * This is a plain string, so it matches COUPON_A only when it equals that constant's code A.
     */
    private String couponType;// 券类型，见 CouponType
    private String title;
    /**
     * Needs HTML rendering; shown as plain text, its tags would appear.
     */
    private String inviteMsg;// Html
    private String rule;
    private String inviteCodeAndUrl;// 含 lb_link 占位，获取邀请码后替换

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInviteMsg() {
        return inviteMsg;
    }

    public void setInviteMsg(String inviteMsg) {
        this.inviteMsg = inviteMsg;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getInviteCodeAndUrl() {
        return inviteCodeAndUrl;
    }

    public void setInviteCodeAndUrl(String inviteCodeAndUrl) {
        this.inviteCodeAndUrl = inviteCodeAndUrl;
    }
}
