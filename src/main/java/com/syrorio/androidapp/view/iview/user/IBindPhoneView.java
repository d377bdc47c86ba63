package com.syrorio.androidapp.view.iview.user;

public interface IBindPhoneView {

    void countDownTime();

    void setVerCodeBtnBg(boolean isEnable);

    void changeBindSuccess(String phone);

    String getPhone();

    String getSmsCode();
}
