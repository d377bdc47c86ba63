/*
 * Holds plain mutable data for one drawable item: an Android RectF and an int resource id and size
 * for a bitmap area, a second RectF paired with a text string and an int color, and a float start
 * point. Nothing here draws, measures or validates, so callers fill every value through the
 * setters and read it back through the getters.
 */
package com.syrorio.androidapp.domain.bean;

import android.graphics.RectF;

public class CanvasResInfoBean {
    /**
     * The setter keeps the caller's RectF reference itself, and RectF is mutable, so later edits
     * made through that same object also show up here.
     */
    private RectF resBitmapRect;
    private int resId;
    private RectF testRect;
    private String testContent;
    private int resBitmapSize;
    /**
     * startX and startY are 0.0f until set, so an unset bean reads as the origin.
     */
    private float startX;
    private float startY;
    private int testContentColor;

    public RectF getResBitmapRect() {
        return resBitmapRect;
    }

    public void setResBitmapRect(RectF resBitmapRect) {
        this.resBitmapRect = resBitmapRect;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public RectF getTestRect() {
        return testRect;
    }

    public void setTestRect(RectF testRect) {
        this.testRect = testRect;
    }

    public String getTestContent() {
        return testContent;
    }

    public void setTestContent(String testContent) {
        this.testContent = testContent;
    }

    public int getResBitmapSize() {
        return resBitmapSize;
    }

    public void setResBitmapSize(int resBitmapSize) {
        this.resBitmapSize = resBitmapSize;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public int getTestContentColor() {
        return testContentColor;
    }

    public void setTestContentColor(int testContentColor) {
        this.testContentColor = testContentColor;
    }
}
