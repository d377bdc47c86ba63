/*
 * Works out, for each day of a selected month, a card state (a type code, a day count within the
 * phase, and two index strings) from menstruation records or pregnancy records, and stores one
 * DateCardModel per day in dateList. initData chooses the pregnancy path or the menstruation path,
 * fills dateList, then asks the view to redraw. The menstruation path sends days covered by
 * recorded periods to isConMcType and calculationIsConRecord, and sends later days to a
 * modulo-based prediction in unConMcType. The shared field fewDays is written as a side effect by
 * the classifiers and read by their callers straight afterwards. Static helpers keep per-user day
 * log records in step with MBApplication.logMap, which the pregnancy classifiers read.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravolor.tool.app.DLitApplication;
import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
import com.syrorio.androidapp.domain.bean.McFlowerBean;
import com.syrorio.androidapp.domain.bean.McFlowerTheme;
import com.syrorio.androidapp.modle.DateCardModel;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.modle.SysModle;
import com.syrorio.androidapp.util.CustomDate;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : Canvas公共类
 */
public class McBaseView extends View {
    public int mSelYear; // 选择年
    /**
     * Zero-based month: getNowDate and getNowDateStr add 1, and up and down wrap at 0 and 11.
     */
    public int mSelMonth; // 选择月
    public int mSelDay; // 选择日

    /**
     * Size of dateList, enough for the longest month; day d is stored at index d - 1.
     */
    public int number = 31;
    /**
     * Set as a side effect by getLastMonthDays and getNextMonthDays to the zero-based neighbouring
     * month they measured.
     */
    public int currentMonthDaysMonth;
    /**
     * Passed unchanged as the last argument of most FlowerCardBean objects built here.
     */
    public String phyIndex;
    /**
     * Must be set before getYearAndmonth, which copies it into calendar.
     */
    public Date curDate;
    /**
     * Must be non-null before calculateMc, calculatePgy or getYearAndmonth; its month is compared
     * with mSelMonth to fill the isMonth flag of each DateCardModel.
     */
    public Calendar calendar;
    public DateCardModel[] dateList = new DateCardModel[number];
    public McFlowerTheme theme;
    /**
     * One day in milliseconds, 86,400,000, which still fits in int before widening to long.
     */
    public final static long DAY_TIME = (3600 * 24 * 1000);

    /**
     * Shared result slot: isConMcType, calculationIsConRecord, unConMcType and the pregnancy
     * classifiers write it, and calculateMc and calculatePgy read it right after each call, so no
     * other classification may run in between.
     */
    int fewDays = 0;// 当前阶段的第几天
    /**
     * Fallback cycle and period lengths for predicted cycles; a cycle of 0 makes unConMcType
     * return type -1 without any modulo.
     */
    public int mcCycleTime, mcDays;
    /**
     * Overwritten by getPgyTime with the start time of the last pregnancy record it loads.
     */
    public long mPgyTime;
    /**
     * Reloaded from the database on every isDuringPregnancy call.
     */
    public List<PregnancyModel> pregnancyModels;

    public long getmPgyTime() {
        return mPgyTime;
    }

    public void setmPgyTime(long mPgyTime) {
        this.mPgyTime = mPgyTime;
    }

    public String[] phyIndexArr = {"55", "62", "68", "73", "78", "83", "89",
            "92", "95", "99", "99", "99", "96", "93", "90", "85", "80",
            "75", "69", "63", "56"};

    public McBaseView(Context context) {
        super(context);
    }

