/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * A bar chart: each entry a bar of the data's bar width centred on its x, from 0 up to its y.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData data = getData();
        float half = data.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            mRenderPaint.setColor(set.getColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float top = getPixelY(Math.max(e.getY(), 0f));
                float bottom = getPixelY(Math.min(e.getY(), 0f));
                canvas.drawRect(getPixelX(e.getX() - half), top, getPixelX(e.getX() + half), bottom, mRenderPaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        BarData data = getData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (isInVisibleXRange(e.getX())) {
                    drawValue(canvas, set, i, e, getPixelX(e.getX()), getPixelY(e.getY()));
                }
            }
        }
    }
}
