/*
 * Drives the password-reset screen: checkParam validates the two typed passwords, and a reset call
 * then changes the password and tells the view on success or shows error text as a toast. The
 * single-argument reset uses RxJava to chain two requests. It reads the user id stored under
 * "user.id" in the "system" preferences, fetches the current password, then sends the old and new
 * passwords to the modify endpoint. The phone-based reset hands the work to IUserService with a
 * callback. checkParam only returns a boolean, so the caller decides whether to go on to reset.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.ModifyPwdParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.user.IResetPwdView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 重置密码
 */
public class ResetPwdPresenter {

    private Context context;
    private IResetPwdView view;

    private final IUserService service;

    /**
     * Uses the "system" preferences file, where UserLoginPresenter saves "user.id" after login.
     */
    private final SpUtil spUtil;

    /**
     * 重置密码构造器
     *
     * @param context 上下文
     * @param view    重置密码需要对的view接口
     */
    public ResetPwdPresenter(Context context, IResetPwdView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
        spUtil = new SpUtil(context, "system");
    }

    /**
     * 忘记密码的的重置设置
     *
     * @param newPwd 设置的新密码
     */
    public void reset(final String newPwd) {
        // The same param object is completed later inside flatMap, which is why it is final and
        // captured by the inner class.
        final ModifyPwdParam param = new ModifyPwdParam(spUtil.getString("user.id"));
        // getPwd returns the account's current password in its data field, and that value feeds
        // the second request.
        ApiService.getUserApi().getPwd(param)
                .flatMap(new Func1<BaseBean<String>, Observable<BaseBean>>() {
                    @Override
                    public Observable<BaseBean> call(BaseBean<String> bean) {
                        Observable<BaseBean> observable = null;
                        // The modify request is built only when the first response reports err 0;
                        // the fetched value becomes the old password and newPwd the new one.
                        if (bean.getErr() == 0) {
                            param.setPassword(bean.getData());
                            param.setNewpassword(newPwd);
                            observable = ApiService.getUserApi().modifyPwd(param);
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean bean) {
                        // A response can arrive normally yet carry a nonzero err, in which case
                        // the server's message is shown instead of success.
                        if (bean.err == 0) {
                            view.resetSuccess();
                        } else {
                            T.show(bean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        T.show(message);
                    }
                });
    }

    /**
     * retrieve password
     *
     * @param phone    手机号
     * @param password 新密码
     */
    public void reset(String phone, final String password) {
        // The phone number picks the account, so no stored user id is needed here.
        service.resetPwd(phone, password, new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.resetSuccess();
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }

    /**
     * 验证输入数据的正确性，符合后进行下一步操作
     *
     * @param newPwd          新密码
     * @param confirmPassWord 确认新密码
     * @return 是否符合正确性
     */
    public boolean checkParam(String newPwd, String confirmPassWord) {
        // Checks run in order and stop at the first failure, showing one toast; lengths count
        // chars, 6 to 20 inclusive, e.g. "abc" fails the length check before the confirmation is
        // looked at, and "abcdef" with "abcdeg" fails only the equality check.
        boolean ok = false;
        if (TextUtils.isEmpty(newPwd)) {
            T.show("请输入新密码");
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            T.show("密码为6-20位数字、字符、符号...");
        } else if (TextUtils.isEmpty(confirmPassWord)) {
            T.show("请再次输入新密码");
        } else if (!newPwd.equals(confirmPassWord)) {
            T.show("两次密码不一致");
        } else {
            ok = true;
        }
        return ok;
    }

}
