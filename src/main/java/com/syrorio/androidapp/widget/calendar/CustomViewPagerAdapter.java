/*
 * Lets a ViewPager page through 1000 positions while cycling a small fixed array of views, giving
 * each position views[position % length] and never removing views in destroyItem.
 */
package com.syrorio.androidapp.widget.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环使用几个页卡的 PagerAdapter：第 position 页显示 views[position % views.length]，
 * 页数足够多，从中间（如 498）开始前后都能翻。
 */
public class CustomViewPagerAdapter<T extends View> extends PagerAdapter {

    private static final int PAGE_COUNT = 1000;

    private T[] views;

    public CustomViewPagerAdapter(T[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Fixed whatever the array length; an empty array makes the modulo in instantiateItem
        // throw.
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three views, positions 498, 499 and 500 get views 0, 1 and 2, and 501 reuses view
        // 0.
        T view = views[position % views.length];
        // 页卡被复用：先从原来的位置移除
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页卡会被后面的页复用，不在这里移除
    }
}
