package com.syrorio.androidapp.view.activity.system;

import android.app.Activity;
import android.os.Bundle;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.user.UserLoginActivity;

/**
 * Description: 启动页：已登录并选择了业务类型的用户进入主界面，否则进入登录
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtil spUtil = new SpUtil(this, "system");
        boolean isLogin = !"".equals(spUtil.getString("user.id")) && spUtil.getInt("business.type") != 0;
        InterfaceJumpUtil.slideActivity(this, isLogin ? MainActivity.class : UserLoginActivity.class, null, true);
    }
}
