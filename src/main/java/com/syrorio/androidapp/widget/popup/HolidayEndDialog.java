/*
 * Shows a full-screen dialog with year, month and day wheels that let the user pick a date inside
 * a window worked out from stored MenstruationModel records, then passes that date as a
 * "yyyy-MM-dd" string to an OnSureListener. initView first seeds the selected date from the
 * preset. It then chooses a window by action type, stores each year's allowed month range in
 * yearMonthMap and each month's allowed day range in monthDayMap, and moves the wheels to the
 * preset date. The wheel listeners read those maps again whenever the year or month changes, so
 * the wheels track the current selection. Each wheel value is its init field plus the wheel index,
 * which ties the listeners, setMonthDay and getTime together.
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
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.widget.wheel.NumericWheelAdapter;
import com.syrorio.androidapp.widget.wheel.OnItemSelectedListener;
import com.syrorio.androidapp.widget.wheel.WheelTime;
import com.syrorio.androidapp.widget.wheel.WheelView;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors run initView, so the layout, the database lookups and the wheel ranges are all
 * built before show is called, and setTitle and setPoint work right after construction.
 */
public class HolidayEndDialog extends Dialog {

    private Context context;
    private LinearLayout fltEndTime, fltDate;
    private TextView tvPoint, tvTitle;
    /**
     * Receives the business type and the chosen date when the sure button is tapped.
     */
    private OnSureListener listener;
    private String userId;
    /**
     * Before initView these hold the caller's preset date, with a zero-based month. initView then
     * rewrites them so each holds the first value on its wheel, which makes a wheel value equal to
     * the init field plus the wheel index.
     */
    private int initYear, initMonth, initDay;
    /**
     * The date now chosen on the wheels, with a one-based month; getTime formats exactly these
     * three fields.
     */
    private int selYear, selMonth, selDay;
    /**
     * actionType picks which date window initView builds; buinessType is handed back unchanged to
     * the listener and, for pregnancy, hides part of the layout.
     */
    private int actionType, buinessType;
    /**
     * Maps a year to its allowed month range as a "first-last" string; for example, year Y with
     * "5-12" allows months 5 to 12. A year missing from the map gets months 1 to 12 when picked on
     * the year wheel.
     */
    private HashMap<Integer, String> yearMonthMap = new HashMap<>();
    /**
     * Keyed by year and unpadded month joined with "-", for example "Y-3", so every lookup must
     * build the key the same way. Values are "first-last" day ranges, and a missing key means the
     * whole month.
     */
    private HashMap<String, String> monthDayMap = new HashMap<>();
    /**
     * The record under edit, found by the preset date; set only in the end and start branches.
     */
    private MenstruationModel editMtm;

    /**
     * Leaves actionType and the preset date at zero, so initView starts with selMonth 1 and
     * selYear 0 unless the branch it takes resets them.
     */
    public HolidayEndDialog(Context context, int buinessType, OnSureListener listener) {
        super(context, R.style.MBDialog);
        this.context = context;
        this.listener = listener;
        this.buinessType = buinessType;
        Calendar calendar = Calendar.getInstance();
        initView();
    }

    /**
     * initMonth is zero-based, as Calendar.MONTH returns, because initView adds one to it; the
     * other values go straight into fields.
     */
    public HolidayEndDialog(Context context, int buinessType, int actionType, int initMonth, int initYear, int initDay, OnSureListener listener) {
        super(context, R.style.MBDialog);
        this.context = context;
        this.listener = listener;
        this.buinessType = buinessType;
        this.actionType = actionType;
        this.initMonth = initMonth;
        this.initYear = initYear;
        this.initDay = initDay;
        initView();
    }


