/*
 * Forgotten-password screen contract: the view supplies the phone number and SMS code and starts a
 * countdown.
 */
package com.syrorio.androidapp.view.iview.user;

public interface IUserForgetPwdvView {

    void countDownTime();

    String getPhone();

    String getSmsCode();
}
