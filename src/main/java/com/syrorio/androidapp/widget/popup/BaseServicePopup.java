/*
 * Wraps a given view in a full-screen, focusable PopupWindow: the view is moved into the
 * pop_layout container of an inflated layout, that container is aligned inside its RelativeLayout
 * parent by the given rule, and a tap on the rest of the layout dismisses the popup. Showing it is
 * left to the caller through the usual PopupWindow calls.
 */
package com.syrorio.androidapp.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syrorio.androidapp.R;

/**
 * 全屏透明弹窗：内容放在 top_alert_pop 的 pop_layout 中，按 ruleInParent（如 ALIGN_PARENT_BOTTOM）对齐，
 * 点击内容以外的区域关闭。
 */
public class BaseServicePopup extends PopupWindow {

    /**
     * @param context      所在页面
     * @param layoutView   弹窗内容
     * @param isAnimation  是否使用弹出动画
     * @param ruleInParent 内容在全屏中的对齐规则（RelativeLayout 的 rule）
     */
    public BaseServicePopup(Activity context, View layoutView, boolean isAnimation, int ruleInParent) {
        super(context);

        View mMenuView = LayoutInflater.from(context).inflate(R.layout.top_alert_pop, null);

        // A view can have only one parent, so it is detached from wherever it was before being
        // added below.
        if (layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeView(layoutView);
        }

        LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
        // The container spans the full width and wraps its height; the rule takes effect only if
        // its parent in top_alert_pop is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ruleInParent, RelativeLayout.TRUE);
        layout.setLayoutParams(params);
        layout.addView(layoutView);

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A fully transparent background lets the page underneath show through the full-screen
        // area.
        setBackgroundDrawable(new ColorDrawable(0));
        if (isAnimation) {
            // Top-aligned content uses AnimTop; every other rule falls back to AnimBottom.
            setAnimationStyle(ruleInParent == RelativeLayout.ALIGN_PARENT_TOP ? R.style.AnimTop : R.style.AnimBottom);
        }

        // 点击内容以外的透明区域关闭
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
