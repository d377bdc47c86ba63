/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * The settings of one chart axis, and its range: the minimum and maximum set by the app, or else those of
 * the data (see {@link #calculate(float, float)}).
 */
public abstract class AxisBase {

    private boolean mEnabled = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels = false;
    private int mGridColor = Color.GRAY;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;
    private int mLabelCount = 6;
    private float mGranularity = 0f;
    private DashPathEffect mAxisLineDashPathEffect;
    private boolean mCustomAxisMin = false;
    private boolean mCustomAxisMax = false;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.mDrawLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    /**
     * Labels drawn halfway between their grid line and the next one.
     */
    public void setCenterAxisLabels(boolean enabled) {
        this.mCenterAxisLabels = enabled;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        this.mGridColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    /**
     * In dp.
     */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        this.mTextSize = size;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        this.mLabelCount = count;
    }

    /**
     * The smallest step between two labels (0: any).
     */
    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        this.mGranularity = granularity;
    }

    public DashPathEffect getAxisLineDashPathEffect() {
        return mAxisLineDashPathEffect;
    }

    /**
     * Draws the axis line dashed: segments of lineLength, gaps of spaceLength (pixels), starting at phase.
     */
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * Sets the range from the data's smallest and largest value, where the app set no minimum or maximum.
     * An empty range is widened by 1 on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max == min) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
