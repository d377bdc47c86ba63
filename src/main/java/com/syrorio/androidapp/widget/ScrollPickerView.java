/*
 * Draws a wheel of items along one axis and keeps a selected index plus a pixel offset,
 * mMoveLength, from the centre slot. Touch drags, Scroller flings and snap animations all feed
 * pixel distances into moveBy, which shifts the selection whenever the offset passes half an item
 * and pins it at either end of the list. onDraw asks the subclass to paint each item near the
 * selection at its slot plus that offset. After a fling a snap runs, and only when a snap ends, or
 * isn't needed, does the listener hear of a changed selection.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.syrorio.androidapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择控件基类：横向或竖向排列条目，中间一项为选中项，拖动、快速滑动后停在某一项上。
 * 每个可见条目由子类在 drawItem 中绘制。
 */
public abstract class ScrollPickerView<T> extends View {

    /**
     * 可见条目数，中间一项为选中项
     */
    private static final int VISIBLE_ITEM_COUNT = 5;
    /**
     * 回弹到整项的时间
     */
    private static final int SNAP_DURATION = 200;

    private List<T> mData = new ArrayList<>();
    /**
     * mLastSelected is the last index reported, so notifySelected fires only on a real change;
     * setData sets both to the same value without a callback.
     */
    private int mSelected;
    private int mLastSelected;
    /**
     * 选中项相对中间位置的偏移，范围 [-itemSize/2, itemSize/2]
     */
    private float mMoveLength;
    private int mItemWidth;
    private int mItemHeight;
    private boolean mIsHorizontal;
    private OnSelectedListener mListener;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private float mLastTouch;
    /**
     * Last Scroller value already consumed; fling and snap both start the Scroller at 0, so
     * computeScroll passes only the difference to moveBy.
     */
    private int mScrollerLast;
    /**
     * True during a fling, so the fling's end starts a snap instead of reporting.
     */
    private boolean mFlinging;

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Orientation is read only here from the XML attribute; without attrs the picker is
        // vertical.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollPickerView);
            mIsHorizontal = typedArray.getBoolean(R.styleable.ScrollPickerView_spv_is_horizontal, false);
            typedArray.recycle();
        }
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 绘制一个条目
     *
     * @param canvas     画布
     * @param data       数据
     * @param index      条目在数据中的下标
     * @param position   相对选中项的位置：-1 前一项，0 选中项，1 后一项……
     * @param moveLength 当前滚动偏移（向右/向下为正）
     * @param top        条目的起始坐标（横向为左边，竖向为上边）
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int index, int position, float moveLength, float top);

    public void setData(List<T> data, int selected) {
        mData = data == null ? new ArrayList<T>() : data;
        mScroller.forceFinished(true);
        mFlinging = false;
        mMoveLength = 0;
        // selected is clamped into the data range, e.g. 9 with 5 items becomes 4 and -3 becomes 0;
        // with empty data it ends at 0.
        if (selected >= mData.size()) {
            selected = mData.size() - 1;
        }
        mSelected = Math.max(selected, 0);
        mLastSelected = mSelected;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * 滚动方向上一个条目的大小
     */
    public int getItemSize() {
        return mIsHorizontal ? mItemWidth : mItemHeight;
    }

    public boolean isHorizontal() {
        return mIsHorizontal;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mIsHorizontal) {
            // Five slots share the length along the scroll axis, e.g. a 500 px tall vertical
            // picker gives 100 px items; integer division drops any remainder.
            mItemWidth = w / VISIBLE_ITEM_COUNT;
            mItemHeight = h;
        } else {
            mItemWidth = w;
            mItemHeight = h / VISIBLE_ITEM_COUNT;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty() || getItemSize() <= 0) {
            return;
        }
        int center = VISIBLE_ITEM_COUNT / 2;
        // Draws one item beyond each edge, i from -3 to 3, so an item sliding in from outside is
        // already visible during a move.
        for (int i = -center - 1; i <= center + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            // Slot 0 starts at the leading edge, e.g. item size 100, i = 0 and offset 30 gives a
            // start of 230.
            float top = (center + i) * getItemSize() + mMoveLength;
            drawItem(canvas, mData, index, i, mMoveLength, top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty() || getItemSize() <= 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float touch = mIsHorizontal ? event.getX() : event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mLastTouch = touch;
                // Once this picker has the down event, the parent may no longer intercept, so a
                // scrolling parent can't take the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(touch - mLastTouch);
                mLastTouch = touch;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mIsHorizontal ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    mScrollerLast = 0;
                    // Flings along y only, starting at 0 whatever the orientation; the bounds are
                    // so wide that in practice moveBy's end check is what stops it.
                    mScroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    startSnap();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int current = mScroller.getCurrY();
            // When moveBy reaches an end the fling is cut short, and the isFinished check below
            // then runs the follow-up snap or report.
            boolean moved = moveBy(current - mScrollerLast);
            mScrollerLast = current;
            if (!moved) {
                mScroller.forceFinished(true);
            }
            invalidate();
            if (mScroller.isFinished()) {
                onScrollFinished();
            }
        }
    }

    /**
     * 移动 distance 像素，越过半项时切换选中项
     *
     * @return 到达两端时返回 false
     */
    private boolean moveBy(float distance) {
        int itemSize = getItemSize();
        mMoveLength += distance;
        // A positive offset means items moved toward the end, so the previous item takes the
        // centre, e.g. size 100 and offset 70 becomes the previous index with offset -30. The
        // loops handle several items passed in one frame.
        while (mMoveLength > itemSize / 2f && mSelected > 0) {
            mSelected--;
            mMoveLength -= itemSize;
        }
        while (mMoveLength < -itemSize / 2f && mSelected < mData.size() - 1) {
            mSelected++;
            mMoveLength += itemSize;
        }
        // At the first item no positive offset is kept and at the last none negative, so the wheel
        // can't be pulled past its ends; false tells computeScroll to stop the scroller.
        if ((mSelected == 0 && mMoveLength > 0) || (mSelected == mData.size() - 1 && mMoveLength < 0)) {
            mMoveLength = 0;
            return false;
        }
        return true;
    }

    private void onScrollFinished() {
        // A finished fling still leaves a part-item offset, so it snaps; a finished snap clears
        // the offset and reports.
        if (mFlinging) {
            mFlinging = false;
            startSnap();
        } else {
            mMoveLength = 0;
            invalidate();
            notifySelected();
        }
    }

    /**
     * 回弹到最近的一项
     */
    private void startSnap() {
        // Scrolls by minus the rounded offset so it ends at 0, e.g. offset -30 scrolls +30; a zero
        // distance reports at once instead of animating.
        int distance = -Math.round(mMoveLength);
        if (distance == 0) {
            mMoveLength = 0;
            invalidate();
            notifySelected();
            return;
        }
        mScrollerLast = 0;
        mScroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
        invalidate();
    }

    private void notifySelected() {
        if (mSelected != mLastSelected) {
            mLastSelected = mSelected;
            if (mListener != null) {
                mListener.onSelected(this, mSelected);
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }
}
