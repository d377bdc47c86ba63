/*
 * Drives up to five WheelViews as one date-time picker. Each wheel's index is an offset from a
 * minimum (startYear, minMonth, minDay), and the get methods add that minimum back. Call the range
 * setters before setPicker, which builds the adapters from them. When the year wheel settles, the
 * month and day wheels are rebuilt; when the month wheel settles, the day wheel is rebuilt. This
 * keeps the start and end bounds and the month length in step with the selection. getTime reads
 * the wheels into one string, with seconds fixed at 0.
 */
package com.syrorio.androidapp.widget.wheel;

import android.view.View;

import com.syrorio.androidapp.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 年月日（时分）滚轮组，滚轮取自 date_pick_layout。
 * 可选范围由 起始年月日 到 结束年月日 决定（月、日从 1 开始）。
 */
public class WheelTime {

    private String type;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;

    private int startYear = 1900;
    private int endYear = 2100;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;

    /**
     * 月、日滚轮第 0 项对应的值
     */
    private int minMonth = 1;
    private int minDay = 1;

    /**
     * @param view 包含 date_pick_layout 的视图
     * @param type 显示的滚轮，如 "year.month.day"；含 "hour" 时显示时、分滚轮
     */
    public WheelTime(View view, String type) {
        this.type = type;
        wvYear = (WheelView) view.findViewById(R.id.wheel_time_year);
        wvMonth = (WheelView) view.findViewById(R.id.wheel_time_month);
        wvDay = (WheelView) view.findViewById(R.id.wheel_time_day);
        wvHour = (WheelView) view.findViewById(R.id.wheel_time_hour);
        wvMinute = (WheelView) view.findViewById(R.id.wheel_time_minute);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    /**
     * @param year  年
     * @param month 月，从 0 开始
     * @param day   日
     */
    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0);
    }

    /**
     * @param year   年
     * @param month  月，从 0 开始
     * @param day    日
     * @param hour   时
     * @param minute 分
     */
    public void setPicker(int year, int month, int day, int hour, int minute) {
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // The index is year minus startYear; WheelView.setCurrentItem clamps it, so a year outside
        // the range selects the first or last year.
        wvYear.setCurrentItem(year - startYear);
        // month arrives zero-based, as Calendar gives it, and becomes one-based here, the form
        // that updateMonth, updateDay and getMonth use.
        updateMonth(month + 1);
        // updateDay must follow updateMonth because it reads the month wheel that updateMonth has
        // just rebuilt.
        updateDay(day);

        wvHour.setAdapter(new NumericWheelAdapter(0, 23));
        wvHour.setCurrentItem(hour);
        wvMinute.setAdapter(new NumericWheelAdapter(0, 59));
        wvMinute.setCurrentItem(minute);
        // A null type, or one without "hour", hides the hour and minute wheels; getTime still
        // reads them, and they hold 0 after the three-argument setPicker.
        int timeVisibility = type != null && type.contains("hour") ? View.VISIBLE : View.GONE;
        wvHour.setVisibility(timeVisibility);
        wvMinute.setVisibility(timeVisibility);

        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Month and day are read before the rebuild because getMonth and getDay depend on
                // the old minMonth and minDay; they are then selected again within the new year's
                // bounds.
                int month = getMonth();
                int day = getDay();
                updateMonth(month);
                updateDay(day);
            }
        });
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDay(getDay());
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHour.setCyclic(cyclic);
        wvMinute.setCyclic(cyclic);
    }

    /**
     * @return 选中的时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public String getTime() {
        // Month and day are already one-based, and the hour and minute indexes equal their values
        // because those adapters start at 0.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                getYear(), getMonth(), getDay(), wvHour.getCurrentItem(), wvMinute.getCurrentItem(), 0);
    }

    /**
     * 按选中的年份设置月份范围，并选中 month（超出范围时取最近的一端）
     */
    private void updateMonth(int month) {
        int year = getYear();
        // Example: in startYear with startMonth 3 the wheel holds 3..12, and a requested month 1
        // gives index -2, which setCurrentItem clamps to 0, that is, month 3.
        minMonth = year == startYear ? startMonth : 1;
        int maxMonth = year == endYear ? endMonth : 12;
        wvMonth.setAdapter(new NumericWheelAdapter(minMonth, maxMonth));
        wvMonth.setCurrentItem(month - minMonth);
    }

    /**
     * 按选中的年月设置日期范围，并选中 day（超出范围时取最近的一端）
     */
    private void updateDay(int day) {
        int year = getYear();
        int month = getMonth();
        // GregorianCalendar months are zero-based, hence month - 1; getActualMaximum gives the
        // month's length, for example 29 for February in a leap year.
        int monthDays = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        minDay = year == startYear && month == startMonth ? startDay : 1;
        // At the end bound, endDay is capped by the month length, so endDay 31 in a 30-day month
        // still gives 30 days.
        int maxDay = year == endYear && month == endMonth ? Math.min(endDay, monthDays) : monthDays;
        wvDay.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        // A day past the new maximum is clamped to the last day: day 31 gives index 30 in a
        // 30-item wheel, which clamps to 29, that is, day 30.
        wvDay.setCurrentItem(day - minDay);
    }

    private int getYear() {
        return startYear + wvYear.getCurrentItem();
    }

    private int getMonth() {
        return minMonth + wvMonth.getCurrentItem();
    }

    private int getDay() {
        return minDay + wvDay.getCurrentItem();
    }
}
