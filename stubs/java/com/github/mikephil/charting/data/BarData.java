/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * The data of a bar chart.
 */
public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    /**
     * In x-axis units.
     */
    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        this.mBarWidth = barWidth;
    }
}
