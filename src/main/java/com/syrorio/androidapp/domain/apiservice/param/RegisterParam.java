/*
 * Holds the phone, password and IMEI for registration-type requests. The session ID comes only
 * through setSessionID and stays null otherwise.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 注册参数（也用于校验手机号、注销账号）
 */
public class RegisterParam {
    //手机号
    private String Phone;
    //密码
    private String Password;
    //手机IMEI
    private String PhoneIMEI;
    //用户sessionID
    private String SessionID;

    public RegisterParam(String phone, String password, String phoneIMEI) {
        Phone = phone;
        Password = password;
        PhoneIMEI = phoneIMEI;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }
}
