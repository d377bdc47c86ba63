/*
 * Screen for binding a phone number. The user types a phone number and an SMS code, and taps are
 * handed to BindPhonePresenter, which reports back through the IBindPhoneView methods. initView
 * builds a 60-second countdown that the presenter starts through countDownTime to hold off
 * resending the code, and onDestroy cancels it. On success the number is saved to preferences, the
 * user settings are written with all-null values and the user is sent out to login.
 */
package com.syrorio.androidapp.view.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.presenter.user.BindPhonePresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.iview.user.IBindPhoneView;
import com.syrorio.androidapp.widget.ClearEditText;

public class BindPhoneActivity extends RxBaseActivity implements IBindPhoneView {
    @Bind(R.id.etPhone)
    ClearEditText etPhone;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.tvSendCode)
    TextView tvSendCode;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    private BindPhonePresenter presenter;
    private CountDownTimer countDownTimer;
    private SpUtil spUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        // The countdown runs 60000 ms in steps of 1000 ms. onTick shows whole seconds left, and
        // integer division floors them, so 59999 ms left shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText("重新发送("+millisUntilFinished / 1000+")");
                // Disabling on every tick keeps the button unclickable for the whole countdown;
                // only onFinish enables it again.
                tvSendCode.setEnabled(false);
                setVerCodeBtnBg(true);
            }

            @Override
            public void onFinish() {
                tvSendCode.setText("发送验证码");
                tvSendCode.setEnabled(true);
                setVerCodeBtnBg(false);
            }
        };
    }

    @Override
    public void initData() {
        presenter = new BindPhonePresenter(context, this);
        spUtil = new SpUtil(context, "system");
    }

    @Override
    public String actionBarTitle() {
        return "绑定";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void setVerCodeBtnBg(boolean isTiming) {
        if (isTiming) {
            tvSendCode.setBackgroundResource(R.drawable.btn_next_nor_bg);
            tvSendCode.setTextColor(getResources().getColor(R.color.color_a8a8a8));
        } else {
            tvSendCode.setBackgroundResource(R.drawable.bg_get_vcode);
            tvSendCode.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    @Override
    public void countDownTime() {
        // countDownTimer is only created in initView, so this must not be called before initView
        // has run.
        countDownTimer.start();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @OnClick({R.id.layoutSendCode, R.id.tv_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutSendCode:
                // Nothing is checked here: the trimmed phone number, possibly empty, goes straight
                // to the presenter.
                presenter.getSmsCode(getPhone());
                break;
            case R.id.tv_confirm:
                presenter.changeBind(getPhone(), getSmsCode());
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
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public void changeBindSuccess(String phone) {
        T.show("绑定成功");
        // Stores the newly bound number under the key bind.phone in the system preferences file
        // before leaving the screen.
        spUtil.save("bind.phone", phone);
        DbHelp.addOrUpdateUserSettingInfo(null,null,null,null,null,null);
        // On success the user leaves through the login flow rather than returning to the previous
        // screen.
        InterfaceJumpUtil.outToLogin(activity, BindPhoneActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so onTick does not touch tvSendCode after the activity
        // is destroyed.
        countDownTimer.cancel();
    }
}
