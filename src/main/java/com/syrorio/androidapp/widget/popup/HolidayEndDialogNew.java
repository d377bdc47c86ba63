/*
 * Builds a date-picker dialog for marking period or pregnancy dates. initView limits the WheelTime
 * wheels to a window built from stored menstruation and pregnancy records and the selected date,
 * and the chosen value goes back through OnSureListener. Each constructor sets the selected year,
 * month and day before initView runs, because getTime formats them into the lookup key for the
 * edited record and initWheelTimePick uses them as the starting wheel position. The action type
 * picks the window: ending a period, starting one, or a default from the day after the latest
 * period start up to today.
 */
package com.syrorio.androidapp.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.widget.wheel.WheelTime;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 例假、孕期日期选择弹窗
 */
public class HolidayEndDialogNew extends Dialog {
    private Context context;
    private WheelTime wheelTime;
    private LinearLayout fltDate;
    private LinearLayout fltEndTime;
    private TextView tvTitle;
    private TextView tvPoint;
    private OnSureListener listener;
    /**
     * Stored 1-based (January is 1); initWheelTimePick subtracts 1 again before handing it to
     * setPicker.
     */
    private int selYear;
    private int selMonth;
    private int selDay;
    /**
     * Handed back unchanged through OnSureListener.sure, and hides the end-time row when it equals
     * the pregnancy type.
     */
    private int buinessType;
    /**
     * Compared with MarkActionType codes in initView; the short constructor leaves it at zero.
     */
    private int actionType;
    /**
     * Stored record whose begin or end date equals the selected date, found through getEditMtm in
     * initView.
     */
    private MenstruationModel editMtm;
    private SpUtil spUtil;

    /**
     * Starts the picker on today's date, converting Calendar's 0-based month to 1-based.
     */
    public HolidayEndDialogNew(Context context, int buinessType, OnSureListener listener) {
        super(context, R.style.MBDialog);
        this.context = context;
        this.listener = listener;
        this.buinessType = buinessType;
        Calendar c = Calendar.getInstance();
        this.selMonth = c.get(Calendar.MONTH) + 1;
        this.selYear = c.get(Calendar.YEAR);
        this.selDay = c.get(Calendar.DAY_OF_MONTH);
        initView();
    }

    /**
     * selMonth is taken 0-based, as Calendar.MONTH gives it, and shifted here, so passing 0 stores
     * 1 for January.
     */
    public HolidayEndDialogNew(Context context, int buinessType, int actionType, int selMonth, int selYear, int selDay, OnSureListener listener) {
        super(context, R.style.MBDialog);
        this.context = context;
        this.listener = listener;
        this.buinessType = buinessType;
        this.actionType = actionType;
        this.selMonth = selMonth + 1;
        this.selYear = selYear;
        this.selDay = selDay;
        initView();
    }

