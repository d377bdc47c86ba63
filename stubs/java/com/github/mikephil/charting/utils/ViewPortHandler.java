/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area of a chart, in pixels, where its data is drawn (inside the axis labels, legend and description).
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }
}
