/*
 * Holds the phone number and the new password for resetting a forgotten password.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 忘记密码后重置密码参数
 */
public class ResetPwdParam {
    //手机号
    private String Phone;
    //新密码
    private String Password;

    public ResetPwdParam(String phone, String password) {
        Phone = phone;
        Password = password;
    }
}
