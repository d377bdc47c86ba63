/*
 * A NoPreloadViewPager whose touch interception survives the multi-touch exception; both
 * constructors just pass through.
 */
package com.syrorio.androidapp.view.fragment.imagebrowse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syrorio.androidapp.widget.vertcalViewPager.NoPreloadViewPager;

/**
 * 图片浏览的 ViewPager：多点触控时 ViewPager 可能抛出 IllegalArgumentException（pointerIndex out of range），
 * 这里吞掉该异常，不拦截这次事件。
 */
public class HackyViewPager extends NoPreloadViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not intercept, so the event is passed down to
            // the page's child views.
            return false;
        }
    }
}