    public McBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public McBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param mtmList 经期记录
     * @param nowDate 当前时间
     * @return 卡片页面状态
     */
    private FlowerCardBean isConMcType(List<MenstruationModel> mtmList, long nowDate) {
        // Walks the records from newest to oldest and stops at the first match. A date inside a
        // record's period becomes type 1 with its day number. A date strictly between the previous
        // record's end and this record's begin is classified by calculationIsConRecord. If nothing
        // matches, the default bean of type 0 is returned.
        MenstruationModel limitLower, limitUpper;
        long limitLowerDate, uppEndTime, lowEndTime;
        FlowerCardBean bean = new FlowerCardBean(0, 0, "10", "");

        // 从最后一条记录往前查找
        for (int i = mtmList.size() - 1; i >= 0; i--) {

            limitLower = mtmList.get(i);
            limitLowerDate = limitLower.getBeginTime();

            // A record still open (isCon with end time 0) is treated as running until today's date
            // from DateChange.getDate().
            lowEndTime = !limitLower.isCon() ? limitLower.getEndTime() : limitLower.getEndTime() == 0 ? DateChange.getDate() : limitLower.getEndTime();

            // bound is the one index whose days may be edited: the last record if it is open,
            // otherwise the one before it. isEdit is true only there, and only when the date is
            // not inside a pregnancy.
            MenstruationModel lastLimit = mtmList.get(mtmList.size() - 1);
            int bound = lastLimit.isCon() ? mtmList.size() - 1 : mtmList.size() - 2;
            // The earliest record has no older neighbour. Dates before it go to
            // calculationIsConRecord with no upper record, dates inside its period become type 1,
            // and any later date keeps the default type 0 bean.
            if (i == 0) {
                //只有此条记录 最早一条
                if (nowDate < limitLowerDate) {
                    bean = calculationIsConRecord(null, limitLower, nowDate);
                } else if (nowDate >= limitLowerDate && nowDate <= lowEndTime) {
                    // Adding 1 makes the begin day, with a zero interval, count as day 1 of the
                    // period.
                    fewDays = DateChange.intervals(nowDate, limitLowerDate) + 1;
                    bean = new FlowerCardBean(1, fewDays, "10", phyIndex);
                }
                boolean isEdit = i == bound ? !isDuringPregnancy(getContext(), nowDate) : false;
                TLog.e("是否可编辑", isEdit + "" + "-" + DateChange.timeStamp2Date(nowDate, "yyyy-MM-dd"));
                bean.setEdit(isEdit);
                bean.setDurationDay(limitLower.getDurationDay());
                break;
            } else {
                limitUpper = mtmList.get(i - 1);
                // An upper record with end time 0 is treated as ending today.
                uppEndTime = limitUpper.getEndTime() == 0 ? DateChange.getDate() : limitUpper.getEndTime();
            }


            // Both bounds are strict, so the end day of the older record and the begin day of this
            // record are left to the period branches.
            if (nowDate > uppEndTime && nowDate < limitLowerDate) {
                bean = calculationIsConRecord(limitUpper, limitLower, nowDate);
                boolean isEdit = i == bound ? !isDuringPregnancy(getContext(), nowDate) : false;
                bean.setEdit(isEdit);
                TLog.e("是否可编辑", bean.isEdit() + "-" + DateChange.timeStamp2Date(nowDate, "yyyy-MM-dd"));
                bean.setDurationDay(limitLower.getDurationDay());
                break;
            } else if (nowDate < limitLowerDate || nowDate > lowEndTime) {

                // The date lies outside this record's period, so the next older record is tried.
                continue;
            } else {
                //月经期
                fewDays = DateChange.intervals(nowDate, limitLowerDate) + 1;
                // Period days inside a recorded cycle are always type 1 with index "10".
                bean = new FlowerCardBean(1, fewDays, "10", phyIndex);
                boolean isEdit = i == bound ? !isDuringPregnancy(getContext(), nowDate) : false;
                bean.setEdit(isEdit);
                TLog.e("是否可编辑", bean.isEdit() + "-" + DateChange.timeStamp2Date(nowDate, "yyyy-MM-dd"));
                bean.setDurationDay(limitLower.getDurationDay());
                break;
            }

        }
        return bean;
    }

    /**
     * Classifies a day in the gap before limitLower's period by its distance from that begin.
     * Distances of 1 to 9 days are safe (type 2), 10 to 19 are fertile (type 3, with 14 as
     * ovulation, type 5), and 20 up to the upper record's cycle minus its duration are safe again.
     * Anything else is type -1. fewDays counts down toward the next phase; for example, distance
     * 14 with upMonthInterval of at least 19 gives type 5 and fewDays 20 - 14 = 6.
     */
    public FlowerCardBean calculationIsConRecord(MenstruationModel limitUpper, MenstruationModel limitLower, long nowDate) {
        String pgyIndex1;
        FlowerCardBean bean;
        long limitLowerDate = limitLower.getBeginTime();

        // The argument order here is begin then nowDate, the reverse of the other intervals calls
        // in this class.
        int intervals = DateChange.intervals(limitLowerDate, nowDate);
        // Length of the whole gap; when it is shorter than the band edge, fewDays counts against
        // the gap instead, so the count never reaches past the older record's end.
        int upMonthInterval = DateChange.intervals(limitLowerDate, limitUpper.getEndTime());
        if (intervals > 0 && intervals <= 9) {
            // Example: distance 3 in a long gap gives fewDays 10 - 3 = 7 and index "30"; distance
            // 8 gives fewDays 2 and index "80".
            fewDays = upMonthInterval >= 9 ? 10 - intervals : upMonthInterval - intervals;
            //安全期
            pgyIndex1 = fewDays <= 2 ? "80" : "30";
            bean = new FlowerCardBean(2, fewDays, pgyIndex1, phyIndex);
        } else if (intervals > 9 && intervals <= 19) {
            // Fertile band: distance 12 in a long gap gives fewDays 20 - 12 = 8.
            fewDays = upMonthInterval >= 19 ? 20 - intervals : upMonthInterval - intervals;
            //易孕期，第14天为排卵日
            bean = intervals == 14 ? new FlowerCardBean(5, fewDays, "90", phyIndex)
                    : new FlowerCardBean(3, fewDays, "90", phyIndex);
        } else if (intervals > 19 && intervals <= limitUpper.getCycle() - limitUpper.getDurationDay()) {
            // Example: cycle 28 and duration 5 allow distances up to 23; distance 21 gives fewDays
            // 23 + 1 - 21 = 3 and index "51", while distance 20 gives index "80".
            fewDays = (limitUpper.getCycle() - limitUpper.getDurationDay()) + 1 - intervals;
            //安全期
            pgyIndex1 = intervals - 19 == 1 ? "80" : "51";
            bean = new FlowerCardBean(2, fewDays, pgyIndex1, phyIndex);
        } else {
            bean = new FlowerCardBean(-1, 0, "", "");
        }
        return bean;
    }

