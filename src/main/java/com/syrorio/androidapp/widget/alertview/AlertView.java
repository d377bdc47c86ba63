/*
 * Builds an iOS-style action sheet or centred alert out of plain views in code and shows it by
 * adding a tinted full-screen FrameLayout to the Activity's content view. The constructor builds
 * all views once; show and dismiss only add or remove that root, with enter and exit animations
 * picked by AlertAnimateUtil from the gravity. Items are numbered in the order they are added, and
 * a click calls the listener, then dismisses. isDismissing makes repeated dismiss calls start the
 * exit animation only once.
 */
package com.syrorio.androidapp.widget.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿 iOS 的底部操作菜单（ActionSheet）或居中提示框（Alert），加在 Activity 的内容视图之上。
 * 点击条目回调 onItemClick(alertView, position)：destructive 条目在前，others 条目随后，从 0 开始；取消为 -1。
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Position given to the listener for the cancel row, so it can't clash with real items
     * numbered from 0.
     */
    private static final int CANCEL_POSITION = -1;
    private static final int COLOR_NORMAL = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_TEXT = Color.parseColor("#8E8E93");
    private static final int COLOR_DIVIDER = Color.parseColor("#DCDCDC");

    private Context context;
    private Style style;
    private OnItemClickListener onItemClickListener;
    private ViewGroup decorView;
    private FrameLayout rootView;
    private LinearLayout contentContainer;
    /**
     * BOTTOM for ActionSheet, CENTER for Alert; it places the content and selects the animations.
     */
    private int gravity;
    /**
     * True from the start of the exit animation until the root is removed, so dismiss calls in
     * between are ignored.
     */
    private boolean isDismissing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        gravity = style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
        // The context must be an Activity or this cast throws; the dialog lives inside the content
        // view rather than in a separate window.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        initViews(title, msg, cancel, destructive, others);
    }

    private void initViews(String title, String msg, String cancel, String[] destructive, String[] others) {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(Color.parseColor("#60000000"));
        // Taps on the backdrop around the content dismiss the dialog.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // Clickable content consumes its own taps, so touching the dialog body doesn't reach the
        // backdrop and dismiss it.
        contentContainer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        if (style == Style.ActionSheet) {
            // The sheet sits 10 dp from the sides and bottom; the alert is inset 40 dp on each
            // side.
            params.setMargins(dp(10), 0, dp(10), dp(10));
        } else {
            params.setMargins(dp(40), 0, dp(40), 0);
        }
        rootView.addView(contentContainer, params);

        LinearLayout group = newGroup();
        contentContainer.addView(group);
        // 分割线：标题、信息或前一个条目之后才需要
        boolean needDivider = false;
        if (title != null) {
            // Alert titles are 17 sp bold, sheet titles 13 sp plain.
            group.addView(newText(title, COLOR_TEXT, style == Style.Alert ? 17 : 13, style == Style.Alert));
            needDivider = true;
        }
        if (msg != null) {
            group.addView(newText(msg, COLOR_TEXT, 13, false));
            needDivider = true;
        }
        // Numbering runs across both arrays: with two destructive and three other items, positions
        // are 0 to 1, then 2 to 4.
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                addItem(group, item, COLOR_DESTRUCTIVE, false, position, needDivider);
                position++;
                needDivider = true;
            }
        }
        if (others != null) {
            for (String item : others) {
                addItem(group, item, COLOR_NORMAL, false, position, needDivider);
                position++;
                needDivider = true;
            }
        }
        if (cancel != null) {
            // In a sheet, cancel gets its own rounded group 8 dp below, with no divider; in an
            // alert it is the last row of the same group.
            if (style == Style.ActionSheet) {
                LinearLayout cancelGroup = newGroup();
                LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cancelParams.topMargin = dp(8);
                contentContainer.addView(cancelGroup, cancelParams);
                addItem(cancelGroup, cancel, COLOR_NORMAL, true, CANCEL_POSITION, false);
            } else {
                addItem(group, cancel, COLOR_NORMAL, true, CANCEL_POSITION, needDivider);
            }
        }
    }

    private LinearLayout newGroup() {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        group.setBackground(bg);
        return group;
    }

    private TextView newText(String text, int color, int textSizeSp, boolean bold) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(15), dp(12), dp(15), dp(12));
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    private void addItem(LinearLayout group, String text, int color, boolean bold, final int position, boolean divider) {
        if (divider) {
            View line = new View(context);
            line.setBackgroundColor(COLOR_DIVIDER);
            // The divider is 1 px high, in pixels rather than dp.
            group.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = newText(text, color, 18, bold);
        item.setMinHeight(dp(50));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss begins, so the dialog is still attached when it
                // is called.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        group.addView(item);
    }

    public void show() {
        // Already showing, so a second show does nothing.
        if (rootView.getParent() != null) {
            return;
        }
        isDismissing = false;
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                AlertAnimateUtil.getAnimationResource(gravity, true)));
    }

    public void dismiss() {
        if (isDismissing || rootView.getParent() == null) {
            return;
        }
        isDismissing = true;
        // The exit animation is chosen from the same gravity as the entry, so a sheet leaves the
        // way it came.
        Animation out = AnimationUtils.loadAnimation(context, AlertAnimateUtil.getAnimationResource(gravity, false));
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to run after the current callback; only then is the flag
                // cleared, so show and dismiss work again.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        isDismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(out);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates, e.g. 10 dp at density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
