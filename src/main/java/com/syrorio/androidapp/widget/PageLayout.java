/*
 * Hosts two full-size children stacked vertically and pages between them by scrolling this layout
 * itself: page 0 is at scrollY 0 and page 1 at scrollY equal to the height. onInterceptTouchEvent
 * takes a vertical drag only when the child underneath can't scroll further that way. onTouchEvent
 * then follows the finger and, on release, picks a page from fling speed or position. toPage
 * starts a Scroller that computeScroll drives frame by frame. curIndex is shared by all of these
 * and by onSizeChanged, and every scroll change in the window's view tree is passed through
 * reportScroll to the listener.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 上下两页的容器：两个子 View 各占满一屏，上滑翻到第二页，在第二页顶部下滑回到第一页。
 * 第二页可以是可滚动的 View（如 ScrollView），滚到顶部后才翻回第一页。
 */
public class PageLayout extends LinearLayout {

    /**
     * Length in ms of the settle animation after release, whatever distance is left.
     */
    private static final int PAGE_DURATION = 300;

    private PageLayoutChangeListener listener;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * 当前页：0 第一页，1 第二页
     */
    private int curIndex;
    /**
     * Last values sent to inWherePageScroll; they start at -1 so the first report always goes out,
     * and later identical values are dropped.
     */
    private int lastReportedIndex = -1;
    private int lastReportedScrollY = -1;

    /**
     * Registered on the whole view tree while attached, so it fires for scrolls of this layout and
     * also of the second page's content.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            reportScroll();
        }
    };

    public PageLayout(Context context) {
        this(context, null);
    }

    public PageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setOnPageLayoutChangeListener(PageLayoutChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode, so page 1 sits exactly one layout height
        // below page 0, which the scrollTo(0, curIndex * h) calls depend on.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 每一页都占满整个控件
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A running settle animation targets the old height, so it is stopped and the scroll snaps
        // to the current page at the new size, e.g. page 1 with h = 1920 gives scrollY 1920.
        scroller.forceFinished(true);
        scrollTo(0, curIndex * h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is nothing to page to, so touches go straight to the
        // children.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                // A touch during a settle animation stops it and takes the gesture at once, so the
                // page can be caught mid-flight.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mainly vertical drag beyond the touch slop counts; dy is measured from
                // the down point, not from the previous move.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // 第一页上滑，或第二页已到顶部时下滑
                    if (curIndex == 0 && dy < 0 && !getChildAt(0).canScrollVertically(1)) {
                        // lastY is reset here so the first move in onTouchEvent continues from
                        // this point instead of jumping by the slop already travelled.
                        lastY = ev.getY();
                        return true;
                    }
                    if (curIndex == 1 && dy > 0 && !getChildAt(1).canScrollVertically(-1)) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        // Created lazily and recycled on up or cancel, so each tracker covers one gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises scrollY by the same amount, e.g. 30 px up gives +30.
                // The result is clamped to [0, height], so the drag can't go above page 0 or below
                // page 1.
                int scrollY = getScrollY() + (int) (lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(scrollY, getHeight())));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; a negative value is an upward fling, which
                // selects page 1.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int target;
                // A fast fling picks the page by direction alone; otherwise the page shown by more
                // than half wins, e.g. with height 1000, scrollY 600 goes to page 1 and scrollY
                // 500 to page 0.
                if (Math.abs(velocityY) > minFlingVelocity) {
                    target = velocityY < 0 ? 1 : 0;
                } else {
                    target = getScrollY() > getHeight() / 2 ? 1 : 0;
                }
                toPage(target);
                break;
        }
        return true;
    }

    /**
     * 滑到第 index 页
     */
    private void toPage(int index) {
        // Scrolls from the current offset by the remaining distance, e.g. scrollY 600 toward page
        // 1 at height 1000 moves 400 px over PAGE_DURATION; invalidate makes computeScroll run.
        scroller.startScroll(0, getScrollY(), 0, index * getHeight() - getScrollY(), PAGE_DURATION);
        invalidate();
        // Listeners hear only real page changes, and curIndex switches when the animation starts,
        // not when it ends.
        if (index != curIndex) {
            curIndex = index;
            if (listener != null) {
                if (index == 1) {
                    listener.PageUpChange();
                } else {
                    listener.PageDownChange();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame jumps to the scroller's current value and asks for another frame until the
        // animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 报告当前页及页内的滚动距离：第一页为本控件的滚动距离，第二页为第二页内容的滚动距离
     */
    private void reportScroll() {
        if (listener == null || getChildCount() < 2) {
            return;
        }
        // On page 0 the value is this layout's own offset, which grows from 0 toward the height
        // during a drag to page 1; on page 1 it is the second child's internal scroll.
        int y = curIndex == 0 ? getScrollY() : getChildAt(1).getScrollY();
        if (curIndex != lastReportedIndex || y != lastReportedScrollY) {
            lastReportedIndex = curIndex;
            lastReportedScrollY = y;
            listener.inWherePageScroll(curIndex, y);
        }
    }

    /**
     * PageUpChange fires from toPage when curIndex becomes 1, PageDownChange when it becomes 0.
     */
    public interface PageLayoutChangeListener {
        /**
         * 翻到第二页
         */
        void PageUpChange();

        /**
         * 回到第一页
         */
        void PageDownChange();

        /**
         * 滚动时回调
         *
         * @param curIndex 当前页
         * @param scrollY  页内滚动距离
         */
        void inWherePageScroll(int curIndex, int scrollY);
    }
}
