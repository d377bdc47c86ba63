/*
 * ViewPager subclass that adds only the two standard constructors and a nested listener type that
 * extends ViewPager.OnPageChangeListener without adding any methods.
 */
package com.syrorio.androidapp.widget.vertcalViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 日历使用的 ViewPager，带自己的页面变化监听接口
 */
public class MbViewPager extends ViewPager {

    public MbViewPager(Context context) {
        super(context);
    }

    public MbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面变化监听（滑动中、选中新页面、滑动状态改变）
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
