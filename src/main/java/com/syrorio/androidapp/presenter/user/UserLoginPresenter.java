/*
 * Handles login: it validates phone and password, calls the system service's login, and on success
 * saves the phone and the returned user id to the "system" preferences. The same user id is then
 * used to register device details and to fetch the user's profile, which decides the next screen.
 * Both follow-up requests start one after the other without waiting on each other. A failure at
 * any step shows its error text as a toast.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.system.ISystemService;
import com.syrorio.androidapp.domain.apiservice.service.system.SystemService;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.view.iview.system.IUserLoginView;

/**
 * 登录的各种操作
 */
public class UserLoginPresenter {

    private Context context;

    private IUserLoginView view;

    private ISystemService service;
    private IUserService userService;

    public UserLoginPresenter(Context context, IUserLoginView view) {
        this.context = context;
        this.view = view;
        service = new SystemService(context);
        userService = new UserService(context);
    }

    /**
     * 执行登录操作
     *
     * @param phone    登录操作的手机号
     * @param password 登录操作的密码
     */
    public void login(final String phone, String password) {
        if (checkParam(phone, password)) {
            service.login(phone, password, new Rsp<BaseBean<String>>() {
                @Override
                public void onSuccess(BaseBean<String> loginBean) {
                    SpUtil spUtil = new SpUtil(context, "system");
                    spUtil.save("bind.phone", phone);           //保存绑定的手机号码
                    // The user id saved here is what ResetPwdPresenter.reset(newPwd) reads back
                    // later.
                    spUtil.save("user.id", loginBean.getData());

                    // Device registration does not gate navigation; its success callback does
                    // nothing, and only failures surface.
                    savePhoneInfo(loginBean.getData());

                    getUserBusinessType(loginBean.getData());
                }

                @Override
                public void onFailure(String err) {
                    T.show(err);
                }
            });
        }
    }

    /**
     * Returns true only if every check passes, showing a toast for the first one that fails. The
     * phone must be exactly 11 chars and the password 6 to 12 inclusive, e.g. a 13-char password
     * shows the length message.
     */
    private boolean checkParam(String phone, String password) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            T.show("手机号不能为空");
        } else if (phone.length() != 11) {
            T.show("请输入正确手机号");
        } else if (TextUtils.isEmpty(password)) {
            T.show("密码不能为空");
        } else if (password.length() >= 6 && password.length() <= 12) {
            result = true;
        } else {
            T.show("密码为6-12位");
        }
        return result;
    }

    /**
     * Fetches the profile for the logged-in id and picks the next screen from its phyStatus.
     */
    private void getUserBusinessType(final String userId) {
        userService.getUserIfo(userId, new Rsp<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                //理疗品牌方式 0 需要选择业务类型 1、2 直接使用
                int businessType = userInfoBean.getPhyStatus();
                // 0 asks the view to choose a business type, and 1 or 2 passes the id and type to
                // useMb; any other value does nothing and shows no toast.
                switch (businessType) {
                    case 0:
                        view.selectBusinessWork();
                        break;
                    case 1:
                        view.useMb(userId, businessType);
                        break;
                    case 2:
                        view.useMb(userId, businessType);
                        break;
                }
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }

    public void savePhoneInfo(String AccountGuid) {
        // Sends brand, model, OS version, the fixed platform "ANDROID", the IMEI and the account
        // id.
        userService.savePhoneInfo(SystemUtil.getDeviceBrand(), SystemUtil.getSystemModel(), SystemUtil.getSystemVersion()
                , "ANDROID", SystemUtil.getIMEI(context), AccountGuid, new Rsp<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {

                    }

                    @Override
                    public void onFailure(String err) {
                        T.show(err);
                    }
                });
    }


}
