package com.syrorio.androidapp.view.iview.user;

/**
 * 重置密码
 */
public interface IResetPwdView {

    /**
     * 重置密码成功
     */
    void resetSuccess();

    /**
     * 获取新密码
     */
    String getNewPwd();

    /**
     * 获取确认密码
     */
    String getConfirmPwd();

}