    private FlowerCardBean unConMcType(MenstruationModel predictMtm, long nowDate, boolean isCon, boolean isEdit) {
        // Predicts the phase by folding the day's offset from predictMtm's begin into a single
        // cycle with modulo. The cycle is laid out in this order: period, early safe days, a
        // fertile window of at most 10 days, and late safe days. Example with cycle 28 and period
        // 5: protectDays = 28 - 10 - 9 - 5 = 4 and conDays = 10, so offsets 0 to 4 are period, 5
        // to 8 are safe, 9 to 18 are fertile with ovulation at 14, and 19 to 27 are safe.
        int protectDays, conDays, nowGap, durationDay;//安全期天数，易孕期天数，当前时间差，经期天数
        String pgyIndex1;
        // A local copy, so replacing it with the record's own cycle below does not change the
        // field.
        int mcCycleTime = this.mcCycleTime;
        FlowerCardBean flowerCardBean = new FlowerCardBean(-1, 0, "10", "");

        // A zero cycle skips all phase work and returns type -1, which also keeps the modulo below
        // away from zero.
        if (mcCycleTime != 0) {
            if (isCon) {
                // The predicted period end is begin plus durationDay days.
                long predictEndDate = predictMtm.getBeginTime() + predictMtm.getDurationDay() * DAY_TIME;
                boolean isToday = DateChange.getDate() >= predictEndDate;
                // With no end time and today past the predicted end, the period is stretched to
                // today. Example: begun 6 days ago with durationDay 5, the interval is 6, giving 7
                // period days.
                durationDay = predictMtm.getEndTime() != 0 ? predictMtm.getDurationDay() : isToday ?
                        DateChange.intervals(DateChange.getDate(), predictMtm.getBeginTime()) + 1 :
                        predictMtm.getDurationDay();
                // An open record uses its own cycle length instead of the mcCycleTime field.
                mcCycleTime = predictMtm.getCycle();
                nowGap = DateChange.intervals(nowDate, predictMtm.getBeginTime()) % mcCycleTime;
            } else {
                // A predicted cycle uses the app-wide mcDays period length.
                durationDay = mcDays;
                nowGap = DateChange.intervals(nowDate, predictMtm.getBeginTime()) % (mcCycleTime);
            }

            //安全期天数
            protectDays = mcCycleTime - 10 - 9 - durationDay;

            //易孕期天数
            conDays = mcCycleTime - durationDay - 9 > 10 ? 10 : Math.max(mcCycleTime - durationDay - 9, 0);
            //判断安全期是否小于0 则等于安全期为0天
            protectDays = protectDays > 0 ? protectDays : 0;

            // Late safe days count from 1. In the 28/5 example, offset 19 gives fewDays 19 - 18 =
            // 1 and index "80"; from day 3 on the index is "30".
            if (nowGap >= protectDays + durationDay + conDays) {
                fewDays = nowGap - (protectDays + durationDay + conDays - 1);
                //安全期
                pgyIndex1 = fewDays <= 2 ? "80" : "30";
                flowerCardBean = new FlowerCardBean(2, fewDays, pgyIndex1, phyIndex);
            } else if (nowGap >= protectDays + durationDay && nowGap < protectDays + durationDay + conDays) {
                // Fertile day number: in the 28/5 example, offset 9 gives 9 - 5 - 4 + 1 = 1.
                fewDays = nowGap - durationDay - protectDays + 1;
                int  type = 3;
                //易孕期
                flowerCardBean = new FlowerCardBean(type, fewDays, "90", phyIndex);

                // With a full 10-day window, ovulation falls on fertile day 6: offset 5 - 1 + 4 +
                // 6 = 14. With a shorter window protectDays is 0, and ovulation is 5 days before
                // the window ends. For example, cycle 22 and period 5 give conDays 8, so offset 8,
                // which is fertile day 4.
                if (conDays == 10) {
                    if (nowGap == durationDay - 1 + protectDays + 6) {
                        type = 5;
                        flowerCardBean.setType(type);
                        flowerCardBean.setPgyIndex("90");
                    }
                } else {
                    if (nowGap == durationDay + conDays - 5) {
                        type = 5;
                        flowerCardBean.setType(type);
                        flowerCardBean.setPgyIndex("90");
                    }
                }

            } else if (nowGap >= 0 && nowGap < durationDay) {
                //月经期
                fewDays = (nowGap + 1);
                // Period days are type 1 for an open cycle (isCon) and type 4 for a purely
                // predicted one.
                int type = isCon ? 1 : 4;
                flowerCardBean = new FlowerCardBean(type, fewDays, "10", phyIndex);
            } else {
                //安全期
                fewDays = nowGap - durationDay + 1;
                // Early safe days: the last one (fewDays equal to protectDays, offset 8 in the
                // 28/5 example) gets index "80", the others "51".
                pgyIndex1 = fewDays == protectDays ? "80" : "51";
                flowerCardBean = new FlowerCardBean(2, fewDays, pgyIndex1, phyIndex);
            }
            flowerCardBean.setDurationDay(durationDay);
            flowerCardBean.setEdit(isEdit);

        }
        return flowerCardBean;
    }

