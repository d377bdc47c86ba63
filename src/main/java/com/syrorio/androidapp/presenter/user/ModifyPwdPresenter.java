/*
 * Handles a password change in two calls. The view first calls checkParam to validate the three
 * input fields, and only if it returns true should it call modify. modify sends the old and new
 * passwords with the stored user id to the service. Validation problems and server errors both
 * appear as toast messages, while success is passed back to the view.
 */
package com.syrorio.androidapp.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.user.IModifyPwdView;

public class ModifyPwdPresenter {

    private Context context;
    private IModifyPwdView view;

    private final IUserService service;

    public ModifyPwdPresenter(Context context, IModifyPwdView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
    }

    /**
     * 修改密码
     *
     * @param password  新的密码
     * @param prevPwd   旧的密码
     */
    public void modify(String password, String prevPwd) {
        String userId = new SpUtil(context, "system").getString("user.id");
        // The argument order differs from this method's own: the service takes the previous
        // password before the new one.
        service.modifyPwd(userId, prevPwd, password, new Rsp<BaseBean>() {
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

    /**
     * 验证输入数据的正确性，符合后进行下一步操作
     *
     * @param password  密码
     * @param prevPwd   旧的密码
     * @param newPWd    第二次密码
     * @return          是否符合正确性
     */
    public boolean checkParam(String password, String prevPwd, String newPWd) {
        // Checks run in order and stop at the first failure, so only one message is shown. For
        // example, an empty old password is reported even if the two new entries also differ.
        boolean ok = false;
        if (TextUtils.isEmpty(prevPwd)) {
            T.show("请输入原来使用的密码");
        } else if (TextUtils.isEmpty(password)) {
            T.show("请输入新密码");
        } else if (password.length() < 6 || password.length() > 20) {
            T.show("密码为6-20位数字、字符、符号...");
        } else if (TextUtils.isEmpty(newPWd)) {
            T.show("请再次输入新密码");
        } else if (!password.equals(newPWd)) {
            T.show("两次密码不一致");
        } else {
            ok = true;
        }
        return ok;
    }

}
