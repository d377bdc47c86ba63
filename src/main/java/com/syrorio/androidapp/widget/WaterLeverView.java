/*
 * Draws a row of indexLevel tapered shapes, one per level, in a single colour. setIndexLevel
 * stores the count and asks for a redraw. onMeasure sizes the view, taking the width from the
 * count at 20dp per level unless the parent fixes it. It also stores the measured height, which
 * onDraw uses as the bottom edge of every shape.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;

public class WaterLeverView extends View {

    //等级
    private int indexLevel;
    private int width;
    private int height;

    public int getIndexLevel() {
        return indexLevel;
    }

    /**
     * A count of zero or less leaves the view blank, because onDraw skips all drawing in that
     * case.
     */
    public void setIndexLevel(int indexLevel) {
        this.indexLevel = indexLevel;
        invalidate();
    }

    public WaterLeverView(Context context) {
        super(context);
    }

    public WaterLeverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterLeverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexLevel > 0) {
            Paint paint = new Paint();
            paint.setStrokeWidth(DipUtil.dip2px(getContext(), 1));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(getContext().getResources().getColor(R.color.color_6ddbe7));

            // Shape i sits in a 20dp slot starting at 20dp times i. For i = 2 the top edge spans
            // 40dp to 56dp at y 0 and the bottom edge spans 43dp to 52.5dp at the view's bottom,
            // so each shape narrows downward and leaves a gap before the next one.
            for (int i = 0; i < indexLevel; i++) {
                Path path = new Path();

                path.moveTo(DipUtil.dip2px(getContext(), 3) + DipUtil.dip2px(getContext(), 20) * i, height);
                path.lineTo(DipUtil.dip2px(getContext(), 20) * i + 0, 0.0f);
                path.lineTo(DipUtil.dip2px(getContext(), 16) + DipUtil.dip2px(getContext(), 20) * i, 0.0f);
                path.lineTo(DipUtil.dip2px(getContext(), 12.5f) + DipUtil.dip2px(getContext(), 20) * i, height);

                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are resolved separately and then stored, because onDraw reads height to
        // place the bottom of the shapes.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        width = getMeasuredWidth();
        height = getMeasuredHeight();


    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // This 10 is a pixel default for when the parent leaves the height open. UNSPECIFIED keeps
        // it, and AT_MOST can only shrink it.
        int result = 10;
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);

            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Example: with 4 levels at 2px per dp, the content width is 4 times 40, or 160px, and
        // AT_MOST cuts this down to the parent's limit.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Width from the level count
            result = indexLevel * DipUtil.dip2px(getContext(), 20);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
