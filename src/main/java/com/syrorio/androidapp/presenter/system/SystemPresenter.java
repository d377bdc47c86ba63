/*
 * Runs the phone-number registration flow. getSmsCode checks the number with the server, then
 * requests a registration code, keeps it in the "system" store and starts the view's countdown.
 * register compares what the user typed with that stored code, asks for the phone-state
 * permission, and sends the phone, password and IMEI to the server. On success it saves the
 * returned user id and phone, uploads device details and runs an init call before telling the view
 * that registration succeeded. Invite-code binding is also handled here, and its outcome reaches
 * the view only as a boolean.
 */
package com.syrorio.androidapp.presenter.system;

import android.Manifest;
import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.apiservice.service.activities.ActivitiesService;
import com.syrorio.androidapp.domain.apiservice.service.activities.IActivitiesService;
import com.syrorio.androidapp.domain.apiservice.service.system.ISystemService;
import com.syrorio.androidapp.domain.apiservice.service.system.SystemService;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.util.ToastUtil;
import com.syrorio.androidapp.view.iview.user.IUserRegisterView;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemPresenter {
    private ISystemService service;
    private IUserService userService;
    private IActivitiesService activitiesService;

    private Context context;
    private IUserRegisterView view;
    private SpUtil spUtil;

    public SystemPresenter(Context cxt, IUserRegisterView view) {
        context = cxt;
        this.view = view;
        service = new SystemService(cxt);
        userService = new UserService(cxt);
        activitiesService = new ActivitiesService(cxt);
        // The keys sms.code, user.id and bind.phone all live in the store named "system". The
        // success callback in register opens the same store again under the same name.
        spUtil = new SpUtil(cxt, "system");
    }


    /**
     * 注册
     *
     * @param Phone    手机号
     * @param Password 密码
     * @param smsCode  验证码
     */
    public void register(final String Phone, final String Password, final String smsCode) {
        String code = spUtil.getString("sms.code");
        // The stored code exists only after a code request in checkPhone has succeeded. A mismatch
        // stops the flow here, before any permission prompt or network call.
        if (code.equals(smsCode)) {
            // READ_PHONE_STATE is requested because the IMEI read below needs it, and the callback
            // receives whether it was granted.
            RxPermissions.getInstance(context)
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // The stored code is removed only after permission is granted, so
                                // a refused permission leaves it in place for another attempt.
                                // Removal also happens before the server replies.
                                spUtil.remove("sms.code");
                                String PhoneIMEI = SystemUtil.getIMEI(context);
                                service.register(Phone, Password, PhoneIMEI, new Rsp<BaseBean<String>>() {
                                    @Override
                                    public void onSuccess(BaseBean<String> baseBean) {
                                        // baseBean.getData() holds the new user's id. It is saved
                                        // as user.id and also passed on to userInit.
                                        SpUtil spUtil = new SpUtil(context, "system");
                                        spUtil.save("user.id", baseBean.getData());
                                        spUtil.save("bind.phone", Phone);
                                        userInit(baseBean.getData());
                                    }

                                    @Override
                                    public void onFailure(String err) {
                                        T.show(err);
                                    }
                                });

                            } else {
                                ToastUtil.showMessage("获取权限失败");
                            }
                        }
                    });

        } else {
            T.show("验证码有误");
        }
    }


    /**
     * 存储手机信息到服务器
     *
     * @param AccountGuid
     */
    public void savePhoneInfo(String AccountGuid) {
        // The try covers gathering device details on the calling thread, such as reading the IMEI.
        // If that throws, a toast is shown and no request is sent.
        try {
            // The platform string is fixed to ANDROID. Both callbacks are empty, so the upload's
            // result never reaches the user or the registration flow.
            userService.savePhoneInfo(SystemUtil.getDeviceBrand(), SystemUtil.getSystemModel(), SystemUtil.getSystemVersion(), "ANDROID", SystemUtil.getIMEI(context), AccountGuid, new Rsp<BaseBean>() {

                @Override
                public void onSuccess(BaseBean baseBean) {

                }

                @Override
                public void onFailure(String err) {

                }
            });
        } catch (Exception e) {
            T.show("获取手机相关信息出现异常");
        }
    }


    /**
     * 验证手机号是否被占用
     * 未被占用获取验证码
     *
     * @param phone
     */
    public void getSmsCode(String phone) {
        checkPhone(phone);
    }

    public void checkPhone(final String phone) {
        userService.checkPhone(phone, new Rsp<BaseBean<Boolean>>() {
            @Override
            public void onSuccess(BaseBean<Boolean> booleanBaseBean) {
                // The Boolean in the check response is not inspected. Any success from checkPhone
                // goes straight to requesting a code for the "register" purpose, while a failure
                // shows the server message instead.
                userService.smsCode(phone, "register", new Rsp<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> stringBaseBean) {
                        T.show("发送成功");
                        // The returned code is saved for register to compare against and replaces
                        // any earlier code. The view's countdown starts only after a successful
                        // send.
                        spUtil.save("sms.code", stringBaseBean.getData());
                        view.countDownTime();
                    }

                    @Override
                    public void onFailure(String err) {
                        T.show(err);
                    }
                });
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }


    /**
     * 用户注册后的用户数据初始化
     *
     * @param userId
     */
    private void userInit(String userId) {
        // The device info upload is started first and not waited for, and its result has no effect
        // on the init call.
        savePhoneInfo(userId);
        McParam param = new McParam(userId);
        // The init request runs on the io scheduler and its callbacks arrive on the main thread,
        // so they can update the view.
        ApiService.getUserApi().userInit(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean base) {
                        view.registerSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Init errors are not shown to the user. The view is told registration
                        // succeeded either way, because the register call has already succeeded by
                        // this point.
                        view.registerSuccess();
                    }
                });
    }


    /**
     * 绑定邀请码
     *
     * @param invititeCode
     */
    public void bindVititeCode(String invititeCode) {
        // The view learns only true or false, and the error text passed to onFailure is dropped.
        activitiesService.bindInviteCode(invititeCode, new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.inviteSuccess(true);
            }

            @Override
            public void onFailure(String err) {
                view.inviteSuccess(false);
            }


        });
    }


}
