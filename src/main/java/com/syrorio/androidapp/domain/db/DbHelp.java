/*
 * Reads and writes the current user's local OrmLite data, taking the user from the user.id entry
 * of the system SpUtil store on each call. getMMList builds on the query helpers. It loads periods
 * and pregnancies in start order, recomputes each recorded period's cycle and pregnancy flag,
 * writes changed rows back and appends one unsaved predicted period. The settings method merges
 * partial changes into the row keyed by user ID.
 */
package com.syrorio.androidapp.domain.db;

import android.content.Context;

import com.bravolor.tool.app.DLitApplication;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.bean.McFlowerTheme;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 当前用户（SpUtil system: user.id）的本地数据
 */
public class DbHelp {

    /** 没有周期设置时的默认周期天数、经期天数 */
    private static final int DEFAULT_CYCLE = 28;
    private static final int DEFAULT_DURATION = 5;

    /** 没有设置过皮肤时的花瓣颜色（安全期、排卵期、例假期），与 McFlowerView 一致 */
    private static final McFlowerTheme DEFAULT_MC_THEME = new McFlowerTheme("#cae2c7", "#f3cca5", "#f8837c");
    private static final McFlowerTheme DEFAULT_PGY_THEME = new McFlowerTheme("#F3CCA5", "#CAE2C7", "#F8837C");

    /**
     * Read fresh on each call, so a change of user applies to the next query.
     */
    private static String getUserId(Context context) {
        return new SpUtil(context, "system").getString("user.id");
    }

    /**
     * 当前用户的数据；例假记录按开始日期、孕期记录按开始日期从早到晚排列
     */
    public static <T> List<T> queryByUserId(Class<T> dataClass) {
        return queryByUserId(DLitApplication.mbContext, dataClass);
    }

