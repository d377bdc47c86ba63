/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.components;

/**
 * The x axis of a chart, with its labels above or below the data.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        this.mPosition = position;
    }
}
