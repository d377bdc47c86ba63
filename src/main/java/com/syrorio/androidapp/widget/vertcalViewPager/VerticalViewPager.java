/*
 * Extends MbViewPager, so paging runs through ViewPager's horizontal logic on swapped coordinates;
 * the over-scroll edge effect is switched off.
 */
package com.syrorio.androidapp.widget.vertcalViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：把触摸事件的横竖坐标互换交给 ViewPager 处理，
 * 再用页面变换把横向排列的页面摆成竖向。
 */
public class VerticalViewPager extends MbViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向位移，改为竖向位移
                page.setTranslationX(-position * page.getWidth());
                // A page at position 1, one slot to the right, is shifted back by one width and
                // down by one height, so it sits directly below the current page.
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 按控件宽高比例互换触摸点的横竖坐标
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scaling keeps the relative position: a touch at 25% of the height becomes an x at 25% of
        // the width, so a vertical drag reads as a horizontal drag of the same fraction.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the real coordinates, so code that handles the same
        // event object after this check sees the touch where it really happened.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
