/*
 * Account-unsubscribe contract: one call starts the request, and the other reports that it
 * succeeded.
 */
package com.syrorio.androidapp.view.iview.user;

/**
 * 账户安全
 */
public interface IAccountSecurityView {

    void unsubscribeAccount();

    void unsubscribeAccountSuccess();
}
