/*
 * Callbacks for a calendar's date clicks and page changes, each given row, column and date values.
 */
package com.syrorio.androidapp.widget.calendar;

/**
 * 日历控件点击事件
 *
 */
public interface OnCalendarClickListener {
    /**
     * 点击某天触发此事件
     */
    void onClickDate(int row, int column, int date);

    void onPageChange(int row, int column, int date);
}
