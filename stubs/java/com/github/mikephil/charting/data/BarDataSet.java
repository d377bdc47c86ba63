/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of a bar chart.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** The colour of a highlighted bar: this chart does not highlight bars. */
    public void setHighLightColor(int color) {
    }
}
