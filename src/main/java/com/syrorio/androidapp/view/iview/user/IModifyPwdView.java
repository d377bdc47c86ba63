/*
 * Password-change screen contract: the view supplies the old, new and confirmation passwords
 * through getters, is told on success, and can start the forgotten-password path.
 */
package com.syrorio.androidapp.view.iview.user;

/**
 * 修改密码
 */
public interface IModifyPwdView {

    void modifySuccess();

    /**
     * 忘记密码
     */
    void forgetPwd();

    /**
     * 获取旧密码
     */
    String getOldPwd();

    /**
     * 获取新密码
     */
    String getNewPwd();

    /**
     * 获取确认密码
     */
    String getConfirmPwd();
}
