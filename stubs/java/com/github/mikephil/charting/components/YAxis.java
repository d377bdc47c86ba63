/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.components;

/**
 * A y axis of a chart (left or right of the data).
 */
public class YAxis extends AxisBase {

    /**
     * true: the axis starts at 0; false: the start is left to the data again.
     *
     * @deprecated as in MPAndroidChart 3.0, use {@link #setAxisMinimum(float)}
     */
    @Deprecated
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }
}
