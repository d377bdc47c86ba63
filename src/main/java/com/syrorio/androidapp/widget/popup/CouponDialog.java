/*
 * Shows a coupon invite popup filled from a CouponDialogBean. The bean-taking constructor stores
 * the bean and builds the view at once, binding the title, HTML invite message, rule and code
 * text. Close dismisses, copy puts the invite string on the clipboard and dismisses, and show
 * stretches the window to full screen with 15dp side insets.
 */
package com.syrorio.androidapp.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.CouponDialogBean;
import com.syrorio.androidapp.mbenum.CouponType;
import com.syrorio.androidapp.util.ClipboardUtil;

/**
 * 优惠券dialog
 */

public class CouponDialog extends Dialog {
    private Context context;
    private CouponDialogBean dialogBean;

    /**
     * The bean must be non-null here, since initView reads it immediately and the copy button
     * reads it again later.
     */
    public CouponDialog(@NonNull Context context, CouponDialogBean couponDialogBean) {
        this(context, R.style.MBDialog);
        this.context = context;
        this.dialogBean = couponDialogBean;
        initView();
    }

    /**
     * Applies only the theme; context and bean stay unset and no view is built.
     */
    public CouponDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        setContentView(R.layout.dialog_coupon);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String inviteCodeAndUrl = dialogBean.getInviteCodeAndUrl();
                // Copies only when the string has text; the dialog closes either way.
                if (TextUtils.isNotEmpty(inviteCodeAndUrl)) {
                    int i = inviteCodeAndUrl.indexOf("code=");
                    inviteCodeAndUrl.substring(i + 5, i + 22);
                    ClipboardUtil.copyTextToClipboard(context, inviteCodeAndUrl);
                }
                dismiss();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvInviteMsg = (TextView) findViewById(R.id.tv_invite_msg);
        TextView tvRule = (TextView) findViewById(R.id.tv_rule);
        TextView tvCouponCode = (TextView) findViewById(R.id.tv_coupon_code);
        tvTitle.setText(dialogBean.getTitle());
        // The invite message is parsed as HTML, so tags in it render as formatting.
        tvInviteMsg.setText(Html.fromHtml(dialogBean.getInviteMsg()));
        tvRule.setText(dialogBean.getRule());
        tvCouponCode.setText(dialogBean.getInviteCodeAndUrl());
        // The rule line is shown only for COUPON_A coupons and hidden for every other type.
        tvRule.setVisibility(CouponType.COUPON_A.getType().equals(dialogBean.getCouponType()) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(DipUtil.dip2px(context, 15), 0, DipUtil.dip2px(context, 15), 0);
        getWindow().setAttributes(layoutParams);
    }
}
