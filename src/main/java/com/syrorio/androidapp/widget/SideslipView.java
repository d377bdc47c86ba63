/*
 * Slides a left panel in and out beside a full-screen content view. The first measure pass sizes
 * the two children of the single LinearLayout child. A layout change snaps the scroll to match
 * isOpen, and a finger lift settles the scroll at one end or the other. Scroll x 0 means open
 * (left panel shown) and scroll x mBluetoothWidth means closed. isOpen is shared by the touch code
 * and by openMenu, closeMenu and toggleMenu, and each of them reports its settled state to the
 * SlipListener.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;

/**
 * 自定义ScrollView
 */
public class SideslipView extends HorizontalScrollView {

    private static final String TAG = "SideslipView";
    /**
     * 屏幕宽度
     */
    private int mScreenWidth;
    /**
     * 半个菜单的宽度
     */
    private int mHalfMenuWidth;
    /**
     * Read from the menuLeftPadding attribute; onMeasure subtracts it from the screen width to get
     * the left panel's width.
     */
    private int mMenuLeftPadding;
    /**
     * When false, onTouchEvent returns false at once, so dragging does not scroll the view, while
     * openMenu and closeMenu still work.
     */
    private boolean isSlip;
    protected boolean isOpen;
    /**
     * Lets onMeasure set the child widths only once; setting it back to true makes the next
     * measure pass recompute them.
     */
    protected boolean isFirst = true;
    public int mBluetoothWidth;
    private float downY;
    private float downX;
    Animation anim;
    boolean isIntercept;


    public boolean isSlip() {
        return isSlip;
    }

    public void setSlip(boolean slip) {
        isSlip = slip;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public SideslipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        // The loop visits only attributes present in the XML, so an absent isSlip stays false and
        // an absent padding stays 0, whatever defaults are passed to getBoolean and getDimension.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyScrollView);
        int indexCount = array.length();
        for (int i = 0; i < indexCount; i++) {
            int attrType = array.getIndex(i);
            switch (attrType) {
                case R.styleable.MyScrollView_isSlip:
                    isSlip = array.getBoolean(R.styleable.MyScrollView_isSlip, true);
                    break;
                case R.styleable.MyScrollView_menuLeftPadding:
                    mMenuLeftPadding = (int) array.getDimension(R.styleable.MyScrollView_menuLeftPadding, 0);
                    break;
                default:
                    break;
            }
        }
        array.recycle();
    }

    public SideslipView(Context context) {
        this(context, null);
    }

    public SideslipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    View home;
    View bluetooth;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isFirst) {
            // Expects child 0 to be a LinearLayout with at least two children: index 0 is the left
            // panel and index 1 the content.
            LinearLayout wrapper = (LinearLayout) getChildAt(0);

            home = wrapper.getChildAt(1);
            bluetooth = wrapper.getChildAt(0);

            mBluetoothWidth = mScreenWidth - mMenuLeftPadding;

            // The widths are written into the layout params before super.onMeasure so this same
            // pass measures the children with them.
            home.getLayoutParams().width = mScreenWidth;
            bluetooth.getLayoutParams().width = mBluetoothWidth;
            // Example: screen 1080 and padding 180 give a panel of 900 and a threshold of 900 / 6
            // * 5 = 750.
            mHalfMenuWidth = mBluetoothWidth / 6 * 5;

            isFirst = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs when the bounds change, such as on first layout, and moves to the scroll position
        // for the current isOpen without calling the listener.
        if (changed) {
            TLog.e(TAG, mBluetoothWidth);
            smoothScrollTo(isOpen ? 0 : mBluetoothWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSlip) {
            return false;
        }
        int action = ev.getAction();
        boolean isSlipAction = false;
        switch (action) {
            case MotionEvent.ACTION_UP:
                //滚动的距离
                int scrollX = getScrollX();

                // The threshold depends on the starting state. With a 900 panel, an open menu
                // closes once dragged to scroll x 150 or more, and a closed menu opens once scroll
                // x drops below 750.
                if (isOpen) {
                    //偏移1/6，还是认为已经open
                    mHalfMenuWidth = mBluetoothWidth / 6;
                } else {
                    //打开1/6，认为是在open
                    mHalfMenuWidth = mBluetoothWidth / 6 * 5;
                }

                // When the menu is open and scroll x is still 0, nothing moved, so there is no
                // scroll and no callback. In every other case the lift settles the scroll and the
                // listener fires, even if the state did not change.
                if (scrollX > 0 || !isOpen) {
                    if (scrollX >= mHalfMenuWidth) {
                        Log.e("TAG", "open =" + scrollX);
                        smoothScrollTo(mBluetoothWidth, 0);
                        isOpen = false;
                    } else {
                        Log.e("TAG", "close=" + scrollX);
                        smoothScrollTo(0, 0);
                        isOpen = true;
                    }
                    if (listener != null) {
                        listener.OnSlip(isOpen);
                    }
                }
                // Consuming ACTION_UP keeps the superclass from handling the lift, so the
                // smoothScrollTo above alone decides where the scroll ends.
                isSlipAction = true;
                break;

            default:
                isSlipAction = super.onTouchEvent(ev);
                break;
        }

        return isSlipAction;
    }

    public void openMenu() {
        // The guard skips the scroll and callback when the menu is already open; closeMenu guards
        // the same way.
        if (isOpen) {
            return;
        }
        smoothScrollTo(0, 0);
        isOpen = true;
        if (listener != null) {
            listener.OnSlip(isOpen);
        }
    }

    public void closeMenu() {
        if (isOpen) {
            smoothScrollTo(mBluetoothWidth, 0);
            isOpen = false;
            if (listener != null) {
                listener.OnSlip(isOpen);
            }
        }
    }

    public void toggleMenu() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float scale = l * 1.0f / (mBluetoothWidth);
        float leftAlpha = 0.4f - 0.4f * scale;
    }

    private SlipListener listener;

    private float rawY;
    private float rawX;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        rawX = ev.getRawX();
        rawY = ev.getRawY();
        boolean intercept = false;
        // Only touches within 50dp of the left edge, or of the width from DipUtil.getWidth, may be
        // taken from the children.
        int leftMin = DipUtil.dip2px(getContext(), 50);
        int rightMin = DipUtil.getWidth(getContext()) - DipUtil.dip2px(getContext(), 50);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();

            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:

                float mx = ev.getX();
                float my = ev.getY();

                float upx = mx - downX;
                float upy = my - downY;

                // Intercepts only for an edge touch whose horizontal travel beats the vertical by
                // more than 5dp. For example, dx 30 and dy 10 intercept at the edge, while dx 12
                // and dy 10 do not.
                if ((rawX >= leftMin && rawX <= rightMin) || (Math.abs(upx) - DipUtil.dip2px(getContext(), 5) <= Math.abs(upy))) {

                    //不拦截，让子控件自己消化
                    intercept = false;
                } else {
                    intercept = true;
                }
                break;

        }

        return intercept;
    }

    /**
     * Holds a single listener; a later call replaces the previous one.
     */
    public void setOnSlipListener(SlipListener slipListener) {
        this.listener = slipListener;
    }

    public interface SlipListener {
        void OnSlip(boolean isOpen);
    }

}
