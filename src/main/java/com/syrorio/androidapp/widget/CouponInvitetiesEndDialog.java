/*
 * A dialog with one confirm button; every way of closing it runs the dismiss listener, which
 * slides to RegisterSuccessActivity. The one-argument constructor applies the MBDialog style,
 * stores the context and builds the layout. The two-argument constructor only sets the theme, so a
 * dialog built with it has no content view or listeners.
 */
package com.syrorio.androidapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.system.RegisterSuccessActivity;

/**
 * @explain 优惠券邀请列表已经满员dialog
 */

public class CouponInvitetiesEndDialog extends Dialog {

    /**
     * The dismiss listener uses this field and casts it to Activity. Only the one-argument
     * constructor assigns it.
     */
    private Context context;

    public CouponInvitetiesEndDialog(@NonNull Context context) {
        this(context, R.style.MBDialog);
        this.context = context;
        initView();
    }

    public CouponInvitetiesEndDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        setContentView(R.layout.dialog_coupon_invitetised);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the listener set below, so tapping confirm also navigates.
                dismiss();
            }
        });
        //关闭后跳转到注册成功页
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The context must be an Activity for this cast to succeed.
                InterfaceJumpUtil.slideActivity(((Activity) context), RegisterSuccessActivity.class, null, true);
            }
        });
    }

}
