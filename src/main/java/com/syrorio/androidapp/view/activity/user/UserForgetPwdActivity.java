/*
 * Forgot-password screen: it pre-fills a masked stored phone number or lets the user type one,
 * asks UserForgetPwdPresenter to send an SMS code, and shows a resend countdown when the presenter
 * calls countDownTime. On confirm, the typed code is compared with the presenter's code, and on a
 * match the phone is passed on to ReSetPwdActivity. The presenter reads the phone and code back
 * through getPhone and getSmsCode. The phone and timer fields hold state across these calls.
 */
package com.syrorio.androidapp.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.presenter.user.UserForgetPwdPresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.iview.user.IUserForgetPwdvView;
import com.syrorio.androidapp.widget.ClearEditText;

public class UserForgetPwdActivity extends RxBaseActivity implements IUserForgetPwdvView {

    @Bind(R.id.tvSendCode)
    TextView tvSendCode;
    @Bind(R.id.layoutSendCode)
    RelativeLayout layoutSendCode;
    @Bind(R.id.etPhone)
    ClearEditText etPhone;
    @Bind(R.id.etCode)
    EditText etCode;
    private UserForgetPwdPresenter presenter;
    private SpUtil spUtil;

    /**
     * Countdown length in seconds, at one tick per 1000 ms.
     */
    private static final int TIMER_LONG = 60;//倒计时阀值
    /**
     * Counts down on each tick and is reset to TIMER_LONG when it reaches zero, so the next send
     * starts again from 60.
     */
    private int timer = TIMER_LONG;

    /**
     * Holds the unmasked stored number while the field shows the masked form, so getPhone returns
     * the real number.
     */
    private String phone = "";
    private String sCode = "";
    private String iCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_forget_pwd;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Both send-code and confirm clicks rely on this presenter.
        presenter = new UserForgetPwdPresenter(context, this);

        spUtil = new SpUtil(context, "system");
        phone = spUtil.getString("bind.phone");
        if (TextUtils.isNotEmpty(phone)) {
            StringBuffer sb = new StringBuffer();
            // Keeps the first three and last four characters, e.g. "13812345678" becomes
            // "138****5678".
            sb.append(phone.substring(0, 3)).append("****").append(phone.substring(phone.length() - 4, phone.length()));
            etPhone.setText(sb.toString());
            // Disabled so the masked text can't be edited; the stored number in phone is what gets
            // used.
            etPhone.setEnabled(false);
        } else {
            etPhone.setEnabled(true);
        }
    }

    @Override
    public String actionBarTitle() {
        return "忘记密码";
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

    @OnClick({R.id.tv_confirm, R.id.layoutSendCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm://下一步
                next();
                break;
            case R.id.layoutSendCode:
                getCode();
                break;
        }
    }

    private void getCode() {
        presenter.getCode();
    }

    private void next() {
        if (checkCode()) {
            // Removes the "sms.code" entry from the "system" preferences once the typed code
            // matches.
            spUtil.remove("sms.code");
            Bundle bundle = new Bundle();
            bundle.putString("phone", getPhone());
            InterfaceJumpUtil.slideActivity(this, ReSetPwdActivity.class, bundle, true);
        }

    }

    private boolean checkPhone() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            T.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        iCode = etCode.getText().toString().trim();
        // The comparison ignores case, with the presenter's code on the left.
        if (!presenter.getSmsCode().equalsIgnoreCase(iCode)) {
            T.show("验证码有误");
            return false;
        }
        return true;
    }


    @Override
    public String getPhone() {
        // Uses the stored bound number when there is one; otherwise it uses whatever the user
        // typed.
        return TextUtils.isEmpty(phone) ? etPhone.getText().toString().trim() : phone;
    }

    @Override
    public String getSmsCode() {
        return etCode.getText().toString().trim();
    }

    /**
     * Ticks once per second by reposting itself on tvSendCode. Starting from 60, the first call
     * shows "重新发送(59)" and the send button stays disabled. On the 60th call timer reaches 0, the
     * label reverts, timer resets and the button is enabled again. The null check ends the loop
     * once unbind has cleared tvSendCode.
     */
    private void countDown() {
        if (tvSendCode != null) {
            timer--;
            // This text is always replaced by one of the two branches below.
            tvSendCode.setText("" + timer);
            if (timer > 0) {
                tvSendCode.setText("重新发送(" + timer + ")");
                setVerCodeBtnBg(true);
                layoutSendCode.setEnabled(false);
                tvSendCode.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countDown();
                    }
                }, 1000);
            } else {
                tvSendCode.setText("发送验证码");
                timer = TIMER_LONG;
                setVerCodeBtnBg(false);
                layoutSendCode.setEnabled(true);
            }
        }
    }

    /**
     * View callback that starts the resend countdown and confirms the send with a toast.
     */
    @Override
    public void countDownTime() {
        countDown();
        T.show("发送成功");
    }

    /**
     * When true, gives the send label the grey, idle look used during the countdown; when false,
     * restores the white-text send look.
     */
    public void setVerCodeBtnBg(boolean isTiming) {
        if (isTiming) {
            tvSendCode.setBackgroundResource(R.drawable.btn_next_nor_bg);
            tvSendCode.setTextColor(getResources().getColor(R.color.color_a8a8a8));
        } else {
            tvSendCode.setBackgroundResource(R.drawable.bg_get_vcode);
            tvSendCode.setTextColor(getResources().getColor(R.color.color_white));

        }
    }
}
