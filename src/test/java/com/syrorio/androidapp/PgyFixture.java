package com.syrorio.androidapp;

import android.content.Context;
import android.content.Intent;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * Test helper: an account that is pregnant, on the stand-in (its last period, the pregnancy started on that
 * period's first day, status 2) and in the local database as MainActivity's sync leaves it (cycle, period and
 * PregnancyModel rows), signed in in pregnancy mode; and the calendar opened as the home flower opens it.
 */
public final class PgyFixture {

    public final Backend backend;
    public final String userId;
    /** First day of the last period = start of the pregnancy (00:00). */
    public final long start;
    /** The stand-in's id of the pregnancy record. */
    public final String pgyRecord;

    /**
     * @param daysAgo      the pregnancy started that many days before today
     * @param periodEnded  whether the last period has its end marked (4 days after its start)
     */
    public PgyFixture(Backend backend, String phone, int daysAgo, boolean periodEnded) throws Exception {
        this.backend = backend;
        userId = backend.register(phone, "secret1");
        // 00:00 local time, daysAgo calendar days back.
        start = day(-daysAgo);
        // The start mark is saved first, because the end mark must carry its record id.
        String mcRecord = save("um-sign/save", start, 1, null);
        if (periodEnded) {
            // Four days after the start, so the local period row below gets 4 + 1 = 5 days.
            save("um-sign/save", start + 4 * 86400000L, 2, mcRecord);
        }
        pgyRecord = save("up-sign/save", start, 6, null);
        backend.ok("user/changestatus", "{\"SessionID\":\"" + userId + "\",\"Status\":2}");
        Backend.signIn(userId, 2);

        DataContext dc = new DataContext();
        MenstruationCycle cycle = new MenstruationCycle();
        cycle.setUserId(userId);
        // Uses the same 28-day cycle and 5-day duration that addPeriod writes into the period row.
        cycle.setCycle(28);
        cycle.setDurationDay(5);
        dc.addOrUpdate(cycle, MenstruationCycle.class);
        // An end of 0 means no end is marked.
        addPeriod(mcRecord, start, periodEnded ? start + 4 * 86400000L : 0);
        PregnancyModel pgy = new PregnancyModel();
        // The id is userId + record id + suffix: 2 here, 1 for period rows, following the rows the
        // sync leaves.
        pgy.setId(userId + pgyRecord + 2);
        pgy.setUserId(userId);
        pgy.setGuid(pgyRecord);
        pgy.setStartTime(start);
        dc.addOrUpdate(pgy, PregnancyModel.class);
    }

    /** A mark saved on the stand-in directly; returns its record id. */
    public String save(String path, long time, int type, String recordId) throws Exception {
        // Only the date is sent, at 00:00:00, and it is formatted in the device time zone. The
        // time of day of time is dropped.
        return backend.ok(path, "{\"SessionID\":\"" + userId + "\",\"Time\":\"" + DateChange.timeStamp2Date(time, "yyyy-MM-dd")
                + " 00:00:00\",\"Type\":" + type + ",\"Value\":1" + (recordId == null ? "" : ",\"RecordID\":\"" + recordId + "\"") + "}")
                .getAsJsonObject("data").get("Record").getAsString();
    }

    /** A period row in the local database, as MainActivity.updateDB writes it. */
    public void addPeriod(String record, long begin, long end) {
        MenstruationModel mtm = new MenstruationModel();
        mtm.setId(userId + record + 1);
        mtm.setUserId(userId);
        mtm.setGuid(record);
        mtm.setBeginTime(begin);
        mtm.setEndTime(end);
        // With the end marked 4 days later, intervals gives 4 and the duration is 5. With no end,
        // it defaults to 5.
        mtm.setDurationDay(end == 0 ? 5 : DateChange.intervals(end, begin) + 1);
        mtm.setCycle(28);
        mtm.setCon(true);
        mtm.setDate(begin);
        new DataContext().addOrUpdate(mtm, MenstruationModel.class);
    }

    /** MbBusinessActivity with the extras McFlowerView.jumpToCalendarView puts. */
    public MbBusinessActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MbBusinessActivity.class);
        // The extra keys must match the ones McFlowerView.jumpToCalendarView puts.
        intent.putExtra("mc.record.data", JsonUtil.toJson(DbHelp.getMMList(app, null)));
        intent.putExtra("pgy.record.data", JsonUtil.toJson(DbHelp.queryByUserId(PregnancyModel.class)));
        MbBusinessActivity activity = Robolectric.buildActivity(MbBusinessActivity.class, intent).setup().get();
        // Runs posted work so the calendar is laid out before the test reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** 00:00 of today plus that many calendar days. */
    public static long day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar days are added, not multiples of 86,400,000 ms, so the result stays at 00:00
        // across a DST change.
        calendar.setTimeInMillis(DateChange.getDate());
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis();
    }

    /**
     * Uses the device time zone, the same as DateChange.
     */
    public static String format(long time, String pattern) {
        return DateChange.timeStamp2Date(time, pattern);
    }
}
