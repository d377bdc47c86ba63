/*
 * Changes the phone number bound to the account in two steps. First, getSmsCode asks the service
 * to check the number, then requests a "modify.info" code, stores the returned code under
 * "sms.code" in the "system" store and starts the view's countdown. Later, changeBind compares the
 * user's entry with that stored code and, on a match, saves the new phone through saveAccountInfo.
 * So getSmsCode must succeed before changeBind can pass.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.user.IBindPhoneView;

public class BindPhonePresenter {

    private Context context;
    private final IUserService service;

    private IBindPhoneView view;

    private SpUtil spUtil;

    public BindPhonePresenter(Context context, IBindPhoneView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
        spUtil = new SpUtil(context, "system");
    }

    /**
     * 改绑
     *
     * @param phone   手机号
     * @param smsCode 验证码
     */
    public void changeBind(final String phone, final String smsCode) {
        // The check is local: the code returned earlier by the service is the reference, so
        // nothing is sent if the user mistypes.
        String code = spUtil.getString("sms.code");
        if (code.equals(smsCode)) {
            // The code is removed before the request, so each code works only once; a retry after
            // a failed save needs a new code.
            spUtil.remove("sms.code");
            // Only the fourth argument, the phone, is filled; the other account fields go as null.
            service.saveAccountInfo(spUtil.getString("user.id"), null, null,
                    phone, null, new Rsp<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            view.changeBindSuccess(phone);
                        }

                        @Override
                        public void onFailure(String msg) {
                            T.show(msg);
                        }
                    });
        } else {
            T.show("验证码有误");
        }
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void getSmsCode(final String phone) {
        service.checkPhone(phone, new Rsp<BaseBean<Boolean>>() {
            @Override
            public void onSuccess(BaseBean<Boolean> booleanBaseBean) {
                // The code request is made only after checkPhone reports success.
                service.smsCode(phone, "modify.info", new Rsp<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> stringBaseBean) {
                        spUtil.save("sms.code", stringBaseBean.getData());
                        view.countDownTime();
                    }

                    @Override
                    public void onFailure(String msg) {
                        T.show(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }
}
