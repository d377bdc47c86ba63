/*
 * Resets one reusable calendar page to the current month and the month computed from it, loads the
 * same menstruation markers into both month views, then writes each view's month and year into its
 * labels. The page is chosen by index from the shared array of views.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseFragment;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.DateUtils;
import com.syrorio.androidapp.widget.calendar.MB_MonthDateView;

import java.util.List;

/**
 * 描述：生理日历
 */
public abstract class CanlendarFragment extends RxBaseFragment {
    /**
     * 日历控件开始初始化设置
     *
     * @param views      可复用的日历页
     * @param pageIndex  页下标
     * @param businessType 业务类型
     * @param mtmList    初始化小月经标记
     */
    public void backToDay(View[] views, int pageIndex, int businessType, List<MenstruationModel> mtmList) {
        // The modulo maps any page index onto the reusable pages, so with 3 views page 7 uses
        // views[1].
        View view = views[pageIndex % views.length];

        // The chosen page must contain all six of these ids.
        MB_MonthDateView monthDateView1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        MB_MonthDateView monthDateView2 = (MB_MonthDateView) view.findViewById(R.id.month2);
        TextView month1 = (TextView) view.findViewById(R.id.tv_month1);
        TextView month2 = (TextView) view.findViewById(R.id.tv_month2);
        TextView year1 = (TextView) view.findViewById(R.id.tv_year1);
        TextView year2 = (TextView) view.findViewById(R.id.tv_year2);

        // 设置当前日历
        monthDateView1.setSelectYearMonth(DateUtil.getYear(), DateUtil.getMonth() - 1, DateUtil.getMonthDays
                (DateUtil.getYear(), DateUtil.getMonth() - 1));

        // 根据日历1的数据往下顺延
        String[] yearAndMonth = (DateUtils.up(
                monthDateView1.getSelectYear(),
                monthDateView1.getSelectMonth())).split("-");

        // The string from DateUtils.up is split at "-" into year and month.
        Integer year = Integer.valueOf(yearAndMonth[0]);
        Integer nextMonth = Integer.valueOf(yearAndMonth[1]);

        monthDateView2.setSelectYearMonth(year, nextMonth, DateUtil.getMonthDays
                (year, nextMonth));

        // Both views get the same business type and marker list.
        monthDateView1.initData(businessType, mtmList);

        monthDateView2.initData(businessType, mtmList);

        // Months are held zero-based, as the earlier getMonth() - 1 shows, so a stored 0 is shown
        // as "1".
        month1.setText(String.valueOf(monthDateView1.getSelectMonth() + 1));
        month2.setText(String.valueOf(monthDateView2.getSelectMonth() + 1));
        year1.setText(String.valueOf(monthDateView1.getSelectYear()));
        year2.setText(String.valueOf(monthDateView2.getSelectYear()));
    }

}