    private static <T> List<T> queryByUserId(Context context, Class<T> dataClass) {
        QueryBuilder<T, Object> builder = new DataContext().createQueryTuilder(dataClass);
        try {
            builder.where().eq("userId", getUserId(context));
            // getMMList relies on this ascending order to treat list neighbours as the previous
            // and next period.
            if (dataClass == MenstruationModel.class) {
                builder.orderBy("beginTime", true);
            } else if (dataClass == PregnancyModel.class) {
                builder.orderBy("startTime", true);
            }
            return builder.query();
        } catch (SQLException e) {
            // The error is only printed, and callers get the same empty list as when no rows
            // exist.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 当前用户某一业务类型的数据（用户设置一行同时保存两种业务的皮肤，不区分业务类型）
     */
    public static <T> List<T> queryByUserId(Class<T> dataClass, int businessType) {
        if (dataClass == DbUserSetingInfoBean.class) {
            return queryByUserId(dataClass);
        }
        QueryBuilder<T, Object> builder = new DataContext().createQueryTuilder(dataClass);
        try {
            // Both conditions must hold. For example, businessType 2 returns only the current
            // user's pregnancy-type rows.
            builder.where().eq("userId", getUserId(DLitApplication.mbContext))
                    .and().eq("businessType", businessType);
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 删除当前用户的一条数据
     */
    public static <T> void delByUserId(T data, Class<T> dataClass) {
        new DataContext().delete(data, dataClass);
    }

    /**
     * 例假记录，按开始日期从早到晚排列：
     * 每条已记录例假的 cycle 为到下一次例假开始的实际天数（最后一条为周期设置的天数），
     * 与孕期相邻的记录 isAfterOrBeforePgy 为 true；有变化的记录写回数据库。
     * 最后一条记录已结束时，末尾再加一条预测例假（isCon 为 false）：
     * 开始于最后一条开始后一个周期，经期天数为周期设置的天数。
     *
     * @param cycle 周期设置，为 null 时读取当前用户的设置，没有设置时按 28 天周期、5 天经期
     */
    public static List<MenstruationModel> getMMList(Context context, MenstruationCycle cycle) {
        // Takes the user's first stored MenstruationCycle; with none, the defaults below apply.
        if (cycle == null) {
            List<MenstruationCycle> cycles = queryByUserId(context, MenstruationCycle.class);
            cycle = CollectsUtil.isNotEmpty(cycles) ? cycles.get(0) : null;
        }
        // Non-positive values also fall back. For example, a stored cycle of 0 with duration 6
        // gives a 28-day cycle and a 6-day period.
        int cycleDays = cycle != null && cycle.getCycle() > 0 ? cycle.getCycle() : DEFAULT_CYCLE;
        int durationDays = cycle != null && cycle.getDurationDay() > 0 ? cycle.getDurationDay() : DEFAULT_DURATION;

        List<MenstruationModel> list = queryByUserId(context, MenstruationModel.class);
        if (CollectsUtil.isEmpty(list)) {
            return list;
        }
        List<PregnancyModel> pgyList = queryByUserId(context, PregnancyModel.class);
        DataContext dc = new DataContext();
        // size is fixed before the prediction is appended, so the loop and last see stored rows
        // only.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MenstruationModel model = list.get(i);
            if (!model.isCon()) {
                continue;
            }
            long lastBegin = i > 0 ? list.get(i - 1).getBeginTime() : Long.MIN_VALUE;
            long nextBegin = i < size - 1 ? list.get(i + 1).getBeginTime() : Long.MAX_VALUE;
            // The last row has no successor, so it takes the configured length, 28 by default.
            int realCycle = i < size - 1 ? DateChange.intervals(nextBegin, model.getBeginTime()) : cycleDays;
            // 孕期开始于上一周期或本周期内：本条在孕期之前或之后
            boolean nearPgy = false;
            // Example: with previous start P and next start N, a pregnancy starting at t with P <=
            // t < N sets the flag. For the first row, any t before N counts.
            for (PregnancyModel pgy : pgyList) {
                if (pgy.getStartTime() >= lastBegin && pgy.getStartTime() < nextBegin) {
                    nearPgy = true;
                    break;
                }
            }
            // Unchanged rows are not written, so repeated calls on stable data make no updates.
            if (model.getCycle() != realCycle || model.isAfterOrBeforePgy() != nearPgy) {
                model.setCycle(realCycle);
                model.setAfterOrBeforePgy(nearPgy);
                dc.update(model, MenstruationModel.class);
            }
        }

        MenstruationModel last = list.get(size - 1);
        // An end time of 0 marks a period still in progress, which gets no prediction.
        if (last.isCon() && last.getEndTime() != 0) {
            // The prediction is never handed to DataContext, so it lives only in the returned
            // list.
            MenstruationModel predict = new MenstruationModel();
            predict.setUserId(last.getUserId());
            predict.setCon(false);
            predict.setCycle(cycleDays);
            predict.setDurationDay(durationDays);
            // last.getCycle() equals cycleDays, set by the loop. Example: if last begins on day 3
            // with cycle 28 and duration 5, the prediction spans day 31 to day 31 + 5 - 1 = 35.
            predict.setBeginTime(addDays(last.getBeginTime(), last.getCycle()));
            predict.setEndTime(addDays(predict.getBeginTime(), durationDays - 1));
            list.add(predict);
        }
        return list;
    }

    /**
     * 按日历日加减天数（跨夏令时仍为零点）
     */
    private static long addDays(long time, int days) {
        // Month and year roll over: adding 5 days to the 30th of a 31-day month gives the 4th of
        // the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * 新增或更新当前用户的设置，参数为 null 的项保持不变；
     * 新建的设置使用默认皮肤，业务类型记为当前的业务类型
     *
     * @return 是否保存成功
     */
    public static boolean addOrUpdateUserSettingInfo(String mcTheme, String pgyTheme, Integer mcThemeIndex,
                                                     Integer pgyThemeIndex, Boolean openNotify, String bindPhone) {
        SpUtil spUtil = new SpUtil(DLitApplication.mbContext, "system");
        String userId = spUtil.getString("user.id");
        DataContext dc = new DataContext();
        DbUserSetingInfoBean bean = dc.queryById(DbUserSetingInfoBean.class, userId);
        if (bean == null) {
            bean = new DbUserSetingInfoBean();
            bean.setUserId(userId);
        }
        // Defaults are applied before the arguments, so an existing row lacking a theme also gains
        // one.
        if (bean.getMcTheme() == null) {
            bean.setMcTheme(JsonUtil.toJson(DEFAULT_MC_THEME));
        }
        if (bean.getPgyTheme() == null) {
            bean.setPgyTheme(JsonUtil.toJson(DEFAULT_PGY_THEME));
        }
        // Refreshed from the system store on every save, for new and existing rows alike.
        bean.setBusinessType(spUtil.getInt("business.type"));
        // Example: passing only openNotify = true changes that flag and keeps both themes, both
        // indices and the phone.
        if (mcTheme != null) {
            bean.setMcTheme(mcTheme);
        }
        if (pgyTheme != null) {
            bean.setPgyTheme(pgyTheme);
        }
        if (mcThemeIndex != null) {
            bean.setMcThemeIndex(mcThemeIndex);
        }
        if (pgyThemeIndex != null) {
            bean.setPgyThemeIndex(pgyThemeIndex);
        }
        if (openNotify != null) {
            bean.setOpenNotify(openNotify);
        }
        if (bindPhone != null) {
            bean.setBindPhone(bindPhone);
        }
        return dc.addOrUpdate(bean, DbUserSetingInfoBean.class);
    }
}
