/*
 * Base subscriber for network requests. onStart shows a loading dialog, and cancelling that dialog
 * unsubscribes the request. onNext passes the result to _onNext, and onError turns each failure
 * into a user-facing message for _onError. A missing-session error instead clears the "system"
 * preferences and opens the login screen. onCompleted and onError both dismiss the dialog.
 */
package com.syrorio.androidapp.domain.apiservice.rx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.util.NetWorkUtil;
import com.syrorio.androidapp.view.activity.user.UserLoginActivity;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Rx事件订阅
 * <p>
 * 用于网络请求返回数据的回调的订阅，在这里处理错误。
 *
 */
public abstract class RxSubscribe<T> extends Subscriber<T> {
    private Context mContext;
    private String msg;
    private LoadingDailog dialog;
    /**
     * Subclasses return false to skip the dialog; onStart, onCompleted and onError all check this,
     * so the dialog is never created when it is false.
     */
    protected boolean showDialog() {
        return true;
    }

    public RxSubscribe(Context context, String message) {
        mContext = context;
        this.msg = message;
    }

    public RxSubscribe(Context context) {
        this(context, "请稍后...");
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    public boolean cancelable() {
        return true;
    }

    @Override
    public void onCompleted() {
        if (showDialog() && dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog()) {
            // The back key cancels the dialog but touching outside it does not; a cancel runs the
            // listener below.
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(mContext)
                    .setMessage("请稍候...")
                    .setCancelable(true)
                    .setCancelOutside(false);

            dialog = loadBuilder.create();
            // 取消对话框时同时取消订阅
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            // Connectivity is checked first, so with no network every error, including an
            // ApiServiceException, produces the connection message.
            if (!NetWorkUtil.isNetworkAvailable(mContext.getApplicationContext())) {
                _onError("无法连接到服务器，请检查您的网络连接");
            } else if (e instanceof ApiServiceException) {
                // The session failure is recognised only by this exact message text, and on this
                // path the subclass's _onError is never called.
                if ("缺少参数 SessionID".equals(e.getMessage())) {
                    // 会话失效：清除本地数据并跳转登录页（当前不在登录页时）
                    ArrayList<Activity> activityLst = MBApplication.getInstance().getActivityLst();
                    // Redirects only when the last activity in the application's list is not the
                    // login screen, so repeated failures on the login page do nothing.
                    if (!UserLoginActivity.class.getName().equals(activityLst.get(activityLst.size() - 1).getClass().getName())) {
                        new SpUtil(mContext, "system").clear();
                        // Casts mContext to Activity, so this path needs an Activity context; a
                        // failed cast falls into the catch below.
                        InterfaceJumpUtil.slideActivity((Activity) mContext, UserLoginActivity.class, null, true);
                        Toast.makeText(mContext, "缺少参数问题", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    _onError(e.getMessage());
                }
            } else {
                _onError("请求失败，请检查网络是否正常...");
            }
            if (showDialog() && dialog != null)
                dialog.dismiss();
        } catch (Exception e1) {
            if (showDialog() && dialog != null)
                dialog.dismiss();
        }
    }

    public void wantToDismiss() {

    }
}
