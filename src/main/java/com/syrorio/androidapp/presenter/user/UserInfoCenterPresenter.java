/*
 * Drives the user profile screen. It loads the profile when it is built, passes edit requests to
 * the view, clears the "system" store on logout and uploads a new avatar. An avatar change takes
 * two service calls: uploadImgHead returns a list of URLs, and the first one is saved to the
 * account through saveAccountInfo before the view is told. Every service request here uses the
 * user id kept under "user.id" in the "system" SpUtil store.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;
import android.net.Uri;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;
import com.syrorio.androidapp.util.ToastUtil;
import com.syrorio.androidapp.view.iview.user.IUserInfoCenterView;

import java.util.List;

/**
 * 用户信息中心的Presenter
 */
public class UserInfoCenterPresenter {

    private Context context;

    private IUserInfoCenterView view;

    private IUserService service;

    private final SpUtil spUtil;

    /**
     * 用户信息中心构造器
     *
     * @param context 上下文
     * @param view    对应视图
     */
    public UserInfoCenterPresenter(Context context, IUserInfoCenterView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
        spUtil = new SpUtil(context, "system");
        // The load starts inside the constructor, so the view must already be able to receive
        // setUserInfo when the presenter is built.
        getUserInfo();
    }

    /**
     * 获取用户资料信息
     */
    public void getUserInfo() {
        SpUtil spUtil = new SpUtil(context, "system");
        service.getUserIfo(spUtil.getString("user.id"), new Rsp<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                view.setUserInfo(userInfoBean);
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }

    /**
     * 修改用户资料信息
     *
     * @param type    资料类型
     * @param content 资料内容
     */
    public void modifyUserInfo(String type, String content) {
        // No service call is made here; this only forwards the type and content pair to the view.
        view.modifyUserInfo(type, content);
    }

    /**
     * 操作退出登录事件
     */
    public void logout() {
        //清除sp
        SpUtil spUtil = new SpUtil(context, "system");
        // Clearing the whole store removes "user.id" and any saved "sms.code", not only login
        // data.
        spUtil.clear();
        view.logoutSuccess();
    }

    /**
     * 上传文件（图片）
     */
    public void uploadImage(Uri url) {
        service.uploadImgHead(url, new Rsp<BaseBean<List<String>>>() {
            @Override
            public void onSuccess(BaseBean<List<String>> bean) {
                List<String> data = bean.getData();
                // An empty list ends the flow quietly: no save is made and the view is not
                // notified.
                if (CollectsUtil.isNotEmpty(data))
                    saveImage(data.get(0));
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.showMessage(err);
            }
        });
    }

    /**
     * Saves url as the fifth argument, the avatar slot, and passes the same url to the view on
     * success.
     */
    private void saveImage(final String url) {
        service.saveAccountInfo(spUtil.getString("user.id"), null, null, null, url,
                new Rsp<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        view.uploadImageHeadSuccess(url);
                    }

                    @Override
                    public void onFailure(String err) {
                        T.show(err);
                    }
                });
    }
}
