/*
 * Shows a caller-supplied view inside a full-width popup built from top_alert_pop. The constructor
 * places that view in pop_layout using a RelativeLayout rule and applies an animation style or a
 * translation animation. The popup registers itself as the PopupWindow dismiss listener and
 * forwards each dismissal to its own OnBaseServicePopDimissListener, set through the overload
 * below.
 */
package com.syrorio.androidapp.widget.popup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syrorio.androidapp.R;

public class MarkLogServicePopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private View mMenuView;

    private Activity activity;

    private OnBaseServicePopDimissListener onDismissListener;
    public boolean isShow;

    interface OnBaseServicePopDimissListener {

        void onBaseServicePopDismiss();
    }

    /**
     * loactionInParten is passed as a RelativeLayout rule verb for pop_layout; height becomes the
     * popup height; an animationStyle of -1 selects the code animation.
     */
    public MarkLogServicePopup(Activity context, View layoutView, boolean isAnimation, int loactionInParten, int animationStyle, int height) {
        super(context);

        this.activity = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.top_alert_pop, null);

        // addView throws IllegalStateException for a view that already has a parent, so the old
        // parent's children are all removed first.
        if (layoutView != null && layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeAllViews();
        }

        LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);

        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(loactionInParten, RelativeLayout.TRUE);
        layout.setLayoutParams(params);
        layout.addView(layoutView);

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);

        // A style other than -1 is used as the window animation; otherwise playAnimation runs a
        // translationY from 0 to 1 pixel.
        if (isAnimation && animationStyle != -1) {
            this.setAnimationStyle(animationStyle);
        } else if (isAnimation) {
            playAnimation(0f, 1f, layout);
        }

        // Transparent background drawable for the popup window.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Registered through super because this class's setOnDismissListener takes the custom
        // interface instead.
        super.setOnDismissListener(this);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        // From API 24, height is reset to the screen height minus the anchor's visible bottom, so
        // the popup fills the space below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);// 获取anchor在屏幕上的位置，rect被赋值
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    //重写onDismiss方法
    @Override
    public void onDismiss() {

        // No callback runs until a listener is set.
        if (onDismissListener != null) {
            onDismissListener.onBaseServicePopDismiss();
        }
    }


    public void setOnDismissListener(OnBaseServicePopDimissListener onDismissListener) {
        this.onDismissListener = onDismissListener;

    }

    /**
     * Runs an 800 ms translationY animation on view between the two given values.
     */
    public void playAnimation(float translate1, float translat2, View view) {

        ObjectAnimator objAnimatorY = ObjectAnimator.ofFloat(view, "translationY", translate1, translat2);
        objAnimatorY.setDuration(800);
        objAnimatorY.start();

    }

}
