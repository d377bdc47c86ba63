/*
 * Registration screen that reads the phone, password and SMS code from its fields, checks them
 * locally, and passes the SMS request and the registration to SystemPresenter. The presenter
 * reports back through the view methods registerSuccess, inviteSuccess and countDownTime. On every
 * resume the clipboard is checked for an invite token shaped like "lb-…-act", and the code inside
 * it is shown. After registration that code is bound before moving to the success screen, or the
 * screen moves there directly when there is no code. A 60-second countdown locks the send button
 * between SMS requests.
 */
package com.syrorio.androidapp.view.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.BaseProtocolActivity;
import com.syrorio.androidapp.presenter.system.SystemPresenter;
import com.syrorio.androidapp.util.ClipboardUtil;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.system.RegisterSuccessActivity;
import com.syrorio.androidapp.view.iview.user.IUserRegisterView;
import com.syrorio.androidapp.widget.ClearEditText;
import com.syrorio.androidapp.widget.CouponInvitetiesEndDialog;

/**
 * 注册act
 */

public class UserRegisterActivity extends BaseProtocolActivity implements IUserRegisterView {
    private static final String TAG = "UserRegisterActivity";
    @Bind(R.id.img_title_bar)
    ImageView imgTitleBar;

    @Bind(R.id.img_bar_back)
    ImageView imgBarBack;
    @Bind(R.id.edit_phone)
    ClearEditText editPhone;
    @Bind(R.id.edit_pwd)
    ClearEditText editPwd;
    @Bind(R.id.edit_pwd_confirm)
    ClearEditText editPwdConfirm;
    @Bind(R.id.edit_auth_code)
    EditText editAuthCode;
    @Bind(R.id.tv_invitite_code)
    TextView tvInvititeCode;
    @Bind(R.id.lyt_invitite_code)
    LinearLayout lytInvititeCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;

    private SystemPresenter presenter;
    private CountDownTimer countDownTimer;
    /**
     * Error text left by checkParam when it returns false; the register click shows it as a toast.
     */
    private String msg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_register;
    }

    @Override
    public void initView() {
        protocolText = getString(R.string.protocol);
        initLicense();
        imgTitleBar.setBackgroundResource(R.drawable.top2);
        //初始化定时器,总时长60秒,每1000毫秒回调一次
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Whole seconds are kept, e.g. 59500 ms left shows "重新发送(59)".
                tvGetCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                tvGetCode.setEnabled(false);
                setVerCodeBtnBg(true);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("发送验证码");
                tvGetCode.setEnabled(true);
                setVerCodeBtnBg(false);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so an invite token copied while the app was in the background is
        // picked up on return.
        getClipData();

    }

    @Override
    public void initData() {
        presenter = new SystemPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return null;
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

    }


    @OnClick({R.id.tv_get_code, R.id.tv_register, R.id.tv_wx_login, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (TextUtils.isNotEmpty(getPhone())) {
                    presenter.getSmsCode(getPhone());
                } else {
                    T.show("请输入手机号");
                }
                break;

            case R.id.tv_register:
                // Only checkParam decides here; the confirm-password field is not compared.
                if (checkParam()) {
                    //注册
                    presenter.register(getPhone(), getPwd(), getSmsCode());
                } else {
                    T.show(msg);
                }
                break;

            case R.id.tv_wx_login:
                loginByWx();
                break;
        }
    }

    private void loginByWx() {

    }

    @Override
    public void registerSuccess() {
        //注册成功
        String inviteCode = tvInvititeCode.getText().toString().trim();
        if (TextUtils.isNotEmpty(inviteCode)) {
            // The jump to the success screen is left to inviteSuccess once the bind result
            // arrives.
            presenter.bindVititeCode(inviteCode);
        } else {
            InterfaceJumpUtil.slideActivity(activity, RegisterSuccessActivity.class, null, true);

        }
    }

    @Override
    public String getPhone() {
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return editPwd.getText().toString().trim();
    }

    @Override
    public String getConfirmPwd() {
        return editPwdConfirm.getText().toString().trim();
    }

    @Override
    public boolean checkParam() {

        // Checks run in order and stop at the first failure, so msg describes one problem at a
        // time. The phone must be exactly 11 characters, and the password must be 6 to 12
        // characters inclusive after trimming.
        if (TextUtils.isEmpty(getPhone())) {
            msg = "请先输入手机号";
        } else if (getPhone().length() != 11) {
            msg = "请先输入正确手机号";
        } else if (TextUtils.isEmpty(getPwd())) {
            msg = "请先输入密码";
        } else if (getPwd().length() < 6 || getPwd().length() > 12) {
            msg = "密码为6到12位";
        } else if (TextUtils.isEmpty(getSmsCode())) {
            msg = "请输入验证码";
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void countDownTime() {
        // Called by the presenter side; it disables the button through onTick until onFinish
        // re-enables it.
        countDownTimer.start();
    }

    @Override
    public void setVerCodeBtnBg(boolean isTiming) {
        // true gives the grey, timing look and false gives the active look; onTick and onFinish
        // switch between them.
        if (isTiming) {
            tvGetCode.setBackgroundResource(R.drawable.btn_next_nor_bg);
            tvGetCode.setTextColor(getResources().getColor(R.color.color_a8a8a8));
        } else {
            tvGetCode.setBackgroundResource(R.drawable.bg_get_vcode);
            tvGetCode.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    @Override
    public String getSmsCode() {
        return editAuthCode.getText().toString().trim();
    }

    @Override
    public void inviteSuccess(boolean isSuccess) {
        if (isSuccess) {
            // Overwrites the copied invite text on the clipboard before showing the dialog. A
            // failed bind still moves on to the success screen.
            ClipboardUtil.copyTextToClipboard(context, "");
            new CouponInvitetiesEndDialog(context).show();
        } else {
            InterfaceJumpUtil.slideActivity(activity, RegisterSuccessActivity.class, null, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update views after the activity is destroyed.
        countDownTimer.cancel();
    }

    private void getClipData() {

        ClipData.Item item = null;
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard service or its primary clip may be absent; either case leaves item null
        // and nothing is shown.
        ClipData cipData = cm == null ? null : cm.getPrimaryClip();
        if (cipData != null)
            item = cipData.getItemAt(0);
        if (item != null && TextUtils.isNotEmpty(item.getText())) {
            String clipStr = item.getText().toString().trim();
            if (TextUtils.isNotEmpty(clipStr) && isInvite(clipStr)) {
                // Drops the 3-character "lb-" prefix and the 4-character "-act" suffix, e.g.
                // "lb-AB12-act" (length 11) gives substring(3, 7) = "AB12".
                String invititeCode = clipStr.substring(3, clipStr.length() - 4);
                lytInvititeCode.setVisibility(View.VISIBLE);
                tvInvititeCode.setText(invititeCode);
            }
        }
    }

    private boolean isInvite(String clipStr) {
        // Because of the length check over 10, at least 4 characters remain between prefix and
        // suffix, so the substring bounds in getClipData stay valid.
        return clipStr.length() > 10 && clipStr.startsWith("lb-") && clipStr.endsWith("-act");
    }
}
