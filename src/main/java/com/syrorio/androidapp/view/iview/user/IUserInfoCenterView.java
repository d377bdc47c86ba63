package com.syrorio.androidapp.view.iview.user;

import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;

/**
 * 个人信息
 */
public interface IUserInfoCenterView {

    /**
     * 退出登录
     */
    void logout();

    /**
     * 退出成功
     */
    void logoutSuccess();

    /**
     * 设置账号信息
     */
    void setAccountInfo(AccountInfoBean accountInfo);

    /**
     * 设置用户信息
     */
    void setUserInfo(UserInfoBean userInfo);

    /**
     * 获取昵称
     */
    String getNick();

    /**
     * 获取签名
     */
    String getSignature();

    /**
     * 从相册选取
     */
    void gallery();

    /**
     * 相机拍照
     */
    void camera();

    /**
     * 上传头像成功
     */
    void uploadImageHeadSuccess(String path);

    /**
     * 更新用户信息
     */
    void modifyUserInfo(String nickName, String userSignature);
}
