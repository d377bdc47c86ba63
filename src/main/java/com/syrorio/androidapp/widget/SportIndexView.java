/*
 * Draws a bar indicator made of rectangles. onMeasure takes the standard measured size and stores
 * it in width and height, and onDraw later uses that height to place rectangles whose widths grow
 * in 30dp steps up to indexLevel.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;

public class SportIndexView extends View {

    //等级
    private int indexLevel = 5;
    /**
     * Filled in by onMeasure, so both stay zero until the first measure pass.
     */
    private int width;
    private int height;

    public SportIndexView(Context context) {
        super(context);
    }

    public SportIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SportIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each pass draws a longer rectangle from the left edge, step i reaching 30dp times i.
        // With indexLevel 5 the last one spans 0 to 150dp and covers the earlier ones.
        for (int i = 1; i <= indexLevel; i++) {
            Paint border = new Paint();
            border.setStrokeWidth(DipUtil.dip2px(getContext(), 1));
            border.setStyle(Paint.Style.STROKE);
            border.setColor(getContext().getResources().getColor(R.color.color_fcadad));
            canvas.drawRect(0, height, DipUtil.dip2px(getContext(), 30) * i, height,
                    border);

            Paint rectPain = new Paint();
            rectPain.setStyle(Paint.Style.FILL_AND_STROKE);
            rectPain.setColor(getContext().getResources().getColor(R.color.color_fe9292));
            rectPain.setStrokeWidth(DipUtil.dip2px(getContext(), 1));
            // The filled part starts 5dp below the top and runs down to the measured bottom.
            canvas.drawRect(0, DipUtil.dip2px(getContext(), 5), DipUtil.dip2px(getContext(), 30) * i, height,
                    rectPain);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
