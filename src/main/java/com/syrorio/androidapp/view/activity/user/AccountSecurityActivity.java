/*
 * Offers three account actions. Password change and phone binding open their own screens, and
 * unsubscribing asks for confirmation before calling AccountSecurityPresenter. On success the
 * presenter calls unsubscribeAccountSuccess. It clears the "system" preferences, calls
 * MBApplication.finishOtherActivity with this class, and after a short delay wipes the stored
 * period, pregnancy and day-log tables and opens the login screen.
 */
package com.syrorio.androidapp.view.activity.user;

import android.view.View;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.widget.dialog.NormalDialog;
import com.bravolor.tool.util.widget.dialog.NormalDialogUtil;
import com.bravolor.tool.util.widget.dialog.OnBtnClickL;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.user.AccountSecurityPresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.iview.user.IAccountSecurityView;

/**
 * Description：账号与安全：修改密码、绑定手机、注销账号
 */
public class AccountSecurityActivity extends RxBaseActivity implements IAccountSecurityView {

    private AccountSecurityPresenter presenter;
    /**
     * Kept so the confirm listener can dismiss the dialog. The field is assigned when
     * showSureDialog returns, before any tap can reach the listener.
     */
    private NormalDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        findViewById(R.id.lyt_modify_pwd).setOnClickListener(this);
        findViewById(R.id.lyt_bind_phone).setOnClickListener(this);
        findViewById(R.id.lyt_unsubscribe).setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new AccountSecurityPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return "账号与安全";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_modify_pwd:
                InterfaceJumpUtil.slideActivity(activity, ModifyPwdActivity.class, null, false);
                break;
            case R.id.lyt_bind_phone:
                InterfaceJumpUtil.slideActivity(activity, BindPhoneActivity.class, null, false);
                break;
            case R.id.lyt_unsubscribe:
                unsubscribeAccount();
                break;
            default:
                break;
        }
    }

    @Override
    public void unsubscribeAccount() {
        // presenter.unsubscribe runs only from the confirm button of this dialog.
        dialog = NormalDialogUtil.showSureDialog(context, "注销后账号数据将无法恢复，确定注销？", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                presenter.unsubscribe();
            }
        });
    }

    @Override
    public void unsubscribeAccountSuccess() {
        // 与退出登录相同：清除sp、关闭其他界面、清空用户数据后回到登录页
        new SpUtil(context, "system").clear();
        MBApplication.getInstance().finishOtherActivity(AccountSecurityActivity.class);
        // The wipe and the navigation run 800 ms later on the main thread through the unsubscribe
        // row's message queue. deleteForAll given only a class removes every row of that table,
        // not just this user's rows.
        findViewById(R.id.lyt_unsubscribe).postDelayed(new Runnable() {
            @Override
            public void run() {
                DataContext dc = new DataContext();
                dc.deleteForAll(MenstruationModel.class);
                dc.deleteForAll(PregnancyModel.class);
                dc.deleteForAll(DbExistCycleBean.class);
                InterfaceJumpUtil.slideActivity(activity, UserLoginActivity.class, null, true);
            }
        }, 800);
    }
}
