/*
 * Stand-in for FlowLayout by hongyangAndroid (com.zhy:flowlayout-lib, package com.zhy.view.flowlayout),
 * which is not served here: only the members this app uses.
 */
package com.zhy.view.flowlayout;

import android.view.View;

/**
 * Gives a {@link TagFlowLayout} one view per tag.
 */
public abstract class TagAdapter<T> {

    private final T[] mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.length;
    }

    public T getItem(int position) {
        return mTagDatas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
