package com.syrorio.androidapp.view.iview.user;

/**
 * 修改用户信息
 */
public interface IModifyUserInfoView {

    /**
     * 更新成功
     */
    void modifySuccess();

    /**
     * 获取修改内容
     */
    String getModifyContent();
}
