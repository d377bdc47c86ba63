/*
 * Saves a new nickname and signature for the signed-in user. modifyUserInfo reads the user id from
 * the "system" store and passes both values to saveAccountInfo, leaving the phone and avatar
 * positions null. The view hears only about success, while errors go to a toast.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.user.IModifyUserInfoView;

/**
 * 修改用户信息
 */
public class ModifyUserInfoPresenter {

    private IModifyUserInfoView view;
    private IUserService service;
    private Context context;

    /**
     * 修改用户信息构造器
     *
     * @param context 上下文
     * @param view    对应的视图接口
     */
    public ModifyUserInfoPresenter(Context context, IModifyUserInfoView view) {
        this.view = view;
        this.context = context;
        service = new UserService(context);
    }

    /**
     * 修改用户信息
     *
     * @param nickName  昵称
     * @param signature 签名
     */
    public void modifyUserInfo(String nickName, String signature) {
        final SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        // The last two nulls are the phone and avatar slots, which BindPhonePresenter and
        // UserInfoCenterPresenter fill in their own calls to this method.
        service.saveAccountInfo(accountId, nickName, signature, null, null, new Rsp<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
               view.modifySuccess();
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }
}
