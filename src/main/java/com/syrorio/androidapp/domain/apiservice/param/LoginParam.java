/*
 * Holds the phone number and password of a login request, both fixed at construction.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 登录参数
 */
public class LoginParam {
    //手机号
    private String Phone;
    //密码
    private String Password;

    public LoginParam(String phone, String password) {
        Phone = phone;
        Password = password;
    }
}
