/*
 * Carries an account edit. Session, nickname and signature come through the constructor; phone and
 * photo have only setters, so they stay null unless set.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 保存账号信息参数，未设置（null）的项不修改
 */
public class SaveAccountInfoParam {
    //用户sessionID
    private String SessionID;
    //昵称
    private String NickName;
    //个性签名
    private String Signature;
    //手机号
    private String Phone;
    //头像地址
    private String Photo;

    public SaveAccountInfoParam(String sessionID, String nickName, String signature) {
        SessionID = sessionID;
        NickName = nickName;
        Signature = signature;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }
}
