/*
 * Sets a new password for the phone number passed in the phone extra. It reuses the
 * change-password layout and hides the old-password row and the forget link. A tap on modify
 * checks the new and confirm values with ResetPwdPresenter.checkParam, and calls reset only when
 * that returns true. resetSuccess shows a toast and leaves through the login flow.
 */
package com.syrorio.androidapp.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.bossonz.T;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.presenter.user.ResetPwdPresenter;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.iview.user.IResetPwdView;
import com.syrorio.androidapp.widget.ClearEditText;

/**
 * 忘记密码页面
 */
public class ReSetPwdActivity extends RxBaseActivity implements IResetPwdView {

    @Bind(R.id.edit_new_pwd)
    ClearEditText editNewPwd;
    @Bind(R.id.edit_confirm_pwd)
    ClearEditText editConfirmPwd;
    @Bind(R.id.tv_bottom)
    TextView tvBottom;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    @Bind(R.id.lyt_old)
    LinearLayout lytOld;

    private ResetPwdPresenter presenter;

    @Override
    public int getLayoutId() {
        // Shares activity_modify_pwd with ModifyPwdActivity, so that layout must keep the lyt_old
        // and tv_forget ids that are bound here.
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        lytOld.setVisibility(View.GONE);
        // tv_forget is hidden, so in practice only tv_modify reaches onClick, which is why the
        // switch has no tv_forget case.
        tvForget.setVisibility(View.GONE);
        tvBottom.setText("乐瓣科技 版权所有\nCopyright©" + (DateUtil.getYear() - 1) + "-" + DateUtil.getYear() + "Syrorio.com\nAll Rights Reserved");
    }

    @Override
    public void initData() {
        presenter = new ResetPwdPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return "忘记密码";
    }

    /**
     * Unlike onKeyBack, which still finishes, the action bar back leaves the user on this screen.
     */
    @Override
    public void back() {
        //什么都不要做
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @OnClick({R.id.tv_forget, R.id.tv_modify})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify:
                if (presenter.checkParam(getNewPwd(), getConfirmPwd())) {
                    // The phone extra is read at click time, so a missing extra passes null to
                    // reset.
                    String phone = getIntent().getStringExtra("phone");
                    presenter.reset(phone,getNewPwd());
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
    public String getNewPwd() {
        return editNewPwd.getText().toString().trim();
    }

    @Override
    public String getConfirmPwd() {
        return editConfirmPwd.getText().toString().trim();
    }

    @Override
    public void resetSuccess() {
        T.show("修改成功");
        InterfaceJumpUtil.outToLogin(activity,ReSetPwdActivity.class);
    }
}
