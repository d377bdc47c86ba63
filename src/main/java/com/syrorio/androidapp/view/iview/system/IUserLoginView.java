/*
 * Declares three callbacks: loginByAccount, useMb with an account and business type, and
 * selectBusinessWork.
 */
package com.syrorio.androidapp.view.iview.system;

public interface IUserLoginView {

    void loginByAccount();
    void useMb(String account, int businessType);
    void selectBusinessWork();
}
