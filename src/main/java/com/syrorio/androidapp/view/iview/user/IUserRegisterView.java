/*
 * Declares countdown, button-state, invite and register callbacks, getters for the phone, SMS code
 * and both password fields, and a boolean checkParam.
 */
package com.syrorio.androidapp.view.iview.user;

public interface IUserRegisterView {

    void countDownTime();

    void setVerCodeBtnBg(boolean isTiming);

    void inviteSuccess(boolean isAlert);

    void registerSuccess();

    String getPhone();

    String getSmsCode();

    String getPwd();

    String getConfirmPwd();

    boolean checkParam();
}
