/*
 * Custom View that draws the adapter's items as text rows around the centre and turns touch drags
 * into item changes. Its state is currentItem plus a pixel offset within a row. moveBy adds drag
 * or fling distance to offset and steps currentItem each time offset passes half a row, wrapping
 * in cyclic mode and stopping at the ends otherwise. On release, a Scroller either flings, driven
 * frame by frame through computeScroll, or snaps the remaining offset to zero. When motion ends,
 * notifySelected tells the listener only if the item changed. setAdapter and setCurrentItem cancel
 * motion and never call the listener.
 */
package com.syrorio.androidapp.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 竖直滚动的滚轮选择控件：中间一行为选中项，上下拖动或快速滑动后自动停在某一项上
 */
public class WheelView extends View {

    /**
     * 高度为 wrap_content 时显示的条目数
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * 回弹到整项的时间
     */
    private static final int SNAP_DURATION = 200;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Cyclic by default: scrolling past the last item wraps round to the first.
     */
    private boolean cyclic = true;

    private int textColorOut = Color.parseColor("#a8a8a8");
    private int textColorCenter = Color.parseColor("#2a2a2a");
    /**
     * Row height in px, set by setTextSize to twice the text size and never below 1, so
     * getHeight() / itemHeight in onDraw cannot divide by zero.
     */
    private int itemHeight;

    /**
     * 当前选中项
     */
    private int currentItem;
    /**
     * 最后一次通知出去（或设置）的选中项
     */
    private int lastSelected;
    /**
     * 选中项相对中间位置的偏移，范围 [-itemHeight/2, itemHeight/2]
     */
    private float offset;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Y of the previous touch event; each ACTION_MOVE moves the wheel by the difference from it.
     */
    private float lastTouchY;
    /**
     * Scroller position already applied; computeScroll moves by the difference, and it is reset to
     * 0 because each fling or snap starts the Scroller at 0.
     */
    private int scrollerLastY;
    /**
     * Tells onScrollFinished whether the run that ended was a fling, which still needs a snap, or
     * the snap itself, which ends by notifying.
     */
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#d5d5d5"));
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        // Example: 18sp text gives rows 36sp tall (in px), so wrap_content asks for 5 rows, 180sp
        // of height.
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        flinging = false;
        offset = 0;
        int count = getItemsCount();
        // An index beyond the new adapter's count is pulled back to the last item, or to 0 when
        // the adapter is empty; a valid index is kept.
        if (currentItem >= count) {
            currentItem = count > 0 ? count - 1 : 0;
        }
        // lastSelected is synced so the next settle compares against this item, not one left over
        // from the old adapter.
        lastSelected = currentItem;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = count - 1;
        }
        // With an empty adapter count - 1 is -1, and this check lifts it to 0.
        if (currentItem < 0) {
            currentItem = 0;
        }
        scroller.forceFinished(true);
        flinging = false;
        offset = 0;
        this.currentItem = currentItem;
        lastSelected = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * @param size 文字大小，单位 px
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        // requestLayout is needed because onMeasure derives the wrap_content height from
        // itemHeight.
        itemHeight = Math.max(1, (int) (size * 2));
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize keeps an exact height from the parent; otherwise it takes five rows, capped
        // by the limit under AT_MOST.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Rows drawn on each side of the centre: half the rows that fit, plus 2 to cover partial
        // rows and the offset; a 180px view with 36px rows gives 180/36/2+2 = 4.
        int range = getHeight() / itemHeight / 2 + 2;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // The double modulo keeps negative indexes in range: with 10 items, index -1
                // becomes 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float itemCenterY = centerY + i * itemHeight + offset;
            // Only a row within half a row of the centre gets the centre colour, so the highlight
            // moves to the next row as that row crosses a divider.
            boolean isCenter = Math.abs(itemCenterY - centerY) < itemHeight / 2f;
            textPaint.setColor(isCenter ? textColorCenter : textColorOut);
            // Subtracting the mean of ascent (negative) and descent centres the glyphs vertically
            // on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch goes to View's default handling and no VelocityTracker is
        // created.
        if (getItemsCount() <= 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops parent views from intercepting the rest of this gesture, so the
                    // vertical drag stays with the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in px per second, capped at the system maximum; the tracker is
                // recycled at once and a new one is obtained on the next gesture.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    flinging = true;
                    scrollerLastY = 0;
                    // The fling starts at y 0 with practically unbounded limits; computeScroll
                    // turns each change in the Scroller's y into moveBy calls.
                    scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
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
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // moveBy returns false at a non-cyclic end, and the fling is then cut short.
            boolean moved = moveBy(y - scrollerLastY);
            scrollerLastY = y;
            if (!moved) {
                scroller.forceFinished(true);
            }
            invalidate();
            // Both a natural end and the forced stop above reach onScrollFinished here.
            if (scroller.isFinished()) {
                onScrollFinished();
            }
        }
    }

    /**
     * 移动 dy 像素，越过半项时切换选中项
     *
     * @return 非循环模式下到达两端时返回 false
     */
    private boolean moveBy(float dy) {
        int count = getItemsCount();
        if (count <= 0) {
            return false;
        }
        offset += dy;
        // A positive offset above half a row means the wheel moved down, so the previous item
        // comes to the centre; the loops handle moves of several rows at once. Example: itemHeight
        // 36 and offset 50 give currentItem - 1 and offset 14.
        while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
            currentItem = (currentItem - 1 + count) % count;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && (cyclic || currentItem < count - 1)) {
            currentItem = (currentItem + 1) % count;
            offset += itemHeight;
        }
        // At a non-cyclic end the wheel cannot drift past the first or last item: offset is
        // dropped, and false tells the caller that nothing more can move.
        if (!cyclic && ((currentItem == 0 && offset > 0) || (currentItem == count - 1 && offset < 0))) {
            offset = 0;
            return false;
        }
        return true;
    }

    private void onScrollFinished() {
        // A fling ends with a partial offset, so a snap follows; when that snap ends, this method
        // runs again with flinging false and reports the selection.
        if (flinging) {
            flinging = false;
            startSnap();
        } else {
            // Zeroing clears the sub-pixel remainder that the whole-pixel snap leaves behind.
            offset = 0;
            invalidate();
            notifySelected();
        }
    }

    /**
     * 回弹到最近的一项
     */
    private void startSnap() {
        // Scroller works in whole pixels, so the offset is rounded: offset 14.6 gives distance
        // -15, which moves the row back up onto the centre.
        int distance = -Math.round(offset);
        // With nothing to animate, the selection is reported now; otherwise computeScroll runs the
        // snap and onScrollFinished reports it.
        if (distance == 0) {
            offset = 0;
            invalidate();
            notifySelected();
            return;
        }
        scrollerLastY = 0;
        scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
        invalidate();
    }

    private void notifySelected() {
        // Only a change since the last report or programmatic set calls the listener, so settling
        // back on the same item stays silent.
        if (currentItem != lastSelected) {
            lastSelected = currentItem;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(currentItem);
            }
        }
    }
}