    /**
     * Resets the shared calendar to curDate, then formats the year followed by 年 and the month,
     * made one-based, followed by 月.
     */
    public String getYearAndmonth() {
        calendar.setTime(curDate);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        return y + "年" + m + "月";
    }

    public long getNowDate(int day) {
        // Builds an unpadded year-month-day string with the month made one-based and parses it to
        // a timestamp; getNowDateStr is the zero-padded form.
        String dateStr = mSelYear + "-" + (mSelMonth + 1) + "-" + day;
        return DateChange.dateTimeStamp(dateStr, "yyyy-MM-dd");
    }

    public String getNowDateStr(int day) {
        // Zero-padded yyyy-MM-dd text for a day of the selected month; for example, mSelMonth 2
        // and day 7 give the year followed by -03-07.
        StringBuffer sb = new StringBuffer();
        sb.append(mSelYear);
        sb.append("-");
        if (mSelMonth + 1 < 10) {
            sb.append("0");
        }
        sb.append(mSelMonth + 1);
        sb.append("-");
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        return sb.toString();
    }

    public String getYMD(String parten) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(parten);
        return sdf.format(date);
    }

    /**
     * Integer.parseInt throws NumberFormatException unless the pattern formats to digits only,
     * such as "yyyy" or "MM".
     */
    public int getNowTime(String parten) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(parten);
        return Integer.parseInt(sdf.format(date));
    }

    public void initData(int businessType, List<MenstruationModel> mtmList) {
        // The pregnancy path ignores mtmList and loads records from the database through
        // getPgyTime, which also updates mPgyTime.
        if (businessType == SysModle.HY_MODEL.getValue()) {
            List<PregnancyModel> pgyList = getPgyTime(getContext());
            calculatePgy(pgyList);
        } else {
            calculateMc(mtmList);
        }
        // dateList is complete before the redraw and relayout requests.
        invalidate();
        requestLayout();
    }

    public void calculateMc(List<MenstruationModel> mtmList) {

        // An empty or null list leaves dateList as it was from the previous fill.
        if (CollectsUtil.isNotEmpty(mtmList)) {
            int monthDays = DateUtils.getMonthDays(mSelYear, mSelMonth); // 该月天数
            boolean isMonth = calendar.get(Calendar.MONTH) == mSelMonth;

            long beforeOvulation, beforeProtect, mtLongTime;
            for (int day = 1; day <= monthDays; ++day) {
                boolean isCurday = DateUtil
                        .isToday(new CustomDate(mSelYear, mSelMonth + 1, day));
                MenstruationModel menstruationModel = mtmList.get(0);
                // Relative to the earliest record's begin, the window from 19 to 10 days before is
                // fertile and the last 9 days before are safe, matching the bands in
                // calculationIsConRecord.
                beforeOvulation = (menstruationModel.getBeginTime() - 19 * DAY_TIME);
                beforeProtect = (menstruationModel.getBeginTime() - 9 * DAY_TIME);
                mtLongTime = getNowDate(day);
                int proDays;
                // Days before the first recorded period cannot be predicted from the records, so
                // they are banded backwards from that begin; all other days go through
                // calculateMcType.
                if (mtLongTime < menstruationModel.getBeginTime()) {
                    if (mtLongTime >= beforeProtect) {
                        //最早一次经期前的9天内
                        // 安全期
                        proDays = DateChange.intervals(mtLongTime, beforeProtect) + 1;
                        dateList[day - 1] = new DateCardModel(day, isCurday, 2,
                                isMonth, false, proDays, 0);
                    } else if (mtLongTime < beforeProtect && mtLongTime >= beforeOvulation) {
                        // 易孕期
                        int type = 3;
                        // Ovulation is exactly 14 days before the first begin, matched by
                        // timestamp equality against the day stamp from getNowDate.
                        if (mtLongTime == beforeOvulation + 5 * DAY_TIME){
                            // 排卵日
                            type = 5;
                        }

                        proDays = DateChange.intervals(mtLongTime, beforeOvulation) + 1;
                        dateList[day - 1] = new DateCardModel(day, isCurday, type, isMonth, false, proDays, 0);
                    } else {
                        // More than 19 days before the first record: type -1 with no day count.
                        dateList[day - 1] = new DateCardModel(day, isCurday, -1, isMonth, false, 0, 0);
                    }
                } else {
                    FlowerCardBean flowerCardBean = calculateMcType(new McFlowerBean(mSelYear, mSelMonth, day), mtmList);
                    // fewDays is the value written by the classifier that calculateMcType just
                    // called.
                    DateCardModel flowerBean = new DateCardModel(day, isCurday, flowerCardBean.getType(), isMonth, false, fewDays, flowerCardBean.getDurationDay());
                    flowerBean.setEdit(flowerCardBean.isEdit());
                    dateList[day - 1] = flowerBean;
                }
            }
        }
    }

    /**
     * Routes the day either to the recorded-cycle logic (isConMcType) or to prediction
     * (typeIsCon). When the last record is open and has an end time, days earlier than its begin
     * plus one cycle stay recorded; with no end time, only days before its begin do. When the last
     * record is not open, the one before it decides, so the list needs at least two records.
     * Returns null for an empty list.
     */
    public FlowerCardBean calculateMcType(McFlowerBean mcFlowerBean, List<MenstruationModel> mtmList) {
        FlowerCardBean flowerCardBean = null;
        if (CollectsUtil.isNotEmpty(mtmList)) {
            boolean isCon;
            MenstruationModel predictMtm = mtmList.get(mtmList.size() - 1);
            int day = mcFlowerBean.getDay();
            long nowDate = getNowDate(day);
            //当前周期是否在排期的月经周期内
            if (predictMtm.isCon()) {
                //当前时间是否小于预测月经开始时间外加周期天数
                boolean isConMc = nowDate < predictMtm.getBeginTime()
                        + predictMtm.getCycle() * DAY_TIME;
                // 已有结束时间时按周期判断，否则按是否早于预测月经开始时间判断
                isCon = nowDate < predictMtm.getBeginTime();
                isCon = predictMtm.getEndTime() > 0 ? isConMc : isCon;
            } else {
                //当前时间是否早于前一条开始时间外加周期
                MenstruationModel lastMtm = mtmList.get(mtmList.size() - 2);
                // Example: the second-to-last record begins on day B with cycle 28, so days before
                // B + 28 days are treated as recorded and later days are predicted.
                isCon = nowDate < lastMtm.getBeginTime() + lastMtm.getCycle() * DAY_TIME;
            }

            //当前周期是否在排期的月经周期内
            if (isCon) {
                // Inside the recorded range the card comes from the stored records.
                flowerCardBean = isConMcType(mtmList, nowDate);
            } else {
                flowerCardBean = typeIsCon(predictMtm, nowDate);
            }
        }
        return flowerCardBean;
    }

    /**
     * For an open last record, days from its begin through today are handled as an open cycle (its
     * own cycle length, period type 1), and only its begin day is editable. A closed record always
     * uses the fallback lengths and is never editable.
     */
    private FlowerCardBean typeIsCon(MenstruationModel predictMtm, long nowDate) {
        FlowerCardBean flowerCardBean;
        if (predictMtm.isCon()) {
            //当前时间是否在预测月经开始时间与今天之间
            boolean isNow = nowDate >= predictMtm.getBeginTime() && nowDate <= DateChange.getDate();
            //是否为预测月经开始当天
            boolean isMain = nowDate == predictMtm.getBeginTime();
            // isMain is passed as unConMcType's isEdit argument, so only the exact begin timestamp
            // can be edited.
            flowerCardBean = unConMcType(predictMtm, nowDate, isNow, isMain);
        } else {
            flowerCardBean = unConMcType(predictMtm, nowDate, false, false);
        }
        return flowerCardBean;
    }

    /**
     * Single-timestamp form of the calculateMc day logic, returning a FlowerCardBean instead of
     * filling dateList. The one difference is that safe days before the first record get index
     * "80" for their first 2 days and "30" afterwards. Returns null for an empty list.
     */
    public FlowerCardBean calculateMcTypeByDate(long getCurrentMonthStartMill, List<MenstruationModel> mtmList) {
        FlowerCardBean flowerCardBean = null;
        if (CollectsUtil.isNotEmpty(mtmList)) {
            boolean isCon;
            MenstruationModel predictMtm = mtmList.get(mtmList.size() - 1);
            MenstruationModel menstruationModel = mtmList.get(0);
            long nowDate = getCurrentMonthStartMill;
            long beforeOvulation = (menstruationModel.getBeginTime() - 19 * DAY_TIME);
            long beforeProtect = (menstruationModel.getBeginTime() - 9 * DAY_TIME);

            // Days on or after the earliest begin use the same open-versus-predicted routing as
            // calculateMcType.
            if (nowDate >= menstruationModel.getBeginTime()) {
                //当前周期是否在排期的月经周期内
                if (predictMtm.isCon()) {
                    //当前时间是否小于预测月经开始时间外加周期天数
                    boolean isConMc = nowDate < predictMtm.getBeginTime()
                            + predictMtm.getCycle() * DAY_TIME;
                    // 已有结束时间时按周期判断，否则按是否早于预测月经开始时间判断
                    isCon = nowDate < predictMtm.getBeginTime();
                    isCon = predictMtm.getEndTime() > 0 ? isConMc : isCon;
                } else {
                    //当前时间是否早于前一条开始时间外加周期
                    MenstruationModel lastMtm = mtmList.get(mtmList.size() - 2);
                    isCon = nowDate < lastMtm.getBeginTime() + lastMtm.getCycle() * DAY_TIME;
                }

                //当前周期是否在排期的月经周期内
                if (isCon) {
                    flowerCardBean = isConMcType(mtmList, nowDate);
                } else {
                    flowerCardBean = typeIsCon(predictMtm, nowDate);
                }

            } else if (nowDate >= beforeProtect) {
                int protectDays = DateChange.intervals(nowDate, beforeProtect) + 1;
                String pgyIndex = protectDays <= 2 ? "80" : "30";
                flowerCardBean = new FlowerCardBean(2, protectDays, pgyIndex, phyIndex);
            } else if (nowDate < beforeProtect && nowDate >= beforeOvulation) {
                // 易孕期
                int type = nowDate == beforeOvulation + 5 * DAY_TIME ? 5 : 3;
                // Fertile days before the first record count from 1 at 19 days before its begin.
                int proDays = DateChange.intervals(nowDate, beforeOvulation) + 1;
                flowerCardBean = new FlowerCardBean(type, proDays, "90", phyIndex);
            } else {
                flowerCardBean = new FlowerCardBean(-1, 0, "", "");
            }
        }
        return flowerCardBean;
    }

    public void setType(int type) {

    }

    public int getMcCycleTime() {
        return mcCycleTime;
    }

    public void setMcCycleTime(int mcCycleTime) {
        this.mcCycleTime = mcCycleTime;
    }

    public int getMcDays() {
        return mcDays;
    }

    public void setMcDays(int mcDays) {
        this.mcDays = mcDays;
    }

    public void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;

    }

    /**
     * Steps the selection back one month, wrapping from month 0 to month 11 of the previous year.
     * Only the fields change; dateList is rebuilt only when initData runs again.
     */
    public void down() {
        int temp_y = this.mSelYear, temp_m = this.mSelMonth, temp_d = this.mSelDay;

        // When wrapping to the previous year, the day is kept as it is.
        if (temp_m == 0) {
            temp_y = this.mSelYear - 1;
            temp_m = 11;
        } else {

            // A selection on the last day of its month moves to the last day of the new month
            // instead of keeping the day number.
            if (DateUtils.getMonthDays(temp_y, temp_m) == temp_d) {
                temp_m = temp_m - 1;
                temp_d = DateUtils.getMonthDays(temp_y, temp_m);
            } else {
                temp_m = temp_m - 1;
            }

        }
        setSelectYearMonth(temp_y, temp_m, temp_d);


    }

    /**
     * Mirror of down: steps forward one month, wrapping from 11 to 0 of the next year, with the
     * same last-day rule.
     */
    public void up() {
        int temp_y = this.mSelYear, temp_m = this.mSelMonth, temp_d = this.mSelDay;

        if (temp_m == 11) {
            temp_y = this.mSelYear + 1;
            temp_m = 0;
        } else {

            if (DateUtils.getMonthDays(temp_y, temp_m) == temp_d) {
                temp_m = temp_m + 1;
                temp_d = DateUtils.getMonthDays(temp_y, temp_m);
            } else {
                temp_m = temp_m + 1;
            }
        }

        setSelectYearMonth(temp_y, temp_m, temp_d);
    }

    /**
     * 获取孕期记录，并记录最后一条的开始时间
     */
    public List<PregnancyModel> getPgyTime(Context context) {
        // Loads every pregnancy record of the user whose id is stored under "user.id" in the
        // "system" preferences.
        DataContext dc = new DataContext();
        Map<String, Object> pgyData = new HashMap<>();
        pgyData.put("userId", new SpUtil(context, "system").getString("user.id"));
        List<PregnancyModel> list = dc.queryByEq(PregnancyModel.class, pgyData);
        if (CollectsUtil.isNotEmpty(list)) {
            // The last element of the returned list is taken as the current pregnancy; an empty
            // result leaves mPgyTime unchanged.
            mPgyTime = list.get(list.size() - 1).getStartTime();
        }
        return list;
    }

    /**
     * 读取日志记录到 logMap
     */
    public static void getLogRecord(Context context, int type) {
        // Rebuilds MBApplication.logMap for one business type, keyed by log date, each value being
        // that day's JSON list of mark types as text.
        DataContext dc = new DataContext();
        String userId = new SpUtil(context, "system").getString("user.id");
        Map<String, Object> pgyData = new HashMap<>();
        pgyData.put("userId", userId);
        pgyData.put("businessType", type);
        List<DbExistCycleBean> dbExistCycleBeanList = dc.queryByEq(DbExistCycleBean.class, pgyData);
        if (dbExistCycleBeanList != null) {
            // The map is cleared only when the query returns a list, so a null result keeps the
            // old entries.
            MBApplication.logMap.clear();
            for (DbExistCycleBean dbExistCycleBean : dbExistCycleBeanList) {
                MBApplication.logMap.put(dbExistCycleBean.getLogDate(), dbExistCycleBean.getLogType());
            }
        }
    }

    /**
     * @param nowDate      日志日期
     * @param businessType 业务类型
     * @param isDel        是否是删除
     */
    public static void updateLog(String nowDate, int msgType, int businessType, boolean isDel) {
        // Adds or removes one mark type in the JSON list stored for a date, mirrors the text into
        // logMap, then saves the row, or deletes it once the list is empty. Example: a stored
        // "[2,5]" with msgType 5 and isDel becomes "[2]" and is saved; deleting 2 next leaves
        // "[]", so the row and its map entry are removed.
        List<Integer> existLogType;
        DbExistCycleBean dbExistCycleBean;
        String userId = new SpUtil(DLitApplication.mbContext, "system").getString("user.id");
        DataContext dc = new DataContext();
        Map<String, Object> ecbData = new HashMap<>();
        ecbData.put("userId", userId);
        ecbData.put("businessType", businessType);
        ecbData.put("logDate", nowDate);
        List<DbExistCycleBean> ecbList = dc.queryByEq(DbExistCycleBean.class, ecbData);
        // Only the first matching row for user, type and date is updated.
        if (CollectsUtil.isNotEmpty(ecbList)) {
            dbExistCycleBean = ecbList.get(0);
            existLogType = JsonUtil.fromJsonList(dbExistCycleBean.getLogType(), Integer.class);
            if (isDel) {
                for (int i = 0; i < existLogType.size(); i++) {
                    if (existLogType.get(i) == msgType) {
                        // The Integer cast makes List.remove drop the first equal element rather
                        // than treating msgType as an index.
                        existLogType.remove((Integer) msgType);
                        break;
                    }
                }
            } else {
                // Adding appends without a duplicate check, so the same type can appear twice.
                existLogType.add(msgType);
            }

            dbExistCycleBean.setLogType(JsonUtil.toJson(existLogType));
            MBApplication.logMap.put(nowDate, dbExistCycleBean.getLogType());
        } else {
            existLogType = new ArrayList<>();
            existLogType.add(msgType);
            dbExistCycleBean = new DbExistCycleBean();
            dbExistCycleBean.setLogType(JsonUtil.toJson(existLogType));
            dbExistCycleBean.setBusinessType(businessType);
            dbExistCycleBean.setLogDate(nowDate);
            dbExistCycleBean.setUserId(userId);
            // The row id is the business type, date and user id joined as text.
            dbExistCycleBean.setLogId(businessType + nowDate + userId);
            MBApplication.logMap.put(nowDate, dbExistCycleBean.getLogType());
        }

        // The stored JSON is parsed again, so both the update branch and the create branch share
        // the empty check below.
        existLogType = JsonUtil.fromJsonList(dbExistCycleBean.getLogType(), Integer.class);
        if (CollectsUtil.isEmpty(existLogType)) {
            if (MBApplication.logMap.containsKey(nowDate)) {
                MBApplication.logMap.remove(nowDate);
            }
            dc.delete(dbExistCycleBean, DbExistCycleBean.class);
        } else {
            dc.addOrUpdate(dbExistCycleBean, DbExistCycleBean.class);
        }


    }

    public int getLastMonthDays() {

        int lastMnoth = this.mSelMonth - 1;
        int y = this.mSelYear;
        if (lastMnoth < 0) {
            y = this.mSelYear - 1;
            lastMnoth = 11;
        }

        // Side effect: records the zero-based previous month, wrapping from 0 to 11 in the
        // previous year.
        currentMonthDaysMonth = lastMnoth;

        // The month index is passed to DateUtil plus one; for example, January selected gives the
        // previous year and 12.
        return DateUtil.getMonthDays(y, lastMnoth + 1);
    }

    public int getNextMonthDays() {

        int y = this.mSelYear;

        int nextMonth = this.mSelMonth + 1;

        if (nextMonth > 11) {
            y = y + 1;
            nextMonth = 0;
        }

        // Side effect: records the zero-based next month, wrapping from 11 to 0 in the next year.
        currentMonthDaysMonth = nextMonth;

        return DateUtil.getMonthDays(y, nextMonth + 1);
    }

    /**
     * @param day
     * @param pgyList
     * @return 孕期卡片状态
     */
    public FlowerCardBean calculatePgyType(int day, List<PregnancyModel> pgyList) {

        FlowerCardBean flowerCardBean;
        // Only the last record counts, and the list must be non-empty; calculatePgy checks this
        // first.
        PregnancyModel pregnancyModel = pgyList.get(pgyList.size() - 1);
        long pgyStartTime = pregnancyModel.getStartTime();
        long pgyEndTime = pregnancyModel.getEndTime();
        long nowDate = getNowDate(day);
        // 孕期按280天计算
        if (nowDate >= pgyStartTime && nowDate <= pgyStartTime + 280 * 24 * 60 * 60 * 1000L && pgyStartTime > pgyEndTime) {
            // Applies only while the last record is open (start after end) and the day lies within
            // 280 days (24,192,000,000 ms) of its start. The day is type 8 if its log text
            // contains the inspection code, type 7 if it is after today, and type 6 otherwise.
            // fewDays is the pregnancy day, starting at 1.
            int type = 6;
            fewDays = DateChange.intervals(nowDate, pgyStartTime) + 1;
            String todayDate = DateChange.timeStamp2Date(nowDate, "yyyy-MM-dd");
            // The check runs on the raw JSON text stored in logMap for that yyyy-MM-dd date,
            // searched for the code as a substring.
            if (MBApplication.logMap.containsKey(todayDate) && MBApplication.logMap.get(todayDate).contains(String.valueOf(MarkActionType.PGY_INSPECT.getTypeCode()))) {
                type = 8;
                flowerCardBean = new FlowerCardBean(type, fewDays, "", "");
            } else if (nowDate > DateChange.getDate()) {
                // 预检测
                type = 7;
                flowerCardBean = new FlowerCardBean(type, fewDays, "", "");
            } else {
                flowerCardBean = new FlowerCardBean(type, fewDays, "", "");
            }

        } else {
            flowerCardBean = new FlowerCardBean(-1, 0, "未知", "");
        }

        return flowerCardBean;
    }

    /**
     * Timestamp form of calculatePgyType that also returns type -1 with "未知" for an empty or null
     * list instead of indexing into it.
     */
    public FlowerCardBean calculatePgyTypeByDate(long nowDate, List<PregnancyModel> pgyList) {

        FlowerCardBean flowerCardBean;
        if (CollectsUtil.isNotEmpty(pgyList)) {
            PregnancyModel pregnancyModel = pgyList.get(pgyList.size() - 1);
            long pgyStartTime = pregnancyModel.getStartTime();
            long pgyEndTime = pregnancyModel.getEndTime();
            if (pgyEndTime < pgyStartTime && nowDate >= pgyStartTime && nowDate <= pgyStartTime + 280 * 24 * 60 * 60 * 1000L) {
                int type = 6;
                fewDays = DateChange.intervals(nowDate, pgyStartTime) + 1;
                String todayDate = DateChange.timeStamp2Date(nowDate, "yyyy-MM-dd");
                if (MBApplication.logMap.containsKey(todayDate) && MBApplication.logMap.get(todayDate).contains(String.valueOf(MarkActionType.PGY_INSPECT.getTypeCode()))) {
                    type = 8;
                    flowerCardBean = new FlowerCardBean(type, fewDays, "", "");
                } else if (nowDate > DateChange.getDate()) {
                    // 预检测
                    type = 7;
                    flowerCardBean = new FlowerCardBean(type, fewDays, "", "");
                } else {
                    flowerCardBean = new FlowerCardBean(type, fewDays, "", "");
                }
            } else {
                flowerCardBean = new FlowerCardBean(-1, 0, "未知", "");
            }
        } else {
            flowerCardBean = new FlowerCardBean(-1, 0, "未知", "");
        }
        return flowerCardBean;
    }

    /**
     * Fills dateList with pregnancy types. Its day counts come from fewDays, which
     * calculatePgyType sets before each DateCardModel is built.
     */
    public void calculatePgy(List<PregnancyModel> pgyList) {

        int monthDays = DateUtils.getMonthDays(mSelYear, mSelMonth); // 该月天数
        boolean isMonth = (calendar.get(Calendar.MONTH) == mSelMonth);

        if (CollectsUtil.isNotEmpty(pgyList)) {
            for (int day = 1; day <= monthDays; ++day) {
                boolean isCurday = DateUtil.isToday(new CustomDate(mSelYear, mSelMonth + 1, day));
                int type = calculatePgyType(day, pgyList).getType();
                DateCardModel flowerBean = new DateCardModel(day, isCurday, type, isMonth, false, fewDays, 0);
                dateList[day - 1] = flowerBean;
            }
        }
    }

    /**
     * True when any pregnancy record, checked newest first, covers nowDate. A record covers it
     * when nowDate is at or after its start and either on or before its end, or the end is earlier
     * than the start, which marks an ongoing pregnancy with no upper bound.
     */
    public boolean isDuringPregnancy(Context context, long nowDate) {
        // 是否在孕期内

        boolean isStart = false;
        // Queries the database on every call and rewrites mPgyTime; isConMcType calls this for
        // each matched day of a month.
        pregnancyModels = getPgyTime(context);
        if (CollectsUtil.isNotEmpty(pregnancyModels)) {
            for (int i = pregnancyModels.size() - 1; i >= 0; i--) {
                PregnancyModel pregnancyModel = pregnancyModels.get(i);
                if (nowDate >= pregnancyModel.getStartTime() && (nowDate <= pregnancyModel.getEndTime() || pregnancyModel.getEndTime() < pregnancyModel.getStartTime())) {
                    isStart = true;
                    break;
                }
            }
        }
        return isStart;
    }
}
