/*
 * Screen for changing the password using old, new and confirm fields. A tap on modify passes the
 * three trimmed values to ModifyPwdPresenter.checkParam, and calls modify only when that returns
 * true. The presenter reports back through modifySuccess, which shows a toast and sends the user
 * out to login. The forget link opens UserForgetPwdActivity instead.
 */
package com.syrorio.androidapp.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.bossonz.T;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.presenter.user.ModifyPwdPresenter;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.iview.user.IModifyPwdView;
import com.syrorio.androidapp.widget.ClearEditText;

public class ModifyPwdActivity extends RxBaseActivity implements IModifyPwdView {

    @Bind(R.id.edit_old_pwd)
    ClearEditText editOldPwd;
    @Bind(R.id.edit_new_pwd)
    ClearEditText editNewPwd;
    @Bind(R.id.edit_confirm_pwd)
    ClearEditText editConfirmPwd;
    @Bind(R.id.tv_bottom)
    TextView tvBottom;

    private ModifyPwdPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        // The footer spans last year to this year: if DateUtil.getYear() returns Y, the text shows
        // Y-1 followed by Y.
        tvBottom.setText("乐瓣科技 版权所有\nCopyright©" + (DateUtil.getYear() - 1) + "-" + DateUtil.getYear() + "Syrorio.com\nAll Rights Reserved");
    }

    @Override
    public void initData() {
        presenter = new ModifyPwdPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return "修改密码";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @OnClick({R.id.tv_forget, R.id.tv_modify})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_forget:
                forgetPwd();
                break;
            case R.id.tv_modify:
                // The argument order is new, old, confirm for checkParam and new, old for modify.
                // Each getter rereads its field, so the text that is validated is the text that is
                // sent.
                if(presenter.checkParam(getNewPwd(),getOldPwd(),getConfirmPwd())){
                    presenter.modify(getNewPwd(),getOldPwd());
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public String getOldPwd() {
        return editOldPwd.getText().toString().trim();
    }

    @Override
    public String getNewPwd() {
        return editNewPwd.getText().toString().trim();
    }

    @Override
    public String getConfirmPwd() {
        return editConfirmPwd.getText().toString().trim();
    }

    @Override
    public void modifySuccess() {
        T.show("修改成功");
        // Success leaves through the login flow instead of simply finishing this screen.
        InterfaceJumpUtil.outToLogin(activity,ModifyPwdActivity.class);
    }

    @Override
    public void forgetPwd() {
        InterfaceJumpUtil.slideActivity(activity, UserForgetPwdActivity.class,null,false);
    }
}
