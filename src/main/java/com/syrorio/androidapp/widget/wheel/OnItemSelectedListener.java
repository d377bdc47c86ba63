/*
 * WheelView calls this once a scroll settles on an index other than the last one reported.
 */
package com.syrorio.androidapp.widget.wheel;

/**
 * 滚轮停止后选中条目的回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
