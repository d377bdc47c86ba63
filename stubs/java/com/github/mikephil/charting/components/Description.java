/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * The text drawn in the bottom right corner of a chart.
 */
public class Description {

    private String mText = "";
    private int mTextColor = Color.BLACK;
    private float mTextSize = 8f;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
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
}
