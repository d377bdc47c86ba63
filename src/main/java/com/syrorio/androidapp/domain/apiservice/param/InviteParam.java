/*
 * Carries the session, coupon ID and invitation code for an invite request. All three start null
 * and are filled only through setters.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 邀请码参数
 */
public class InviteParam {
    //用户sessionID
    private String SessionID;
    //优惠券ID
    private String GiftID;
    //邀请码
    private String Code;

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setGiftID(String giftID) {
        GiftID = giftID;
    }

    public void setCode(String code) {
        Code = code;
    }
}
