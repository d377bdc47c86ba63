/*
 * Adds a page-settled callback to PagerSnapHelper: attaching also puts a scroll listener on the
 * RecyclerView that, each time scrolling becomes idle, asks the helper which view it would snap to
 * and reports that view's adapter position.
 */
package com.syrorio.androidapp.widget;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 整页吸附的 SnapHelper，每次滑动停下时回调 OnPageListener（停在的页的位置）
 */
public class RPagerSnapHelper extends PagerSnapHelper {

    private OnPageListener onPageListener;

    /**
     * Returns this so it can be chained with attachToRecyclerView; the listener is read at idle
     * time, so it may be set before or after attaching.
     */
    public RPagerSnapHelper setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
        return this;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Detaching with null adds no listener.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Dragging and settling states report nothing; only the move to idle does.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View snapView = layoutManager == null ? null : findSnapView(layoutManager);
                    // No view to snap to, as with an empty list or no layout manager, means no
                    // report.
                    if (snapView == null) {
                        return;
                    }
                    if (onPageListener != null) {
                        onPageListener.onPageSelector(layoutManager.getPosition(snapView));
                    }
                }
            });
        }
    }

    public interface OnPageListener {
        void onPageSelector(int position);
    }
}