    private void initView() {
        setContentView(R.layout.dialog_hoilday_end);
        SpUtil spUtil = new SpUtil(context, "system");
        // userId must be loaded before any getEditMtm call or query below, because each of them
        // filters on it.
        userId = spUtil.getString("user.id");
        fltDate = (LinearLayout) findViewById(R.id.flt_date);
        fltEndTime = (LinearLayout) findViewById(R.id.lyt_select_time);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // The selected date must be set before the branches run, because getTime() supplies the
        // date for the database lookups that follow.
        selMonth = initMonth + 1;
        selYear = initYear;
        selDay = initDay;
        final WheelView wheelYears = (WheelView) findViewById(R.id.wheel_year);
        final WheelView wheelMonth = (WheelView) findViewById(R.id.wheel_month);
        final WheelView wheelDays = (WheelView) findViewById(R.id.wheel_days);

        wheelYears.setCyclic(false);
        wheelMonth.setCyclic(false);
        wheelDays.setCyclic(false);
        wheelDays.setTextSize(50);
        wheelYears.setTextSize(50);
        wheelMonth.setTextSize(50);

        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curYearItem = 0, curMonthItem = 0, curDayItem = 0;
        // 经期结束
        if (actionType == MarkActionType.MC_END.getTypeCode()) {
            // Looks up the record whose end time equals the preset date, that is, the period whose
            // end is being set.
            editMtm = getEditMtm(0, DateChange.dateTimeStamp(getTime(), "yyyy-MM-dd"));
            //超出一天
            String[] date = DateChange.timeStamp2Date(editMtm.getBeginTime() + 24 * 60 * 60 * 1000, "yyyy-MM-dd").split("-");
            Integer startYear = Integer.valueOf(date[0]);
            // A leading zero is stripped before parsing, so "07" becomes 7.
            Integer startDay = date[2].startsWith("0") ? Integer.valueOf(date[2].replaceAll("0", "")) : Integer.valueOf(date[2]);
            int startMonth = date[1].startsWith("0") ? Integer.valueOf(date[1].replaceAll("0", "")) : Integer.valueOf(date[1]);
            int endMonth, endYear;
            StringBuffer sb = new StringBuffer();
            // The window crosses into a later year, so the year wheel runs from the start year to
            // the selected year.
            if (startYear < selYear) {
                initYear = startYear;
                endYear = selYear;
                wheelYears.setAdapter(new NumericWheelAdapter(startYear, endYear));
                // In the start year months run from startMonth to 12; in the later year they run
                // from 1 to the current month, so no date after today can be picked.
                yearMonthMap.put(startYear, startMonth + "-" + 12);
                sb.append(1);
                sb.append("-");
                sb.append(curMonth);
                yearMonthMap.put(endYear, sb.toString());
                // The start month allows days from startDay to its last day.
                monthDayMap.put(startYear + "-" + startMonth, startDay + "-" + DateUtil.getMonthDays(startYear, startMonth));
                if (selMonth != curMonth) {
                    monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                }
                // The current month is capped at today, and this put comes last so it wins when
                // the selected month is the current month.
                monthDayMap.put(selYear + "-" + curMonth, 1 + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                endMonth = curMonth;
                // Item 1 is the second year on the wheel, startYear + 1. The month and day items
                // are value minus one because those wheels start at 1, which is also why initMonth
                // and initDay are set to 1.
                curYearItem = 1;
                curMonthItem = selMonth - 1;
                curDayItem = selDay - 1;
                initMonth = 1;
                initDay = 1;
            } else {
                initYear = selYear;
                endYear = selYear;
                wheelYears.setAdapter(new NumericWheelAdapter(endYear, endYear));
                endMonth = curMonth;
                curYearItem = 0;
                yearMonthMap.put(initYear, startMonth + "-" + endMonth);
                // If the preset month is the start month, days begin at startDay. If that month is
                // also the current month, the later put replaces the range with startDay to today:
                // with startDay 12, curDay 20 and selDay 15, the range is "12-20" and the day item
                // is 3.
                if (startMonth == selMonth) {
                    initDay = startDay;
                    monthDayMap.put(selYear + "-" + startMonth, startDay + "-" + DateUtil.getMonthDays(selYear, startMonth));
                    if (curMonth != selMonth) {
                        monthDayMap.put(selYear + "-" + endMonth, 1 + "-" + curDay);
                    } else {
                        monthDayMap.put(selYear + "-" + endMonth, startDay + "-" + curDay);
                    }
                    curMonthItem = 0;
                    curDayItem = selDay - startDay;
                    initMonth = selMonth;
                    initDay = startDay;
                } else {
                    curMonthItem = 1;
                    curDayItem = selDay - 1;
                    initDay = 1;
                    monthDayMap.put(selYear + "-" + startMonth, startDay + "-" + DateUtil.getMonthDays(selYear, startMonth));
                    if (curMonth != selMonth) {
                        monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                    }
                    monthDayMap.put(selYear + "-" + curMonth, 1 + "-" + curDay);
                }
            }
            // Every path above stores both the selected year and the selected year-month key, so
            // these lookups find the ranges for the preset date.
            String[] monthDate = yearMonthMap.get(selYear).split("-");
            String[] dayDate = monthDayMap.get(selYear + "-" + selMonth).split("-");
            wheelMonth.setAdapter(new NumericWheelAdapter(Integer.valueOf(monthDate[0]), Integer.valueOf(monthDate[1])));
            wheelDays.setAdapter(new NumericWheelAdapter(Integer.valueOf(dayDate[0]), Integer.valueOf(dayDate[1])));
            // Current items are set after the adapters, because each index refers to the adapter
            // just installed.
            wheelYears.setCurrentItem(curYearItem);
            wheelMonth.setCurrentItem(curMonthItem);
            wheelDays.setCurrentItem(curDayItem);
            // 经期开始
        } else if (actionType == MarkActionType.MC_START.getTypeCode()) {
            // Looks up the record that begins on the preset date, that is, the period whose start
            // is being changed.
            editMtm = getEditMtm(DateChange.dateTimeStamp(getTime(), "yyyy-MM-dd"), 0);
            DataContext db = new DataContext();
            List<MenstruationModel> list = null;
            try {
                // Fetches this user's records that begin before the preset date, in ascending
                // beginTime order, so the last element is the nearest earlier period. If the query
                // throws SQLException, the stack trace is printed and list stays null.
                list = db.createQueryTuilder(MenstruationModel.class).orderBy("beginTime", true).where()
                        .lt("beginTime", DateChange.dateTimeStamp(getTime(), "yyyy-MM-dd"))
                        .and().eq("userId", userId)
                        .query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (CollectsUtil.isNotEmpty(list)) {
                MenstruationModel model = list.get(list.size() - 1);
                long lastEndTime;
                // The earliest allowed new start is two days after that earlier period's end, or
                // its begin day when it has no end. For example, an end on day 10 gives day 12.
                if (model.getEndTime() != 0) {
                    lastEndTime = model.getEndTime() + 2 * 24 * 60 * 60 * 1000;
                } else {
                    lastEndTime = model.getBeginTime();
                }
                String[] lastEndDate = DateChange.timeStamp2Date(lastEndTime, "yyyy-MM-dd").split("-");
                int lastEndYear = Integer.valueOf(lastEndDate[0]);
                int lastEndMonth = lastEndDate[1].startsWith("0") ? Integer.valueOf(lastEndDate[1].replaceAll("0", "")) : Integer.valueOf(lastEndDate[1]);
                int lastEndDay = lastEndDate[2].startsWith("0") ? Integer.valueOf(lastEndDate[2].replaceAll("0", "")) : Integer.valueOf(lastEndDate[2]);

                initYear = lastEndYear;
                // The record under edit has no end, so the window runs from the earliest start up
                // to today.
                if (editMtm.getEndTime() == 0) {
                    wheelYears.setAdapter(new NumericWheelAdapter(lastEndYear, selYear));
                    initMonth = lastEndMonth;
                    // Both limits fall in the selected year: months run from lastEndMonth to the
                    // current month.
                    if (lastEndYear == selYear) {
                        yearMonthMap.put(selYear, lastEndMonth + "-" + curMonth);
                        wheelMonth.setAdapter(new NumericWheelAdapter(lastEndMonth, curMonth));
                        monthDayMap.put(selYear + "-" + lastEndMonth, lastEndDay + "-" + DateUtil.getMonthDays(lastEndYear, lastEndMonth));
                        // The preset month is after lastEndMonth, so it gets its whole month and
                        // the day wheel starts at 1.
                        if (selMonth != lastEndMonth) {
                            monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(lastEndYear, selMonth));
                            initDay = 1;
                            curDayItem = selDay - 1;
                        } else {
                            // The preset month is lastEndMonth. If it is also the current month,
                            // days run from lastEndDay to today; otherwise the current month gets
                            // 1 to today.
                            if (selMonth == curMonth) {
                                monthDayMap.put(selYear + "-" + curMonth, lastEndDay + "-" + curDay);
                                initDay = lastEndDay;
                                curDayItem = selDay - lastEndDay;
                            } else {
                                monthDayMap.put(selYear + "-" + curMonth, 1 + "-" + curDay);
                                initDay = lastEndDay;
                                curDayItem = selDay - lastEndDay;
                            }
                        }
                        curYearItem = 0;
                        initMonth = lastEndMonth;
                        // The month wheel starts at lastEndMonth, so the item is selMonth minus
                        // lastEndMonth.
                        curMonthItem = selMonth - initMonth;
                    } else {
                        // The earliest start falls in an earlier year: that year allows
                        // lastEndMonth to 12, and the selected year allows 1 to the current month.
                        yearMonthMap.put(lastEndYear, lastEndMonth + "-" + 12);
                        yearMonthMap.put(selYear, 1 + "-" + curMonth);
                        monthDayMap.put(lastEndYear + "-" + lastEndMonth, lastEndDay + "-" + DateUtil.getMonthDays(lastEndYear, lastEndMonth));
                        if (selMonth != curMonth) {
                            monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                        }
                        monthDayMap.put(selYear + "-" + curMonth, 1 + "-" + curDay);
                        // Item 1 is the selected year. Month and day wheels start at 1 here, so
                        // each item is its value minus one.
                        curYearItem = 1;
                        curDayItem = selDay - 1;
                        curMonthItem = selMonth - 1;
                        initMonth = 1;
                        initDay = 1;
                    }
                    //如果不等于0
                } else {
                    // The record under edit has an end, so the new start may be at most one day
                    // before that end; this becomes the last date on the wheels.
                    String[] editEndDate = DateChange.timeStamp2Date(editMtm.getEndTime() - 24 * 60 * 60 * 1000, "yyyy-MM-dd").split("-");
                    int editMtmEndMonth, editMtmEndDay, editMtmEndYear;
                    editMtmEndMonth = editEndDate[1].startsWith("0") ? Integer.valueOf(editEndDate[1].replaceAll("0", "")) : Integer.valueOf(editEndDate[1]);
                    editMtmEndDay = editEndDate[2].startsWith("0") ? Integer.valueOf(editEndDate[2].replaceAll("0", "")) : Integer.valueOf(editEndDate[2]);
                    editMtmEndYear = Integer.valueOf(editEndDate[0]);

                    wheelYears.setAdapter(new NumericWheelAdapter(lastEndYear, editMtmEndYear));

                    // The latest allowed date falls in the preset year.
                    if (editMtmEndYear == selYear) {

                        // The earliest date is in the same year, so months run from lastEndMonth
                        // to editMtmEndMonth.
                        if (lastEndYear == selYear) {
                            curYearItem = 0;
                            yearMonthMap.put(selYear, lastEndMonth + "-" + editMtmEndMonth);
                            initMonth = lastEndMonth;
                            // All three months coincide, so days run from lastEndDay to
                            // editMtmEndDay and the item is selDay minus lastEndDay.
                            if (lastEndMonth == selMonth && selMonth == editMtmEndMonth) {
                                monthDayMap.put(selYear + "-" + lastEndMonth, lastEndDay + "-" + editMtmEndDay);
                                curMonthItem = 0;
                                initDay = lastEndDay;
                                curDayItem = selDay - lastEndDay;
                            } else if (lastEndMonth == selMonth) {
                                monthDayMap.put(selYear + "-" + lastEndMonth, lastEndDay + "-" + DateUtil.getMonthDays(selYear, selMonth));
                                monthDayMap.put(selYear + "-" + editMtmEndMonth, 1 + "-" + editMtmEndDay);
                                curMonthItem = 0;
                                curDayItem = selDay - lastEndDay;
                                initDay = lastEndDay;
                            } else if (selMonth == editMtmEndMonth) {
                                monthDayMap.put(selYear + "-" + lastEndMonth, lastEndDay + "-" + DateUtil.getMonthDays(selYear, lastEndMonth));
                                monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + editMtmEndDay);
                                curMonthItem = 1;
                                initDay = 1;
                                curDayItem = selDay - 1;
                            } else {
                                monthDayMap.put(selYear + "-" + lastEndMonth, lastEndDay + "-" + DateUtil.getMonthDays(selYear, lastEndMonth));
                                monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                                monthDayMap.put(selYear + "-" + editMtmEndMonth, 1 + "-" + editMtmEndDay);
                                initDay = 1;
                                curMonthItem = 1;
                                curDayItem = selDay - 1;
                            }
                        } else {
                            // The earliest date is in the previous year, so item 1 selects the
                            // preset year. That year's months start at 1 and end at
                            // editMtmEndMonth.
                            curYearItem = 1;
                            yearMonthMap.put(lastEndYear, lastEndMonth + "-" + 12);
                            yearMonthMap.put(selYear, 1 + "-" + editMtmEndMonth);

                            monthDayMap.put(lastEndYear + "-" + lastEndMonth, lastEndDay + "-" + DateUtil.getMonthDays(selYear, lastEndMonth));

                            monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                            monthDayMap.put(selYear + "-" + editMtmEndMonth, 1 + "-" + editMtmEndDay);
                            initMonth = 1;
                            initDay = 1;
                            curMonthItem = selMonth - 1;
                            curDayItem = selDay - 1;
                        }
                    } else {
                        //设置初始状态下的值,显示的时间期间
                        wheelYears.setAdapter(new NumericWheelAdapter(selYear, editMtmEndYear));
                        // The latest date is in a year after the preset year. The year wheel runs
                        // from selYear to editMtmEndYear, the preset year's months start at
                        // lastEndMonth, and the end year's months stop at editMtmEndMonth.
                        yearMonthMap.put(selYear, lastEndMonth + "-" + 12);
                        yearMonthMap.put(editMtmEndYear, 1 + "-" + editMtmEndMonth);
                        monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                        initDay = 1;

                        monthDayMap.put(selYear + "-" + lastEndMonth, lastEndDay + "-" + DateUtil.getMonthDays(selYear, lastEndMonth));
                        monthDayMap.put(selYear + "-" + editMtmEndMonth, 1 + "-" + editMtmEndDay);

                        initMonth = lastEndMonth;
                        curMonthItem = 0;
                        curDayItem = selDay - 1;
                        curYearItem = 0;
                    }
                }
            } else {
                // With no earlier record the window opens one year before the current calendar
                // year, and curYearItem 1 below selects the year after that.
                initYear = calendar.get(Calendar.YEAR) - 1;
                // In that first year months start at the preset month.
                yearMonthMap.put(initYear, selMonth + "-" + 12);
                long currentEndTime = editMtm.getEndTime();
                // The record under edit has an end, so the window stops shortly before it.
                if (editMtm.getEndTime() != 0) {
                    String[] bgNextNextEndDate = DateChange.timeStamp2Date(currentEndTime, "yyyy-MM-dd").split("-");
                    int bgNextNextEndMonth, bgNextNextEndDay, bgNextNextEndYear;

                    bgNextNextEndMonth = bgNextNextEndDate[1].startsWith("0") ? Integer.valueOf(bgNextNextEndDate[1].replaceAll("0", "")) : Integer.valueOf(bgNextNextEndDate[1]);
                    bgNextNextEndDay = bgNextNextEndDate[2].startsWith("0") ? Integer.valueOf(bgNextNextEndDate[2].replaceAll("0", "")) : Integer.valueOf(bgNextNextEndDate[2]);
                    bgNextNextEndYear = Integer.valueOf(bgNextNextEndDate[0]);
                    int curMonthLastDay;
                    // The last allowed day is three days before the edited record's end day,
                    // floored at 1: an end day of 10 gives 7, an end day of 2 gives 1.
                    if (bgNextNextEndDay - 2 - 1 <= 0) {
                        curMonthLastDay = 1;
                    } else {
                        curMonthLastDay = bgNextNextEndDay - 2 - 1;
                    }
                    //设置时间最小值为去年 最大值为结束年份
                    wheelYears.setAdapter(new NumericWheelAdapter(initYear, bgNextNextEndYear));
                    // Either branch stores months 1 to the end month under the end year, because
                    // in the second branch selYear equals it.
                    if (selYear != bgNextNextEndYear) {
                        yearMonthMap.put(bgNextNextEndYear, 1 + "-" + bgNextNextEndMonth);
                    } else {
                        yearMonthMap.put(selYear, 1 + "-" + bgNextNextEndMonth);
                    }
                    monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                    initDay = 1;
                    curDayItem = selDay - 1;

                    // The end month's days stop at curMonthLastDay; when it is also the preset
                    // month, this later put replaces the whole-month entry.
                    monthDayMap.put(bgNextNextEndYear + "-" + bgNextNextEndMonth, 1 + "-" + curMonthLastDay);

                } else {
                    // Without an end, the years run from last year to the preset year and the
                    // preset year's months run from 1 to selMonth.
                    wheelYears.setAdapter(new NumericWheelAdapter(initYear, selYear));
                    yearMonthMap.put(selYear, 1 + "-" + selMonth);
                    monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                    // The current month is capped at today unless it is the preset month.
                    if (selMonth != curMonth) {
                        monthDayMap.put(selYear + "-" + curMonth, 1 + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                    }
                    initDay = 1;
                    curDayItem = selDay - 1;
                }
                // The month and day wheels start at 1 in both cases, so each item is its value
                // minus one.
                curMonthItem = selMonth - 1;
                initMonth = 1;
                curYearItem = 1;

            }
            String[] monthDate = null;

            // As a fallback, a year missing from yearMonthMap gets all twelve months and a month
            // missing from monthDayMap gets its full length.
            if (yearMonthMap.containsKey(selYear)) {
                monthDate = yearMonthMap.get(selYear).split("-");
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(1);
                sb.append("-");
                sb.append(12);
                monthDate = sb.toString().split("-");
            }
            String dayRange = 1 + "-" + DateUtil.getMonthDays(selYear, selMonth);

            String[] dayDate = null;

            //没有记录时,直接用当前年月的天数
            if (monthDayMap.containsKey(selYear + "-" + selMonth)) {
                dayDate = monthDayMap.get(selYear + "-" + selMonth).split("-");
            } else {
                dayDate = dayRange.split("-");
            }

            int dayFirst = dayDate[0].startsWith("0") ? Integer.valueOf(dayDate[0].replace("0", "")) : Integer.valueOf(dayDate[0]);
            int dayLast = dayDate[1].startsWith("0") ? Integer.valueOf(dayDate[1].replace("0", "")) : Integer.valueOf(dayDate[1]);

            wheelMonth.setAdapter(new NumericWheelAdapter(Integer.valueOf(monthDate[0]), Integer.valueOf(monthDate[1])));
            wheelDays.setAdapter(new NumericWheelAdapter(dayFirst, dayLast));

            // Set after the adapters so each index applies to the range just installed.
            wheelYears.setCurrentItem(curYearItem);
            wheelMonth.setCurrentItem(curMonthItem);
            wheelDays.setCurrentItem(curDayItem);

        } else {
            // For any other action type, the window runs from the day after the last record's
            // begin to today, and the preset is replaced by today. The list must hold at least one
            // record, because the last element is read unconditionally.
            List<MenstruationModel> models = DbHelp.queryByUserId(MenstruationModel.class);

            MenstruationModel pgyLastModel = models.get(models.size() - 1);
            long pgyLastTime = pgyLastModel.getBeginTime();//开始时间

            // One day, 24 hours in milliseconds, after the last record's begin time.
            long pgyStartLastTime = pgyLastTime + 24 * 60 * 60 * 1000;
            String[] pgyLastDate = DateChange.timeStamp2Date(pgyStartLastTime, "yyyy-MM-dd").split("-");

            int pgyStartMonth = pgyLastDate[1].startsWith("0") ? Integer.valueOf(pgyLastDate[1].replaceAll("0", "")) : Integer.valueOf(pgyLastDate[1]);
            int pgyStartDay = pgyLastDate[2].startsWith("0") ? Integer.valueOf(pgyLastDate[2].replaceAll("0", "")) : Integer.valueOf(pgyLastDate[2]);
            Integer pgyStartYear = Integer.valueOf(pgyLastDate[0]);

            //设置当前时间的年月日
            selYear = calendar.get(Calendar.YEAR);
            // Together with the year set above, the selection starts at today.
            selMonth = calendar.get(Calendar.MONTH) + 1;
            selDay = calendar.get(Calendar.DAY_OF_MONTH);

            initYear = pgyStartYear;
            wheelYears.setAdapter(new NumericWheelAdapter(pgyStartYear, selYear));
            // The start is in the current year, so months run from pgyStartMonth to the current
            // month, and since selMonth is the current month the item is curMonth minus
            // pgyStartMonth.
            if (pgyStartYear == selYear) {

                yearMonthMap.put(selYear, pgyStartMonth + "-" + curMonth);
                monthDayMap.put(selYear + "-" + pgyStartMonth, pgyStartDay + "-" + DateUtil.getMonthDays(selYear, pgyStartMonth));
                if (pgyStartMonth != selMonth) {
                    monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                }
                monthDayMap.put(selYear + "-" + curMonth, 1 + "-" + curDay);
                curMonthItem = curMonth - pgyStartMonth;
            } else {

                // The start is in an earlier year, so that year allows pgyStartMonth to 12 and the
                // current year allows 1 to the current month.
                yearMonthMap.put(pgyStartYear, pgyStartMonth + "-" + 12);
                yearMonthMap.put(selYear, 1 + "-" + curMonth);

                //当前状态,有多少天
                monthDayMap.put(selYear + "-" + selMonth, 1 + "-" + DateUtil.getMonthDays(selYear, selMonth));
                monthDayMap.put(selYear + "-" + curMonth, 1 + "-" + curDay);
                monthDayMap.put(pgyStartYear + "-" + pgyStartMonth, pgyStartDay + "-" + DateUtil.getMonthDays(pgyStartYear, pgyStartMonth));

                // The month wheel starts at 1 in the current year, so the item is the month minus
                // one.
                curMonthItem = selMonth - 1;

            }

            String[] monthDate = null;

            // These fallbacks behave like those in the start branch: all twelve months, or the
            // full month length.
            if (yearMonthMap.containsKey(selYear)) {
                monthDate = yearMonthMap.get(selYear).split("-");
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(1);
                sb.append("-");
                sb.append(12);
                monthDate = sb.toString().split("-");
            }

            String dayRange = 1 + "-" + DateUtil.getMonthDays(selYear, selMonth);

            String[] dayDate = null;

            //没有记录时,直接用当前年月的天数
            if (monthDayMap.containsKey(selYear + "-" + selMonth)) {
                dayDate = monthDayMap.get(selYear + "-" + selMonth).split("-");
            } else {
                dayDate = dayRange.split("-");
            }

            int dayFirst = dayDate[0].startsWith("0") ? Integer.valueOf(dayDate[0].replace("0", "")) : Integer.valueOf(dayDate[0]);
            int dayLast = dayDate[1].startsWith("0") ? Integer.valueOf(dayDate[1].replace("0", "")) : Integer.valueOf(dayDate[1]);
            wheelMonth.setAdapter(new NumericWheelAdapter(Integer.valueOf(monthDate[0]), Integer.valueOf(monthDate[1])));
            wheelDays.setAdapter(new NumericWheelAdapter(dayFirst, dayLast));

            initMonth = pgyStartMonth;

            // Days start at pgyStartDay only when the start month is the current month, which
            // matches the monthDayMap entry. For example, start day 20 and today 25 in the same
            // month give day item 5.
            int startDay = pgyStartMonth == selMonth ? pgyStartDay : 1;
            initDay = startDay;
            wheelDays.setCurrentItem(selDay - initDay);
            wheelMonth.setCurrentItem(curMonthItem);
            // The year wheel starts at pgyStartYear, so the item is the distance from it.
            wheelYears.setCurrentItem(selYear - initYear);

        }


        TLog.e("initView", "选择日期 =" + getTime());


        wheelYears.setTextColorCenter(context.getResources().getColor(R.color.color_666666));
        wheelMonth.setTextColorCenter(context.getResources().getColor(R.color.color_666666));
        wheelDays.setTextColorCenter(context.getResources().getColor(R.color.color_666666));

        // Dismisses the dialog, then passes the business type back with the selected date as
        // formatted by getTime.
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.sure(buinessType, getTime());
            }
        });

        // Closing only dismisses; the listener is not called.
        findViewById(R.id.rlt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // For the pregnancy business type the lyt_select_time layout is hidden.
        if (buinessType == BusinessType.PREGNANCY.getType()) {
            fltEndTime.setVisibility(View.GONE);
        }

        // A day pick sets selDay to initDay plus the index, where initDay is the first day on the
        // adapter that initView or setMonthDay last installed.
        wheelDays.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selDay = initDay + index;
                TLog.e("wheelDays", "选择日期 =" + getTime());
            }
        });
        // A month pick recomputes selMonth, then rebuilds the day wheel, which resets the day to
        // the month's first allowed day.
        wheelMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selMonth = initMonth + index;
                setMonthDay(wheelDays, selMonth);
                TLog.e("wheelMonth", "选择日期 =" + getTime());
            }
        });

        // A year pick loads that year's month range, or 1 to 12 when none is stored. It resets the
        // month wheel to its first item and rebuilds the days for that month. A range string with
        // no "-" gives a single-month wheel, such as "5" giving 5 to 5. selYear must be updated
        // first, because setMonthDay reads it.
        wheelYears.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selYear = initYear + index;
                if (yearMonthMap.containsKey(selYear)) {
                    String[] split = yearMonthMap.get(selYear).split("-");
                    initMonth = Integer.valueOf(split[0]);
                    wheelMonth.setAdapter(new NumericWheelAdapter(Integer.valueOf(split[0]), split.length > 1 ? Integer.valueOf(split[1]) : Integer.valueOf(split[0])));
                } else {
                    initMonth = 1;
                    wheelMonth.setAdapter(new NumericWheelAdapter(1, 12));
                }
                wheelMonth.setCurrentItem(0);
                selMonth = initMonth;
                setMonthDay(wheelDays, initMonth);
                TLog.e("wheelYears", "选择日期 =" + getTime());
            }
        });
    }

    /**
     * Rebuilds the day wheel for the field selYear and the given month, whose parameter hides the
     * field. It resets to the first item and sets selDay to match: an entry "12-31" makes initDay
     * 12 and selDay 12, while a missing entry gives 1 to the month's length.
     */
    private void setMonthDay(WheelView wheelDays, int selMonth) {

        if (monthDayMap.containsKey(selYear + "-" + selMonth)) {
            String[] split1 = monthDayMap.get(selYear + "-" + selMonth).split("-");
            initDay = Integer.valueOf(split1[0]);
            wheelDays.setAdapter(new NumericWheelAdapter(Integer.valueOf(split1[0]), Integer.valueOf(split1[1])));
        } else {
            initDay = 1;
            wheelDays.setAdapter(new NumericWheelAdapter(1, DateUtil.getMonthDays(selYear, selMonth)));
        }
        wheelDays.setCurrentItem(0);
        selDay = initDay;
    }

    private void initDatePicker() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.date_pick_layout, null);
        fltDate.addView(inflate);

        WheelTime wheelTime = new WheelTime(inflate, "year.month.day");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
        wheelTime.setCyclic(false);
    }

    /**
     * The views used here are found in initView, which both constructors run, so these setters
     * work as soon as the dialog exists.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setPoint(String point) {
        tvPoint.setText(point);
    }

    /**
     * Stretches the window to fill its parent in both directions with 15dp of horizontal padding
     * on the decor view, converted to pixels by DipUtil.dip2px; setAttributes applies the edited
     * parameters to the window.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(DipUtil.dip2px(context, 15), 0, DipUtil.dip2px(context, 15), 0);


        getWindow().setAttributes(attributes);
    }

    /**
     * Receives the business type given to the constructor and the chosen date as a "yyyy-MM-dd"
     * string.
     */
    public interface OnSureListener {
        public void sure(int buinessType, String time);
    }

    /**
     * Formats the selection with a two-digit month and day: month 3 and day 7 give "-03-07" after
     * the year. initView also parses this string with DateChange.dateTimeStamp, so the format must
     * stay the same.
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
     * 获取列表对象
     *
     * @param begin 开始时间
     * @param end   结束时间
     */
    private MenstruationModel getEditMtm(long begin, long end) {

        // Builds an equality filter in which a zero time is left out: passing 0 for begin matches
        // on end only, and 0 for end matches on begin only. userId is always added.
        Map<String, Object> map = new HashMap<>();
        if (begin != 0) {
            map.put("beginTime", begin);
        }
        if (end != 0) {
            map.put("endTime", end);
        }
        map.put("userId", userId);

        DataContext db = new DataContext();
        List<MenstruationModel> list = db.queryByEq(MenstruationModel.class, map);

        // Returns the first matching record, or null when nothing matches.
        if (CollectsUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

}
