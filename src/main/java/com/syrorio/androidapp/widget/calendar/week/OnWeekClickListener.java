/*
 * Callback that receives the year, month and day of a clicked date.
 */
package com.syrorio.androidapp.widget.calendar.week;

/**
 * 外部可以捕获日期点击事件
 */
public interface OnWeekClickListener {
    void onClickDate(int year, int month, int day);
}
