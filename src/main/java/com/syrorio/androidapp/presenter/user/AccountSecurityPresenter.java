/*
 * Deletes the signed-in account when the account-security screen asks for it. It reads the current
 * user id from the "system" SpUtil store and passes it to the user service. On success it tells
 * the view so the view can react. Failures are only shown as a toast message.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.user.IAccountSecurityView;

public class AccountSecurityPresenter {

    private IUserService service;
    private Context context;

    private IAccountSecurityView view;

    public AccountSecurityPresenter(Context context, IAccountSecurityView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
    }

    /**
     * 注销账号
     */
    public void unsubscribe() {
        // The id is read fresh on each call, so it reflects whatever value was saved under
        // "user.id" most recently.
        String userId = new SpUtil(context, "system").getString("user.id");
        service.unsubscribe(userId, new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.unsubscribeAccountSuccess();
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }
}
