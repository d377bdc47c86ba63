/*
 * Login screen: the phone and password are read from the two inputs and passed to the presenter.
 * Links open the forgot-password and register screens, or show the service agreement and privacy
 * policy in MyWebActivity. After login the presenter's callbacks lead either to the
 * registration-success screen or, through useMb, to saving the business type, reapplying the theme
 * and opening the main screen.
 */
package com.syrorio.androidapp.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.presenter.user.UserLoginPresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.view.activity.system.RegisterSuccessActivity;
import com.syrorio.androidapp.view.iview.system.IUserLoginView;
import com.syrorio.androidapp.widget.ClearEditText;

/**
 * Description：用户登录
 */
public class UserLoginActivity extends RxBaseActivity implements IUserLoginView {

    private static final String TAG = "UserLoginActivity";

    private static final int REQUEST_CODE_ID_LOGIN = 0x101;

    @Bind(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    @Bind(R.id.edit_phone)
    ClearEditText editPhone;
    @Bind(R.id.edit_pwd)
    ClearEditText editPwd;

    private UserLoginPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login_by_id;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        presenter = new UserLoginPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return null;
    }

    @Override
    public void back() {
    }

    @Override
    public void onKeyBack() {
        // The back key simply finishes the login screen and sets no result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tv_register, R.id.tv_service, R.id.tv_login, R.id.tvForgetPwd, R.id.tv_provice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:// 登录
                // Both values are trimmed before being handed to the presenter; empty strings are
                // passed on as they are.
                String phone = editPhone.getText().toString().trim();
                String pwd = editPwd.getText().toString().trim();
                presenter.login(phone, pwd);
                break;
            case R.id.tv_service:
                // Both protocol links reuse jumpToProtocol with a fixed URL and a page title.
                jumpToProtocol("http://www.appmaker.example/l_file/zhuce/lb_xieyi.html","示例用户服务协议");
                break;
            case R.id.tv_provice:
                jumpToProtocol("http://www.appmaker.example/l_file/zhuce/lb_yinsi.html","示例隐私政策");
                break;
            case R.id.tvForgetPwd:
                // 忘记密码跳到忘记密码界面
                InterfaceJumpUtil.slideActivity(activity, UserForgetPwdActivity.class,  null, false);
                break;
            case R.id.tv_register:
                InterfaceJumpUtil.slideActivity(activity, UserRegisterActivity.class,  null, false);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginByAccount() {
    }

    @Override
    public boolean isSetStatusBarColor() {
        return false;
    }

    @Override
    public void selectBusinessWork() {
        // Opens the registration-success screen without finishing this one, the same way the
        // forgot-password and register links do.
        InterfaceJumpUtil.slideActivity(activity, RegisterSuccessActivity.class, null, false);
    }

    @Override
    public void useMb(String accountID, int businessType) {
        // 保存业务类型
        SpUtil sp = new SpUtil(this, "system");
        sp.save("business.type", businessType);
        MBApplication.initTheme();
        // Passes true where the other navigations from this screen pass false, matching the call
        // logoutSuccess uses to leave for this screen.
        InterfaceJumpUtil.slideActivity(activity, MainActivity.class, null, true);
    }

    public void jumpToProtocol(String protocolUrl, String title) {
        // MyWebActivity is given the page under the "url" key and its heading under the "title"
        // key.
        Bundle bundle = new Bundle();
        bundle.putString("url", protocolUrl);
        bundle.putString("title", title);
        InterfaceJumpUtil.slideActivity(activity, MyWebActivity.class, bundle, false);
    }

}
