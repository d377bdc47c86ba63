/*
 * Static helpers that start another activity, optionally with extras, and log the user out.
 * outToLogin removes the stored user id, closes other activities through MBApplication, then opens
 * the login page and finishes the caller.
 */
package com.syrorio.androidapp.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.view.activity.user.UserLoginActivity;

/**
 * Description: 界面跳转工具类
 */
public class InterfaceJumpUtil {

    /**
     * 跳转界面
     *
     * @param isFinish 是否关闭当前界面
     */
    public static void slideActivity(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        // A null bundle just means the new activity is started with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // finish() runs after startActivity, so the next screen is already requested when this one
        // closes.
        if (isFinish) {
            activity.finish();
        }
    }

    public static void slideActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 退出登录状态（修改密码、绑定手机之后）：清除会话，关闭其他界面并回到登录页
     */
    public static void outToLogin(Activity activity, Class<?> cls) {
        // Removes the user.id entry from the "system" SpUtil store before any screen changes.
        new SpUtil(activity, "system").remove("user.id");
        MBApplication.getInstance().finishOtherActivity(cls);
        // The calling activity is finished here through isFinish true, leaving the login page on
        // top.
        slideActivity(activity, UserLoginActivity.class, null, true);
    }
}
