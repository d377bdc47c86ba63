/*
 * Maps wheel indexes to consecutive integers: index i gives minValue + i, and the count is
 * maxValue - minValue + 1, so (0, 23) gives 24 items, 0 through 23.
 */
package com.syrorio.androidapp.widget.wheel;

/**
 * 数字滚轮适配器：从 minValue 到 maxValue（包含两端）
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        return minValue + index;
    }
}
