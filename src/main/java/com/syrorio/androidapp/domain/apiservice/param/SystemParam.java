/*
 * Holds only the phone number for which an SMS verification code is requested.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 短信验证码参数
 */
public class SystemParam {
    //手机号
    private String Phone;

    public void setPhone(String phone) {
        Phone = phone;
    }
}
