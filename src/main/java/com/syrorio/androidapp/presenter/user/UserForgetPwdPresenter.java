/*
 * Supports the forgotten-password flow by sending an SMS code and keeping it for comparison.
 * getCode takes the phone number from the view, requests a "modify.password" code, saves the
 * returned code under "sms.code" and starts the view's countdown. getSmsCode hands that stored
 * value back so the caller can check the user's entry.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.user.IUserForgetPwdvView;

/**
 * 用户忘记密码的修改密码操作
 */
public class UserForgetPwdPresenter {

    private IUserForgetPwdvView view;
    private final IUserService service;
    private Context context;

    private SpUtil spUtil;

    public UserForgetPwdPresenter(Context context, IUserForgetPwdvView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
        spUtil = new SpUtil(context, "system");
    }

    /**
     * 发送短信验证码到指定的手机上去
     */
    public void getCode() {
        service.smsCode(view.getPhone(), "modify.password", new Rsp<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                // BindPhonePresenter uses the same "sms.code" key, so a newer code from either
                // flow replaces the older one.
                spUtil.save("sms.code", stringBaseBean.getData());
                view.countDownTime();
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }

    /**
     * 获取上次发送的短信验证码
     *
     * @return 上次短信验证码
     */
    public String getSmsCode() {
        return spUtil.getString("sms.code");
    }
}
