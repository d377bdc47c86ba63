/*
 * Jumps to the fixed START_POSITION whenever an adapter with more than that many items is set,
 * leaving room to scroll in both directions.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可无限循环滑动的列表：适配器给出极大的条目数，设置适配器后停在起始位置 START_POSITION，
 * 前后都能继续滑动（日历中该位置为当前月）。
 */
public class RLoopRecyclerView extends RecyclerView {

    /**
     * 起始位置
     */
    public static final int START_POSITION = 800;

    public RLoopRecyclerView(Context context) {
        super(context);
    }

    public RLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RLoopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // A null adapter, or one with 800 or fewer items where position 800 doesn't exist, stays
        // at the top. The count is read only here, so later data changes don't move the list.
        if (adapter != null && adapter.getItemCount() > START_POSITION) {
            scrollToPosition(START_POSITION);
        }
    }
}
