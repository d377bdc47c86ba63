/*
 * Puts dividers between the cells of a RecyclerView grid using the theme's listDivider drawable.
 * getItemOffsets decides for each item whether it gets a gap of mSize on its right and below it.
 * onDraw calls getItemOffsets again for each visible child, so the drawn lines match the reserved
 * gaps exactly. Without a GridLayoutManager the span count is 1, so items get only a bottom gap.
 */
package com.bravolor.tool.util.recyclerview.itemDecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：每个条目的右边和下边画主题的 listDivider，最后一列不画右边，最后一行不画下边
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    /**
     * 分割线粗细（取 listDivider 的高度，横竖相同）
     */
    private int mSize;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null) {
            // getIntrinsicHeight is -1 for drawables with no intrinsic size, such as a plain
            // color, so the thickness is kept at least 1 px.
            mSize = Math.max(1, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            // 下边
            int left = child.getLeft() - params.leftMargin;
            // Extending the bottom line by offsets.right also fills the corner where the right gap
            // and the bottom gap cross.
            int right = child.getRight() + params.rightMargin + offsets.right;
            int top = child.getBottom() + params.bottomMargin;
            if (offsets.bottom > 0) {
                mDivider.setBounds(left, top, right, top + mSize);
                mDivider.draw(c);
            }
            // 右边
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            if (offsets.right > 0) {
                mDivider.setBounds(left, top, left + mSize, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row is the final itemCount % spanCount items, or a full row when that remainder
        // is 0. With 3 columns and 7 items only position 6 qualifies; with 6 items, positions 3 to
        // 5 do.
        boolean lastRow = position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        outRect.set(0, 0, lastColumn ? 0 : mSize, lastRow ? 0 : mSize);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }
}
