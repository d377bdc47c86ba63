/*
 * Declares countdown and button-state callbacks, a bind result carrying the phone, and getters for
 * the phone and SMS code.
 */
package com.syrorio.androidapp.view.iview.user;

public interface IBindPhoneView {

    void countDownTime();

    void setVerCodeBtnBg(boolean isTiming);

    void changeBindSuccess(String phone);

    String getPhone();

    String getSmsCode();
}
