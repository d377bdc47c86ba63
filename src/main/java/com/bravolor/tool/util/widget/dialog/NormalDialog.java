/*
 * A prompt dialog built entirely in code, with a title, content text and a row of buttons. The
 * setters only store values and return this for chaining. The view is built once, in onCreate, so
 * settings changed after the dialog first shows do not reach the layout. Button texts, sizes,
 * colors and click listeners are parallel arrays indexed by button position. The end buttons'
 * pressed backgrounds are rounded to match the dialog's bottom corners.
 */
package com.bravolor.tool.util.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示对话框：标题、内容和 1~2 个按钮，样式通过链式方法设置后 show()。
 * 按钮从左到右依次回调 setOnBtnClickL 传入的监听；没有对应监听时点击按钮关闭对话框。
 */
public class NormalDialog extends Dialog {

    private boolean isTitleShow = true;
    private int style;
    /**
     * Zero or less means no limit, so every button text gets a button.
     */
    private int btnNum;
    private int bgColor = Color.WHITE;
    /**
     * In dp; converted to pixels when the view is built.
     */
    private float cornerRadius = 3;
    private String title = "";
    private float titleTextSize = 16.5f;
    private int titleTextColor = Color.BLACK;
    /**
     * In dp; the default of 0 adds no divider under the title.
     */
    private float titleLineHeight;
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private float contentTextSize = 14.5f;
    private int dividerColor = Color.parseColor("#DCDCDC");
    private String[] btnTexts = {"取消", "确定"};
    /**
     * A button whose index is past the end of this array uses the last entry, so this single
     * default applies to every button.
     */
    private float[] btnTextSizes = {15f};
    private int[] btnTextColors = {Color.parseColor("#097DFE")};
    private int btnPressColor = Color.parseColor("#E3E3E3");
    private float widthScale = 0.88f;
    /**
     * Empty by default, so every button dismisses the dialog until listeners are set.
     */
    private OnBtnClickL[] onBtnClickLs = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        // The no-title feature must be requested before content is set, and setContentView runs
        // later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    /**
     * @param style 1：标题居中；其他：标题居左
     */
    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /**
     * 最多显示的按钮数
     */
    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /**
     * @param cornerRadius 圆角，单位 dp
     */
    public NormalDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public NormalDialog titleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    /**
     * @param titleLineHeight 标题下分割线的高度，单位 dp，0 为不显示
     */
    public NormalDialog titleLineHeight(float titleLineHeight) {
        this.titleLineHeight = titleLineHeight;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog contentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * 按钮文字，从左到右
     */
    public NormalDialog btnText(String... btnTexts) {
        // The number of texts sets the number of buttons, unless btnNum caps it lower.
        this.btnTexts = btnTexts;
        return this;
    }

    /**
     * 按钮文字大小，从左到右；个数少于按钮时其余按钮用最后一个
     */
    public NormalDialog btnTextSize(float... btnTextSizes) {
        this.btnTextSizes = btnTextSizes;
        return this;
    }

    /**
     * 按钮文字颜色，从左到右；个数少于按钮时其余按钮用最后一个
     */
    public NormalDialog btnTextColor(int... btnTextColors) {
        this.btnTextColors = btnTextColors;
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        this.btnPressColor = btnPressColor;
        return this;
    }

    /**
     * @param widthScale 对话框宽度占屏幕宽度的比例
     */
    public NormalDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    /**
     * 按钮点击事件，从左到右
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // Listeners are looked up by index when a button is clicked, so they can be set before or
        // after show. A null or missing entry makes that button dismiss the dialog. A listener
        // replaces the dismiss, so it has to close the dialog itself if that is wanted.
        this.onBtnClickLs = onBtnClickLs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
        // A transparent window background lets the root's rounded background show its corners
        // instead of a rectangular frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is a fraction of the screen width: at 1080 px and scale 0.88, the dialog is
        // 950 px (950.4 truncated).
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View createView() {
        // The radius is converted to pixels once and reused for the button backgrounds, so their
        // pressed corners line up with the dialog's bottom corners.
        float radius = dp(cornerRadius);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(radius);
        root.setBackground(bg);

        if (isTitleShow) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(title);
            tvTitle.setTextSize(titleTextSize);
            tvTitle.setTextColor(titleTextColor);
            // Style 1 centers the title; any other value keeps it at the start edge, centered
            // vertically.
            tvTitle.setGravity(style == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            tvTitle.setPadding(dp(15), dp(20), dp(15), 0);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (titleLineHeight > 0) {
                root.addView(newDivider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        dp(titleLineHeight)));
            }
        }

        TextView tvContent = new TextView(getContext());
        tvContent.setText(content);
        tvContent.setTextSize(contentTextSize);
        tvContent.setTextColor(contentTextColor);
        tvContent.setGravity(contentGravity);
        // A minimum height of 68dp keeps short content from shrinking the dialog body.
        tvContent.setMinHeight(dp(68));
        tvContent.setPadding(dp(15), dp(10), dp(15), dp(10));
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A one-pixel line separating the content from the button row.
        root.addView(newDivider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout btnLayout = new LinearLayout(getContext());
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(btnLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        // Example: three texts with btnNum 2 show two buttons; with btnNum 0, all three show.
        int count = btnNum > 0 ? Math.min(btnNum, btnTexts.length) : btnTexts.length;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                // Vertical one-pixel dividers go only between buttons, never before the first.
                btnLayout.addView(newDivider(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(getContext());
            btn.setText(btnTexts[i]);
            btn.setGravity(Gravity.CENTER);
            // The index is clamped to the last entry: sizes {15, 13} with three buttons give 15,
            // 13 and 13.
            btn.setTextSize(btnTextSizes[Math.min(i, btnTextSizes.length - 1)]);
            btn.setTextColor(btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            // 按下时的背景，圆角与对话框底部的圆角一致
            float left = i == 0 ? radius : 0;
            // A single button is both first and last, so both of its bottom corners are rounded.
            float right = i == count - 1 ? radius : 0;
            btn.setBackground(newPressBackground(left, right));
            // The loop index is copied into a final local so the click listener can capture it.
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < onBtnClickLs.length && onBtnClickLs[index] != null) {
                        onBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the buttons.
            btnLayout.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return root;
    }

    private View newDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(dividerColor);
        return divider;
    }

    private StateListDrawable newPressBackground(float bottomLeftRadius, float bottomRightRadius) {
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(btnPressColor);
        // The radii go clockwise from top-left as x,y pairs, so only the bottom-right and
        // bottom-left corners curve.
        pressed.setCornerRadii(new float[]{0, 0, 0, 0, bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state set matches every state, so it must come after the pressed state or the
        // pressed state would never be chosen.
        background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return background;
    }

    private int dp(float value) {
        // Truncates instead of rounding: 3dp at density 2.625 is 7.875, which returns 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