    /**
     * Inflates date_pick_layout into flt_date and builds wheelTime on it before any branch runs,
     * since every branch ends in initWheelTimePick, which writes into wheelTime.
     */
    private void initView() {
        setContentView(R.layout.dialog_hoilday_end_new);
        spUtil = new SpUtil(context, "system");
        List<MenstruationCycle> mcyList = DbHelp.queryByUserId(MenstruationCycle.class);
        MenstruationCycle mcy = mcyList.get(mcyList.size() - 1);
        fltDate = (LinearLayout) findViewById(R.id.flt_date);
        fltEndTime = (LinearLayout) findViewById(R.id.lyt_select_time);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        View timepickerview = LayoutInflater.from(context).inflate(R.layout.date_pick_layout, null);
        LinearLayout timePick = (LinearLayout) timepickerview.findViewById(R.id.timepicker);
        timePick.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
        fltDate.addView(timepickerview);
        wheelTime = new WheelTime(timepickerview, "year.month.day");
        // 加载系统当前时间
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        int currentMonth = c.get(Calendar.MONTH) + 1;
        int lastYear = 0;
        int lastMonth = 0;
        int lastDay = 0;
        int starYear = 0;
        int starMonth = 0;
        int starDay = 0;

        // Window length in days, used for the latest end after a period start and for the earliest
        // start before a known end.
        int backEndDate = 19;
        // 结束例假时间
        if (actionType == MarkActionType.MC_END.getTypeCode()) {
            // Ending a period: the edited record is the one whose endTime matches the selected
            // date; a zero beginTime leaves that column out of the filter.
            editMtm = getEditMtm(0, DateChange.dateTimeStamp(getTime(), "yyyy-MM-dd"));
            long maxlimitTime = editMtm.getBeginTime() + (86400000 * backEndDate);
            // Earliest end is one day after the period began, latest is 19 days after; a start on
            // the 1st of a month gives a range from the 2nd to the 20th.
            String[] starTime = DateChange.timeStamp2Date(editMtm.getBeginTime() + 86400000, "yyyy-MM-dd").split("-");
            String[] limitTime = DateChange.timeStamp2Date(editMtm.getBeginTime() + (86400000 * backEndDate), "yyyy-MM-dd").split("-");

            // 日期面板可选区域最大为 editMtm.getBeginTime() + (86400000 *
            // backEndDate)，即19天
            // 结束例假的时间最早为 editMtm.getBeginTime() + 86400000
            starYear = Integer.valueOf(starTime[0]);
            // Drops a leading zero from the day, so "07" becomes "7".
            if (starTime[2].startsWith("0")) {
                starDay = Integer.valueOf(starTime[2].replaceAll("0", ""));
            } else {
                starDay = Integer.valueOf(starTime[2]);
            }
            if (starTime[1].startsWith("0")) {
                starMonth = Integer.valueOf(starTime[1].replaceAll("0", ""));
            } else {
                starMonth = Integer.valueOf(starTime[1]);
            }
            lastYear = Integer.valueOf(limitTime[0]);
            if (limitTime[2].startsWith("0")) {
                lastDay = Integer.valueOf(limitTime[2].replaceAll("0", ""));
            } else {
                lastDay = Integer.valueOf(limitTime[2]);
            }
            if (limitTime[1].startsWith("0")) {
                lastMonth = Integer.valueOf(limitTime[1].replaceAll("0", ""));
            } else {
                lastMonth = Integer.valueOf(limitTime[1]);
            }
            // When the 19-day limit falls in the current month, its day is capped at today's day.
            if (lastYear == currentYear && lastMonth == currentMonth) {
                lastDay = currentDay > lastDay ? lastDay : currentDay;
            }
            // If the 19-day limit is not later than DateChange.getDate(), the range ends at the
            // limit; otherwise it ends at today.
            if (maxlimitTime <= DateChange.getDate()) {
                initWheelTimePick(starYear, starMonth, starDay, lastYear, lastMonth, lastDay);
            } else {
                initWheelTimePick(starYear, starMonth, starDay, currentYear, currentMonth, currentDay);
            }
            //开始例假
        } else if (actionType == MarkActionType.MC_START.getTypeCode()) {
            //每次进入到该面板的时间参数
            editMtm = getEditMtm(DateChange.dateTimeStamp(getTime(), "yyyy-MM-dd"), 0);

            DataContext dc = new DataContext();

            List<PregnancyModel> pgyList = DbHelp.queryByUserId(PregnancyModel.class);
            List<MenstruationModel> mtmList = null;
            try {
                // Records that began before the selected date for this user, sorted ascending by
                // beginTime, so the last element is the most recent earlier period; on
                // SQLException the trace is printed and mtmList stays null.
                mtmList = dc.createQueryTuilder(MenstruationModel.class).orderBy("beginTime", true).where().lt("beginTime", DateChange.dateTimeStamp(getTime(), "yyyy-MM-dd")).and().eq("userId", spUtil.getString("user.id")).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (CollectsUtil.isNotEmpty(mtmList)) {
                MenstruationModel mtm = mtmList.get(mtmList.size() - 1);
                long selMaxTime;

                // A new start may come no earlier than two days after the previous period ended,
                // or on the previous begin day when that period has no end.
                if (mtm.getEndTime() != 0) {
                    selMaxTime = mtm.getEndTime() + (86400000 * 2); // +两天
                } else {
                    selMaxTime = mtm.getBeginTime();
                }
                long selMinTime;
                // With a known end, the start may lie at most 19 days before it; Long.MIN_VALUE
                // makes Math.max ignore this bound.
                if (editMtm.getEndTime() > 0) {
                    selMinTime = editMtm.getEndTime() - (86400000 * backEndDate);
                } else {
                    selMinTime = Long.MIN_VALUE;
                }

                // If the chosen lower bound is on or before a pregnancy's end, the start moves to
                // the day after that pregnancy ends.
                PregnancyModel pregnancyModel = isPgyTime(pgyList, Math.max(selMaxTime, selMinTime));
                if (pregnancyModel != null)
                    selMaxTime = pregnancyModel.getEndTime() + (86400000);

                String[] times = DateChange.timeStamp2Date(Math.max(selMaxTime, selMinTime), "yyyy-MM-dd").split("-");
                int startYear = Integer.valueOf(times[0]);
                int startMonth = times[1].startsWith("0") ? Integer.valueOf(times[1].replaceAll("0", "")) : Integer.valueOf(times[1]);
                int startDay = times[2].startsWith("0") ? Integer.valueOf(times[2].replaceAll("0", "")) : Integer.valueOf(times[2]);
                // Without an end the range runs to today; otherwise to the day before the end, so
                // an end on the 10th of a month gives an upper limit on the 9th and a lower bound
                // 19 days before the 10th.
                if (editMtm.getEndTime() == 0) {
                    initWheelTimePick(startYear, startMonth, startDay, currentYear, currentMonth, currentDay);
                } else {
                    String[] times1 = DateChange.timeStamp2Date(editMtm.getEndTime() - (86400000), "yyyy-MM-dd").split("-");
                    int endMonth = times1[1].startsWith("0") ? Integer.valueOf(times1[1].replaceAll("0", "")) : Integer.valueOf(times1[1]);
                    int endDay = times1[2].startsWith("0") ? Integer.valueOf(times1[2].replaceAll("0", "")) : Integer.valueOf(times1[2]);
                    int endYear = Integer.valueOf(times1[0]);
                    initWheelTimePick(startYear, startMonth, startDay, endYear, endMonth, endDay);
                }

            } else {
                // No earlier period: the lower bound starts at the same month and day one year
                // before the selected date, with the same 19-day and pregnancy rules.
                long editEndTime = editMtm.getEndTime();

                // Builds the zero-padded yyyy-MM-dd string that dateTimeStamp parses.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(selYear - 1);
                stringBuffer.append("-");
                if (selMonth < 10) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(selMonth);
                stringBuffer.append("-");
                if (selDay < 10) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(selDay);
                //选中日期的前一年
                long editBeginTime = DateChange.dateTimeStamp(stringBuffer.toString(), "yyyy-MM-dd");

                //结束时间往前推19天
                long selMinTime;
                if (editMtm.getEndTime() > 0) {
                    selMinTime = editMtm.getEndTime() - (86400000 * backEndDate);
                } else {
                    selMinTime = Long.MIN_VALUE;
                }

                TLog.e("limitMax", DateChange.timeStamp2Date(selMinTime, "yyyy-MM-dd") + "");

                //当前用户所有孕期
                PregnancyModel pregnancyModel = isPgyTime(pgyList, Math.max(editBeginTime, selMinTime));
                if (pregnancyModel != null)
                    editBeginTime = pregnancyModel.getEndTime() + (86400000);

                String[] startTimes = DateChange.timeStamp2Date(Math.max(editBeginTime, selMinTime), "yyyy-MM-dd").split("-");
                int startYear = Integer.valueOf(startTimes[0]);
                int startMonth = startTimes[1].startsWith("0") ? Integer.valueOf(startTimes[1].replaceAll("0", "")) : Integer.valueOf(startTimes[1]);
                int startDay = startTimes[2].startsWith("0") ? Integer.valueOf(startTimes[2].replaceAll("0", "")) : Integer.valueOf(startTimes[2]);
                if (editMtm.getEndTime() != 0) {

                    String[] endTimes = DateChange.timeStamp2Date(editEndTime - (86400000), "yyyy-MM-dd").split("-");
                    int endMonth = endTimes[1].startsWith("0") ? Integer.valueOf(endTimes[1].replaceAll("0", "")) : Integer.valueOf(endTimes[1]);
                    int endDay = endTimes[2].startsWith("0") ? Integer.valueOf(endTimes[2].replaceAll("0", "")) : Integer.valueOf(endTimes[2]);
                    int endYear = Integer.valueOf(endTimes[0]);
                    initWheelTimePick(startYear, startMonth, startDay, endYear, endMonth, endDay);
                } else {
                    initWheelTimePick(startYear, startMonth, startDay, currentYear, currentMonth, currentDay);
                }
            }

        } else {

            // Any other action: range from the day after the beginTime of the last record
            // queryByUserId returns, up to today.
            List<MenstruationModel> mtmList = DbHelp.queryByUserId(MenstruationModel.class);
            MenstruationModel menstruationModel = mtmList.get(mtmList.size() - 1);

            // 最后一次例假开始后的一天
            String[] times = DateChange.timeStamp2Date(menstruationModel.getBeginTime() + 86400000, "yyyy-MM-dd").split("-");
            int startMonth = times[1].startsWith("0") ? Integer.valueOf(times[1].replaceAll("0", "")) : Integer.valueOf(times[1]);
            int startDay = times[2].startsWith("0") ? Integer.valueOf(times[2].replaceAll("0", "")) : Integer.valueOf(times[2]);
            starYear = Integer.valueOf(times[0]);
            initWheelTimePick(starYear, startMonth, startDay, currentYear, currentMonth, currentDay);
        }
        // Non-cyclic wheels stop at the range ends instead of wrapping around.
        wheelTime.setCyclic(false);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the business type and the wheel's formatted time to
                // the listener.
                dismiss();
                listener.sure(buinessType, wheelTime.getTime());
            }
        });
        findViewById(R.id.rlt_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pregnancy entries hide the lyt_select_time row.
        if (buinessType == BusinessType.PREGNANCY.getType()) {
            fltEndTime.setVisibility(View.GONE);
        }
        // Delete also closes the dialog before asking the listener to remove the cycle record.
        findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.delCycleRecord();
            }
        });
    }

    /**
     * Sets all six bounds before setPicker so the starting position is placed within them; the
     * month goes back to 0-based for setPicker.
     */
    private void initWheelTimePick(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
        wheelTime.setStartMonth(startMonth);
        wheelTime.setEndMonth(endMonth);
        wheelTime.setStartDay(startDay);
        wheelTime.setEndDay(endDay);
        wheelTime.setPicker(selYear, selMonth - 1, selDay);
    }

    /**
     * tvTitle exists once a constructor returns, since both constructors call initView.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    public void setPoint(String point) {
        tvPoint.setText(point);
    }

    /**
     * Window attributes are changed after super.show, making the dialog fill the screen with 15 dp
     * side padding converted to pixels by DipUtil.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(DipUtil.dip2px(context, 15), 0, DipUtil.dip2px(context, 15), 0);
        getWindow().setAttributes(params);
    }


    /**
     * sure receives the business type and the picked date; delCycleRecord is called by the delete
     * button.
     */
    public interface OnSureListener {
        void sure(int buinessType, String time);

        void delCycleRecord();
    }

    /**
     * Formats the selected fields as zero-padded yyyy-MM-dd, so month 3 and day 7 give "-03-07";
     * initView parses this string to find the edited record.
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        sb.append(selYear);
        sb.append("-");
        if (selMonth < 10) {
            sb.append(0);
        }
        sb.append(selMonth);
        sb.append("-");
        if (selDay < 10) {
            sb.append(0);
        }
        sb.append(selDay);
        return sb.toString();
    }

    /**
     * A zero argument leaves that column unfiltered; the userId from the "system" preferences is
     * always applied; returns the first match, or null when none match.
     */
    private MenstruationModel getEditMtm(long beginTime, long endTime) {
        Map<String, Object> map = new HashMap<>();
        if (beginTime != 0) {
            map.put("beginTime", beginTime);
        }
        if (endTime != 0) {
            map.put("endTime", endTime);
        }
        map.put("userId", spUtil.getString("user.id"));
        DataContext dc = new DataContext();
        List<MenstruationModel> list = dc.queryByEq(MenstruationModel.class, map);

        if (CollectsUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;

    }

    /**
     * Scans from the last pregnancy to the first and returns the first whose endTime is at or
     * after time; begin times are not checked; returns null when the list has no entries or none
     * ends that late.
     */
    public static PregnancyModel isPgyTime(List<PregnancyModel> list, long time) {
        if (CollectsUtil.isNotEmpty(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                PregnancyModel model = list.get(i);

                if (time <= model.getEndTime()) {
                    return model;
                }

            }

        }
        return null;
    }
}
