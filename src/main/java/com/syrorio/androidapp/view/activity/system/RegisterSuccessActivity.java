/*
 * Mode picker shown after registration. Each of the two options calls selBusiness, which starts
 * UploadMcInfoActivity with the chosen type's int in the status extra. Both the toolbar back and
 * the back key just finish the screen.
 */
package com.syrorio.androidapp.view.activity.system;

import android.os.Bundle;
import android.view.View;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.iview.system.IRegisterSuccessView;

/**
 * Description: 注册成功（或账号未选择业务）：选择生理期或怀孕期，然后填写首次经期信息。
 * 业务类型由 UploadMcInfoActivity 保存完经期信息后提交（user/changestatus），这里不提前提交
 */
public class RegisterSuccessActivity extends RxBaseActivity implements IRegisterSuccessView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void initView() {
        // setOnClickListener(this) needs the base activity to be a View.OnClickListener; taps
        // reach onClick below.
        findViewById(R.id.tv_menstruation).setOnClickListener(this);
        findViewById(R.id.tv_pregnancy).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public String actionBarTitle() {
        return "选择模式";
    }

    @Override
    public void back() {
        // Both back paths only finish, leaving no mode chosen.
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_menstruation:
                selBusiness(BusinessType.MENSTRUATION.getType());
                break;
            case R.id.tv_pregnancy:
                selBusiness(BusinessType.PREGNANCY.getType());
                break;
            default:
                break;
        }
    }

    @Override
    public void changePhyStatusSuccess() {
        // 业务类型在 UploadMcInfoActivity 中提交，此处不会被回调
    }

    /**
     * @param businessType 选择的业务类型 BusinessType.getType()
     */
    @Override
    public void selBusiness(int businessType) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", businessType);
        InterfaceJumpUtil.slideActivity(activity, UploadMcInfoActivity.class, bundle, false);
    }
}
